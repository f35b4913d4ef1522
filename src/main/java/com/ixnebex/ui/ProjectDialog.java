/*
 * A dialog built on NameDialog that adds a file path field and a browse button. configurePanel
 * records the open or save mode and the file filters. browseAction shows a JFileChooser with those
 * filters and, on approval, puts the chosen file's absolute path in the text field. OK is refused
 * while the field is empty, and getSelectedFile turns the field text into a File.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;

import hec.gui.NameDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import rma.swing.RmaJTextField;
import rma.util.RMAFilenameFilter;

public class ProjectDialog extends NameDialog {

	/**
	 * browseAction compares the stored mode with SAVE and OPEN; any other value shows no chooser.
	 */
	public final static int SAVE = 1;
	public final static int OPEN = 0;
	private JLabel _fileLabel;

	private RmaJTextField _fileTxt;
	private JButton _browseButton;
	private JFileChooser _chooser;
	private int _mode;
	/**
	 * Entries may be FileFilter objects or String patterns; browseAction ignores entries of any
	 * other type.
	 */
	private List _filters = new ArrayList();
	private boolean _allowAllFileFilter;

	public ProjectDialog(Frame owner, String title, int mode, List filters, boolean allowAllFileFilter) {
		super(owner, true);
		if (title == null) {
			setTitle(BrowserI18n.getI18n("ProjectDialog.Title").getText());
		} else {
			setTitle(title);
		}
		configurePanel(mode, filters, allowAllFileFilter);
	}

	@Override
	protected void createControls() {
		super.createControls();

		_fileLabel = BrowserI18n.getI18n("FileSelectorPanel.FileLabel").createJLabel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		// Puts the file row at row 5 of the content pane grid.
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(11, 12, 0, 0);
		getContentPane().add(_fileLabel, gbc);

		// gbc is reused here, so the nested panel and its children keep the NORTHWEST anchor and
		// row 5 set above.
		JPanel filePanel = new JPanel(new GridBagLayout());
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(11, 0, 0, 0);
		getContentPane().add(filePanel, gbc);

		_fileTxt = new RmaJTextField(30);
		_fileLabel.setLabelFor(_fileTxt);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 0);
		filePanel.add(_fileTxt, gbc);

		_browseButton = BrowserI18n.getI18n("FileSelectorPanel.Elipses").createJButton();
		gbc.gridx = 2;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gbc.insets = new Insets(0, 2, 0, 2);
		filePanel.add(_browseButton, gbc);
		_browseButton.addActionListener(new ProjectDialogBrowseListener(this));
	}

	protected void browseAction() {
		String currentPath = _fileTxt.getText();
		if (_chooser == null) {
			// The chooser is made only on the first browse, starting from the typed path if there
			// is one, and later calls reuse it.
			_chooser = Browser.getBrowserFrame().getFileChooser(currentPath.length() > 0 ? currentPath : null);
		}
		_chooser.setAcceptAllFileFilterUsed(_allowAllFileFilter);
		for (int i = 0; i < _filters.size(); i++) {
			Object f = _filters.get(i);
			if (f instanceof FileFilter) {
				_chooser.addChoosableFileFilter((FileFilter) f);
			} else if (f instanceof String) {
				// Each String entry is wrapped in an RMAFilenameFilter.
				RMAFilenameFilter filter = new RMAFilenameFilter((String) f, "");
				_chooser.addChoosableFileFilter(filter);
			}
		}
		// Defaults to cancel, so a mode other than SAVE or OPEN leaves the field unchanged.
		int fileMode = JFileChooser.CANCEL_OPTION;
		if (_mode == SAVE) {
			fileMode = _chooser.showSaveDialog(this);
		} else if (_mode == OPEN) {
			fileMode = _chooser.showOpenDialog(this);
		}
		if (fileMode == JFileChooser.APPROVE_OPTION) {
			File selectedFile = _chooser.getSelectedFile();
			if (selectedFile != null) {
				_fileTxt.setText(selectedFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Filters are appended to any already held; null leaves the list as it is.
	 */
	public void configurePanel(int mode, List filters, boolean allowAllFileFilter) {
		_mode = mode;
		if (filters != null) {
			_filters.addAll(filters);
		}
		_allowAllFileFilter = allowAllFileFilter;
	}

	@Override
	protected void cmdOk_Action(ActionEvent event) {
		// An empty field shows a warning and returns, leaving the dialog open; only non-empty text
		// reaches the superclass OK handling.
		if (getSelectedFile() == null) {
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ProjectDialog.NoFileSelectedMessage").getText(),
					BrowserI18n.getI18n("ProjectDialog.NoFileSelectedMessage.Title").getText(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		super.cmdOk_Action(event);
	}

	public File getSelectedFile() {

		// Any non-empty text, even spaces, gives a File; the file's existence is not checked here.
		if (_fileTxt.getText().length() > 0) {
			return new File(_fileTxt.getText());
		}
		return null;
	}
}
