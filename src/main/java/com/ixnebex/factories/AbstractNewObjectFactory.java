package com.ixnebex.factories;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Project;
import com.ixnebex.ui.GenericNewObjectPanel;
import com.ixnebex.util.I18n;

import java.io.File;

import javax.swing.JComponent;

/**
 * An abstract factory for creating objects in the tree
 *
 */
public abstract class AbstractNewObjectFactory implements NewObjectFactory {
	I18n i18n;

	/** Create an AbstractNewObjectFactory. */
	public AbstractNewObjectFactory(I18n i18n) {
		this.i18n = i18n;
	}

	/**
	 * Validate the JComponent that is shown in the dialog for creating a new object. This component
	 * is created in the createNewObjectPanel command of the factory
	 *
	 * @param comp the JComponent that is to be checked
	 * @exception IllegalStateException should throw an exception with a message stating what the
	 *            user needs to do to fix the component in order to validate. If no exception is
	 *            thrown, then the panel is assumed to be valid
	 */
	public void validPanel(JComponent comp) throws IllegalStateException {

		// Components of any other type always pass validation.
		if (comp instanceof GenericNewObjectPanel) {
			GenericNewObjectPanel tmpPanel = (GenericNewObjectPanel)comp;
			// Checked in order: name, then file, then the panel's own verify, then the directory.
			// The first failure stops validation.
			if (tmpPanel.getSelectedName().length() == 0) {
				throw new IllegalStateException(BrowserI18n.getI18n("NewObject.MissingName").format(this.toString()));
			}
			if (tmpPanel.getSelectedFile() == null) {
				throw new IllegalStateException(BrowserI18n.getI18n("NewObject.MissingFile").format(this.toString()));
			}
			if (!tmpPanel.verify()) {
				// Thrown without a message, unlike the other checks.
				throw new IllegalStateException();
			}
			File tmpFile = tmpPanel.getSelectedFile();
			// An existing path is accepted as it is. Otherwise it is created together with any
			// missing parent directories.
			if (tmpFile.exists()) {
				return;
			}
			if (tmpFile.mkdirs()) {
				return;
			}
			throw new IllegalStateException(BrowserI18n.getI18n("NewObject.CreateDirectoryFailed").format(this.toString()));
		}

	}

	/**
	 * get the name of the Factory to be displayed in the tree and editor, taken from the
	 * factory's I18n text.
	 *
	 * @return the name of the Factory
	 */
	public String toString() {
		return i18n.getText();
	}

	/**
	 * determine if the Factory is available in this browser at the current time.
	 *
	 * @return true if the factory is available, false otherwise
	 */
	public boolean isAvailable() {
		Project curProj = Browser.getBrowserFrame().getCurrentProject();
		// A missing, read-only or placeholder project makes every factory unavailable.
		if (curProj == null || curProj.isReadOnly()) {
			return false;
		}
		if (curProj.isNoProject()) {
			return false;
		}
		return true;
	}

	/**
	 * determine if the Factory is a project Factory
	 *
	 * @return true if the factory is a project Factory, false otherwise
	 */
	public boolean isProjectFactory() {
		return false;
	}
}
