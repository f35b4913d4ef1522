/*
 * Edits a glyph's display property sets one at a time, chosen in a combo box. The first time a set
 * is shown it gets a working copy in _edits: its name and a list of new NamedColor objects.
 * Switching sets stores the typed name into the copy of the set being left, and colour changes go
 * straight into the copied NamedColor objects. saveForm stores the name still in the field, then
 * writes each copied name and list into its set, so sets never shown are left untouched.
 */
package com.ixnebex.editors;

import com.ixnebex.animation.map.AbstractDisplayProperties;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.NamedColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.ColorIcon;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Modal editor of a glyph's display property sets: the name and colours of the set chosen at the
 * top. Edits are made on copies; OK stores every set edited, Cancel none.
 */
public class DisplayPropEditor extends RmaJDialog
{
	private final JComboBox _setCombo;
	private final JTextField _nameFld = new JTextField(20);
	private final JList _colorList = new JList();
	/**
	 * Keyed by set, each value is {String name, List of NamedColor}; insertion order is the order
	 * sets were first shown, which is the order saveForm writes them.
	 */
	private final Map<AbstractDisplayProperties, Object[]> _edits = new LinkedHashMap<AbstractDisplayProperties, Object[]>();
	/**
	 * The set whose copy the fields show; null before the first showSet or when the glyph has no
	 * sets.
	 */
	private AbstractDisplayProperties _shown;

	public DisplayPropEditor(Dialog parent, DisplayPropertiesGlyph glyph)
	{
		super(parent, true);
		setTitle(BrowserI18n.getI18n("DisplayPropEditor.Title").getText());
		// The combo lists the glyph's display sets; built from a non-empty array, it starts with
		// the first one selected.
		_setCombo = new JComboBox(glyph.getDisplayProperties().getDisplayList().toArray());
		_colorList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus)
			{
				NamedColor nc = (NamedColor) value;
				// Each row shows the colour's name as text and the colour itself as an icon.
				super.getListCellRendererComponent(list, nc.getName(), index, selected, focus);
				ColorIcon icon = new ColorIcon(nc.getColor());
				setIcon(icon);
				return this;
			}
		});
		JButton colorButton = BrowserI18n.getI18n("DisplayPropEditor.ColorButton").createJButton();
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);

		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = RmaInsets.INSETS5505;
		gc.gridx = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		getContentPane().add(_setCombo, gc);
		getContentPane().add(BrowserI18n.getI18n("DisplayPropEditor.NameLabel").createJLabel(), gc);
		getContentPane().add(_nameFld, gc);
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 1;
		getContentPane().add(new JScrollPane(_colorList), gc);
		gc.fill = GridBagConstraints.NONE;
		gc.weighty = 0;
		gc.anchor = GridBagConstraints.WEST;
		getContentPane().add(colorButton, gc);
		gc.anchor = GridBagConstraints.EAST;
		getContentPane().add(cmdPanel, gc);

		// Fires on every selection change, including the one setSelectedProperty makes.
		_setCombo.addActionListener(e -> showSet((AbstractDisplayProperties) _setCombo.getSelectedItem()));
		colorButton.addActionListener(e -> chooseColor());
		cmdPanel.addCmdPanelListener((ButtonCmdPanelListener) e -> {
			if (e.getID() == ButtonCmdPanel.OK_BUTTON_ID)
			{
				saveForm();
			}
			// The dialog hides on OK and Cancel alike; after Cancel the sets are unchanged, as
			// only the copies were edited.
			setVisible(false);
		});
		// The first set is shown so that its copy exists before any edit.
		showSet((AbstractDisplayProperties) _setCombo.getSelectedItem());
		pack();
		setLocationRelativeTo(parent);
	}

	/** Shows the set for editing; null (the default look) leaves the first set shown. */
	public void setSelectedProperty(AbstractDisplayProperties properties)
	{
		if (properties != null)
		{
			_setCombo.setSelectedItem(properties);
		}
	}

	private void showSet(AbstractDisplayProperties properties)
	{
		// The set being left always has a copy, because showSet creates one before _shown becomes
		// non-null.
		if (_shown != null)
		{
			_edits.get(_shown)[0] = _nameFld.getText();
		}
		_shown = properties;
		if (properties == null)
		{
			// A null set clears _shown, while the fields keep their old text.
			return;
		}
		Object[] edit = _edits.get(properties);
		if (edit == null)
		{
			List<NamedColor> colors = new ArrayList<NamedColor>();
			for (NamedColor nc : properties.getColors())
			{
				// New NamedColor objects, so chooseColor can't change the set's own colours before
				// OK.
				colors.add(new NamedColor(nc.getName(), nc.getColor()));
			}
			edit = new Object[] {properties.getName(), colors};
			_edits.put(properties, edit);
		}
		_nameFld.setText((String) edit[0]);
		// The list shows the copied objects themselves, which is where chooseColor's setColor
		// lands.
		_colorList.setListData(((List) edit[1]).toArray());
	}

	private void chooseColor()
	{
		NamedColor nc = (NamedColor) _colorList.getSelectedValue();
		if (nc == null)
		{
			return;
		}
		// The chooser returns null when cancelled, leaving the colour as it was.
		Color c = JColorChooser.showDialog(this, nc.getName(), nc.getColor());
		if (c != null)
		{
			nc.setColor(c);
			_colorList.repaint();
		}
	}

	/** Stores the names and colours of every set edited. */
	protected void saveForm()
	{
		// Showing the current set again stores the name still in the field; without this the last
		// typed name would be lost.
		showSet(_shown);
		for (Map.Entry<AbstractDisplayProperties, Object[]> entry : _edits.entrySet())
		{
			entry.getKey().setName((String) entry.getValue()[0]);
			// Each set's colours are replaced by the copied list built in showSet.
			entry.getKey().setColors((List<NamedColor>) entry.getValue()[1]);
		}
	}
}
