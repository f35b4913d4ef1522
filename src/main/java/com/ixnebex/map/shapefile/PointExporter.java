package com.ixnebex.map.shapefile;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;

import hec.io.Identifier;
import hec.map.WorldPointHolder;
import hec.map.aishape.AiShapePoint;
import hec.map.aishape.AiShapePointZ;
import hec.map.aishape.AiShapeWriter;
import hec.map.aishape.Attribute;
import hec.map.aishape.Field;
import hec.map.crs.CoordinateReferenceSystem;

import java.awt.Component;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

/**
 * Exports from a WorldPointHolder, writes out Shapefile File.
*/
public class PointExporter {
	ProgressMonitor progressMonitor = null;
	private boolean hasZ = false;
	
	public PointExporter(){
	}

	public PointExporter(boolean hasZ) {
		this();
		this.hasZ = hasZ;
	}
	
	public  void setProgressMonitor(ProgressMonitor pm){
		progressMonitor = pm;
	};


	public boolean exportToShapefile(Component comp, WorldPointHolder points, Identifier shapeFileIdentifier) {
		return this.exportToShapefile(comp, points, shapeFileIdentifier, null);
	}
	
	/**
	 * Walks through the points of an input WorldPointHolder and writes each point
	 * with its fields as a point shape to the shapefile. Write errors are logged
	 * and the method returns false; otherwise it returns true.
	 */
	public boolean exportToShapefile(Component comp, WorldPointHolder points, Identifier shapeFileIdentifier, CoordinateReferenceSystem crs) {
		final int MAXIMUM_NUMBER_OF_RECORDS = points.getPointCount();
		List fieldDescriptors = points.getFieldDescriptors();
		// Progress is reported about every 10% of the points. For 250 points, size is 25, so notes
		// are posted at 0, 25, 50 and so on.
		int size = (int) (MAXIMUM_NUMBER_OF_RECORDS *0.1);// compute 10% update
		// Fewer than 10 points truncates size to 0. Raising it to 1 keeps the modulo below from
		// dividing by zero.
		if(size == 0) size = 1; 
		if(progressMonitor != null){// progress monitor is optional
			// Adds to the monitor's existing maximum rather than replacing it.
			progressMonitor.setMaximum(progressMonitor.getMaximum()+size);
			// Zero delays make the monitor pop up at once instead of waiting to estimate the
			// duration.
			progressMonitor.setMillisToDecideToPopup(0);
			progressMonitor.setMillisToPopup(0);
			progressMonitor.setProgress(1);
		}		
		//Iterate over the records and create the shape and append it through the writer.
		AiShapeWriter writer = new AiShapeWriter();
		writer.setFileOpener(Project.getCurrentProject());
		String shapeFileName = shapeFileIdentifier.getPath();
		RmaFile rmaFile = FileManagerImpl.getFileManager().getFile(shapeFileName);
		Identifier shapeId = new Identifier(shapeFileName);
		// The writer's identifier carries the file obtained from the file manager for this path.
		shapeId.setFile(rmaFile);
		writer.setIdentifier(shapeId);
		int shapeType = 1; // point shape
		if(hasZ) shapeType = 11; // PointZ shape
		writer.setShapeType(shapeType);    	
		try{
			writer.init(fieldDescriptors);			
		
			for(int i=0; i<MAXIMUM_NUMBER_OF_RECORDS; i++) {
				if(i % size == 0){
					if(progressMonitor!=null){
							progressMonitor.setNote("Computing "+i+" of "+MAXIMUM_NUMBER_OF_RECORDS+" points.");
							progressMonitor.setProgress(i);
					}			
				}
				List pointFieldDescriptors = points.getFields(i);// Fields objects
				// Record numbers are 1-based. getFields(i) must return Field objects in the same
				// order as getFieldDescriptors(). The array is sized by the descriptor count.
				Attribute aiShapeAttribute = new Attribute(i+1, (Field[])pointFieldDescriptors.toArray(new Field[fieldDescriptors.size()]));
				// AiShapePointZ is used through the AiShapePoint type, so both branches share the
				// code that follows.
				AiShapePoint aiShapePointZ = null;  
				if(hasZ){
					aiShapePointZ = new AiShapePointZ(i + 1, points.getPointAt(i));
				}else{
					aiShapePointZ = new AiShapePoint( i + 1, points.getPointAt(i)); 
				}
			    aiShapePointZ.setAttribute(aiShapeAttribute); 
		        if (crs != null) writer.setCoordinateReferenceSystem(crs);
				writer.appendShape(aiShapePointZ,aiShapeAttribute);
			}
			if(progressMonitor!=null){
				progressMonitor.setNote("Writing Shapefile Data");				
			}
			// Reached only when every append succeeded. An IOException is logged and the method
			// returns false.
			writer.closeFiles();
		}catch(IOException e){
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
			return false;
		}
        return true;
	}
}
