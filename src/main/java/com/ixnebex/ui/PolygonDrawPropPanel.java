/*
 * Edits the fill colour, outline colour, draw-name flag and name font of a polygon draw-property
 * object. fillPanel accepts only AbstractPolygonDrawPropData and keeps it in _dpData, and fillForm
 * copies that object's fields into the controls. saveDrawPropData copies the controls back into
 * the same object and returns it. resetPanel and saveDrawPropData dereference _dpData, so
 * fillPanel must first receive a polygon data object.
 */
package com.ixnebex.ui;

import com.ixnebex.map.AbstractDrawPropData;
import com.ixnebex.map.AbstractPolygonDrawPropData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJColorComboBox;
import rma.swing.RmaJFontButton;

/**
 * Panel for editing polygon drawing properties.
 */
public class PolygonDrawPropPanel extends DrawPropPanel {
	private JLabel fillLabel;
	private JLabel outlineLabel;
	private RmaJColorComboBox _fillColorCB;
	private RmaJColorComboBox _outlineColorCB;
	private RmaJCheckBox _drawNameCHK;
	private JLabel nameLabel;
	private JButton _nameFont;
	/**
	 * The object being edited; only fillPanel sets it, and saveDrawPropData and resetPanel change
	 * this object directly rather than a copy.
	 */
	private AbstractPolygonDrawPropData _dpData;

	public PolygonDrawPropPanel() {
		super(new GridBagLayout());
		buildControls();
	}

	protected void buildControls() {
		setLayout(new GridBagLayout());
		setSize(405, 305);

		// Fill Color Label
		fillLabel = new JLabel("Fill Color");
		fillLabel.setDisplayedMnemonic('F');
		// Labels are anchored EAST so they sit right-aligned against the controls in column 1,
		// with grid rows 1 to 4 in use.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.insets(5, 5, 0, 5);
		add(fillLabel, c);

		// Outline Color Label
		outlineLabel = new JLabel("Outline Color");
		outlineLabel.setDisplayedMnemonic('O');
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.insets(5, 5, 0, 5);
		add(outlineLabel, c);

		// Fill Color Combo Box
		_fillColorCB = new RmaJColorComboBox();
		_fillColorCB.setAllowsCustomColor(true);
		// Linking the label lets its F mnemonic move focus to the fill colour combo box.
		this.fillLabel.setLabelFor(_fillColorCB);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		// ipadx adds 50 pixels to the combo box's width.
		c.ipadx = 50;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.insets(5, 5, 0, 5);
		add(_fillColorCB, c);

		// Outline Color Combo Box
		_outlineColorCB = new RmaJColorComboBox();
		_outlineColorCB.setAllowsCustomColor(true);
		this.outlineLabel.setLabelFor(_outlineColorCB);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 2;
		c.ipadx = 50;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.insets(5, 5, 0, 5);
		add(_outlineColorCB, c);

		// Draw Name Check Box
		_drawNameCHK = new RmaJCheckBox("Draw Name");
		_drawNameCHK.setMnemonic('D');
		_drawNameCHK.setHorizontalTextPosition(SwingConstants.RIGHT);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 3;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.insets(0, 5, 0, 5);
		add(_drawNameCHK, c);

		// Font Button
		_nameFont = new RmaJFontButton("Name Font...");
		_nameFont.setMnemonic('t');
		_nameFont.setActionCommand("Name Font...");
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 4;
		// The last row gets weight 1, so spare space collects after it and the font button
		// stretches horizontally while the rows above stay packed at the top-left.
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.insets(5, 5, 0, 5);
		add(_nameFont, c);
	}

	@Override
	public void fillPanel(AbstractDrawPropData dpData) {
		// Any other data type is ignored, which leaves the previous _dpData and the controls as
		// they were.
		if (!(dpData instanceof AbstractPolygonDrawPropData))
			return;
		_dpData = (AbstractPolygonDrawPropData) dpData;
		fillForm();
	}

	protected void fillForm() {
		this._fillColorCB.setSelectedColor(_dpData.fillColor);
		this._outlineColorCB.setSelectedColor(_dpData.outlineColor);
		this._drawNameCHK.setSelected(_dpData.drawPolygonName);
		repaint();
		// The font button holds the chosen font, which saveDrawPropData reads back with getFont.
		_nameFont.setFont(_dpData.nameFont);
	}

	@Override
	public void resetPanel() {
		// setDefaults changes the held data object itself, and fillForm then shows those defaults
		// in the controls.
		_dpData.setDefaults();
		fillForm();
	}

	@Override
	public String getTabName() {
		// Returns an empty string until fillPanel has received polygon data.
		if (_dpData != null) {
			return _dpData.getTabName();
		}
		return "";
	}

	@Override
	public AbstractDrawPropData saveDrawPropData() {
		// The returned reference is the same object that was passed to fillPanel.
		_dpData.nameFont = this._nameFont.getFont();
		_dpData.fillColor = this._fillColorCB.getSelectedColor();
		_dpData.outlineColor = this._outlineColorCB.getSelectedColor();
		_dpData.drawPolygonName = this._drawNameCHK.isSelected();
		return _dpData;
	}

}
