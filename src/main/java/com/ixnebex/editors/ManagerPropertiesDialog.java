/*
 * Dialog that shows one manager's properties and lets its name and description be edited. The
 * constructor lays out a label and a field on each row, fills them through fillForm and shows the
 * dialog itself, so a caller only has to construct it. fillForm sets the fields while modified
 * events are ignored, so the dialog starts unmodified. buttonCmdActionPerformed then writes back
 * only the values that differ from the manager, and only on OK after an edit.
 */
package com.ixnebex.editors;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.DateFormat;

import javax.swing.JLabel;

import com.ixnebex.model.Manager;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;

/**
 * Shows a manager's properties (name, description, type, file, who made and changed it) and lets
 * the name and description be changed. It shows itself when made.
 */
public class ManagerPropertiesDialog extends RmaJDialog implements ButtonCmdPanelListener
{
	private final Manager manager;
	private final RmaJTextField name = new RmaJTextField(30);
	private final RmaJTextField description = new RmaJTextField(30);
	private final JLabel type = new JLabel();
	private final JLabel file = new JLabel();
	private final JLabel created = new JLabel();
	private final JLabel modified = new JLabel();

	public ManagerPropertiesDialog(Frame owner, Manager manager)
	{
		// Non-modal, so the owner window stays usable while the dialog shows.
		super(owner, false);
		this.manager = manager;
		setTitle(manager.getName());
		getContentPane().setLayout(new GridBagLayout());
		// Labels and fields are paired by index: row i gets labels[i] in column 0 and fields[i] in
		// column 1.
		String[] labels = {"Name:", "Description:", "Type:", "File:", "Created:", "Modified:"};
		javax.swing.JComponent[] fields = {name, description, type, file, created, modified};
		GridBagConstraints c = new GridBagConstraints();
		c.insets = RmaInsets.INSETS5505;
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < labels.length; i++)
		{
			c.gridx = 0;
			c.gridy = i;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			getContentPane().add(new JLabel(labels[i]), c);
			c.gridx = 1;
			// Only the field column takes extra width, so widening the dialog stretches the fields
			// and not the labels.
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			getContentPane().add(fields[i], c);
		}
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		buttons.addCmdPanelListener(this);
		c.gridx = 0;
		// The buttons take the row after the last field and span both columns.
		c.gridy = labels.length;
		c.gridwidth = 2;
		c.insets = RmaInsets.INSETS5555;
		getContentPane().add(buttons, c);
		// The form is filled before pack, so the window is sized to fit the text it shows.
		fillForm();
		registerEnterKey(true);
		registerEscapeKey(true);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/** Shows the manager's current properties. */
	public void fillForm()
	{
		setIgnoreModifiedEvents(true);
		name.setText(manager.getName());
		description.setText(manager.getDescription());
		type.setText(manager.getManagerType());
		file.setText(manager.getFile() == null ? "" : manager.getFile().getAbsolutePath());
		DateFormat df = DateFormat.getDateTimeInstance();
		created.setText((manager.getCreatedBy() == null ? "" : manager.getCreatedBy() + "  ")
				+ (manager.getCreatedDate() == null ? "" : df.format(manager.getCreatedDate())));
		// not changed since it was read: the project file tells who changed it last, and when
		com.ixnebex.model.ManagerProxy proxy = manager.getProject() == null ? null : manager.getProject().getManagerProxy(manager);
		// Each value is taken from the manager when it has one or when there is no proxy, and from
		// the proxy otherwise. For example, a manager with no modifier and a time of 0 inside a
		// project shows the proxy's modifier and the proxy's time.
		String modifiedBy = manager.getModifiedBy() != null || proxy == null ? manager.getModifiedBy() : proxy.getModifiedBy();
		long modifiedTime = manager.getLastModifiedTime() > 0 || proxy == null ? manager.getLastModifiedTime() : proxy.getLastModifiedTime();
		modified.setText((modifiedBy == null ? "" : modifiedBy + "  ")
				+ (modifiedTime <= 0 ? "" : df.format(new java.util.Date(modifiedTime))));
		setIgnoreModifiedEvents(false);
		// The field updates above must not count as edits, so the flag is cleared after them.
		setModified(false);
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// OK and Cancel both hide the dialog; only OK after an edit writes anything back.
		if (e.getID() == ButtonCmdPanel.OK_BUTTON_ID && isModified())
		{
			// A name that is blank after trimming is ignored and the old name stays. The untrimmed
			// text is compared, then the trimmed text is stored.
			if (!name.getText().trim().isEmpty() && !name.getText().equals(manager.getName()))
				manager.setName(name.getText().trim());
			// The description is stored exactly as typed, so it can be cleared.
			if (!description.getText().equals(manager.getDescription()))
				manager.setDescription(description.getText());
		}
		setVisible(false);
	}
}
