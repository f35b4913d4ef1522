/*
 * Opens a display-properties chooser for the glyph supplied by the subclass. It does nothing when
 * that glyph is not a DisplayPropertiesGlyph, and it raises an already visible chooser instead of
 * building another. A new chooser is parented to the application frame and given the renderer from
 * getListCellRenderer, which returns null unless overridden. paintColorContour forwards to the
 * chooser only while it is shown.
 */
package com.ixnebex.animation.action;

import com.ixnebex.animation.dialogs.AbstractDisplayPropChooser;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;

import hec.appInterface.AppDaddy;
import hec.map.MapGlyph;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ListCellRenderer;

public abstract class AbstractDisplayPropertiesDialogAction extends AbstractAction
{
	/**
	 * Not used by this class itself; exposed to subclasses through getGlyphClass.
	 */
	private Class _glyphClass;
	private AbstractDisplayPropChooser _chooser;

	public AbstractDisplayPropertiesDialogAction(Class glyphClass)
	{
		super();
		_glyphClass = glyphClass;
	}

	public void actionPerformed(ActionEvent e)
	{
		MapGlyph glyph = getDisplayPropertiesGlyph();
		if (!(glyph instanceof DisplayPropertiesGlyph))
		{
			return;
		}

		if (_chooser != null && _chooser.isVisible())
		{
			_chooser.toFront();
			return;
		}

		Frame f = (Frame) AppDaddy.getFrame();
		DisplayPropertiesGlyph dpg = (DisplayPropertiesGlyph) glyph;
		_chooser = createPropertyChooserDialog(f, dpg);
		_chooser.setListCellRenderer(getListCellRenderer());
		_chooser.setVisible(true);
	}

	
	protected Class getGlyphClass()
	{
		return _glyphClass;
	}

	protected abstract MapGlyph getDisplayPropertiesGlyph();

	protected abstract AbstractDisplayPropChooser createPropertyChooserDialog(Frame f, DisplayPropertiesGlyph dpg);

	
	public ListCellRenderer getListCellRenderer()
	{
		return null;
	}

	
	public void paintColorContour()
	{
		if (_chooser != null && _chooser.isVisible())
		{
			_chooser.paintColorContour();
		}
	}
}
