/*
 * Builds a two-column grid form for a reservoir's map drawing properties and moves values between
 * it and one ReservoirDrawPropData object. buildControls, run from the constructor, puts labels in
 * column 0 and editors in column 1. fillPanel stores the data object and fillForm copies its
 * fields into the controls. saveDrawPropData copies the control values back into that same object
 * and returns it. resetPanel and saveDrawPropData both use the stored object, so fillPanel must
 * first be given reservoir data. The name font is held as the font of the font button itself.
 */
package com.ixnebex.ui;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.map.AbstractDrawPropData;
import com.ixnebex.map.ReservoirDrawPropData;
import com.ixnebex.util.I18n;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import rma.swing.RmaInsets;
import rma.swing.RmaJColorComboBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJFontButton;
import rma.util.RMAIO;

public class ReservoirDrawPropPanel extends DrawPropPanel
{
    /**
     * The button's own font carries the chosen name font: fillForm sets it from the data and
     * saveDrawPropData reads it back.
     */
    JButton nameFont;
    private RmaJColorComboBox _fillColorCB;
    private RmaJColorComboBox _conFillColorCB;
    private RmaJColorComboBox _conOutlineColorCB;
    private RmaJColorComboBox _damColorCB;
    private RmaJColorComboBox _outlineColorCB;
    private JCheckBox _drawRNameCHK;
    private JCheckBox _drawRPolygonCHK;
    private JSpinner _damWidth;
    private RmaJComboBox _connectionWidthCB;
    private JSpinner _reachWidth;

    /**
     * Set only by fillPanel, then edited in place by resetPanel and saveDrawPropData, so the
     * caller's data object sees every change.
     */
    private ReservoirDrawPropData _dpData;

    /** Creates a new instance of ReservoirDrawPropPanel */
    public ReservoirDrawPropPanel()
    {
        super(new GridBagLayout());

        // The controls exist only after this call, and fillForm uses them without null checks.
        buildControls();
    }

    protected void buildControls()
    {
        // Connection width choices are kept as strings. fillForm selects String.valueOf(conWidth)
        // and saveDrawPropData parses the selected string back, so a width of 7 is matched to "7"
        // and saved as 7. The list has no 1 or 2 entry.
        final String[] cwStrings = {"0", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13", "14", "15"};

        setLayout(new GridBagLayout());
	setSize(402, 378);
	setForeground(Color.black);

        // top row Fill Color Label
	JLabel l = BrowserI18n.getI18n("DrawPropPanel.FillColorLabel").createJLabel();

        // Rows used are 1, 2, 3, 5, 7 and 8 to 13. GridBagLayout gives no height to rows that hold
        // no components, so the gaps at 4 and 6 take no space. This label leaves gridx at
        // RELATIVE, which puts it in column 0 because row 1 is still empty.
        GridBagConstraints gbconstraints = new GridBagConstraints();
	gbconstraints.gridy = 1;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);

        add(l, gbconstraints);

        // top row Fill Color Combo Box
	_fillColorCB = new RmaJColorComboBox();
        _fillColorCB.setAllowsCustomColor(true);
	l.setLabelFor(_fillColorCB);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 1;
	// ipadx adds 50 pixels to the combo's minimum width. The color boxes, the width combo and the
	// spinners all use the same padding, so they come out wider than their contents.
	gbconstraints.ipadx = 50;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(_fillColorCB, gbconstraints);

        l = BrowserI18n.getI18n("DrawPropPanel.OutlineColorLabel").createJLabel();
	gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 2;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(l, gbconstraints);

        _outlineColorCB = new RmaJColorComboBox();
        _outlineColorCB.setAllowsCustomColor(true);
	l.setLabelFor(_outlineColorCB);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 2;
	gbconstraints.ipadx = 50;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(_outlineColorCB, gbconstraints);

        // This label and the next two use fixed English text with their own mnemonics rather than
        // BrowserI18n lookups. setLabelFor makes each mnemonic move focus to the combo box that
        // follows.
        l = new JLabel("Connection Fill Color");
	l.setDisplayedMnemonic('C');
	gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 3;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(l, gbconstraints);

        _conFillColorCB = new RmaJColorComboBox();
        _conFillColorCB.setAllowsCustomColor(true);
	l.setLabelFor(_conFillColorCB);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 3;
	gbconstraints.ipadx = 50;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(_conFillColorCB, gbconstraints);

	l = new JLabel("Connection Outline Color");
	l.setDisplayedMnemonic('n');
	gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 5;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(l, gbconstraints);

        _conOutlineColorCB = new RmaJColorComboBox();
        _conOutlineColorCB.setAllowsCustomColor(true);
	l.setLabelFor(_conOutlineColorCB);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 5;
	gbconstraints.ipadx = 50;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(_conOutlineColorCB, gbconstraints);


	l = new JLabel("Connection Width");
	l.setDisplayedMnemonic('W');
	// The label fills its cell horizontally, so right alignment keeps its text against column 1,
	// matching the EAST-anchored labels.
	l.setHorizontalAlignment(SwingConstants.RIGHT);

        gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 7;
	gbconstraints.anchor = GridBagConstraints.NORTHEAST;
	gbconstraints.fill = GridBagConstraints.HORIZONTAL;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(l, gbconstraints);

        _connectionWidthCB = new RmaJComboBox(cwStrings);
	l.setLabelFor(_connectionWidthCB);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 7;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	gbconstraints.ipadx = 50;
	add(_connectionWidthCB, gbconstraints);

        // Dam Color Label
	l = BrowserI18n.getI18n("ReservoirDrawPropPanel.DamColorLabel").createJLabel();

        gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 8;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);

