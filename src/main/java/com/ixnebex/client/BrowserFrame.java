/*
 * Builds the main window and carries out its commands. The constructor registers the frame with
 * Browser and creates the named BrowserActions. It lays out the tabs, desktop, message area and
 * status line, then builds menus from the configuration and tool bars from those actions. The
 * public methods ending in Action are bound by name to BrowserActions. Their enabled state follows
 * BrowserAction.setHasProject, which projectStateChanged calls whenever a project opens, closes or
 * saves. The frame keeps the reopen menu, a shared file chooser, the date slider action every map
 * window listens to, and flags that exiting, closing and layout loading consult. Layouts
 * round-trip through saveState, loadState and createChildWindow. Exit runs in two passes: the
 * first starts an exit thread, and the second confirms, saves preferences and queues the shutdown.
 */
package com.ixnebex.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.ixnebex.action.DetachMapWindowAction;
import com.ixnebex.action.DuplicateMapWindowAction;
import com.ixnebex.commands.AddMapCommand;
import com.ixnebex.commands.RedoCommand;
import com.ixnebex.commands.RemoveMapCommand;
import com.ixnebex.commands.UndoCommand;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;
import com.ixnebex.commands.ExcelToDSSImportCmd;
import com.ixnebex.commands.TextToDSSImportCmd;
import com.ixnebex.editors.ExcelDialog;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;
import com.ixnebex.editors.ComputeSelectorDialog;
import com.ixnebex.factories.AppConfigFactory;
import com.ixnebex.factories.MenuConfigFactory;
import com.ixnebex.factories.NewObjectFactory;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.factories.MapPropertiesPageFactory;
import com.ixnebex.factories.DefaultMapPanelPageFactory;
import com.ixnebex.factories.ProjectExtentsPanelPageFactory;
import com.ixnebex.factories.ProjectPropertiesPageFactory;
import com.ixnebex.factories.SaveProjectAsFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.map.MapList;
import com.ixnebex.map.MapPanelAnimationUpdater;
import com.ixnebex.message.Message;
import com.ixnebex.message.MessagesArea;
import com.ixnebex.model.Computable;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;
import com.ixnebex.model.TSDataSet;
import com.ixnebex.ui.AnalysisTab;
import com.ixnebex.ui.BrowserTree;
import com.ixnebex.ui.ContentTree;
import com.ixnebex.ui.MapTab;
import com.ixnebex.ui.ManagerNode;
import com.ixnebex.ui.ProjectMenuItem;
import com.ixnebex.ui.ProjectTab;
import com.ixnebex.ui.ProjectTree;
import com.ixnebex.ui.ToolBarGroupBar;
import com.ixnebex.ui.ToolbarTypes;
import com.ixnebex.ui.action.MapsDialogAction;
import com.ixnebex.ui.action.DssLogAction;
import com.ixnebex.ui.action.EnableAnimationStoringAction;
import com.ixnebex.ui.action.StreamsReportAction;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.MapObjectInterface;
import hec.map.MapPanel;

import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

/**
 * The main window: the menu bar that the menu configuration file describes, tool bars, the
 * project tab (project tree and content tree) beside the desktop of map windows and editors, the
 * message area under the desktop and a status line. Its menu and tool bar commands are methods
 * of this frame reached through BrowserActions; applications subclass it for their own menus,
 * tool bars and help menu.
 */
public class BrowserFrame extends JFrame
{
	/**
	 * Reopen list length when GeneralOptions has no ReloadProjectMenusCnt.
	 */
	private static final int DEFAULT_REOPEN_COUNT = 5;
	/** The name of the submenu that lists the recently opened projects. */
	public static final String REOPEN_MENU = "ReopenMenu";

	/** Set while a saved layout is being loaded. */
	boolean _loadingState;
	/** Set once the program is shutting down. */
	boolean _shuttingDown;
	/** Set while closeProjectAction closes the windows after its own save question. */
	boolean _closingProject;

	/**
	 * Read by exitBrowserAction to tell its first call from its second; set through setExiting and
	 * cleared at the end of the second call.
	 */
	private boolean _exiting;
	private com.ixnebex.editors.ProjectSelector _projectSelector;
	private final BrowserPreferences _preferences;
	private final BrowserDesktop _desktop;
	private final MessagesArea _messagesArea = new MessagesArea();
	private final ProjectTab _projectTab;
	private final AnalysisTab _analysisTab;
	private final MapTab _mapsTab = new MapTab();
	private final JTabbedPane _tabbedPane = new JTabbedPane();
	private final JSplitPane _verticalSplitter;
	private final JSplitPane _horizontalSplitter;
	private final JPanel _statusPanel = new JPanel(new BorderLayout());
	private final JLabel _statusLabel = new JLabel(" ");
	private final JProgressBar _progressBar = new JProgressBar(0, 100);
	private final ToolBarGroupBar _toolBar = new ToolBarGroupBar();
	/**
	 * Menu items keyed by name. Each item's action command holds a comma-separated list of the tab
	 * titles it shows on, as updateMenusForTab reads it.
	 */
	private final Map<String, List<JMenuItem>> _projectTabMenus = new HashMap<String, List<JMenuItem>>();
	/**
	 * Holds ProjectMenuItems, newest first; each item's name is the project's path.
	 */
	private final JMenu _reopenMenu = new JMenu(BrowserI18n.getI18n("BrowserFrame.ReopenMenu").getText());
	private final JMenu _helpMenu = BrowserI18n.getI18n("BrowserFrame.HelpMenu").createMenu();
	/**
	 * Read from preferences in the constructor; setMaxRepopenProjectCnt keeps it at least 1.
	 */
	private int _maxReopenProjectCnt = DEFAULT_REOPEN_COUNT;
	private String _defaultTitle = "";
	/**
	 * Made on first use and shared, so it remembers the last folder between dialogs.
	 */
	private JFileChooser _fileChooser;
	private BrowserAction _computeAction;
	private JMenuItem _computeMenuItem;
	private BrowserAction _closeWindowAction;
	private BrowserAction _tileAction;
	private BrowserAction _cascadeAction;
	private com.ixnebex.script.ScriptEditor _scriptEditor;
	private com.ixnebex.script.ScriptsWindow _scriptsWindow;
	/**
	 * One action serves every map window: createMapSchematic adds each window's updater to it and
	 * removes it when the window closes.
	 */
	private final DateSliderDialogAction _dateSliderDialogAction = new DateSliderDialogAction();
	/**
	 * Bound to DisplayPropertiesGlyph, the glyph type whose property sets it offers.
	 */
	private final DisplayPropertiesDialogAction _displayPropertiesDialogAction = new DisplayPropertiesDialogAction(DisplayPropertiesGlyph.class);

	/**
	 * Runs once when the class loads, before any frame exists, so the first map window and the
	 * first properties dialogs already see these.
	 */
	static
	{
		// the maps tab follows the map windows; Project Properties and the maps dialog get their map pages
		MapSchematic.addStaticInternalFrameListener(new MapTabFrameListener());
		ProjectPropertiesPageFactory.addPropertyPageFactory(new ProjectExtentsPanelPageFactory());
		MapPropertiesPageFactory.addPropertyPageFactory(new DefaultMapPanelPageFactory());
	}

