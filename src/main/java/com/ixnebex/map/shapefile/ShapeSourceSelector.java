package com.ixnebex.map.shapefile;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;

import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.aishape.AiShapeMap;
import hec.map.aishape.stream.ShapeFileSelector;
import hec.map.importer.ShapeSource;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import rma.util.RMAFilenameFilter;

/**
 * Displays the file directory chooser and allows user to select a shapefile.
 * The selected file path is used to construct a ShapeSource for the shapefile.
 * The allowed shape types given to the constructor limit the type of shapes
 * that can be loaded.
 */
public class ShapeSourceSelector implements ShapeFileSelector {
	private File lastDirectory;
	private int [] allowedShapeTypes;

	/** Creates an instance of ShapeSourceSelector. 
	 *  The ShapeSourceSelector will only selected shapes with the allowed
	 *  shape types.
	 *  @param allowedShapeTypes an array of allowed shape types, or null to allow all. */
   public ShapeSourceSelector(int ... allowedShapeTypes){
		// Called with no arguments, the varargs array is empty rather than null, so every shape
		// type is rejected. Only an explicit null allows all types.
		this.allowedShapeTypes = allowedShapeTypes;  
	}
   
 	/**
 	 * Display's a JFileChooser that allows the user to select a shapefile.
 	 * The ShapeSource that is returned will correspond to the .shp file
 	 * selected in the chooser, or null if the user cancels.
 	 */
   @Override
	public ShapeSource selectShapeSource(){	    	
		// Create a file chooser 
		BrowserFrame browser = Browser.getBrowserFrame();
		final JFileChooser fc = browser.getFileChooser(Project.getCurrentProject(). getProjectDirectory());
		final RMAFilenameFilter filter = new RMAFilenameFilter("shp", BrowserI18n.getI18n("MapFilter.ArcSHP").getText());
		fc.addChoosableFileFilter(filter);  
		fc.setFileFilter(filter);
		fc.setAcceptAllFileFilterUsed(true);
		fc.setDialogTitle( "Choose Shapefile" );
		boolean invalid = true;
		// Reopens the chooser where the previous pick was made, both on a retry and on a later
		// call to this selector.
		do{	if(lastDirectory!=null){		
					fc.setCurrentDirectory(lastDirectory);
				}
			// Cancel, close or a dialog error all end the selection with null.
			int returnVal = fc.showOpenDialog(Browser.getBrowserFrame());
			if(returnVal != JFileChooser.APPROVE_OPTION){
				return null;
			}
			File fileObj = fc.getSelectedFile();
			if (fileObj == null) {
				return null;
			}
			// Holds the chosen file, not its folder. JFileChooser.setCurrentDirectory uses the
			// parent when given a non-directory.
			lastDirectory = fileObj;
			Identifier shapeFileId =  new Identifier(fileObj.getAbsolutePath());
			RmaFile file = FileManagerImpl.getFileManager().getFile(fileObj. getAbsolutePath());

			AiShapeMap sp = new AiShapeMap(new MapIdentifier(shapeFileId));  
			try{
				sp.load();
			}catch(IOException e){
				System.out.println("selectShapeSource:error loading shape map "+file.getAbsolutePath()+" Error:"+e);
				e.printStackTrace();
			}
			// The type is checked whether or not load succeeded. A rejected type shows a message
			// and the loop reopens the chooser until an allowed file is picked or the user
			// cancels.
			invalid = !isAllowedShapeType(sp.getType());
			if (invalid){
				String text = BrowserI18n.getI18n("InvalidShapeTypeSelected.Msg").getText();
				String title = BrowserI18n.getI18n("InvalidShapeTypeSelected.Msg.Title").getText();
				JOptionPane.showMessageDialog(Browser.getBrowserFrame(),text,title,JOptionPane.INFORMATION_MESSAGE);
			}else{
				return sp;
			}		
		}while(invalid);

		return null;
	}

	/** Helper method for testing if value is one of the allowed types.
	 *  @param value ShapeType to check
	 *  @return true if value is allowed   */
	private boolean isAllowedShapeType(int value){
	  // Null means no restriction. A zero-length array means nothing matches.
	  if (allowedShapeTypes  == null) return true; 
	  for (int i = 0; i < allowedShapeTypes.length; i++) {
		if (value == allowedShapeTypes [i]) return true;
	  }
	  return false;
	}
}