        add(l, gbconstraints);

        //ROW - 8, 1 = Dam Color Box
	_damColorCB = new RmaJColorComboBox();
        _damColorCB.setAllowsCustomColor(true);
	l.setLabelFor(_damColorCB);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 8;
	gbconstraints.ipadx = 50;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(_damColorCB, gbconstraints);

        //ROW - 9, 0 = Dam Width Label
        l = BrowserI18n.getI18n("ReservoirDrawPropPanel.DamWidthLabel").createJLabel();
	gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 9;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(l, gbconstraints);

        //ROW - 9, 1 = Dam Width
	_damWidth = new JSpinner(new SpinnerNumberModel(10, 0, 15, 1));
	l.setLabelFor(_damWidth);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 9;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	gbconstraints.ipadx = 50;
	add(_damWidth, gbconstraints);


        //ROW - 10, 0 = Reach Width Label
        l = BrowserI18n.getI18n("ReachDrawPropPanel.WidthLabel").createJLabel();
	gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 0;
	gbconstraints.gridy = 10;
	gbconstraints.anchor = GridBagConstraints.EAST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	add(l, gbconstraints);

        //ROW - 10, 1 = Reach Width
	_reachWidth = new JSpinner(new SpinnerNumberModel(10, 0, 15, 1));
	l.setLabelFor(_reachWidth);
	gbconstraints = new GridBagConstraints();
	gbconstraints.gridx = 1;
	gbconstraints.gridy = 10;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
	gbconstraints.ipadx = 50;
	add(_reachWidth, gbconstraints);

        //ROW - 11, 1 = Draw Polygon Checkbox
        _drawRPolygonCHK = BrowserI18n.getI18n("ReservoirDrawPropPanel.DrawPolygonLabel").createJCheckBox();
	_drawRPolygonCHK.setHorizontalTextPosition(SwingConstants.RIGHT);
        gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 1;
	gbconstraints.gridy = 11;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(0, 5, 0, 5);
        add(_drawRPolygonCHK, gbconstraints);


        //ROW - 12, 1 = Draw Name Checkbox
        _drawRNameCHK = BrowserI18n.getI18n("DrawPropPanel.DrawNameCheckbox").createJCheckBox();
	_drawRNameCHK.setHorizontalTextPosition(SwingConstants.RIGHT);
        gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 1;
	gbconstraints.gridy = 12;
	gbconstraints.anchor = GridBagConstraints.NORTHWEST;
	gbconstraints.fill = GridBagConstraints.NONE;
	gbconstraints.insets = RmaInsets.insets(0, 5, 0, 5);
        add(_drawRNameCHK, gbconstraints);

	I18n i18n = BrowserI18n.getI18n("DrawPropPanel.NameFontButton");