	public BrowserFrame()
	{
		super();
		Browser.setBrowserFrame(this);
		// The close box does nothing by itself; the window listener added below decides what
		// closing does.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		_preferences = new BrowserPreferences(Browser.getBrowser());
		_preferences.setFrame(this);
		// Default 5 where the option is missing.
		_maxReopenProjectCnt = _preferences.getNode("GeneralOptions").getInt("ReloadProjectMenusCnt", DEFAULT_REOPEN_COUNT);
		_reopenMenu.setName(REOPEN_MENU);

		// Actions come first, because buildToolbars finds them with BrowserAction.findAction by
		// method name.
		buildActions();
		buildApplicationActions();

		_desktop = new BrowserDesktop();
		_desktop.setDesktopManager(new DesktopActivationListener(this));
		_projectTab = new ProjectTab();
		_tabbedPane.addTab(Browser.getBrowser().getProjectLabel(), _projectTab);
		// Left to subclasses. The tab is added only when non-null, so the project tab is always
		// first and the maps tab last.
		_analysisTab = createAnalysisTab();
		if (_analysisTab != null)
			_tabbedPane.addTab(BrowserI18n.getI18n("BrowserFrame.AnalysisTab").getText(), _analysisTab);
		_tabbedPane.addTab(BrowserI18n.getI18n("BrowserFrame.MapsTab").getText(), _mapsTab);
		_tabbedPane.addChangeListener(new TabChangeListener(this));

		_verticalSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(_desktop), _messagesArea);
		// The desktop takes 80 percent of any extra height and the messages area the rest; 450 and
		// 260 are the first divider places in pixels.
		_verticalSplitter.setResizeWeight(0.8);
		_verticalSplitter.setDividerLocation(450);
		_horizontalSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _tabbedPane, _verticalSplitter);
		_horizontalSplitter.setDividerLocation(260);

		_statusLabel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		_statusPanel.add(_statusLabel, BorderLayout.CENTER);
		JPanel progress = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
		// Hidden until setProgressVisible shows it.
		_progressBar.setVisible(false);
		progress.add(_progressBar);
		_statusPanel.add(progress, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_toolBar, BorderLayout.NORTH);
		getContentPane().add(_horizontalSplitter, BorderLayout.CENTER);
		getContentPane().add(_statusPanel, BorderLayout.SOUTH);

		// Menus and tool bars come after the actions and the content pane; the help menu is then
		// appended to whatever bar buildMenus ended with.
		buildMenus();
		buildToolbars();

		addWindowListener(new BrowserFrameWindowAdapter(this));
		addComponentListener(new FrameComponentAdapter(this));
		getProjectTree().addTreeSelectionListener(new BrowserTreeSelectionListener(this));
		// A static listener, never removed, so this frame follows every project's open, close and
		// save for its whole life.
		Project.addStaticProjectListener(new ProjectListenerAdapter() {
			@Override
			public void projectOpened(ProjectEvent e)
			{
				projectStateChanged();
				// Map windows come back only after the actions and title reflect the new project.
				restoreMapWindows(e.getProject());
			}

			@Override
			public void projectClosed(ProjectEvent e)
			{
				projectStateChanged();
			}

			@Override
			public void projectSaved(ProjectEvent e)
			{
				projectStateChanged();
			}
		});
		// Fills the reopen menu from preferences, after the count limit above is known.
		_preferences.restoreLastProjectsMenu();
		setSize(1024, 768);
		// Sets the title and the enabled actions for whatever project is current at construction,
		// possibly none.
		projectStateChanged();
	}

	// ------------------------------------------------------------------
	// building the window

	/** The frame's own commands, each a method of this frame. */
	private void buildActions()
	{
		// Each name is both the method a BrowserAction invokes and the tail of its text key,
		// BrowserFrame.Action plus the name.
		String[] methods = {"newProjectAction", "openProjectAction", "openObjectAction", "saveProjectAction", "saveProjectAsAction", "closeProjectAction",
			"exitBrowserAction", "aboutAction", "newObjectAction", "newMapWindowAction", "projectPropertiesAction", "optionsAction",
			"importExcelAction", "importTextAction", "customizeAction", "saveLayoutAction", "layoutManagerAction", "addMapAction",
			"removeMapAction", "undoAction", "redoAction"};
		for (String method : methods)
		{
			BrowserAction action = BrowserAction.getAction("BrowserFrame.Action." + method, this, method);
			// All but these six need an open project. setNeedsProject ties them to
			// BrowserAction.setHasProject, which projectStateChanged calls.
			if (!method.equals("newProjectAction") && !method.equals("openProjectAction") && !method.equals("exitBrowserAction")
					&& !method.equals("aboutAction") && !method.equals("optionsAction") && !method.equals("customizeAction"))
				action.setNeedsProject(true);
		}
		_closeWindowAction = BrowserAction.getAction("BrowserFrame.Action.closeWindowAction", this, "closeWindowAction");
		_tileAction = BrowserAction.getAction("BrowserFrame.Action.tileAction", this, "tileAction");
		_cascadeAction = BrowserAction.getAction("BrowserFrame.Action.cascadeAction", this, "cascadeAction");
		_computeAction = BrowserAction.getAction("BrowserFrame.Action.computeAction", this, "computeAction");
		BrowserAction.getAction("BrowserFrame.Action.scriptEditorAction", this, "scriptEditorAction");
		BrowserAction.getAction("BrowserFrame.Action.scriptsWindowAction", this, "scriptsWindowAction");
		BrowserAction.getAction("BrowserFrame.Action.showConsoleAction", this, "showConsoleAction");
		new DssLogAction(null);
		_dateSliderDialogAction.putValue(Action.SHORT_DESCRIPTION, BrowserI18n.getI18n("DateSliderDialog.Title").getText());
		BrowserAction.getAction("BrowserFrame.Action.dateSliderAction", this, "dateSliderAction");
		BrowserAction.getAction("BrowserFrame.Action.displayPropertiesAction", this, "displayPropertiesAction").setNeedsMapWindow(true);
		new StreamsReportAction(null).setNeedsMapWindow(true);
		new EnableAnimationStoringAction();
		// Close window stays off until addEditorToDesktop adds a window; compute starts disabled.
		_closeWindowAction.setEnabled(false);
		_computeAction.setEnabled(false);
		new MapsDialogAction();
		new DetachMapWindowAction();
		new DuplicateMapWindowAction();
		_computeMenuItem = new JMenuItem(_computeAction);
		// Whenever the menu item's enabled state changes directly, the action follows it, so the
		// action and the item never disagree.
		_computeMenuItem.addPropertyChangeListener("enabled", e -> _computeAction.setEnabled(_computeMenuItem.isEnabled()));
		new com.ixnebex.ui.action.FilesWindowAction();
		for (String method : new String[] {"managerInfoAction", "openFileInProjectAction", "importManagerAction", "addManagerProxyAction"})
			BrowserAction.getAction("BrowserFrame.Action." + method, this, method).setNeedsProject(true);
		for (String method : new String[] {"configurationViewerAction", "textEditorAction", "tabbedTextEditorAction"})
			BrowserAction.getAction("BrowserFrame.Action." + method, this, method);
	}

	private void buildMenus()
	{
		// A MenuConfiguration element in the application configuration wins; the menus file is
		// read only where the configuration had none.
		Element menuConfig = AppConfigFactory.getConfigFileLoader().getMenuConfigurationElement();
		if (menuConfig == null)
			menuConfig = readMenuConfig(getMenuBarConfigFilename());
		// When the loader reports failure, an empty bar is set, so buildHelpMenu still has a bar
		// to add to.
		if (!MenuConfigFactory.getConfigFileLoader().load(this, menuConfig))
			setJMenuBar(new JMenuBar());
		buildHelpMenu(getJMenuBar());
	}

	private static Element readMenuConfig(String resource)
	{
		// Every failure gives null rather than throwing: no name, a missing resource, or a read or
		// parse error.
		if (resource == null)
			return null;
		try (InputStream in = BrowserFrame.class.getClassLoader().getResourceAsStream(resource))
		{
			if (in == null)
			{
				System.out.println("readMenuConfig:no menu configuration " + resource);
				return null;
			}
			Document doc = new SAXBuilder().build(in);
			return doc.getRootElement();
		}
		catch (Exception e)
		{
			System.out.println("readMenuConfig:failed to read " + resource + " " + e);
			return null;
		}
	}

	private void buildToolbars()
	{
		for (ToolbarTypes type : getToolbarsToAdd())
		{
			ActionGroup group = new ActionGroup(BrowserI18n.getI18n(type.getI18nKey()).getText());
			for (String method : type.getActionMethods())
			{
				// A name starting with a colon, as ":cut", names a clipboard action instead of a
				// frame method.
				Action action = method.startsWith(":") ? clipboardAction(method.substring(1)) : BrowserAction.findAction("", method);
				group.add(action);
			}
			addToolBarGroup(group);
		}
		buildApplicationToolbar();
	}

	private Action clipboardAction(String name)
	{
		// Any name other than cut or copy gives paste.
		Action action = name.equals("cut") ? new DefaultEditorKit.CutAction()
				: name.equals("copy") ? new DefaultEditorKit.CopyAction() : new DefaultEditorKit.PasteAction();
		BrowserI18n.getI18n("BrowserFrame.Action." + name).configureAction(action);
		// NAME is set after configureAction, so the key's text is the label whatever
		// configureAction set.
		action.putValue(Action.NAME, BrowserI18n.getI18n("BrowserFrame.Action." + name).getText());
		return action;
	}

	// hooks for applications

	/** The class path resource that describes the menus. */
	protected String getMenuBarConfigFilename()
	{
		return "com/ixnebex/client/menusConfig.xml";
	}

	/** The standard tool bars to show. */
	protected ToolbarTypes[] getToolbarsToAdd()
	{
		return new ToolbarTypes[] {ToolbarTypes.STANDARD};
	}

	/** Adds the application's own tool bars; none here. */
	protected void buildApplicationToolbar()
	{
	}

	/** Makes the application's own actions; none here. */
	protected void buildApplicationActions()
	{
	}

	/** Adds the Help menu at the end of the menu bar. */
	protected void buildHelpMenu(JMenuBar menubar)
	{
		menubar.add(_helpMenu);
	}

	/** The analysis tab, or null for none. */
	protected AnalysisTab createAnalysisTab()
	{
		return null;
	}

	public JMenu getHelpMenu()
	{
		return _helpMenu;
	}

	public void addToolBarGroup(ActionGroup group)
	{
		_toolBar.addToolBarGroup(group);
		_toolBar.revalidate();
	}

	public ToolBarGroupBar getToolBar()
	{
		return _toolBar;
	}

	public JMenu createMenu(String text, int mnemonic)
	{
		JMenu menu = new JMenu(text);
		// A negative mnemonic, such as -1, means none.
		if (mnemonic > -1)
			menu.setMnemonic(mnemonic);
		return menu;
	}

	/** The check box item already made for the action, or null. */
	public JMenuItem findCheckBoxMenuItem(Action action)
	{
		JMenuBar bar = getJMenuBar();
		if (bar == null)
			return null;
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			JMenuItem item = findCheckBox(bar.getMenu(i), action);
			if (item != null)
				return item;
		}
		return null;
	}

	private static JMenuItem findCheckBox(JMenu menu, Action action)
	{
		// Depth first through submenus, returning the first check box item whose action is this
		// very object.
		for (int i = 0; menu != null && i < menu.getItemCount(); i++)
		{
			JMenuItem item = menu.getItem(i);
			if (item instanceof javax.swing.JCheckBoxMenuItem && item.getAction() == action)
				return item;
			if (item instanceof JMenu)
			{
				JMenuItem found = findCheckBox((JMenu) item, action);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The frame's own submenu of that name: the reopen list; null for others. */
	public JMenu getSystemSubmenu(String name)
	{
		// Any other name, ViewTabsMenu included, gives null here unless a subclass overrides this.
		return REOPEN_MENU.equals(name) ? _reopenMenu : null;
	}

	public Map<String, List<JMenuItem>> getProjectTabMenus()
	{
		return _projectTabMenus;
	}

	/** Shows the menu items registered for the selected tab, hides those registered for others. */
	public void updateMenusForTab()
	{
		Component tab = _tabbedPane.getSelectedComponent();
		// Null when no tab is selected, which makes every registered item visible.
		String tabName = tab == null ? null : _tabbedPane.getTitleAt(_tabbedPane.getSelectedIndex());
		for (Map.Entry<String, List<JMenuItem>> e : _projectTabMenus.entrySet())
		{
			for (JMenuItem item : e.getValue())
			{
				String names = item.getActionCommand();
				// An action command of "Project,Maps" with the Maps tab selected gives
				// ",Project,Maps," containing ",Maps,", so the item shows. The commas keep a title
				// such as Map from matching Maps. A null command shows on every tab.
				item.setVisible(tabName == null || names == null || ("," + names + ",").contains("," + tabName + ","));
			}
		}
	}

	// ------------------------------------------------------------------
	// static accessors for the frame's helper classes

	static void setExiting(BrowserFrame frame, boolean exiting)
	{
		frame._exiting = exiting;
	}

	static void handleAction(BrowserFrame frame, ActionEvent e)
	{
		// Only reopen-list items are acted on; their name holds the project's path.
		if (e.getSource() instanceof ProjectMenuItem)
			frame.projectOpen(((ProjectMenuItem) e.getSource()).getName());
	}

	static Action getPrimaryFrameControl(BrowserFrame frame)
	{
		return frame._closeWindowAction;
	}

	static Action getSecondaryFrameControl(BrowserFrame frame)
	{
		return frame._tileAction;
	}

	static Action getTertiaryFrameControl(BrowserFrame frame)
	{
		return frame._cascadeAction;
	}

	static Action getComputeAction(BrowserFrame frame)
	{
		return frame._computeAction;
	}

	static JMenuItem getComputeMenuItem(BrowserFrame frame)
	{
		return frame._computeMenuItem;
	}

	static JTabbedPane tabbedPaneOf(BrowserFrame frame)
	{
		return frame._tabbedPane;
	}

	// ------------------------------------------------------------------
	// parts of the window

	public BrowserPreferences getPreferences()
	{
		return _preferences;
	}

	public BrowserDesktop getDesktop()
	{
		return _desktop;
	}

	public MessagesArea getMessagesView()
	{
		return _messagesArea;
	}

	public ProjectTab getProjectTab()
	{
		return _projectTab;
	}

	public ProjectTree getProjectTree()
	{
		return _projectTab.getProjectTree();
	}

	public ContentTree getContentTree()
	{
		return _projectTab.getContentTree();
	}

	public AnalysisTab getAnalysisTab()
	{
		return _analysisTab;
	}

	/** The tree of the analysis tab, or null where there is no such tab. */
	public BrowserTree getAnalysisTree()
	{
		return _analysisTab == null ? null : _analysisTab.getAnalysisTree();
	}

	public JTabbedPane getTabbedPane()
	{
		return _tabbedPane;
	}

	/** The tree of the selected tab. */
	public JComponent getActiveTab()
	{
		Component tab = _tabbedPane.getSelectedComponent();
		// The project tab is a panel holding two trees, so its project tree stands in for it;
		// other tabs are returned as they are, or null when none is selected.
		return tab == _projectTab ? getProjectTree() : (JComponent) tab;
	}

	public DefaultMutableTreeNode getSelectedTreeNode()
	{
		MutableTreeNode node = getProjectTree().getSelectedNode();
		// Null when nothing is selected or the node is some other MutableTreeNode.
		return node instanceof DefaultMutableTreeNode ? (DefaultMutableTreeNode) node : null;
	}

	/** The buttons under the project tree; none here. */
	public List getProjectPaneActions()
	{
		return null;
	}

	/** The vertical splitter, between desktop and messages. */
	public JSplitPane h()
	{
		return _verticalSplitter;
	}

	/** The horizontal splitter, between the tabs and the desktop. */
	public JSplitPane i()
	{
		return _horizontalSplitter;
	}

	/** The status line. */
	public JComponent j()
	{
		return _statusPanel;
	}

	public void setStatusVisible(boolean visible)
	{
		_statusPanel.setVisible(visible);
	}

	public void setTreesVisible(boolean visible)
	{
		_tabbedPane.setVisible(visible);
		// The split pane lays out again so the hidden side gives up its space; setMessagesVisible
		// does the same for the other splitter.
		_horizontalSplitter.resetToPreferredSizes();
	}

	public void setMessagesVisible(boolean visible)
	{
		_messagesArea.setVisible(visible);
		_verticalSplitter.resetToPreferredSizes();
	}

	/** The divider's place in pixels, as a saved layout gives it. */
	public void setHorizontalSplitterLocation(double location)
	{
		// Fractions are dropped: 260.7 gives 260.
		_horizontalSplitter.setDividerLocation((int) location);
	}

	/** The divider's place in pixels, as a saved layout gives it. */
	public void setVerticalSplitterLocation(double location)
	{
		_verticalSplitter.setDividerLocation((int) location);
	}

	public void setDefaultTitle(String title)
	{
		// A null title becomes empty, so updateTitle never prints "null".
		_defaultTitle = title == null ? "" : title;
		updateTitle();
	}

	public String getDefaultTitle()
	{
		return _defaultTitle;
	}

	private void updateTitle()
	{
		Project p = getCurrentProject();
		if (p == null || p.isNoProject())
			setTitle(_defaultTitle);
		else
			setTitle(_defaultTitle + " - " + p.getName() + getReadOnlyTitlePart());
	}

	/** " (read only)" where the current project is read-only, else "". */
	public String getReadOnlyTitlePart()
	{
		Project p = getCurrentProject();
		// The leading space separates the marker from the project name in the title.
		return p != null && p.isReadOnly() ? " " + BrowserI18n.getI18n("BrowserFrame.ReadOnlyTitle").getText() : "";
	}

	private void projectStateChanged()
	{
		Project p = getCurrentProject();
		// Both a null project and the no-project placeholder count as no project.
		boolean hasProject = p != null && !p.isNoProject();
		BrowserAction.setHasProject(hasProject);
		updateTitle();
	}

	/**
	 * Opens the map windows the project file lists, each with its maps, bounds and view, where
	 * the General options restore layouts (a saved default layout then takes their place).
	 */
	private void restoreMapWindows(Project project)
	{
		// Runs only into an empty desktop, so reopening never doubles the windows. The
		// restore-layout option defaults to on.
		if (project instanceof BrowserProject && getMapSchematicList().isEmpty()
				&& com.ixnebex.ui.GeneralOptionsPanel.getPreferencesNode().getBoolean(com.ixnebex.ui.GeneralOptionsPanel.RESTORE_LAYOUT_PROP, true))
		{
			for (MapList list : ((BrowserProject) project).getMapWindowLists())
				createMapSchematic(list.getName(), list);
		}
	}

	// ------------------------------------------------------------------
	// messages and status

	public void addMessage(String text)
	{
		_messagesArea.addMessage(text);
	}

	public void addMessage(Message message)
	{
		_messagesArea.addMessage(message);
	}

	public void addMessage(String viewName, Message message)
	{
		_messagesArea.addMessage(viewName, message);
	}

	public void showErrorStatusMessage(String text)
	{
		_statusLabel.setForeground(java.awt.Color.RED);
		_statusLabel.setText(text);
	}

	public void setProgress(int value)
	{
		_progressBar.setValue(value);
	}

	public void setProgressVisible(boolean visible)
	{
		_progressBar.setVisible(visible);
		// Visible always means indeterminate here; hiding turns indeterminate off again, so
		// setProgress values show only when the bar is shown some other way.
		_progressBar.setIndeterminate(visible);
	}

	public void setWaitCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setDefaultCursor()
	{
		setCursor(Cursor.getDefaultCursor());
	}

	// ------------------------------------------------------------------
	// projects

	public Project getCurrentProject()
	{
		return Project.getCurrentProject();
	}

	/**
	 * Makes the project the open one, locked for this program, and adds it to the reopen list; a
	 * project locked by another program is opened read-only after the user is told.
	 */
	public void setProject(Project project)
	{
		// Locking is tried before the project becomes current. A failed lock shows the message,
		// and the project is still made current.
		if (project != null && !project.isNoProject() && !project.lockFile())
		{
			new LockFailedMsg(this, project, "ProjectLockFailed.Msg");
		}
		Project.setCurrentProject(project);
		// A project without a file is not added to the reopen list; one with a file is added and
		// the list saved.
		if (project != null && !project.isNoProject() && project.getProjectFile() != null)
			addReloadProjectMenu(project.getName(), project.getProjectFile().getAbsolutePath(), true);
		// the project's default window layout comes back, as the General options say
		if (project != null && !project.isNoProject()
				&& com.ixnebex.ui.GeneralOptionsPanel.getPreferencesNode().getBoolean(com.ixnebex.ui.GeneralOptionsPanel.RESTORE_LAYOUT_PROP, true))
			java.awt.EventQueue.invokeLater(new RestoreLayoutTask(this));
		expandTrees();
	}

	/** Opens the project file at the path with the first project factory, closing the open one. */
	public void projectOpen(String path)
	{
		if (path == null)
			return;
		RmaFile file = FileManagerImpl.getFileManager().getFile(path);
		// A path with nothing behind it never reaches a factory; the user is only offered to drop
		// it from the reopen list.
		if (!file.exists())
		{
			// asks whether to take the missing file off the reopen list, on the event thread
			MissingFileConfirmTask ask = new MissingFileConfirmTask(this, new Object[] {path});
			try
			{
				// Run directly on the event thread, where invokeAndWait would throw.
				if (SwingUtilities.isEventDispatchThread())
					new DelegatingRunnable(this, ask).run();
				else
					SwingUtilities.invokeAndWait(new DelegatingRunnable(this, ask));
			}
			catch (InterruptedException | java.lang.reflect.InvocationTargetException e)
			{
				System.out.println("projectOpen:" + e);
			}
			// Only a yes removes the entry and saves the shortened list.
			if (ask.getSelectedOption() == JOptionPane.YES_OPTION)
			{
				removeReloadProjectMenu(path);
				_preferences.saveLastProjectsMenu();
			}
			return;
		}
		List<NewObjectFactory> factories = NewObjectFactoryList.getNewObjectFactories(true);
		for (NewObjectFactory f : factories)
		{
			// The first BrowserProjectFactory in the list opens the file, queued on the event
			// thread; without one only a console line is printed.
			if (f instanceof BrowserProjectFactory)
			{
				SwingUtilities.invokeLater(new OpenProjectTask(this, (BrowserProjectFactory) f, file));
				return;
			}
		}
		System.out.println("projectOpen:no project factory to open " + path);
	}

	public void newProjectAction()
	{
		List<NewObjectFactory> factories = NewObjectFactoryList.getNewObjectFactories(true);
		new NewObjectDialog(this, BrowserI18n.getI18n("BrowserFrame.NewProjectTitle").getText(), factories).setVisible(true);
	}

	/** Asks for a project file, with the shortcuts to project folders beside, and opens it. */
	public void openProjectAction()
	{
		// A fresh chooser, started in the shared chooser's folder, so the accessory and filter set
		// here never stick to the shared one.
		JFileChooser chooser = new JFileChooser(getFileChooser(null).getCurrentDirectory());
		String ext = Browser.getBrowser().getProjectFileExtension();
		chooser.setFileFilter(new RMAFilenameFilter(ext, Browser.getBrowser().getProjectFileExtensionDescription()));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAccessory(new ProjectLocationAccessory(chooser));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			// Called for its side effect: the shared chooser remembers the folder just used.
			getFileChooser(chooser.getCurrentDirectory().getPath());
			projectOpen(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	public boolean saveProjectAction()
	{
		Project p = getCurrentProject();
		// With no open project nothing is saved and the answer is false.
		if (p == null || p.isNoProject())
			return false;
		setWaitCursor();
		try
		{
			boolean saved = p.saveProject();
			// A message is added whether or not the save worked.
			addMessage(BrowserI18n.getI18n(saved ? "BrowserFrame.ProjectSaved" : "BrowserFrame.ProjectSaveFailed").format(p.getName()));
			return saved;
		}
		finally
		{
			// The cursor is reset in finally, so it returns even when saveProject throws.
			setDefaultCursor();
		}
	}

	/**
	 * Saves the project under a new name, in a folder of that name under the folder the user
	 * picks: the command copies the project's folder there and opens the copy.
	 */
	public void saveProjectAsAction()
	{
		Project p = getCurrentProject();
		if (p == null || p.isNoProject())
			return;
		String name = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("BrowserFrame.SaveAsPrompt").getText(), p.getName());
		// A cancelled or blank name stops before any folder is asked for.
		if (name == null || name.trim().isEmpty())
			return;
		JFileChooser chooser = getFileChooser(new File(p.getProjectDirectory()).getParent());
		// The shared chooser keeps earlier filters and modes, so both are reset before it picks a
		// folder.
		chooser.resetChoosableFileFilters();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showDialog(this, BrowserI18n.getI18n("BrowserFrame.SaveAsPrompt").getText()) != JFileChooser.APPROVE_OPTION)
			return;
		name = name.trim();
		// Folder F and name N give F/n/n.ext, where n is RMAIO.userNameToFileName of N and ext the
		// project extension.
		String dir = chooser.getSelectedFile().getAbsolutePath() + File.separator + RMAIO.userNameToFileName(name);
		RmaFile file = FileManagerImpl.getFileManager().getFile(dir + File.separator
				+ RMAIO.userNameToFileName(name) + "." + Browser.getBrowser().getProjectFileExtension());
		for (NewObjectFactory f : NewObjectFactoryList.getNewObjectFactories(true))
		{
			if (f instanceof BrowserProjectFactory)
			{
				// The first BrowserProjectFactory makes the copy; without one, nothing happens.
				Project copy = ((BrowserProjectFactory) f).createProject(name, p.getDescription(), file);
				SaveProjectAsFactory.getCommand(p, null).saveProjectAs(p, copy);
				return;
			}
		}
	}

	public boolean closeProjectAction()
	{
		// off the event thread (a script's), the close and its questions run on the event thread
		if (!SwingUtilities.isEventDispatchThread())
		{
			boolean[] result = new boolean[1];
			try
			{
				// The array carries the answer back from CloseProjectTask. An interrupt or failure
				// counts as not closed.
				SwingUtilities.invokeAndWait(new CloseProjectTask(this, result));
			}
			catch (InterruptedException | java.lang.reflect.InvocationTargetException e)
			{
				return false;
			}
			return result[0];
		}
		return closeProjectAction(getCurrentProject());
	}

	/** Closes the project after asking to save its changes; false where the user cancels. */
	public boolean closeProjectAction(Project project)
	{
		if (project == null || project.isNoProject())
			return true;
		// Only the current project is asked about; any other project closes without a question.
		if (project == getCurrentProject() && askToSaveProject() == JOptionPane.CANCEL_OPTION)
			return false;
		_closingProject = true;
		// Every desktop window is closed, not only those of this project.
		closeAllWindows();
		_closingProject = false;
		// Only a project that is not current is unlocked here; the current one is simply cleared.
		if (project == getCurrentProject())
			Project.setCurrentProject(null);
		else
			project.unlockFile();
		return true;
	}

	/** Asks whether to save the project's changes, and saves them where the user says so; true where saved. */
	public boolean askUserToSaveProject()
	{
		return askToSaveProject() == JOptionPane.YES_OPTION;
	}

	/**
	 * Where the project or its managers hold changes, asks whether to save them (as the General
	 * options say: AskToSaveProject, on by default): YES_OPTION where saved, NO_OPTION where
	 * there was nothing to save or the user said no, CANCEL_OPTION where the user cancels or
	 * saving failed.
	 */
	private int askToSaveProject()
	{
		Project p = getCurrentProject();
		// A read-only project is never saved, so closing goes on as if the user said no.
		if (p == null || p.isNoProject() || p.isReadOnly())
			return JOptionPane.NO_OPTION;
		if (!p.isModified() && p.getModifiedManagers().isEmpty())
			return JOptionPane.NO_OPTION;
		// With the question turned off, changes are saved without asking.
		int answer = JOptionPane.YES_OPTION;
		if (_preferences.getNode("GeneralOptions").getBoolean("AskToSaveProject", true))
			answer = JOptionPane.showConfirmDialog(this,
				BrowserI18n.getI18n("BrowserFrame.SaveChangesMsg").format(p.getName()),
				BrowserI18n.getI18n("BrowserFrame.SaveChangesTitle").getText(), JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.NO_OPTION)
			return answer;
		// YES with a good save gives YES. YES with a failed save, CANCEL, or a closed dialog
		// (CLOSED_OPTION) all give CANCEL, so closing stops.
		return answer == JOptionPane.YES_OPTION && saveProjectAction() ? JOptionPane.YES_OPTION : JOptionPane.CANCEL_OPTION;
	}

	/** Asks for a file in the folder; null where the user cancels. */
	public RmaFile askUserForFile(String title, String message, String dir)
	{
		JFileChooser chooser = getFileChooser(dir);
		chooser.setDialogTitle(title);
		if (message != null)
			chooser.setApproveButtonToolTipText(message);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return null;
		return FileManagerImpl.getFileManager().getFile(chooser.getSelectedFile().getAbsolutePath());
	}

	/** The shared file chooser, in the folder given or the one last used. */
	public JFileChooser getFileChooser(String startDir)
	{
		if (_fileChooser == null)
			_fileChooser = new JFileChooser();
		// Without a folder, the chooser stays wherever it was last.
		if (startDir != null)
			_fileChooser.setCurrentDirectory(new File(startDir));
		return _fileChooser;
	}

	public boolean lockProject()
	{
		Project p = getCurrentProject();
		// With no project there is nothing to lock, and that counts as success.
		return p == null || p.lockFile();
	}

	public void unlockProject()
	{
		Project p = getCurrentProject();
		if (p != null)
			p.unlockFile();
	}

	public void updateProjectLockedState(Project project)
	{
		updateTitle();
	}

	/** Whether the new project panel offers folder shortcuts; it does where some are stored. */
	public boolean usesShortcuts()
	{
		return !com.ixnebex.model.ProjectLocationStore.getProjectLocations(true).isEmpty();
	}

	public void expandTrees()
	{
		getProjectTree().expandAll();
	}

	/** Offers the factories that add objects (managers) to the open project. */
	public void newObjectAction()
	{
		// Called with false, where the project commands pass true.
		List<NewObjectFactory> factories = NewObjectFactoryList.getNewObjectFactories(false);
		new NewObjectDialog(this, BrowserI18n.getI18n("BrowserFrame.NewObjectTitle").getText(), factories).setVisible(true);
	}

	/** Offers the factories whose objects (managers) of the open project can be opened. */
	public void openObjectAction()
	{
		List<NewObjectFactory> factories = NewObjectFactoryList.getNewObjectFactories(false);
		new com.ixnebex.ui.OpenObjectDialog(this, BrowserI18n.getI18n("BrowserFrame.OpenObjectTitle").getText(), factories).setVisible(true);
	}

	public void projectPropertiesAction()
	{
		Project p = getCurrentProject();
		if (p == null || p.isNoProject())
			return;
		new com.ixnebex.ui.ProjectPropertiesDialog(this, p);
	}

	/** Shows the script editor, one for the frame. */
	public void scriptEditorAction()
	{
		// Made once and reused, so its state stays between showings; the scripts window below
		// works the same way.
		if (_scriptEditor == null)
			_scriptEditor = new com.ixnebex.script.ScriptEditor(this);
		_scriptEditor.setVisible(true);
	}

	/** Shows the scripts window, one for the frame. */
	public void scriptsWindowAction()
	{
		if (_scriptsWindow == null)
			_scriptsWindow = new com.ixnebex.script.ScriptsWindow();
		_scriptsWindow.setVisible(true);
	}

	/** The options dialog, its pages those that OptionsDialog.registerPages names. */
	public void optionsAction()
	{
		new com.ixnebex.ui.OptionsDialog(this);
	}

	/** Customize: the menus' commands and the tool-bar groups (CustomizeGuiEditor shows itself). */
	public void customizeAction()
	{
		new com.ixnebex.editors.CustomizeGuiEditor(this);
	}

	// ------------------------------------------------------------------
	// DSS data

	/** Imports a range of a sheet of an Excel workbook the user picks, then saves it to a DSS file. */
	public void importExcelAction()
	{
		// The filter offers .xls and .xlsx; a cancelled chooser stops here.
		File file = askForImportFile(new FileNameExtensionFilter(BrowserI18n.getI18n("BrowserFrame.ExcelFiles").getText(), "xls", "xlsx"));
		if (file == null)
			return;
		ExcelDialog dlg = new ExcelDialog(this, true, file.getAbsolutePath());
		dlg.setVisible(true);
		if (dlg.isCanceled())
			return;
		ExcelToDSSImportCmd cmd = new ExcelToDSSImportCmd(FileManagerImpl.getFileManager().getFile(file.getAbsolutePath()),
				dlg.getSelectedWorkbook(), dlg.getSelectedRange());
		// A failed import passes null, which saveImportedData reports as a failure.
		saveImportedData(cmd.importData() ? cmd.getTimeSeriesContainer() : null, file.getName());
	}

	/** Imports the dated lines of a range of a text file the user picks, then saves them to a DSS file. */
	public void importTextAction()
	{
		File file = askForImportFile(null);
		if (file == null)
			return;
		int lines = 0, width = 0;
		try
		{
			// ISO-8859-1 maps every byte to a character, so reading cannot fail on unexpected
			// bytes.
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1))
			{
				lines++;
				width = Math.max(width, line.length());
			}
		}
		catch (IOException e)
		{
			addMessage(e.toString());
			return;
		}
		// The file is read once to size the default range. For example, 120 lines with the longest
		// at 80 characters give 1:1..120:80, the whole file.
		JTextField range = new JTextField("1:1.." + lines + ":" + width);
		JTextField delimiter = new JTextField(",");
		Object[] form = {BrowserI18n.getI18n("BrowserFrame.ImportTextRange").getText(), range,
			BrowserI18n.getI18n("BrowserFrame.ImportTextDelimiter").getText(), delimiter};
		if (JOptionPane.showConfirmDialog(this, form, file.getName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		TextToDSSImportCmd cmd = new TextToDSSImportCmd(FileManagerImpl.getFileManager().getFile(file.getAbsolutePath()),
				range.getText().trim(), delimiter.getText());
		// On success the records become a time series; on failure null is passed on.
		saveImportedData(cmd.importData() ? toTimeSeries(cmd.getData()) : null, file.getName());
	}

	private File askForImportFile(FileFilter filter)
	{
		JFileChooser chooser = getFileChooser(null);
		// The shared chooser keeps earlier filters and modes, so both are reset before each
		// import.
		chooser.resetChoosableFileFilters();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (filter != null)
			chooser.setFileFilter(filter);
		return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/** The [Date, value] records of a text import as a time series; records without a value are left out. */
	static TimeSeriesContainer toTimeSeries(List<?> records)
	{
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		List<List<?>> valued = new ArrayList<List<?>>();
		for (Object record : records)
		{
			// Records whose second element is not a Double are dropped. For example, three records
			// valued 1.0, none and 2.5 give a series of two.
			if (((List<?>) record).get(1) instanceof Double)
				valued.add((List<?>) record);
		}
		tsc.numberValues = valued.size();
		tsc.times = new int[tsc.numberValues];
		tsc.values = new double[tsc.numberValues];
		HecTime time = new HecTime();
		for (int i = 0; i < tsc.numberValues; i++)
		{
			// One HecTime is reused: each record's Date is set into it and its int value copied
			// out.
			time.set((java.util.Date) valued.get(i).get(0), 0);
			tsc.times[i] = time.value();
			tsc.values[i] = (Double) valued.get(i).get(1);
		}
		return tsc;
	}

	/**
	 * Lets the user save imported values under a pathname in a DSS file: at first that of the
	 * project's first time-series data set, else one named after the project in its folder.
	 */
	protected void saveImportedData(TimeSeriesContainer tsc, String source)
	{
		// Null and an empty series both end with the import-failed message.
		if (tsc == null || tsc.numberValues < 1)
		{
			addMessage(BrowserI18n.getI18n("BrowserFrame.ImportFailed").format(source));
			return;
		}
		Project p = getCurrentProject();
		List<ManagerProxy> dataSets = p.getManagerProxyListForType(TSDataSet.class);
		// The first time-series data set with a file supplies the DSS file. Otherwise it is the
		// project's folder plus the converted project name with .dss.
		tsc.fileName = !dataSets.isEmpty() && dataSets.get(0).getFile() != null ? dataSets.get(0).getFile().getAbsolutePath()
				: new File(p.getProjectDirectory(), RMAIO.userNameToFileName(p.getName()) + ".dss").getAbsolutePath();
		// Cleared before the dialog, so a fullName still empty afterwards means nothing was saved
		// and no message is added.
		tsc.fullName = "";
		new DataContainerSaveAsDialog(this, tsc).setVisible(true);
		if (!tsc.fullName.isEmpty())
			addMessage(BrowserI18n.getI18n("BrowserFrame.ImportSaved").format(tsc.numberValues, source, tsc.fullName, tsc.fileName));
	}

	/**
	 * Starts the external DSS viewer on the file where one is given: the command that the system
	 * property DssVue.command names, else dssvue on the PATH. The messages say what was started,
	 * or why not.
	 */
	public void dssvueAction(String fileName)
	{
		List<String> command = new ArrayList<String>();
		// The DssVue.command property, when set, replaces the default command word.
		command.add(System.getProperty("DssVue.command", "dssvue"));
		if (fileName != null)
			command.add(fileName);
		try
		{
			// Started and not waited for; inheritIO sends the viewer's output to this program's
			// console.
			new ProcessBuilder(command).inheritIO().start();
			addMessage(BrowserI18n.getI18n("BrowserFrame.DssVueStarted").format(String.join(" ", command)));
		}
		catch (IOException e)
		{
			// An IOException here is typically the command not being found on the PATH.
			addMessage(BrowserI18n.getI18n("BrowserFrame.DssVueNotStarted").format(command.get(0), e.getMessage()));
		}
	}

	// the reopen list

	public JMenu getReopenMenu()
	{
		return _reopenMenu;
	}

	/** Puts the project first in the reopen list (once), keeping at most the reopen count. */
	public void addReloadProjectMenu(String label, String path, boolean save)
	{
		// Removing first makes an entry already on the list move to the top instead of appearing
		// twice.
		removeReloadProjectMenu(path);
		ProjectMenuItem item = new ProjectMenuItem(label, path);
		item.addActionListener(new BrowserFrameActionListener(this));
		_reopenMenu.insert(item, 0);
		// Trimmed from the end. With a limit of 5 and 5 items, the insert makes 6 and the oldest,
		// last, item goes.
		while (_reopenMenu.getItemCount() > _maxReopenProjectCnt)
			_reopenMenu.remove(_reopenMenu.getItemCount() - 1);
		// save is false when the caller will store the list itself.
		if (save)
			_preferences.saveLastProjectsMenu();
	}

	/** Takes the project off the reopen list. */
	private void removeReloadProjectMenu(String path)
	{
		// Runs backwards, so removing an item does not shift those still to be checked; every
		// match goes, not just the first.
		for (int i = _reopenMenu.getItemCount() - 1; i >= 0; i--)
		{
			JMenuItem item = _reopenMenu.getItem(i);
			if (item != null && rma.util.RMAIO.pathsEqual(item.getName(), path))
				_reopenMenu.remove(i);
		}
	}

	public int getMaxRepopenProjectCnt()
	{
		return _maxReopenProjectCnt;
	}

	public void setMaxRepopenProjectCnt(int count)
	{
		// Zero or negative counts become 1, and a list longer than the new limit is cut at once.
		_maxReopenProjectCnt = Math.max(1, count);
		while (_reopenMenu.getItemCount() > _maxReopenProjectCnt)
			_reopenMenu.remove(_reopenMenu.getItemCount() - 1);
	}

	// ------------------------------------------------------------------
	// managers, maps and windows

	/** Shows a map manager in a new map window, or opens the editor of another manager's tree node. */
	public void displayManager(Manager manager)
	{
		// Only map managers do anything here, each in a new window named after the manager.
		if (manager instanceof MapObjectInterface)
			displayManager(manager, createMapSchematic(manager.getName()));
	}

	public void displayManager(Manager manager, MapSchematic schematic)
	{
		// No window, or a manager that is not a map, is ignored.
		if (manager instanceof MapObjectInterface && schematic != null)
		{
			schematic.getMapPanel().addManagerMap((MapObjectInterface) manager);
			updateActiveNodes(schematic);
		}
	}

	/** A new map window on the desktop, showing the project's default maps. */
	public MapSchematic createMapSchematic(String name)
	{
		return createMapSchematic(name, new MapList());
	}

	/** A new map window on the desktop, with the maps, bounds and view of the list. */
	public MapSchematic createMapSchematic(String name, MapList list)
	{
		// With two map windows open, a new window without a name gets 3 in the MapWindowTitle
		// text.
		MapSchematic schematic = new MapSchematic(name == null || name.isEmpty() ? BrowserI18n.getI18n("BrowserFrame.MapWindowTitle").format(getMapSchematicList().size() + 1) : name);
		// the window repaints on each frame of the date slider, until it closes
		MapPanelAnimationUpdater updater = new MapPanelAnimationUpdater();
		updater.setUpdateObject(schematic);
		_dateSliderDialogAction.addDateProgressListener(updater);
		schematic.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
			@Override
			public void internalFrameClosed(javax.swing.event.InternalFrameEvent e)
			{
				// Removed on close, so the slider's listener list does not hold on to a closed
				// window.
				_dateSliderDialogAction.removeDateProgressListener(updater);
			}
		});
		addEditorToDesktop(schematic, javax.swing.JLayeredPane.DEFAULT_LAYER);
		// after the desktop placed it, so that the list's bounds hold
		schematic.setMapList(list);
		return schematic;
	}

	/** The tab that lists the map windows. */
	public MapTab getMapsTab()
	{
		return _mapsTab;
	}

	/**
	 * Asks for a map file and adds it to the project and its map windows; the check box copies
	 * it and its companion files into the project's maps folder.
	 */
	public void addMapAction()
	{
		Project p = getCurrentProject();
		if (p == null || p.isNoProject())
			return;
		JFileChooser chooser = new JFileChooser(getFileChooser(null).getCurrentDirectory());
		javax.swing.JCheckBox copy = new javax.swing.JCheckBox(BrowserI18n.getI18n("BrowserFrame.CopyMapIntoProject").getText(), true);
		chooser.setAccessory(copy);
		chooser.addPropertyChangeListener(new MapsFolderListener(this, copy));
		chooser.setFileFilter(new RMAFilenameFilter("shp", BrowserI18n.getI18n("BrowserFrame.MapFileFilter").getText()));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			new AddMapCommand(p, chooser.getSelectedFile(), copy.isSelected());
	}

	/** Asks which of the project's maps to remove, and removes them from it and every map window. */
	public void removeMapAction()
	{
		Project p = getCurrentProject();
		// Nothing is shown when the project has no maps.
		if (p == null || p.isNoProject() || p.getMaps().isEmpty())
			return;
		javax.swing.JList<MapObject> list = new javax.swing.JList<MapObject>(p.getMaps().toArray(new MapObject[0]));
		Object[] message = {BrowserI18n.getI18n("BrowserFrame.RemoveMapsPrompt").getText(), new JScrollPane(list)};
		if (JOptionPane.showConfirmDialog(this, message, BrowserI18n.getI18n("BrowserFrame.Action.removeMapAction").getText(),
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION || list.getSelectedValuesList().isEmpty())
			return;
		List<MapIdentifier> ids = new ArrayList<MapIdentifier>();
		for (MapObject map : list.getSelectedValuesList())
			ids.add(map.getMapIdentifier());
		// Goes through the command manager instead of calling removeMap directly.
		RemoveMapCommand.cmdManager.invokeCommand(new RemoveMapCommand(ids.toArray(new MapIdentifier[0]), p));
	}

	/** Takes the map out of the project and every map window. */
	public void removeMap(MapIdentifier identifier, Project project)
	{
		project.removeMap(identifier);
		for (MapSchematic schematic : getMapSchematicList())
			schematic.getMapPanel().removeMap(identifier);
		// Tree nodes are redrawn after the maps leave the windows, so their look matches.
		updateActiveNodes(getActiveMapWindow());
	}

	/** Undoes the last command. */
	public void undoAction()
	{
		new UndoCommand();
	}

	/** Does the last undone command again. */
	public void redoAction()
	{
		new RedoCommand();
	}

	/** The date slider's action; applications add their dated data to it as DateProgressListeners. */
	public DateSliderDialogAction getDateSliderDialogAction()
	{
		return _dateSliderDialogAction;
	}

	/** Opens the date slider over the dates of the map windows' updaters. */
	public void dateSliderAction()
	{
		// Called with a null event, so the action cannot read a source from it.
		_dateSliderDialogAction.actionPerformed(null);
	}

	/** Opens the display properties chooser of the active map window's display-properties glyph. */
	public void displayPropertiesAction()
	{
		_displayPropertiesDialogAction.actionPerformed(null);
	}

	/** Shows the active map window's title and extents, and lets the title be changed. */
	public void mapWindowProperties()
	{
		MapSchematic active = getActiveMapWindow();
		if (active == null)
			return;
		// The current extents go into the prompt text; the title field starts at the window's
		// title.
		String title = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("BrowserFrame.MapWindowProperties").format(active.getMapPanel().getCurrentExtents()),
				active.getTitle());
		// A cancelled or blank answer leaves the title unchanged.
		if (title != null && !title.trim().isEmpty())
			active.setTitle(title.trim());
	}

	public void newMapWindowAction()
	{
		createMapSchematic(null);
	}

	public MapSchematic getActiveMapWindow()
	{
		return _desktop.getActiveMapWindow();
	}

	public List<MapSchematic> getMapSchematicList()
	{
		return _desktop.getMapSchematicList();
	}

	public MapPanel getMapPanel()
	{
		MapSchematic active = getActiveMapWindow();
		return active == null ? null : active.getMapPanel();
	}

	/** The tree follows the active map window; nothing to follow here. */
	/** Redraws the managers' tree nodes, whose look tells whether the map window shows them. */
	public void updateActiveNodes(MapWindow window)
	{
		Project p = getCurrentProject();
		// Without an open project no node is redrawn.
		if (p == null || p.isNoProject())
			return;
		for (Manager m : p.getManagerList())
		{
			javax.swing.tree.MutableTreeNode node = getProjectTree().getNodeForManager(m);
			if (node != null)
				getProjectTree().nodeChanged(node);
		}
		// and the nodes of the project's maps, bold where the window shows them
		if (p.getMapContainer() instanceof javax.swing.tree.TreeNode)
		{
			javax.swing.tree.TreeNode maps = (javax.swing.tree.TreeNode) p.getMapContainer();
			for (int i = 0; i < maps.getChildCount(); i++)
				getProjectTree().nodeChanged(maps.getChildAt(i));
		}
	}

	public void bringMapWindowsToFront()
	{
		for (MapSchematic schematic : getMapSchematicList())
			schematic.repaint();
	}

	/** Adds the frame to the desktop in the layer, and selects it. */
	public void addEditorToDesktop(JInternalFrame frame, int layer)
	{
		// Order matters: added, layered, sized, shown, then selected, as selecting needs a frame
		// already on the desktop.
		_desktop.add(frame);
		_desktop.setLayer(frame, layer);
		// Packed only when it has no size yet, so a frame given bounds earlier keeps them.
		if (frame.getWidth() == 0 || frame.getHeight() == 0)
			frame.pack();
		frame.setVisible(true);
		try
		{
			// A veto leaves the frame unselected; nothing else is undone.
			frame.setSelected(true);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
		// Enabled on every add; closeAllWindows is what turns it off again.
		_closeWindowAction.setEnabled(true);
	}

	public void closeAllWindows()
	{
		for (JInternalFrame f : _desktop.getAllFrames())
		{
			// Each frame's own close action runs first, and dispose then removes the frame even if
			// that action declined.
			f.doDefaultCloseAction();
			f.dispose();
		}
		_closeWindowAction.setEnabled(false);
	}

	public void closeWindowAction()
	{
		JInternalFrame f = _desktop.getSelectedFrame();
		// Only the selected window is closed.
		if (f != null)
			f.doDefaultCloseAction();
	}

	public void showConsoleAction()
	{
		Console.install().showWindow();
	}

	public void tileAction()
	{
		_desktop.tile();
	}

	public void cascadeAction()
	{
		_desktop.cascade();
	}

	/** Computes the computable manager selected in the project tree, else the active map window's first. */
	public void computeAction()
	{
		Computable computable = null;
		// The tree selection wins. Otherwise the first Computable glyph in the active window's
		// list is used; later ones are passed over.
		if (getProjectTree().getSelectedNode() instanceof ManagerNode
				&& ((ManagerNode) getProjectTree().getSelectedNode()).getManager() instanceof Computable)
			computable = (Computable) ((ManagerNode) getProjectTree().getSelectedNode()).getManager();
		MapSchematic active = getActiveMapWindow();
		if (computable == null && active != null)
		{
			for (hec.map.MapGlyph glyph : active.getMapPanel().managerGlyphList())
			{
				if (computable == null && glyph.getMap() instanceof Computable)
					computable = (Computable) glyph.getMap();
			}
		}
		// A null result reaches computeRunAction, which shows the not-computable message.
		computeRunAction(computable);
	}

	/** The map windows that show the manager. */
	public List<MapSchematic> getMapSchematicsContainingManager(Manager manager)
	{
		List<MapSchematic> list = new ArrayList<MapSchematic>();
		if (manager instanceof MapObjectInterface)
		{
			for (MapSchematic schematic : getMapSchematicList())
			{
				if (schematic.containsMapObject((MapObjectInterface) manager))
					list.add(schematic);
			}
		}
		return list;
	}

	/** Takes the manager's map out of every map window. */
	public void removeManagerFromAllMaps(Manager manager)
	{
		for (MapSchematic schematic : getMapSchematicList())
			schematic.cleanGlyphs(manager);
	}

	/** The View menu's Tabs submenu, or null where the menus have none. */
	public JMenu getViewTabsMenu()
	{
		return getSystemSubmenu("ViewTabsMenu");
	}

	/** The class of analysis groups; null where the program has none. */
	public Class getAnalysisGroupClass()
	{
		return null;
	}

	/** Whether compute lists take only managers of exactly the simulation class, not its subclasses. */
	public boolean useStrictComputableClassTest()
	{
		return false;
	}

	/** The map windows to show a map in: a new one where there are none, else those the user picks. */
	public MapSchematic[] displaySelectMapDialog()
	{
		List<MapSchematic> all = getMapSchematicList();
		// With no window open, a new one is made and used without asking.
		if (all.isEmpty())
			return new MapSchematic[] {createMapSchematic(null)};
		return selectMaps(all, BrowserI18n.getI18n("BrowserFrame.SelectMapTitle").getText());
	}

	/** The map windows, of those open, to take a map out of, as the user picks them. */
	public MapSchematic[] removeSelectMapDialog()
	{
		List<MapSchematic> all = getMapSchematicList();
		// With zero or one window, all of them are returned without a dialog.
		if (all.size() <= 1)
			return all.toArray(new MapSchematic[0]);
		return selectMaps(all, BrowserI18n.getI18n("BrowserFrame.SelectMapTitle").getText());
	}

	private MapSchematic[] selectMaps(List<MapSchematic> all, String title)
	{
		// A single window needs no choice.
		if (all.size() == 1)
			return all.toArray(new MapSchematic[0]);
		javax.swing.JList<MapSchematic> list = new javax.swing.JList<MapSchematic>(all.toArray(new MapSchematic[0]));
		list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(javax.swing.JList<?> l, Object value, int index, boolean sel, boolean focus)
			{
				// The window's title stands in for the value, so the list shows titles instead of
				// toString.
				return super.getListCellRendererComponent(l, ((MapSchematic) value).getTitle(), index, sel, focus);
			}
		});
		// The first window is preselected, so OK right away picks it.
		list.setSelectedIndex(0);
		if (JOptionPane.showConfirmDialog(this, new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return new MapSchematic[0];
		return list.getSelectedValuesList().toArray(new MapSchematic[0]);
	}

	/** Whether the program locks projects. */
	public boolean canLockProject()
	{
		return Browser.getBrowser().useFileLocking();
	}

	/** Managers are locked with their project; each may be changed while it is. */
	public boolean canLockManager(com.ixnebex.model.ManagerProxy proxy)
	{
		// A null proxy counts as not lockable.
		return proxy != null && !proxy.isFrozen();
	}

	/**
	 * Computes the manager where it can be computed now, in a compute selector that lists its
	 * class's managers with only it checked; says so where it can't.
	 */
	public void computeRunAction(Computable computable)
	{
		// A null computable shows "null" in the message.
		if (computable == null || !computable.isComputable())
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("BrowserFrame.NotComputable").format(String.valueOf(computable)));
		else
			new ComputeSelectorDialog(this, computable);
	}

	/** Deletes the manager and its file, after asking; false where it was not deleted. */
	public boolean deleteManager(Manager manager, String parentType)
	{
		if (JOptionPane.showConfirmDialog(this, BrowserI18n.getI18n("BrowserFrame.ConfirmDelete").format(manager.getName()),
				getDefaultTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return false;
		// Reached only after YES.
		return com.ixnebex.factories.DeleteManagerFactory.deleteManager(manager);
	}

	public void removeManagerFromProject(Manager manager, String parentType)
	{
		new com.ixnebex.commands.RemoveManagerCmd(manager);
	}

	/** Asks for a new name and renames the manager. */
	public void renameManager(Manager manager, String parentType)
	{
		String name = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("BrowserFrame.RenamePrompt").format(manager.getName()), manager.getName());
		// A cancelled, blank or unchanged name stops here.
		if (name == null || name.trim().isEmpty() || name.equals(manager.getName()))
			return;
		// the file takes the new name too, in the same folder and with the same extension
		name = name.trim();
		RmaFile file = manager.getFile();
		// report.txt gives .txt. A name whose only dot is its first character, as .cfg, gives no
		// extension.
		String ext = file.getName().lastIndexOf('.') > 0 ? file.getName().substring(file.getName().lastIndexOf('.')) : "";
		new com.ixnebex.commands.RenameManagerCmd(manager, name, manager.getDescription(),
				file.getAbsoluteFile().getParent() + File.separator + RMAIO.userNameToFileName(name) + ext);
		// the node's label is measured again for the new name
		getProjectTree().nodeChanged(getProjectTree().getNodeForManager(manager));
	}

	/** Asks for a new name and saves a copy of the manager under it, beside its file. */
	public void saveManagerAs(Manager manager, String parentType)
	{
		String name = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("BrowserFrame.SaveAsPrompt").format(manager.getName()), manager.getName());
		// Nothing happens without a name or without a file to copy beside.
		if (name == null || name.trim().isEmpty() || manager.getFile() == null)
			return;
		String ext = rma.util.RMAIO.getFileExtension(manager.getFile().getName());
		String path = rma.util.RMAIO.concatPath(manager.getFile().getAbsoluteFile().getParent(), rma.util.RMAIO.userNameToFileName(name.trim()) + ext);
		com.ixnebex.commands.SaveManagerAsCmd cmd = new com.ixnebex.commands.SaveManagerAsCmd(manager, name.trim(),
				manager.getDescription(), FileManagerImpl.getFileManager().getFile(path));
		com.ixnebex.commands.SaveManagerAsCmd.cmdManager.invokeCommand(cmd);
	}

	/** Opens the manager info of the manager selected in the project tree. */
	public void managerInfoAction()
	{
		DefaultMutableTreeNode node = getSelectedTreeNode();
		// Only manager nodes that hold a manager open the dialog.
		if (node instanceof com.ixnebex.ui.ManagerNode && ((com.ixnebex.ui.ManagerNode) node).getManager() != null)
			new ManagerInfoDialog(this, ((com.ixnebex.ui.ManagerNode) node).getManager()).setVisible(true);
	}

	/** Opens the project file picked by name in its editor. */
	public void openFileInProjectAction()
	{
		com.ixnebex.ui.OpenFileInProjectDialog dialog = new com.ixnebex.ui.OpenFileInProjectDialog(this, getCurrentProject());
		dialog.setVisible(true);
		// Nothing is opened when the dialog returns no file.
		if (dialog.getSelectedFile() != null)
			com.ixnebex.editors.FilesWindow.openFile(dialog.getSelectedFile());
	}

	/** Imports a manager file into the project, copied into its folder. */
	public void importManagerAction()
	{
		com.ixnebex.editors.ImportManagerDlg dialog = new com.ixnebex.editors.ImportManagerDlg(this, getCurrentProject());
		dialog.setVisible(true);
		if (!dialog.isCanceled())
			dialog.importManager();
	}

	/** Adds managers to the project from their files where they lie. */
	public void addManagerProxyAction()
	{
		new com.ixnebex.editors.AddManagerProxyDialog(this, getCurrentProject()).setVisible(true);
	}

	/** Shows every configuration key, its type and value. */
	public void configurationViewerAction()
	{
		new com.ixnebex.editors.ConfigurationManagerEditor(this).setVisible(true);
	}

	/** Opens each file picked in a text editor window of its own. */
	public void textEditorAction()
	{
		for (File file : pickTextFiles())
		{
			com.ixnebex.editors.TextEditorFrame editor = new com.ixnebex.editors.TextEditorFrame(file);
			editor.setLocationRelativeTo(this);
			editor.setVisible(true);
		}
	}

	/** Opens the files picked in one text editor, a tab each. */
	public void tabbedTextEditorAction()
	{
		File[] files = pickTextFiles();
		// No files picked, no editor made.
		if (files.length == 0)
			return;
		com.ixnebex.editors.TabbedTextEditorDialog editor = new com.ixnebex.editors.TabbedTextEditorDialog(this);
		for (File file : files)
			editor.addFile(file);
		editor.pack();
		editor.setLocationRelativeTo(this);
		editor.setVisible(true);
	}

	private File[] pickTextFiles()
	{
		Project p = getCurrentProject();
		// Starts in the project's folder when one is open, else in the shared chooser's folder.
		JFileChooser chooser = new JFileChooser(p != null && !p.isNoProject() ? new File(p.getProjectDirectory()) : getFileChooser(null).getCurrentDirectory());
		chooser.setMultiSelectionEnabled(true);
		return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFiles() : new File[0];
	}

	/** The projects of the project library, to open one; the Project Library options page adds this to the File menu. */
	public void projectSelectorAction()
	{
		if (_projectSelector == null)
			_projectSelector = new com.ixnebex.editors.ProjectSelector(this);
		_projectSelector.setVisible(true);
	}

	/** Editors reopened from a saved layout; none are described in one here. */
	public void loadingStateComplete()
	{
		_loadingState = false;
	}

	// ------------------------------------------------------------------
	// window layouts

	private BrowserLayoutManager _layoutManager;

	public BrowserLayoutManager getLayoutManager()
	{
		// Made on first use and kept for the frame's life.
		if (_layoutManager == null)
			_layoutManager = new BrowserLayoutManager(this);
		return _layoutManager;
	}

	/** The layout that opening the project restores, where the General options say so. */
	public String getDefaultLayoutFilename()
	{
		// The same base name that saveLayoutAction passes to saveLayout.
		return "default" + BrowserLayoutManager.EXTENSION;
	}

	/** Save Layout: the current layout becomes the project's default one. */
	public void saveLayoutAction()
	{
		getLayoutManager().saveLayout("default");
	}

	/** Layouts...: save, restore, rename and delete the project's layouts. */
	public void layoutManagerAction()
	{
		new com.ixnebex.editors.LayoutManagerEditor(this).setVisible(true);
	}

	/** Restores the layout of the file; where it can't be read, the windows stay as they are. */
	public boolean restoreLayoutAction(String path)
	{
		BrowserLayoutStore store = new BrowserLayoutStore(this, path);
		// An unreadable file gives false before anything is changed.
		if (!store.loadLayout())
			return false;
		store.restoreLayout();
		// Recorded only after a successful restore.
		getLayoutManager().layoutUsed(path, true);
		return true;
	}

	/** Writes the splitters, the selected tab and each map window (title, bounds, maps) into root. */
	public void saveState(Element root)
	{
		// Divider places and the tab index are written as whole numbers, which loadState reads
		// back.
		root.setAttribute("horizontalSplitter", String.valueOf(_horizontalSplitter.getDividerLocation()));
		root.setAttribute("verticalSplitter", String.valueOf(_verticalSplitter.getDividerLocation()));
		root.setAttribute("selectedTabIndex", String.valueOf(_tabbedPane.getSelectedIndex()));
		List<MapSchematic> windows = getMapSchematicList();
		for (int i = 0; i < windows.size(); i++)
		{
			MapSchematic window = windows.get(i);
			// Windows are numbered ChildWindow0, ChildWindow1 and so on without gaps; loadState
			// relies on that unbroken run.
			Element child = new Element("ChildWindow" + i);
			child.setAttribute("class", MapSchematic.class.getName());
			child.setAttribute("title", window.getTitle());
			java.awt.Rectangle r = window.getBounds();
			child.setAttribute("x", String.valueOf(r.x));
			child.setAttribute("y", String.valueOf(r.y));
			child.setAttribute("width", String.valueOf(r.width));
			child.setAttribute("height", String.valueOf(r.height));
			for (hec.map.MapGlyph glyph : window.getMapPanel().managerGlyphList())
			{
				// Only maps that are managers are recorded, by name; createChildWindow matches
				// them back by the same name.
				if (glyph.getMap() instanceof Manager)
					child.addContent(new Element("Map").setAttribute("name", ((Manager) glyph.getMap()).getName()));
			}
			// and the project's maps it shows, with its view
			window.getMapList().saveData(child);
			root.addContent(child);
		}
	}

	/** Restores what saveState wrote: the splitters and tab, and the windows in place of the open ones. */
	public void loadState(Document document)
	{
		Element root = document.getRootElement();
		// Stays set until loadingStateComplete clears it.
		_loadingState = true;
		if (root.getAttribute("horizontalSplitter") != null)
			java.awt.EventQueue.invokeLater(new HorizontalSplitterTask(this, root.getAttribute("horizontalSplitter")));
		if (root.getAttribute("verticalSplitter") != null)
			java.awt.EventQueue.invokeLater(new VerticalSplitterTask(this, root.getAttribute("verticalSplitter")));
		int count = 0;
		// Counting stops at the first missing number: ChildWindow0 and ChildWindow1 present and
		// ChildWindow2 absent give 2.
		while (root.getChild("ChildWindow" + count) != null)
			count++;
		java.awt.EventQueue.invokeLater(new LoadStateTask(this, count, root));
	}

	/**
	 * A window of a saved layout. A map window is made here, with the project's managers it
	 * showed, and takes its bounds once shown; it is no DataEditor, so null is returned.
	 */
	public com.ixnebex.editors.DataEditor createChildWindow(Element element)
	{
		if (element == null || !MapSchematic.class.getName().equals(element.getAttributeValue("class")))
			return null;
		MapList maps = new MapList();
		maps.readData(element);
		MapSchematic window = createMapSchematic(element.getAttributeValue("title"), maps);
		for (Object map : element.getChildren("Map"))
		{
			// Every manager with a matching name is shown in the window.
			for (Manager manager : getCurrentProject().getManagerList())
			{
				if (manager.getName().equals(((Element) map).getAttributeValue("name")))
					displayManager(manager, window);
			}
		}
		MapSchematic.setWindowSettings(window, element);
		java.awt.EventQueue.invokeLater(new WindowLayoutTask(window));
		return null;
	}

	// ------------------------------------------------------------------
	// about and exit

	public void aboutAction()
	{
		new AboutDialog(this);
	}

	/** Closes the project (asking to save) and ends the program, on a thread of its own. */
	public void exitBrowserAction()
	{
		// The first call only starts ExitThread and returns. The rest runs when this method is
		// called again with _exiting set through setExiting.
		if (!_exiting)
		{
			new ExitThread(this, "Exit").start();
			return;
		}
		// With AskToExitApp off, the confirmation is skipped.
		if (!_preferences.getNode("GeneralOptions").getBoolean("AskToExitApp", true)
				|| JOptionPane.showConfirmDialog(this, BrowserI18n.getI18n("BrowserFrame.ExitConfirm").getText(),
						getDefaultTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
		{
			try
			{
				// Preferences are saved on the event thread and waited for before the exit task is
				// queued.
				SwingUtilities.invokeAndWait(() -> {
					_preferences.saveMainWindow();
					_preferences.saveLastProjectsMenu();
				});
			}
			catch (Exception e)
			{
				System.out.println("exitBrowserAction:" + e);
			}
			SwingUtilities.invokeLater(new ExitBrowserTask(this, 0));
		}
		// Reset whether or not the user confirmed, so a later exit starts again from the first
		// step.
		_exiting = false;
	}

	/** Called once the frame first shows. */
	public void frameOpening()
	{
		updateMenusForTab();
	}

	/** Whether this is a JVM shutdown hook's thread, which must not end the JVM itself. */
	public boolean inShutdownThread()
	{
		return false;
	}

	public void shutdown(int exitCode)
	{
		// Order: plug-ins unload, preferences flush, the window goes, and only then may the JVM
		// end, so stored settings are written before exit.
		com.ixnebex.util.PluginLoader.unloadPlugins();
		_preferences.flush();
		dispose();
		if (Browser.canExitJVM())
			System.exit(exitCode);
	}
}
