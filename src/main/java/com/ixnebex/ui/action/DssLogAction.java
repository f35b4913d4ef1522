package com.ixnebex.ui.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.editors.TextEditorDialog;
import com.ixnebex.io.FileManagerImpl;

import hec.heclib.util.Heclib;
import hec.io.Identifier;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;

import rma.swing.RmaImage;

/**
 * Opens the dss log in a non-modal text dialog. Constructing it opens the log file and routes dss
 * messages to it.
 */
public class DssLogAction extends BrowserAction {

	// unit number the dss log messages are written to
	protected int _dssLogUnit = 7;

	// name of the file that the dss log is written to
	private String _dssLogFile;

	/**
	 * Static, so each new instance replaces it, and getLogIcon returns the icon set by the most
	 * recent constructor.
	 */
	private static ImageIcon _icon;

	/**
	 * Constructor
	 */
	public DssLogAction(String logFile) {
		super(BrowserI18n.getI18n("BrowserFrame.Action.DssLog").getText(), null, "showDssLogAction");

		_dssLogFile = logFile;
		// icon
		_icon = RmaImage.getImageIcon("Images/HecDssVue.png");
		putValue(SMALL_ICON, _icon);
		// open the log to write log messages
		openLog();
	}

	private void openLog() {
		// use the default log file name when none was given
		if (_dssLogFile == null) {
			_dssLogFile = getDefaultLogName();
		}
		int err = -99;
		// rename old logs to keep history
		backupExistingLog();
		// open the log file on the dss log unit
		try {
			// By now _dssLogFile is absolute, because backupExistingLog rewrote it.
			err = Heclib.fortranOpen(_dssLogFile, _dssLogUnit);
		} catch (UnsatisfiedLinkError e) {
			System.out.println("openLogFile: missing javaHecLib"+e);
			System.out.println("openLogFile:library path="+System.getProperty("java.library.path"));
			// With the native library missing, the unit is left unchanged, the action stays
			// enabled and MUNIT is not set.
			return;
		}
		// fall back to unit 6 when the open failed
		if (err != 0) {
			_dssLogUnit = 6;
		}
		// were unable to open a log file so menu is disabled
		if (_dssLogUnit == 6) {
			setEnabled(false);
		}
		// set the dss log unit number
		Heclib.zset("MUNIT", "", _dssLogUnit);
	}
	/**
	 * Keeps a backup of the previous dss log.
	 */
	private void backupExistingLog() {
		// full path to file
		File logFile = new File(_dssLogFile);
		// make sure path is absolute
		_dssLogFile = logFile.getAbsolutePath();
		// The delete and rename results are ignored. If the rename fails, the old log stays under
		// its original name.
		if (logFile.exists()) {
			// existing log name with .bak appended
			File backupLogFile = new File(_dssLogFile + ".bak");
			// delete any existing backed up file
			if (backupLogFile.exists()) {
				backupLogFile.delete();
			}
			// rename to the backup file name
			logFile.renameTo(backupLogFile);
		}
	}
	/**
	 * Returns tmpdir/HECDSS.log and deletes any existing copy. If that delete fails, it takes the
	 * first of HECDSS0.log to HECDSS99.log that is absent or deletable. If all of those fail, it
	 * still returns HECDSS.log.
	 */
	protected String getDefaultLogName() {
		String separator = System.getProperty("file.separator");
		String tmpdir = System.getProperty("java.io.tmpdir");
		// make sure that temp dir ends with a slash
		if (!tmpdir.endsWith(separator)) {
			tmpdir += separator;
		}
		String logName = "HECDSS";
		File tmpFile = new File(tmpdir);
		// this is the temp dir, make sure it exists
		if (!tmpFile.isDirectory()) {
			// The mkdirs result is ignored.
			tmpFile.mkdirs();
		}
		// default name with .log extension
		String fileName = tmpdir + logName + ".log";
		File file = new File(fileName);
		// delete an existing log so the name can be reused
		boolean success = true;
		if (file.exists()) {
			success = file.delete();
		}
		// couldn't delete, try a numbered name
		if (!success) {
			// append number to avoid name conflict try up to 100 times
			for (int i=0; i<100; i++) {
				String numberedName = tmpdir + logName + Integer.toString(i) + ".log";
				file = new File(numberedName);
				if (!file.exists()) {
					return numberedName;
				}
				// try deleting
				success = file.delete();
				if (success) {
					return numberedName;
				}
			}
		}
		return fileName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		showDssLogAction();
	}

	public void showDssLogAction() {
		if (_dssLogFile == null) {
			return;
		}
		// Flush first so messages still buffered on the unit show in the dialog.
		Heclib.fortranFlush(_dssLogUnit);
		try {
			Identifier id = new Identifier(_dssLogFile);
			id.setFile(FileManagerImpl.getFileManager().getFile(_dssLogFile));
			// setVisible sets the icon each time the dialog is shown. It saves the size and
			// location under the same key whenever the dialog is hidden.
			TextEditorDialog dialog = new TextEditorDialog(Browser.getBrowserFrame(), false, id, false) {

				@Override
				public void setVisible(boolean visible) {
					setIconImage(DssLogAction.getLogIcon().getImage());
					super.setVisible(visible);
					if (!visible) {
						Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this, "DssLogAction.DSSLog");
					}
				}
			};
			dialog.addWindowListener(new DssLogWindowListener(this, dialog));
			dialog.pack();
			dialog.setLocationRelativeTo(Browser.getBrowserFrame());

			// Runs after pack and centering so the saved size and location take precedence.
			Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(dialog, "DssLogAction.DSSLog");
			dialog.setVisible(true);
		} catch (Exception e2) {
			String statusMessage = "Unable to access DSS log file: " + _dssLogFile + "\n" + e2.toString();
			System.out.println(statusMessage);
			Browser.getBrowserFrame().showErrorStatusMessage(statusMessage);
		}
	}
	static ImageIcon getLogIcon() {
		return _icon;
	}
};
