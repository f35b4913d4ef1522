package com.ixnebex.map.shapefile;

import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.WorldRegion;
import hec.map.WorldRegionHolder;
import hec.map.aishape.AiShapeFieldDescriptor;
import hec.map.aishape.AiShapeMap;
import hec.map.aishape.AiShapePolygon;
import hec.map.aishape.Attribute;
import hec.map.aishape.Field;
import hec.map.aishape.SelfIntersectingPolygonException;
import hec.map.crs.CoordinateReferenceSystem;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Exports WorldRegionHolders as an ESRI shapefile.
 * @see WorldRegionHolder
 */ 
public class RegionExporter {
	public static final String NAME_ID_FIELD = "ID_NAME";
	public static final int IMPACT_AREA_ID_FIELD_LENGTH = 32;

	// meaning the beginning river mile of a region
	public static final String BEGINNING_STREAM_STATION_FIELD = "BEG_STAT";
	// meaning the ending river mile of a region
	public static final String ENDING_STREAM_STATION_FIELD = "END_STAT";
	// meaning the index number of a region; will probably be river mile if
	// beginning and ending river mile are equal
	public static final String INDEX_STREAM_STATION_FIELD = "IDX_STAT";
	// meaning description of the region
	public static final String DESC_FIELD = "DESC";
	public static final String COLOR_FIELD = "COLOR";
	public static final int COLOR_FIELD_LENGTH = 32;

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

	public static boolean exportToShapefile(Component comp, 
			List impactAreas, Identifier shapeFileIdentifier) {
		// A null CRS is passed on to the map unchanged.
		return exportToShapefile(comp, impactAreas, shapeFileIdentifier, null);
	}
	
	/**
	 * Walks through the elements of an input List of WorldRegionHolder objects and
	 * writes the name, description, color and polygon of each region of each
	 * WorldRegionHolder to the shapefile given by shapeFileIdentifier.
	 * Regions that are null are skipped.
	 * @param comp parent component for error messages
	 * @param impactAreas list of WorldRegionHolder objects
	 * @param shapeFileIdentifier identifier of the output shapefile
	 * @param crs coordinate reference system of the shapefile
	 * @return boolean value indicating if function was successful. Will return false 
	 * if a self intersecting polygon was encountered.
  	 */
	public static boolean exportToShapefile(Component comp, 
			List impactAreas, Identifier shapeFileIdentifier, CoordinateReferenceSystem crs) {
		
		AiShapeMap sp = new AiShapeMap(new MapIdentifier(shapeFileIdentifier));	
        sp.setCoordinateReferenceSystem(crs);
		// One entry is added per region, not per holder, so the capacity is only a starting hint.
		Vector      shapes = new Vector(impactAreas.size());
		Vector           attrs = new Vector(impactAreas.size());
		
		// Create the field descriptors
		AiShapeFieldDescriptor fd1 = new AiShapeFieldDescriptor(NAME_ID_FIELD, 'C', IMPACT_AREA_ID_FIELD_LENGTH, 0);
		// The description width here is 254, and descriptions are passed on without being
		// truncated.
		AiShapeFieldDescriptor fd2 = new AiShapeFieldDescriptor(DESC_FIELD, 'C', 254, 0);
		AiShapeFieldDescriptor fd3 = new AiShapeFieldDescriptor(COLOR_FIELD, 'C', COLOR_FIELD_LENGTH, 0);
		
		Vector descriptors = new Vector();
		descriptors.add(fd1);
		descriptors.add(fd2);
		descriptors.add(fd3);

		// Convert each region of the WorldRegionHolder objects to an AiShapePolygon.
		for(int i = 0; i < impactAreas.size(); i ++) {
			WorldRegionHolder p = (WorldRegionHolder)impactAreas.get(i);

			// The region count is read again on every pass through the loop.
			for (int j = 0; j < p.getRegionCount(); j++) {
				Field fields[] = new Field[descriptors.size()];
				// The record id i+1 is the holder's 1-based position, so every region of one
				// holder shares it. For example, a second holder with two regions gives two
				// records with id 2.
				fields[0] = new Field(p.getRegionName(j), fd1, i+1);
				fields[1] = new Field(p.getRegionDescription(j), fd2, i+1);
				fields[2] = new Field(rma.util.RMAIO.color2String(p.getRegionColor(j)), fd3, i+1);
				Attribute at = new Attribute(i+1, fields);
				WorldRegion reg = p.getRegion(j);
				
				// Null regions produce no polygon and no attribute, so the two lists keep one
				// entry per record.
				if (reg == null) continue;
				attrs.add(at);
				
				Vector regions = new Vector();
				regions.add(reg);
				AiShapePolygon shape = null;
				try {
					// Only a self-intersecting polygon is caught here. Any other exception from
					// building the polygon propagates to the caller.
					shape = new AiShapePolygon(i+1, regions);
					shape.setAttribute(at);
					shapes.add(shape);
				} catch (SelfIntersectingPolygonException sipe) {
					StringBuffer sb = new StringBuffer();
					sb.append("Error exporting impact area: ");
					sb.append(p.getRegionName(j));
					sb.append(".\nError is: ");
					sb.append(sipe.getMessage());
					RMAIO.postError(comp, sb.toString());
					// The first self-intersecting polygon stops the export. writeData runs only
					// after the loop, so nothing is written.
					return false;
				}
			}			
		}

		// Write the data as polygon shapes (shape type 5)
		sp.writeData(5, descriptors, shapes, attrs);
		
		return true;
	}
}
