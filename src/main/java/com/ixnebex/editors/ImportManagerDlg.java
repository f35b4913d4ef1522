/*
 * A modal form for importing a manager file. The public constructor adds OK/Cancel handling: OK
 * closes only once isFilled accepts the form, Cancel always closes, and a window listener is
 * attached for the title-bar close; the caller then checks isCanceled and calls importManager.
 * importManager checks again, works out the manager's name and where the file will live, refuses
 * to replace a different file, and passes a FileEntry to the importer the factory gives for the
 * type. The protected constructor lets a subclass set the title, buttons and copying, and attach
 * its own listener.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ixnebex.factories.ImportManagerFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.FileEntry;
import com.ixnebex.model.ManagerImporter;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;
import com.ixnebex.swing.RmaFileChooserField;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;

/**
 * Asks for a manager file (double-click the field to browse), its type and a name; OK closes it
 * to import the file into the project, copied into the project's folder, through the importer
 * that ImportManagerFactory gives for the type. Cancel or closing the window imports nothing.
 */
public class ImportManagerDlg extends RmaJDialog
{
	/**
	 * Starts false; the button listener sets it true for any button other than OK.
	 */
	boolean _canceled;
	private final Project project;
	/**
	 * True from the public constructor, so the file is copied into the project's folder.
	 */
	private final boolean copy;
	private final RmaFileChooserField file = new RmaFileChooserField();
	private final JComboBox<String> type = new JComboBox<String>();
	private final JTextField name = new JTextField(25);
	private final JTextField description = new JTextField(25);
	protected final ButtonCmdPanel buttons;

	public ImportManagerDlg(Frame owner, Project project)
	{
		this(owner, project, "Import Manager", ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID, true);
		buttons.addCmdPanelListener((ButtonCmdPanelListener) e -> {
			// Any button but OK counts as cancel.
			_canceled = e.getID() != ButtonCmdPanel.OK_BUTTON_ID;
			// OK with missing input shows the warning and keeps the dialog open.
			if (_canceled || isFilled())
				setVisible(false);
		});
		addWindowListener(new ImportManagerDlgWindowListener(this));
	}

	/** The form; copy says whether the file is copied into the project's folder or used where it lies. */
	protected ImportManagerDlg(Frame owner, Project project, String title, int buttonFlags, boolean copy)
	{
		super(owner, title, true);
		this.project = project;
		this.copy = copy;
		type.setEditable(true);
		// The type list holds each distinct class name among the project's managers; the combo is
		// editable, so a new type can be typed.
		for (ManagerProxy proxy : project.getManagerProxyList())
			if (((javax.swing.DefaultComboBoxModel<String>) type.getModel()).getIndexOf(proxy.getClassName()) < 0)
				type.addItem(proxy.getClassName());
		JPanel labels = new JPanel(new GridLayout(0, 1, 5, 5));
		JPanel fields = new JPanel(new GridLayout(0, 1, 5, 5));
		// Labels are in the same order as the fields, one row each in the two grids.
		for (String label : new String[] {"File (double-click to browse):", "Type:", "Name:", "Description:"})
			labels.add(new JLabel(label));
		for (java.awt.Component field : new java.awt.Component[] {file, type, name, description})
			fields.add(field);
		getContentPane().add(labels, BorderLayout.WEST);
		getContentPane().add(fields, BorderLayout.CENTER);
		// The panel is created here without a listener; the public constructor adds one after this
		// returns.
		buttons = new ButtonCmdPanel(buttonFlags);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	/** Whether a file that exists and a type are given; says what is missing where not. */
	protected boolean isFilled()
	{
		// A regular file that exists (a directory fails) and a non-blank type are required; name
		// and description may be empty.
		boolean filled = new File(file.getPath()).isFile() && type.getSelectedItem() != null
				&& !type.getSelectedItem().toString().trim().isEmpty();
		if (!filled)
			JOptionPane.showMessageDialog(this, "Choose a manager file and its type.", getTitle(), JOptionPane.WARNING_MESSAGE);
		return filled;
	}

	/** Imports the file the form names; false, after saying so, where it can't be. */
	public boolean importManager()
	{
		if (!isFilled())
			return false;
		RmaFile source = FileManagerImpl.getFileManager().getFile(file.getPath());
		String managerName = name.getText().trim();
		if (managerName.isEmpty())
			managerName = source.getName().lastIndexOf('.') > 0 ? source.getName().substring(0, source.getName().lastIndexOf('.')) : source.getName();
		// When copying, the target is the source's file name resolved in the project; otherwise it
		// is the source itself.
		RmaFile target = copy ? FileManagerImpl.getFileManager().getFile(project.getAbsolutePath(source.getName())) : source;
		// An existing target is accepted only when it is the source file itself; importing a
		// lake.dat from elsewhere into a project that already has a lake.dat is refused.
		if (target.exists() && !target.getAbsoluteFile().equals(source.getAbsoluteFile()))
		{
			JOptionPane.showMessageDialog(this, "The project already holds a file " + target.getName() + ".", getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		FileEntry entry = new FileEntry(source, target, managerName, description.getText(), type.getSelectedItem().toString().trim());
		// A null importer, as for an unknown type, falls through to the same error as a failed
		// import.
		ManagerImporter importer = ImportManagerFactory.getImporter(entry);
		if (importer != null && importer.importManager(project))
			return true;
		JOptionPane.showMessageDialog(this, "Could not import " + source.getPath() + " as " + entry.getClassType() + ".", getTitle(),
				JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
