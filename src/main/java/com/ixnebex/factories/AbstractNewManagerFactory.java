package com.ixnebex.factories;

import com.ixnebex.client.Browser;
import com.ixnebex.commands.AbstractNewManagerCommand;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;
import com.ixnebex.ui.GenericNewObjectPanel;
import com.ixnebex.ui.ManagerNode;
import com.ixnebex.ui.OpenManagerPanel;
import com.ixnebex.util.I18n;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * An abstract factory for creating objects in the tree
 * 
 */
public abstract class AbstractNewManagerFactory extends AbstractNewObjectFactory {
	/**
	 * The maximum length of the name of the Manager, or -1 for no limit.
	 */
	private int maximumNameLength = -1;

	/**
	 * create an AbstractNewManagerFactory.
	 */
	public AbstractNewManagerFactory(I18n i18n) {
		super(i18n);
	}


	/**
	 * Create the JComponent that is shown in the dialog for creating a new object. This
	 * JComponent is also responsible for providing the information needed for the call to
	 * createObject
	 * 
	 * @return the new JComponent shown for creating a new object
	 */
	public JComponent createNewObjectPanel() {
		// The panel is built fresh on each call, so the name limit and the existing-name list
		// reflect the project at the time the dialog opens.
		GenericNewObjectPanel curPanel = new GenericNewObjectPanel();

		int nameLim = getMaximumNameLength();
		// Only a positive limit is passed on; -1 (no limit) and 0 leave the panel's own default in
		// place.
		if (nameLim > 0) {
			curPanel.setMaximumNameLength(nameLim);
		}
		curPanel.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		curPanel.setExistingNamesList(getExistingNames());
		// Assumes a current project exists; a null project here throws NullPointerException.
		curPanel.setDirectory(Browser.getBrowserFrame().getCurrentProject().getProjectDirectory());

		return curPanel;
	}

	/**
	 * get the maximum length of the name of the Manager. -1 represents no limit
	 * 
	 * @return Returns the maximumNameLength.
	 */
	public int getMaximumNameLength() {
		return maximumNameLength;
	}

	/**
	 * set the maximum length of the name of the Manager. -1 represents no limit
	 * 
	 * @param maxLen The maximumNameLength to set.
	 */
	public void setMaximumNameLength(int maxLen) {
		maximumNameLength = maxLen;
	}

	/**
	 * get a List of Strings that contains the names of the existing Managers of this factory's
	 * Manager class in the current Project.
	 * 
	 * @return a List of Strings
	 */
	protected List<String> getExistingNames() {
		List<String> retval = new ArrayList<String>();
		// With the base getManagerClass, which returns null, the list is empty and no names are
		// checked for duplicates.
		Class mclass = getManagerClass();
		if (mclass == null) {
			return retval;
		}
		List<ManagerProxy> mlist = Browser.getBrowserFrame().getCurrentProject()
				.getManagerProxyListForType(mclass);
		// One entry per existing manager of the same type, so the panel can compare the new name
		// against them.
		for (int i = 0; i < mlist.size(); i++) {
			retval.add(mlist.get(i).getName());
		}
		return retval;
	}


	/**
	 * Create the JComponent that is shown in the dialog for opening an existing object. This
	 * JComponent is also responsible for providing the information needed for the call to
	 * openObject
	 * 
	 * @return the new JComponent shown for opening an existing object, or null if there is no Manager class
	 */
	public JComponent createOpenObjectPanel() {
		// Without an override of getManagerClass there is nothing to list, so no open panel is
		// offered.
		Class mclass = getManagerClass();
		if (mclass == null) {
			return null;
		}
		return new OpenManagerPanel(mclass, getAllowMultipleManagerOpenings());
	}

	/**
	 * Open an existing Object in the tree. The JComponent is what was created in
	 * createOpenObjectPanel and should be used to determine what objects were chosen for opening
	 * within the Manager
	 * 
	 * @param comp the JComponent that was created in createOpenObjectPanel
	 */
	public void openObject(JComponent comp) {
		// Components of any other type are ignored and nothing is opened.
		if (comp instanceof OpenManagerPanel) {
			List<Manager> mlist = ((OpenManagerPanel)comp).getSelectedManagers();
			for (int i = 0; i < mlist.size(); i++) {
				Manager curMgr = mlist.get(i);
				ManagerNode curNode = (ManagerNode)Browser.getBrowserFrame().getProjectTree()
						.getNodeForManager(curMgr);
				// Managers that have no node in the project tree are skipped without notice.
				if (curNode != null) {
					curNode.openManager();
				}
			}
		}
	}

	/**
	 * Create a new object in the tree. The JComponent is what was created in createNewObjectPanel
	 * and should be used to determine what to create within the Manager
	 * 
	 * @param comp the JComponent that was created in createNewObjectPanel
	 * @return the new Object that was created or null if no Object was created
	 */
	public Object createObject(JComponent comp) {
		if (comp instanceof GenericNewObjectPanel) {
			GenericNewObjectPanel tmpPanel = (GenericNewObjectPanel)comp;
			// The subclass decides which command builds the manager; the project, name,
			// description and file all come from the panel.
			AbstractNewManagerCommand cmd = createCommand(Browser.getBrowserFrame().getCurrentProject(),
					tmpPanel.getSelectedName(), tmpPanel.getSelectedDescription(),
					tmpPanel.getSelectedFile());
			CommandManager cmdMgr = CommandManager.getInstance();
			cmdMgr.invokeCommand(cmd);
			// Read only after invokeCommand, because the command creates the manager when it runs.
			return cmd.getManager();
		}
		return null;
	}

	/**
	 * create the Command that will be used to create the new Manager
	 * 
	 * @param proj the Project that the Manager will be added to
	 * @param name the name of the Manager
	 * @param description the description of the Manager
	 * @param file the file selected in the panel
	 * @return the Command to create the Manager
	 */
	protected abstract AbstractNewManagerCommand createCommand(Project proj, String name,
			String description, RmaFile file);

	/**
	 * get the class of the Manager that this factory creates.
	 * 
	 * @return the Class of the Manager this factory creates.
	 */
	protected Class getManagerClass() {
		// Subclasses override this to enable the existing-name list and the open panel; null turns
		// both off.
		return null;
	}

	/**
	 * get if multiple instances of this Manager can be open and displayed at once
	 * 
	 * @return true if multiple instances can exist, false if only one at a time can exist
	 */
	protected boolean getAllowMultipleManagerOpenings() {
		// Passed to OpenManagerPanel; false limits opening to one instance at a time.
		return false;
	}
}
