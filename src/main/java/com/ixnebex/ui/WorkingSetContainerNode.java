/*
 * The chosen set's name lives in the project's first ProjectWorkingSetManager, which
 * setSelectedName creates through a command when there is none. getSelectedWorkingSet turns that
 * name into a set, and ProjectTreeNode.buildTree uses it to filter managers. Every change to the
 * choice is saved at once and then applied by refreshTree, which rebuilds the project's tree node.
 */
package com.ixnebex.ui;

import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.commands.NewProjectWorkingSetManagerCommand;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectWorkingSet;
import com.ixnebex.model.ProjectWorkingSetManager;
import com.ixnebex.model.WorkingSetManager;

/**
 * The project tree folder of the project's working sets (WorkingSetManager, .ws) and of its choice
 * among them (ProjectWorkingSetManager, .pws). Select... picks a working set in a WorkingSetPanel,
 * where sets are also made, edited and deleted; the project tree then shows only its managers.
 * None shows them all again.
 */
public class WorkingSetContainerNode extends AbstractContainerNode
{
	private final Project _project;

	public WorkingSetContainerNode(Project project)
	{
		super(BrowserI18n.getI18n("WorkingSetContainerNode.Name").getText());
		_project = project;
	}

	@Override
	public String getManagerType()
	{
		return "WorkingSetManager";
	}

	@Override
	public boolean canHoldManager(ManagerProxy proxy)
	{
		// This is how ProjectTreeNode.place sends the working-set managers into this folder.
		return isWorkingSetProxy(proxy);
	}

	/** Whether the proxy's manager is a working set or the project's choice of one. */
	public static boolean isWorkingSetProxy(ManagerProxy proxy)
	{
		// Compares exact class names from the proxy, so the manager does not have to be loaded. A
		// subclass's name does not match.
		return WorkingSetManager.class.getName().equals(proxy.getClassName())
				|| ProjectWorkingSetManager.class.getName().equals(proxy.getClassName());
	}

	@Override
	public String toString()
	{
		String selected = getSelectedName(_project);
		// With a set chosen the label gets its name in parentheses, as "label (name)".
		return selected == null ? super.toString() : super.toString() + " (" + selected + ")";
	}

	@Override
	protected void createMenus(JPopupMenu popup)
	{
		JMenuItem select = BrowserI18n.getI18n("WorkingSetContainerNode.Select").createMenuItem();
		select.addActionListener(new SelectWorkingSetListener(this));
		popup.add(select);
		JMenuItem none = BrowserI18n.getI18n("WorkingSetContainerNode.None").createMenuItem();
		none.addActionListener(new NoWorkingSetListener(this));
		// None is disabled while no set is chosen.
		none.setEnabled(getSelectedName(_project) != null);
		popup.add(none);
	}

	/** Shows the working-set panel; OK makes the set chosen there the project's working set. */
	public void selectWorkingSetAction()
	{
		WorkingSetPanel panel = new WorkingSetPanel(_project);
		panel.setSelectedWorkingSet(getSelectedName(_project));
		int answer = JOptionPane.showConfirmDialog(Browser.getBrowserFrame(), panel,
				BrowserI18n.getI18n("WorkingSetContainerNode.Select").getText(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel, or OK with no set shown, still rebuilds the tree, because sets may have been
		// made, edited or deleted in the panel.
		if (answer == JOptionPane.OK_OPTION && panel.getSelectedWorkingSet() != null)
			setSelectedName(panel.getSelectedWorkingSet().getName());
		else
			refreshTree(_project);
	}

	/** The project tree shows all managers again. */
	public void noWorkingSetAction()
	{
		setSelectedName(null);
	}

	private void setSelectedName(String name)
	{
		// The project's own name is used for a new choice manager, and it is created in the
		// project directory. The cast relies on the command having made its manager.
		ProjectWorkingSetManager choice = getChoiceManager(_project);
		if (choice == null)
		{
			NewProjectWorkingSetManagerCommand cmd = new NewProjectWorkingSetManagerCommand(_project, _project.getName(), "",
					FileManagerImpl.getFileManager().getFile(_project.getProjectDirectory()));
			CommandManager.getInstance().invokeCommand(cmd);
			choice = (ProjectWorkingSetManager) cmd.getManager();
		}
		// A null name clears the choice, and the tree shows every manager again.
		choice.setSelectedWorkingSet(name);
		choice.saveData();
		refreshTree(_project);
	}

	private static ProjectWorkingSetManager getChoiceManager(Project project)
	{
		List<Manager> list = project.getManagerListForType(ProjectWorkingSetManager.class);
		// Only the first manager of the type is used if a project holds several.
		return list.isEmpty() ? null : (ProjectWorkingSetManager) list.get(0);
	}

	private static String getSelectedName(Project project)
	{
		ProjectWorkingSetManager choice = getChoiceManager(project);
		return choice == null ? null : choice.getSelectedWorkingSet();
	}

	/** The project's chosen working set, or null where none is chosen (or it is gone). */
	public static ProjectWorkingSet getSelectedWorkingSet(Project project)
	{
		String name = getSelectedName(project);
		if (name == null)
			return null;
		for (Manager m : project.getManagerListForType(WorkingSetManager.class))
		{
			// Names are compared case-sensitively. A chosen name whose set has been deleted finds
			// nothing, and the tree then shows every manager.
			if (name.equals(m.getName()))
				return ((WorkingSetManager) m).getWorkingSet();
		}
		return null;
	}

	/** Builds the project's tree node anew, so that it shows the managers of its working set. */
	static void refreshTree(Project project)
	{
		ProjectTree tree = Browser.getBrowserFrame() == null ? null : Browser.getBrowserFrame().getProjectTree();
		ProjectTreeNode node = tree == null ? null : tree.getProjectNode(project);
		// Nothing happens without a browser frame or when the project has no node in the tree.
		if (node == null)
			return;
		node.buildTree();
		// The rebuild runs first, so the model change is reported with the new children in place.
		tree.nodeStructureChanged(node);
		tree.expandAll();
	}
}
