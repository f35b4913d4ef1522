package com.ixnebex.map.shapefile;

import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.WorldLineHolder;
import hec.map.aishape.AiShapeArc;
import hec.map.aishape.AiShapeFieldDescriptor;
import hec.map.aishape.AiShapeMap;
import hec.map.aishape.Attribute;
import hec.map.aishape.Field;
import hec.map.crs.CoordinateReferenceSystem;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Exports WorldLineHolders as an ESRI shapefile.
 * @see WorldLineHolder
 */ 
public class LineExporter {
	public static final String NAME_ID_FIELD = "ID_NAME";
	public static final int IMPACT_AREA_ID_FIELD_LENGTH = 32;

	// meaning the beginning river mile of a line
	public static final String BEGINNING_STREAM_STATION_FIELD = "BEG_STAT";
	// meaning the ending river mile of a line
	public static final String ENDING_STREAM_STATION_FIELD = "END_STAT";
	// meaning the index number of a line; will probably be river mile if
	// beginning and ending river mile are equal
	public static final String INDEX_STREAM_STATION_FIELD = "IDX_STAT";
	// meaning description of the line
	public static final String DESC_FIELD = "DESC";
	public static final String COLOR_FIELD = "COLOR";
	public static final int COLOR_FIELD_LENGTH = 32;
	public static final int DESC_FIELD_LENGTH = 256;

	public static final String DESCRIPTION = "Description";
	public static final String COLOR = "Color";
	public static final String STREAM_BANK = "Stream bank";

	/**
	 * @return an unmodifiable Map of attribute names to attribute field names.
	 */
	public static Map getDefaultAttrToFieldMap() {
		// A read-only view of the static map, which the static block fills once at class load.
		return Collections.unmodifiableMap(attrToFieldMap);	
	}
	
	// Attribute to field map. eg: color -> COLOR, desc -> DESC
	private static final HashMap attrToFieldMap = new HashMap();
	
	static {
		attrToFieldMap.put(DESCRIPTION, DESC_FIELD);
		attrToFieldMap.put(COLOR, COLOR_FIELD);
	}

	public static boolean exportToShapefile(Component comp, List<WorldLineHolder> impactAreas, 
			Identifier shapeFileIdentifier) {
		// A null CRS is passed on to the map unchanged.
		return exportToShapefile(comp, impactAreas, shapeFileIdentifier, null);
	}
	
	public static boolean exportToShapefile(Component comp, List<WorldLineHolder> impactAreas, 
			Identifier shapeFileIdentifier, CoordinateReferenceSystem crs) {
		AiShapeMap sp = new AiShapeMap(new MapIdentifier(shapeFileIdentifier));	
        sp.setCoordinateReferenceSystem(crs);
		// Both lists get one entry per line, not per holder, so their final size can exceed
		// impactAreas.size(). The capacity is only a starting hint.
		List      shapes = new ArrayList(impactAreas.size());
		List           attrs = new ArrayList(impactAreas.size());
		
		// Create the field descriptors
		AiShapeFieldDescriptor fd1 = new AiShapeFieldDescriptor(NAME_ID_FIELD, 'C', IMPACT_AREA_ID_FIELD_LENGTH, 0);
		// The order of fd1, fd2, fd3 must match the fields array indices 0, 1 and 2 below.
		AiShapeFieldDescriptor fd2 = new AiShapeFieldDescriptor(DESC_FIELD, 'C', DESC_FIELD_LENGTH, 0);
		AiShapeFieldDescriptor fd3 = new AiShapeFieldDescriptor(COLOR_FIELD, 'C', COLOR_FIELD_LENGTH, 0);
		
		List descriptors = new ArrayList();
		descriptors.add(fd1);
		descriptors.add(fd2);
		descriptors.add(fd3);

		// Convert each line of the WorldLineHolder objects to an AiShapeArc.
		for(int i = 0; i < impactAreas.size(); i ++) {
			WorldLineHolder p = impactAreas.get(i);
			int lineCount = p.getLineCount();
			
			for (int j = 0; j < lineCount; j++) {
				Field fields[] = new Field[descriptors.size()];
				// The record id i+1 is the holder's 1-based position, so every line of one holder
				// shares it. For example, a first holder with three lines gives three records with
				// id 1.
				fields[0] = new Field(p.getLineName(j), fd1, i+1);
				String desc = p.getLineDescription(j);

				// Cuts the description to DESC_FIELD_LENGTH characters. A 300-character
				// description keeps its first 256. The description must not be null here.
				if (desc.length() > DESC_FIELD_LENGTH) desc = desc.substring(0, DESC_FIELD_LENGTH);
				
				fields[1] = new Field(desc, fd2, i+1);
				fields[2] = new Field(rma.util.RMAIO.color2String(p.getLineColor(j)), fd3, i+1);
				Attribute at = new Attribute(i+1, fields);
				// The attribute is stored before the arc is built. Any failure returns false
				// before writeData runs, so no file is written.
				attrs.add(at);
				Vector segments = new Vector();
				segments.add(p.getLine(j));
				AiShapeArc shape;
				try {
					shape = new AiShapeArc(i+1, segments);
					shape.setAttribute(at);
					shapes.add(shape);
				} catch(Exception e) {
					StringBuilder sb = new StringBuilder();
					sb.append("Error exporting : ");
					sb.append(p.getLineName(j));
					sb.append(".\nError is: ");
					sb.append(e.getMessage());
					RMAIO.postError(comp, sb.toString());
					// The first line that cannot become an arc stops the whole export.
					return false;
				}
			}			
		}

		// Write the data as polyline shapes (shape type 3)
		sp.writeData(3, descriptors, shapes, attrs);
		
		return true;
	}
}
