/*
 * Lists the .py files of a general folder and of the current project's folder as a tree of
 * JythonScript nodes. reload rebuilds the tree when the panel is made and whenever a project
 * opens, loads or closes. Scripts are found by file name for lookup and by their place in
 * getScripts for the open and select actions, whose events carry that index. The add, remove and
 * edit actions work on the selection: adding writes an empty file before listing it, and removing
 * deletes the file before unlisting it.
 */
package com.ixnebex.script;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;
import com.ixnebex.model.Project;

import hec.script.Script;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import rma.util.RMAIO;

/**
 * Tree of the scripts in two folders: the general scripts (Scripts in the user's home) and the
 * open project's (scripts in its folder). Scripts are listed by name; the index of a script is its
 * place in getScripts, general scripts first.
 */
public class ScriptTreePanel extends JComponent
{
	/**
	 * Both folder nodes sit under a hidden root with the general folder first, and that order
	 * fixes the script indexes.
	 */
	private final FolderNode _generalNode = new FolderNode(false);
	private final FolderNode _projectNode = new FolderNode(true);
	private final DefaultMutableTreeNode _root = new DefaultMutableTreeNode();
	private final DefaultTreeModel _model = new DefaultTreeModel(_root);
	private final JTree _tree = new JTree(_model);
	private Action _openAction;
	private Action _selectAction;

