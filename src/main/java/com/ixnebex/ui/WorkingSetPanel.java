/*
 * Lists the project's WorkingSetManagers in a combo box whose selection enables Edit and Delete.
 * New and Edit both go through chooseManagers, store the checked proxies in the set's working set
 * and save its file. Delete removes the set from the project. fillCombo reloads the combo after
 * each change, and Edit also rebuilds the project tree through
 * WorkingSetContainerNode.refreshTree.
 */
package com.ixnebex.ui;

import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.CheckBoxObjectChooser;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.commands.NewWorkingSetManagerCommand;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;
import com.ixnebex.model.WorkingSetManager;

import rma.swing.RmaJComboBox;

/**
 * The project's working sets in a combo box, with New (a name, then the managers checked in a
 * chooser), Edit (the managers of the set shown) and Delete (the set shown, after asking).
 */
public class WorkingSetPanel extends JPanel
{
	private final Project _project;
	private final RmaJComboBox _combo = new RmaJComboBox();
	private final JButton _editButton;
	private final JButton _deleteButton;

	public WorkingSetPanel(Project project)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		_project = project;
		// Sixteen wide letters fix the combo's width, so long or short set names do not resize the
		// panel.
		_combo.setPrototypeDisplayValue("MMMMMMMMMMMMMMMM");
		JButton newButton = BrowserI18n.getI18n("WorkingSetPanel.New").createJButton();
		_editButton = BrowserI18n.getI18n("WorkingSetPanel.Edit").createJButton();
		_deleteButton = BrowserI18n.getI18n("WorkingSetPanel.Delete").createJButton();
		add(BrowserI18n.getI18n("WorkingSetPanel.Label").createJLabel());
		add(_combo);
		add(newButton);
		add(_editButton);
		add(_deleteButton);
		newButton.addActionListener(new NewWorkingSetListener(this));
		_editButton.addActionListener(new EditWorkingSetListener(this));
		_deleteButton.addActionListener(new DeleteWorkingSetListener(this));
		// The item listener is added only after the first fill. fillCombo updates the buttons
		// itself, so they are right before any item event arrives.
		fillCombo(null);
		_combo.addItemListener(new WorkingSetComboListener(this));
	}

	/** The working set shown, or null. */
	public WorkingSetManager getSelectedWorkingSet()
	{
		// The combo holds only working-set managers, so the cast holds; it is null when the
		// project has none.
		return (WorkingSetManager) _combo.getSelectedItem();
	}

	public void setSelectedWorkingSet(String name)
	{
		fillCombo(name);
	}

	private void fillCombo(String selectedName)
	{
		_combo.removeAllItems();
		for (Manager m : _project.getManagerListForType(WorkingSetManager.class))
		{
			_combo.addItem(m);
			// Names are compared case-sensitively, and a null name matches none.
			if (m.getName().equals(selectedName))
				_combo.setSelectedItem(m);
		}
		workingSetComboChangedAction();
	}

	void workingSetComboChangedAction()
	{
		_editButton.setEnabled(getSelectedWorkingSet() != null);
		_deleteButton.setEnabled(getSelectedWorkingSet() != null);
	}

	/** Asks for a new set's name, then for its managers; makes its .ws file in the project. */
	void newWorkingSetAction()
	{
		String name = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("WorkingSetPanel.NamePrompt").getText());
		// Cancel gives null, and a name of spaces only is treated the same way.
		if (name == null || name.trim().isEmpty())
			return;
		name = name.trim();
		for (Manager m : _project.getManagerListForType(WorkingSetManager.class))
		{
			// Duplicates are checked ignoring case, so "Reach" is refused when "reach" exists.
			if (m.getName().equalsIgnoreCase(name))
			{
				JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("WorkingSetPanel.NameExists").format(name));
				return;
			}
		}
		// A new set starts with nothing checked. Canceling the chooser leaves no manager and no
		// file behind.
		List<ManagerProxy> managers = chooseManagers(name, new ArrayList<ManagerProxy>());
		if (managers == null)
			return;
		NewWorkingSetManagerCommand cmd = new NewWorkingSetManagerCommand(_project, name, "",
				FileManagerImpl.getFileManager().getFile(_project.getProjectDirectory()));
		CommandManager.getInstance().invokeCommand(cmd);
		WorkingSetManager set = (WorkingSetManager) cmd.getManager();
		set.getWorkingSet().setManagers(managers);
		set.saveData();
		fillCombo(name);
	}

	/** Shows the managers of the set, checked; keeps those the user leaves checked. */
	void editWorkingSetAction()
	{
		WorkingSetManager set = getSelectedWorkingSet();
		if (set == null)
			return;
		List<ManagerProxy> checked = new ArrayList<ManagerProxy>();
		for (ManagerProxy proxy : _project.getManagerProxyList())
		{
			// The checked list follows the project's manager order, not the set's.
			if (set.getWorkingSet().contains(proxy))
				checked.add(proxy);
		}
		List<ManagerProxy> managers = chooseManagers(set.getName(), checked);
		if (managers == null)
			return;
		set.getWorkingSet().setManagers(managers);
		set.saveData();
		// The set being edited may be the one the tree is filtering on, so the tree is rebuilt.
		WorkingSetContainerNode.refreshTree(_project);
	}

	/** After the user agrees, takes the set out of the project and deletes its file. */
	void deleteWorkingSetAction()
	{
		WorkingSetManager set = getSelectedWorkingSet();
		// With no set shown there is nothing to delete, and no question is asked.
		if (set == null || JOptionPane.showConfirmDialog(this, BrowserI18n.getI18n("WorkingSetPanel.DeletePrompt").format(set.getName()),
				BrowserI18n.getI18n("WorkingSetPanel.Delete").getText(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		// The project is asked before the set is removed, and the file is deleted afterwards only
		// when its answer was true.
		boolean deleteFile = _project.removeFileOnDelete(set);
		_project.removeManager(set);
		if (deleteFile)
			set.getFile().delete();
		fillCombo(null);
	}

	/** The managers the user checks among the project's (working sets aside); null where canceled. */
	private List<ManagerProxy> chooseManagers(String setName, List<ManagerProxy> checked)
	{
		List<ManagerProxy> proxies = new ArrayList<ManagerProxy>();
		for (ManagerProxy proxy : _project.getManagerProxyList())
		{
			// Working-set managers are left out, so a set never holds sets or the project's
			// choice.
			if (!WorkingSetContainerNode.isWorkingSetProxy(proxy))
				proxies.add(proxy);
		}
		Window owner = SwingUtilities.getWindowAncestor(this);
		CheckBoxObjectChooser<ManagerProxy> chooser = new CheckBoxObjectChooser<ManagerProxy>(owner, true, proxies,
				CheckBoxObjectChooser.OPEN)
		{
			{
				// This runs once the base constructor has built the table, and ticks the check
				// column (0) of every row whose proxy is in checked.
				for (int row = 0; row < _idTableModel.getRowCount(); row++)
					_idTableModel.setValueAt(checked.contains(_idTableModel.getObjectAt(row)), row, 0);
			}
		};
		chooser.setTitle(BrowserI18n.getI18n("WorkingSetPanel.ChooserTitle").format(setName));
		chooser.setVisible(true);
		// Null tells a cancel apart from an empty list, which makes a set with no managers.
		return chooser.isCanceled() ? null : chooser.getSelectedObjects();
	}
}
