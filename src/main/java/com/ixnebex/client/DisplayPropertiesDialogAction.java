/*
 * Binds the generic display-properties action to the browser. The glyph is looked up by the
 * configured class name in the active map window's panel, and the dialog shown for it is a
 * DisplayPropertiesChooser.
 */
package com.ixnebex.client;

import com.ixnebex.animation.action.AbstractDisplayPropertiesDialogAction;
import com.ixnebex.animation.dialogs.AbstractDisplayPropChooser;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;

import hec.map.MapGlyph;

import java.awt.Frame;

public class DisplayPropertiesDialogAction extends
		AbstractDisplayPropertiesDialogAction {

	public DisplayPropertiesDialogAction (Class glyphClass) {
		super(glyphClass);
	}


	@Override
	protected MapGlyph getDisplayPropertiesGlyph() {
		return Browser.getBrowserFrame().getActiveMapWindow().getMapPanel().findGlyphOfClass(
				getGlyphClass().getName());
	}

	@Override
	protected AbstractDisplayPropChooser createPropertyChooserDialog(Frame parent,
			DisplayPropertiesGlyph glyph) {
		return new DisplayPropertiesChooser(parent, glyph);
	}
	
}
