/*
 * Display-properties dialog for a map glyph, tied to the browser. It registers _mapFrameAdapter as
 * a static MapSchematic frame listener while a browser exists and removes it when the dialog is
 * hidden. It takes its map panel from the active map window and keeps its size and location in the
 * frame preferences.
 */
package com.ixnebex.client;

import com.ixnebex.animation.dialogs.AbstractDisplayPropChooser;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;

import hec.map.MapPanel;

import java.awt.Frame;

import rma.util.RMAIO;

public class DisplayPropertiesChooser extends AbstractDisplayPropChooser {


	public DisplayPropertiesChooser(Frame parent, DisplayPropertiesGlyph glyph) {
		super (parent, glyph);
	}

    protected void addListeners() {
		super.addListeners();
    	if (Browser.getBrowser() != null )
    		MapSchematic.addStaticInternalFrameListener(_mapFrameAdapter);
    }

    protected void setDialogSizeAndLocation() {
    	// Save and restore build the same key from the glyph's class name, so both calls must keep
    	// the same expression to pair up.
    	Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(
    			this, "DisplayPropChooser" + RMAIO.getFileExtension(getGlyph().getClass().getName()));
    }
    
    protected void saveDialogSizeAndLocation() {
    	Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(
    			this, "DisplayPropChooser" + RMAIO.getFileExtension(getGlyph().getClass().getName()));

	}
    
    /**
     * Shows the chooser without a parent frame or glyph.
     */
    public static void main( String args[] )
	{

		DisplayPropertiesChooser dp = new DisplayPropertiesChooser(null, null);
		dp.setLocation( 200, 200 );
		dp.setVisible( true );
	}

	protected hec.map.MapPanel getMapPanel(){
		return Browser.getBrowserFrame().getActiveMapWindow().getMapPanel();
	}

	public void setVisible(boolean visFlag) {
		super.setVisible(visFlag);
		if (visFlag == false)
			MapSchematic.removeStaticInternalFrameListener(_mapFrameAdapter);
	}

}