	public ScriptTreePanel()
	{
		setLayout(new BorderLayout());
		_root.add(_generalNode);
		_root.add(_projectNode);
		// Folders allow children and scripts do not, so with this set an empty folder still shows
		// as a folder and a script as a leaf.
		_model.setAsksAllowsChildren(true);
		_tree.setRootVisible(false);
		_tree.setShowsRootHandles(true);
		add(new JScrollPane(_tree), BorderLayout.CENTER);
		reload();
		// Runs on every selection change; the event id is -1 where a folder is selected or the
		// selection is cleared.
		_tree.addTreeSelectionListener(e -> {
			if (_selectAction != null)
				_selectAction.actionPerformed(new ActionEvent(this, indexOf(getSelectedScript()), "select"));
		});
		_tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				Script script = getSelectedScript();
				// Only a double click on a script opens it; a double click on a folder does
				// nothing here.
				if (e.getClickCount() == 2 && script != null && _openAction != null)
					_openAction.actionPerformed(new ActionEvent(ScriptTreePanel.this, indexOf(script), "open"));
			}
		});
		Project.addStaticProjectListener(new ProjectListenerAdapter() {
			@Override
			public void projectOpened(ProjectEvent event)
			{
				// invokeLater runs the rebuild on the Swing event thread, whichever thread sends
				// the project event.
				SwingUtilities.invokeLater(ScriptTreePanel.this::reload);
			}

			@Override
			public void projectLoaded(ProjectEvent event)
			{
				SwingUtilities.invokeLater(ScriptTreePanel.this::reload);
			}

			@Override
			public void projectClosed(ProjectEvent event)
			{
				SwingUtilities.invokeLater(ScriptTreePanel.this::reload);
			}
		});
	}

	/** Lists each folder's .py files again, keeping the scripts already known by file. */
	private void reload()
	{
		// Scripts already listed are reused by file path, so an object holding unsaved text from
		// setScript keeps it through a reload.
		Map<String, JythonScript> known = new HashMap<>();
		for (Script s : getScripts())
			known.put(((JythonScript) s).getFileName(), (JythonScript) s);
		for (FolderNode node : new FolderNode[] {_generalNode, _projectNode})
		{
			node.removeAllChildren();
			String folder = node.getFolder();
			// Matches .py in any case. A null folder (no project) or a folder that cannot be
			// listed leaves its node empty.
			File[] files = folder == null ? null : new File(folder).listFiles((d, n) -> n.toLowerCase().endsWith(".py"));
			if (files == null)
				continue;
			// Sorting by path lists each folder's scripts alphabetically.
			Arrays.sort(files);
			for (File f : files)
			{
				JythonScript script = known.get(f.getPath());
				node.add(new DefaultMutableTreeNode(script != null ? script : new JythonScript(f.getPath()), false));
			}
		}
		// Reloading the model tells the tree the whole structure changed, which collapses it, so
		// both folders are expanded again.
		_model.reload();
		_tree.expandPath(new TreePath(_generalNode.getPath()));
		_tree.expandPath(new TreePath(_projectNode.getPath()));
	}

	public Script getSelectedScript()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
		// Returns null for a folder node or an empty selection.
		if (node != null && node.getUserObject() instanceof Script)
			return (Script) node.getUserObject();
		return null;
	}

	/** The script at the index, or null where there is none. */
	public Script getScript(int id)
	{
		List<Script> scripts = getScripts();
		return id >= 0 && id < scripts.size() ? scripts.get(id) : null;
	}

	public List<Script> getScripts()
	{
		List<Script> scripts = new ArrayList<>();
		// General scripts come first: with two general and three project scripts, the first
		// project script has index 2.
		for (FolderNode node : new FolderNode[] {_generalNode, _projectNode})
			for (int i = 0; i < node.getChildCount(); i++)
				scripts.add((Script) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject());
		return scripts;
	}

	private int indexOf(Script script)
	{
		// Found through equals, which JythonScript matches on file name; -1 for null or an
		// unlisted script.
		return script == null ? -1 : getScripts().indexOf(script);
	}

	/** The selected folder, or the folder of the selected script; null where nothing is selected. */
	public FolderNode getFolderNode()
	{
		Object node = _tree.getLastSelectedPathComponent();
		// A script's parent is one of the two folder nodes, because scripts are only ever added
		// under them.
		if (node instanceof DefaultMutableTreeNode && !(node instanceof FolderNode))
			node = ((DefaultMutableTreeNode) node).getParent();
		return node instanceof FolderNode ? (FolderNode) node : null;
	}

	public FolderNode getGeneralNode()
	{
		return _generalNode;
	}

	public FolderNode getProjectNode()
	{
		return _projectNode;
	}

	public List<String> getScriptNames(FolderNode node)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i < node.getChildCount(); i++)
			names.add(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject().toString());
		return names;
	}

	public List<String> getGeneralScriptNames()
	{
		return getScriptNames(_generalNode);
	}

	public List<String> getProjectScriptNames()
	{
		return getScriptNames(_projectNode);
	}

	/** A script for the file; its file is written when it is saved. */
	public Script createScript(String path)
	{
		// Neither writes the file nor adds the script to the tree.
		return new JythonScript(path);
	}

	public void addScript(JythonScript script, FolderNode node)
	{
		// Appended at the folder's end, so until the next reload a new script may sit out of
		// alphabetical order.
		node.add(new DefaultMutableTreeNode(script, false));
		_model.nodeStructureChanged(node);
		_tree.expandPath(new TreePath(node.getPath()));
	}

	/** Takes the script's node out of the tree; false where the script is not listed. */
	public boolean deleteScript(JythonScript script)
	{
		DefaultMutableTreeNode node = findNode(script.getFileName());
		if (node == null)
			return false;
		// Only the tree node goes; the file is left alone.
		_model.removeNodeFromParent(node);
		return true;
	}

	private DefaultMutableTreeNode findNode(String fileName)
	{
		for (FolderNode folder : new FolderNode[] {_generalNode, _projectNode})
			for (int i = 0; i < folder.getChildCount(); i++)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) folder.getChildAt(i);
				// Every child's user object must be a JythonScript. The first match wins,
				// searching the general folder first.
				if (((JythonScript) node.getUserObject()).getFileName().equals(fileName))
					return node;
			}
		return null;
	}

	public void setSelectedScript(JythonScript script)
	{
		setSelectedScript(script.getFileName());
	}

	/** Selects the script of that file; false where it is not listed. */
	public boolean setSelectedScript(String fileName)
	{
		DefaultMutableTreeNode node = findNode(fileName);
		if (node == null)
			return false;
		TreePath path = new TreePath(node.getPath());
		_tree.setSelectionPath(path);
		// Scrolls so the selected script is in view, expanding its folder where needed.
		_tree.scrollPathToVisible(path);
		return true;
	}

	/** There is always a general scripts folder. */
	public boolean shouldUseGeneralScriptFolder()
	{
		return true;
	}

	/** The action's event id is the index of the script to open. */
	public void setScriptOpenAction(Action action)
	{
		_openAction = action;
	}

	/** The action's event id is the index of the selected script, -1 where none is selected. */
	public void setScriptSelectAction(Action action)
	{
		_selectAction = action;
	}

	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		_tree.addTreeSelectionListener(listener);
	}

	/** Asks for a name and makes an empty script of it in the selected folder, else the general one. */
	public void doAddAction()
	{
		// With no project open, the project folder has no path and adding into it does nothing.
		FolderNode node = getFolderNode() != null ? getFolderNode() : _generalNode;
		if (node.getFolder() == null)
			return;
		String name;
		while (true)
		{
			name = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("ScriptEditor.EnterScriptName").getText(),
					BrowserI18n.getI18n("ScriptEditor.EnterScriptName.Title").getText(), JOptionPane.PLAIN_MESSAGE);
			// Cancel or a blank name ends the action with nothing made.
			if (name == null || name.trim().isEmpty())
				return;
			name = name.trim();
			// Names are compared without ".py" and ignoring case: with "Flow.py" listed as "Flow",
			// typing "flow.PY" gives "flow", which matches, so the duplicate message shows and the
			// name is asked for again.
			if (!containsIgnoreCase(getScriptNames(node), listedName(name)))
				break;
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ScriptEditor.DuplicateScriptName").format(name),
					BrowserI18n.getI18n("ScriptEditor.DuplicateScriptName.Title").getText(), JOptionPane.ERROR_MESSAGE);
		}
		// ".py" is added only where the name lacks it in any case, so "Run.PY" stays as typed.
		if (!name.toLowerCase().endsWith(".py"))
			name = name.concat(".py");
		JythonScript script = new JythonScript(RMAIO.concatPath(node.getFolder(), RMAIO.userNameToFileName(name)));
		script.setScript("");
		// saveScript makes the folder where needed and writes the empty text; the script is listed
		// and selected only when that write succeeds.
		if (script.saveScript())
		{
			addScript(script, node);
			setSelectedScript(script);
		}
	}

	/** The name the tree lists a script of this name under: without a trailing ".py", in any case. */
	static String listedName(String name)
	{
		// "Run.PY" gives "Run", and "Run" stays "Run".
		return name.toLowerCase().endsWith(".py") ? name.substring(0, name.length() - 3) : name;
	}

	private static boolean containsIgnoreCase(List<String> names, String name)
	{
		for (String n : names)
			if (n.equalsIgnoreCase(name))
				return true;
		return false;
	}

	/** Deletes the selected script's file, once confirmed. */
	public void doRemoveAction()
	{
		JythonScript script = (JythonScript) getSelectedScript();
		if (script == null)
			return;
		int answer = JOptionPane.showConfirmDialog(this, BrowserI18n.getI18n("BrowserFrame.ConfirmDelete").format(script.toString()),
				BrowserI18n.getI18n("ScriptsWindow.Title").getText(), JOptionPane.YES_NO_OPTION);
		// The node is removed only when the file was deleted, so a failed delete leaves the script
		// listed.
		if (answer == JOptionPane.YES_OPTION && new File(script.getFileName()).delete())
			deleteScript(script);
	}

	/** Opens the selected script in a script editor. */
	public void doEditAction()
	{
		JythonScript script = (JythonScript) getSelectedScript();
		if (script == null)
			return;
		// Makes a new editor on each call, owned by the frame that holds this panel, and hands it
		// the script's file name to select and open.
		ScriptEditor editor = new ScriptEditor(JOptionPane.getFrameForComponent(this));
		editor.setSelectedScript(script.getFileName());
		editor.openScriptAction();
		editor.setVisible(true);
	}

	/**
	 * A folder of scripts: the general one, or the open project's, which needs a project.
	 */
	public static class FolderNode extends DefaultMutableTreeNode
	{
		private final boolean _requiresProject;

		FolderNode(boolean requiresProject)
		{
			_requiresProject = requiresProject;
		}

		/** The folder's path; null for the project's folder while no project is open. */
		public String getFolder()
		{
			// The general folder never depends on a project: it is Scripts under the user's home
			// folder.
			if (!_requiresProject)
				return RMAIO.concatPath(System.getProperty("user.home"), "Scripts");
			// Read on every call, so the path follows whichever project is current.
			Project project = Project.getCurrentProject();
			if (project == null || project.isNoProject())
				return null;
			return RMAIO.concatPath(project.getProjectDirectory(), "scripts");
		}

		public boolean requiresProject()
		{
			return _requiresProject;
		}

		@Override
		public String toString()
		{
			if (!_requiresProject)
				return "General Scripts";
			Project project = Project.getCurrentProject();
			// The label names the open project and falls back to a fixed one while none is open.
			return project == null || project.isNoProject() ? "Project Scripts" : project.getName() + " Scripts";
		}
	}
}
