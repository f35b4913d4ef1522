package com.ixnebex.client;

import com.ixnebex.editors.ProjectEditor;
import com.ixnebex.editors.TextEditor;
import com.ixnebex.event.ProjectManagerListener;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.factories.NewStreamAlignmentFactory;
import com.ixnebex.factories.NewTSDataSetFactory;
import com.ixnebex.factories.ProjectNodeFactory;
import com.ixnebex.io.RmaFile;
import com.ixnebex.map.MapList;
import com.ixnebex.model.ManagerContainer;
import com.ixnebex.model.Project;
import com.ixnebex.model.StreamAlignmentContainer;
import com.ixnebex.model.TSDataSet;
import com.ixnebex.ui.DefaultContainerNode;
import com.ixnebex.ui.MapContainerNode;
import com.ixnebex.ui.ProjectTreeNode;
import com.ixnebex.ui.StreamAlignmentContainerNode;
import com.ixnebex.ui.StreamAlignmentNode;
import com.ixnebex.ui.TSDataSetNode;

import hec.map.MapGlyphFactory;
import hec.map.MapIdentifier;
import hec.map.streamAlignment.StreamAlignmentGlyph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;

import rma.util.RMAIO;

/**
 * <p>The project used by the Browser
 *
 */
public class BrowserProject extends Project {

	/**
	 * Editor used when no project maps a file type.
	 */
	static final String defaultEditorClassName = TextEditor.class.getName();
	private Map editorClassNames = new HashMap();
	/**
	 * Recently used layouts, newest first; addLayout inserts at the front and trims the oldest.
	 */
	private List<String> layoutPaths = new ArrayList<String>();
	/** The map windows the project file lists, as read. */
	private List<MapList> mapWindowLists = new ArrayList<MapList>();

	static {
		// Runs once when the class loads, so the stream alignment mapping exists before any
		// BrowserProject is built.
		System.out.println("BrowserProject:adding mapping for Streamalignment");
		ProjectNodeFactory.addObjectToNodeMapping(StreamAlignmentContainer.class, StreamAlignmentNode.class);
		MapGlyphFactory.addMapping(StreamAlignmentContainer.class.getName(), StreamAlignmentGlyph.class.getName());
		ProjectNodeFactory.addObjectToNodeMapping(TSDataSet.class, TSDataSetNode.class);
	}
	
	protected String getDefaultName() {
		// Before the browser exists, the base project's default name is used.
		if (Browser.getBrowser() != null)
			return Browser.getBrowser().getDefaultProjectName();
		return super.getDefaultName();
	}

	/**
	 * Empty project constructor
	 */
	public BrowserProject() {
		super();
	}
	
	/**
	 * Project constructor - sets the file object.
	 * @param file RmaFile -- file associated with this project
	 */
	public BrowserProject(RmaFile file) {
		super(null, file);
	}

	/** 
	 * Adds the map container node and the stream alignment container node
	 */
	protected void addContainerNodes() {
		// The map container is set directly, while the stream alignment container goes through
		// addContainer and so honors its ignore property.
		setMapContainer(new MapContainerNode());
		addContainer(new StreamAlignmentContainerNode(this));
	}

	/**
	 * @return the manager list
	 */
	public List getManagerMaps() {
		return getManagerList();
	}

	/**
	 * Creates the editor for the given file type, using the current project
	 * (or the no-project) mapping and falling back to the text editor
	 * @return  ProjectEditor
	 */
	public static ProjectEditor getEditorForFileType(String fileType) {
		String editorName ;
		Project currentProject = getCurrentProject();
		
		// Without a current project, the no-project's mapping is consulted.
		if (currentProject == null) {
			editorName = getNoProject().editorForFileType(fileType);
		}	
		else {
			editorName = currentProject.editorForFileType(fileType);
		}
	
		if (editorName == null)
			editorName = defaultEditorClassName;

		// May return null, because createEditor logs and returns null when loading or construction
		// fails.
		return createEditor(editorName);
	}