        // Declared as JButton but built as RmaJFontButton; this class only calls setFont, getFont
        // and setMnemonic on it.
        nameFont = new RmaJFontButton(i18n.getText());
	nameFont.setMnemonic(i18n.getMnemonic());
        gbconstraints = new GridBagConstraints();
        gbconstraints.gridx = 1;
        gbconstraints.gridy = 13;
        // This is the only component with weights, so all spare width goes to column 1 and all
        // spare height to row 13. With NORTHWEST anchoring the rows above stay packed at the top,
        // and the button stretches across column 1.
        gbconstraints.weightx = 1.0;
        gbconstraints.weighty = 1.0;
        gbconstraints.anchor = GridBagConstraints.NORTHWEST;
        gbconstraints.fill = GridBagConstraints.HORIZONTAL;
        gbconstraints.insets = RmaInsets.insets(5, 5, 0, 5);
        add(nameFont, gbconstraints);
    }

    /**
     * Fills this panel from the given data; data that is not
     * ReservoirDrawPropData is ignored.
     * 
     * @param d
     */
    @Override
    public void fillPanel(AbstractDrawPropData d)
    {
        // Any other type, including null (instanceof is false for null), leaves _dpData and the
        // controls unchanged.
        if(!(d instanceof ReservoirDrawPropData))
	    return;

        _dpData = (ReservoirDrawPropData)d;

        fillForm();
    }

    /**
     * Requires _dpData to be set. The width spinners get Integer objects to match their models,
     * and the connection width is selected by its string form, so a conWidth of 12 selects "12".
     */
    protected void fillForm()
    {
        _fillColorCB.setSelectedColor(_dpData.fillColor);
        _outlineColorCB.setSelectedColor(_dpData.outlineColor);

        _conFillColorCB.setSelectedColor(_dpData.conFillColor);
        _conOutlineColorCB.setSelectedColor(_dpData.conOutlineColor);
        _damColorCB.setSelectedColor(_dpData.damColor);
        _damWidth.setValue(new Integer(_dpData.minDamWidth));
        _connectionWidthCB.setSelectedItem(String.valueOf(_dpData.conWidth));

        _drawRNameCHK.setSelected(_dpData.drawName);
        _drawRPolygonCHK.setSelected(_dpData.drawRPolygon);
        nameFont.setFont(_dpData.nameFont);
	_reachWidth.setValue(new Integer(_dpData.reachWidth));
        repaint();
    }

    /**
     * This method uses the _dpData member to reset the panel
     */
    @Override
    public void resetPanel()
    {
        // Restores defaults in the stored object itself and then shows them, so it needs a prior
        // fillPanel call with reservoir data.
        _dpData.setDefaults();
        fillForm();
    }

    /**
     * Provides a name for the panel.
     *
     * @return Tab Name for this panel.
     */
    @Override
    public String getTabName()
    {
        return BrowserI18n.getI18n("ReservoirDrawPropPanel.TabName").getText();
    }

    /**
     * Stores the values of this panel in its draw property data
     * and returns that data.
     *
     * @return a reference to an AbstractDrawPropData object
     */
    @Override
    public AbstractDrawPropData saveDrawPropData()
    {
        // The cast depends on the spinner models holding Integer values; fillForm keeps that true
        // by always setting Integer objects.
        Integer val = (Integer)_damWidth.getValue();
        _dpData.minDamWidth = val.intValue();
        // The selected item is one of the width strings, so "9" parses to 9.
        _dpData.conWidth = RMAIO.parseInt(String.valueOf(_connectionWidthCB.getSelectedItem()));
        _dpData.nameFont = nameFont.getFont();

        _dpData.fillColor = _fillColorCB.getSelectedColor();
        _dpData.outlineColor = _outlineColorCB.getSelectedColor();

        _dpData.conFillColor = _conFillColorCB.getSelectedColor();
        _dpData.conOutlineColor = _conOutlineColorCB.getSelectedColor();
        _dpData.damColor = _damColorCB.getSelectedColor();
	val = (Integer)_reachWidth.getValue();
	_dpData.reachWidth = val.intValue();

        _dpData.drawName = _drawRNameCHK.isSelected();
        _dpData.drawRPolygon = _drawRPolygonCHK.isSelected();

        // Returns the same object that was given to fillPanel, not a copy.
        return _dpData;
    }
}