	/**
	 * Retrieves the class name for a given file type
	 * @return the name of the class 
	 */
	public String editorForFileType(String fileType) {
		return (String)editorClassNames.get(fileType);
	}

	
	/**
	 * Loads the class by name and calls its no-argument constructor. A class that is not a
	 * ProjectEditor makes the cast throw ClassCastException.
	 */
	private static ProjectEditor createEditor(String editorName) {
		Class c = null;
		try {
			c = Class.forName(editorName);			
		}
		catch(ClassNotFoundException  e) {
			System.out.println("createEditor:Failed to find class " + editorName + e);
			return null;		
		}
		try {
			return (ProjectEditor) c.newInstance();		
		}
		catch(IllegalAccessException e) {
			System.out.println("createEditor:Error creating editor class " + editorName + " Error:"+e);	
			return null;
		}
		catch(InstantiationException e) {
			System.out.println("createEditor: Error creating editor class " + editorName + " Error:" + e.getCause());
			return null;
		}
		catch(ExceptionInInitializerError e) {
			System.out.println("createEditor:Error creating editor class " + editorName + " Error:"+e);
			return null;
		}	
	}	
	

	/**
	 * Call setProgress from SwingUtilities event queue - update progress bar.
	 * Implemented here for Browser level.
	 * @param value Amount to progress
	 */
	protected void setProgress(int value) {
		BrowserFrame browserFrame = null;
		if ((browserFrame = Browser.getBrowserFrame()) != null) {
			BrowserProgressTask setProgressTask = new BrowserProgressTask(this, value);
			try {
				// On the event thread the task runs directly, since invokeAndWait throws there.
				// Otherwise this blocks until the update has run.
				if (SwingUtilities.isEventDispatchThread())
					setProgressTask.run();
				else
					SwingUtilities.invokeAndWait(setProgressTask);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		else
			super.setProgress(value);
	}

	/**
	 * Ask user for file
	 * @param title of option pane
	 * @param message Question to use
	 * @return RmaFile or null
	 */
	protected RmaFile askUserForFile(String title, String message) {
		BrowserFrame browserFrame = null;
		// Returns null when there is no frame, so callers must handle a missing file.
		if ((browserFrame = Browser.getBrowserFrame()) != null) {
			return browserFrame.askUserForFile(title, message, getProjectDirectory());
		}
		return null;
	}


	protected void mapAlreadyLoadedMessage(MapIdentifier id) {
		BrowserFrame browserFrame = Browser.getBrowserFrame();
		// When the frame is hidden, the base message is used instead of a dialog.
		if (browserFrame != null && browserFrame.isVisible())
			JOptionPane.showMessageDialog(Browser.getBrowserFrame(), "Map " + id.toString() + " is already loaded.");
		else
			super.mapAlreadyLoadedMessage(id);
	}


	/**
	 * Handles a change of the project file: calls super.fileChanged(f)
	 * and expands the project tree. Other files are ignored.
	 *  @param f - File to compare
	 */
	public void fileChanged(File f) {
		// Only the project file itself triggers the reload and the tree expansion.
		if (f == null) return;
		//if project file changed - handle here
		if (!f.equals(getProjectFile()) ) 
			return;
		super.fileChanged(f);
		BrowserFrame browserFrame = Browser.getBrowserFrame();
		if (browserFrame != null)
			browserFrame.getProjectTree().expandAll();
	}


	
	protected void saveLayoutList(BufferedWriter out) throws IOException {
		for (int i = 0; i < layoutPaths.size(); i++) {
			String filePath = layoutPaths.get(i);
			// Paths are written relative to the project, and parseProjectFileLine turns them back
			// into absolute paths.
			RMAIO.fout(out, "Layout=" + getRelativePath(filePath));
		}
		// the open map windows' map lists, else (a copy that Save As writes) those read
		BrowserFrame frame = Browser.getBrowserFrame();
		if (frame != null && getCurrentProject() == this) {
			mapWindowLists.clear();
			for (MapSchematic schematic : frame.getMapSchematicList())
				mapWindowLists.add(schematic.getMapList());
		}
		for (MapList list : mapWindowLists) {
			list.setProject(this);
			list.saveData(out);
		}
	}

	/** The map windows the project file lists, each with its maps, bounds and view. */
	public List<MapList> getMapWindowLists() {
		return new ArrayList<MapList>(mapWindowLists);
	}
	
	/**
	 * Parse a line of text from the project file.
	 *
	 * @param line   line of text from the file
	 * @param reader BufferedReader the line was read from (not usually used)
	 *
	 * @return true if line was understood, false otherwise.
	 */
	protected boolean parseProjectFileLine(String line, BufferedReader reader)
	 throws IOException {
		
		String type = RMAIO.getType(line, "=");
		String param = RMAIO.getParam(line, "=");
		
		// The key match ignores case. A Layout line without a value is reported as not understood.
		if ("Layout".equalsIgnoreCase(type)) {
			if (param == null) return false;
			layoutPaths.add(getAbsolutePath(param));
		}
		else if (MapList.MAP_LIST_BEGIN.equals(type)) {
			MapList list = new MapList();
			list.setProject(this);
			list.readData(reader);
			mapWindowLists.add(list);
		}
		else 
			return super.parseProjectFileLine(line, reader);

		return true;
	}


	/**
	 *	@param layoutName the layout name to add to the "last used layout" list
	 */
	public void addLayout(String layoutName) {
		// At most one entry, the oldest, is trimmed. For example, with a maximum of 5 and 5
		// entries, adding makes 6 and the last is removed. The same path may appear more than
		// once.
		layoutPaths.add(0, layoutName);
		if (layoutPaths.size() > getMaxLayoutListSize())
			layoutPaths.remove(layoutPaths.size() - 1);
		setModified(true);
	}
	
	/**
	 *	@return list of layout paths 
	 */
	public List<String> getLayoutList() {
		// A shallow copy, so callers cannot change the stored list.
		return (ArrayList)((ArrayList)layoutPaths).clone();
	}
	
	/**
	 * 	Notifies the project that the given layout was deleted.
	 *	This removes the layout from the list of last used layouts.
	 *
	 *	@param layoutName the layout name that was deleted.
	 *	It will be removed from the list of last used layouts
	 */
	public void layoutDeleted(String layoutName) {
		if (layoutName == null) return;

		for (int i = 0; i < layoutPaths.size(); i++) {
			// Only the first entry that pathsEqual matches is removed.
			if (RMAIO.pathsEqual(layoutPaths.get(i), layoutName)) {
				layoutPaths.remove(i);
				setModified(true);
				return;
			}
		}
	}

	/**
	 * Notifies the project that the given layout was renamed.
	 * If the layout was in the last used layout list, its
	 * entry will be updated so it is still valid
	 * @param oldName the name of the layout before renaming
	 * @param newName the new name of the layout after renaming
	 */
	public void layoutRenamed(String oldName, String newName) {
		if (oldName == null || newName == null) return;

		for (int i = 0; i < layoutPaths.size(); i++) {
			if (RMAIO.pathsEqual(layoutPaths.get(i), oldName)) {
				// Only the first matching entry is renamed, and it keeps its position.
				layoutPaths.set(i, newName);
				setModified(true);
				return;
			}
		}
	}
	/*
	 * Adds the stream alignment factory to the inherited factories
	 */
	protected void addNewObjectFactories() {
		super.addNewObjectFactories();
		NewObjectFactoryList.addNewObjectFactory(new NewStreamAlignmentFactory());
		NewObjectFactoryList.addNewObjectFactory(new NewTSDataSetFactory());
	}

	/**
	 * Returns a new ProjectTreeNode for this project.
	 * The nodes are used in the JTree representation of the project contents.
	 *
	 * @return ProjectTreeNode
	 */
	public MutableTreeNode getTreeNode(ProjectTreeNode m) {
		return new ProjectTreeNode(this, m);
	}

	/**
	 * Returns true if any of the ProjectManagerListeners are ProjectTreeNodes
	 */
	protected boolean hasProjectTreeListener() {
		EventListener[] listeners = 
			_listenerList.getListeners(ProjectManagerListener.class);
		for (int i = 0; i < listeners.length; i++)
			if (listeners[i] instanceof ProjectTreeNode)
				return true;
		return false;
	}	
	
	
	/**
	 * Adds a ManagerContainer to the container list unless the
	 * "ignore" property is set for its manager type (or class name).
	 *
	 * @param   container 
	 */
	public void addContainer(ManagerContainer container) {
		if (container == null) return;

		String containerName;
		// Default container nodes are looked up by manager type, all others by class name.
		if (container instanceof DefaultContainerNode) 
			containerName = container.getManagerType();
		else 
			containerName = container.getClass().getName();
		
		// The property name combines that name with ManagerContainer and ignore; the container is
		// added when it reads false.
		boolean ignoreContainer = ConfigurationStore.getBoolean(ConfigurationStore.getPropertyName(containerName, "ManagerContainer", "ignore"));
		if (!ignoreContainer)

			_containerList.add(container);
	}

}
