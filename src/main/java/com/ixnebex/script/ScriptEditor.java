/*
 * Provides a modal Swing dialog for editing Jython scripts, with a script tree on the left and a
 * tabbed set of editor panels on the right. Tree events carry a script id that is resolved through
 * the tree panel, and the script is opened in a reused or new tab. Switching tabs refreshes the
 * shared current-panel and current-script fields and rebinds the Edit menu to that panel's
 * actions. Each panel keeps its own modified flag and marks its tab title; the dialog title
 * reflects whether any tab is dirty. Closing the dialog, closing a tab or closing the project asks
 * to save dirty panels first.
 */
package com.ixnebex.script;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ObjectChooser;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.message.ButtonTabComponent;
import com.ixnebex.model.Project;

import hec.script.AbstractScriptBuilderPanel;
import hec.script.Script;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import rma.lang.Modifiable;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

/**
 * Owns the tree panel, the tab pane and the menu items, and keeps the current panel and current
 * script in step with the selected tab.
 */
public class ScriptEditor extends RmaJDialog {

    /**
     * Localized base title; setModified appends " *" to it rather than editing the live title.
     */
    private String _title;
    private ScriptTreePanel _scriptTreePanel;
    /**
     * Starts as a disabled panel that supplies the initial Edit menu and toolbar actions; after
     * that it holds the selected tab's panel, or null when no tab is open.
     */
    private ScriptJPanel _scriptPanel;

    private JMenuItem _newMenuItem;
    private JMenuItem _openMenuItem;
    private JMenuItem _runMenuItem;
    private JMenuItem _saveMenuItem;
    private JMenuItem _saveAsMenuItem;
    private JMenuItem _deleteMenuItem;

    private JMenuItem _closeMenuItem;

    private JSplitPane _splitPane;
    private Action _openScriptAction;
    /**
     * Script of the selected tab, refreshed by updateCurrentScript on every tab change; null when
     * no tab is selected.
     */
    private JythonScript _currentScript;

    private AbstractAction _scriptSelectedAction;

    /**
     * Resource path handed to ScriptJPanel.loadTree; the two constructors without a file name keep
     * this default.
     */
    private String _xmlFileName = "com/ixnebex/script/scripting.xml";
    private JPanel _centerPanel;
    private Action _newAction;
    private JMenuItem _printMenuItem;
    private JTabbedPane _tabbedPane;
    private JMenuItem _cutMenu;
    private JMenuItem _copyMenu;
    private JMenuItem _pasteMenu;
    private JMenuItem _selectAllMenu;
    private JMenuItem _findMenu;

    /**
     * Stores the XML file name before initialize runs, so panels built during setup see the
     * caller's value.
     */
    public ScriptEditor(Frame frame, String xmlFileName) {
        super(frame);
        _xmlFileName = xmlFileName;
        initialize();
    }

    public ScriptEditor(Dialog dialog, String xmlFileName) {
        super(dialog);
        _xmlFileName = xmlFileName;
        initialize();
    }

    public ScriptEditor(Frame frame) {
        super(frame);
        initialize();
    }

    public ScriptEditor(Dialog dialog) {
        super(dialog);
        initialize();
    }

    /**
     * The order matters: createLayout makes the placeholder panel whose actions createMenuBar and
     * buildToolBar use, createMenuBar makes _newAction for the toolbar, and addListeners needs
     * every menu item. Pack and centering come before restoreWindowSize, so saved geometry
     * overrides the defaults.
     */
    private void initialize() {
        createLayout();
        createMenuBar();
        buildToolBar();
        addListeners();
        onInitComplete();
        this.pack();
        setLocationRelativeTo(this.getParent());
        restoreWindowSize();
    }

    private void createLayout() {
        // Closing from the window system is routed through the windowClosing listener to
        // closeEditorAction, so dirty scripts can veto the close.
        setSystemClosable(true);
        setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        _centerPanel = new JPanel(new GridBagLayout());
        getContentPane().add(_centerPanel, BorderLayout.CENTER);
        _title = BrowserI18n.getI18n("ScriptEditor.Title").getText();
        setTitle(_title);

        _scriptTreePanel = createScriptTree();

        // The anonymous subclass adds a save prompt to index-based removal and rebinds the Edit
        // menu whenever a panel is selected through setSelectedComponent.
        _tabbedPane = new JTabbedPane() {
            // Every tab holds a ScriptJPanel, because addPanelTab is the only place tabs are
            // added. If the panel is dirty and the user cancels, or the save fails, the method
            // returns early and the tab stays open.
            public void remove(int index) {
                ScriptJPanel scriptPanel = (ScriptJPanel) getComponentAt(index);
                if (scriptPanel.isModified()) {
                    boolean ok = confirmPanelSave(ScriptEditor.this, scriptPanel);
                    if (!ok) {
                        return;
                    }
                }
                super.removeTabAt(index);

                // Recomputes the dialog's star now that the closed tab no longer counts.
                checkModifiedState();
            }

            // Selecting a component that is already selected still rebinds the Edit menu here,
            // even when no change event fires.
            public void setSelectedComponent(java.awt.Component comp) {
                super.setSelectedComponent(comp);
                if (comp instanceof ScriptJPanel) {
                    ScriptJPanel scriptPanel = (ScriptJPanel) comp;
                    bindPanelActions(ScriptEditor.this, scriptPanel);
                }
            }
        };
        // Disabled because no script is loaded into it. Its only role is to supply the actions
        // that createMenuBar and buildToolBar need before any tab exists.
        _scriptPanel = new ScriptJPanel();
        _scriptPanel.setEnabled(false);

        // The tab pane starts empty; the placeholder panel is never added to it.
        _splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _scriptTreePanel,
                _tabbedPane);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS5555;
        _centerPanel.add(_splitPane, gbc);
    }

    /**
     * Sets the dialog's modified state to true if any tab is dirty and to false otherwise. For
     * example, with three tabs where only the second is dirty, the loop stops at index 1 and the
     * dialog title keeps its star. With no tabs, the result is false.
     */
    protected void checkModifiedState() {
        int nc = _tabbedPane.getTabCount();
        if (nc == 0) {
            setModified(false);
        }
        boolean hasModified = false;
        for (int i = 0; i < nc; i++) {
            ScriptJPanel panel = (ScriptJPanel) _tabbedPane.getComponentAt(i);
            if (panel.isModified()) {
                hasModified = true;
                break;
            }
        }
        setModified(hasModified);
    }

    /**
     * Factory hook; subclasses can supply a different tree panel. It runs inside the constructor,
     * before any subclass fields are set.
     */
    protected ScriptTreePanel createScriptTree() {
        return new ScriptTreePanel();
    }

    /**
     * Handles a tree selection event whose ID is the selected script's id, with -1 meaning nothing
     * is selected. For id -1 it disables Open, Save, Save As, Print and Run and returns. For any
     * other id it enables all five.
     */
    protected void scriptSelectedAction(ActionEvent evt) {
        int id = evt.getID();
        boolean enableActions = ((id != -1));
        JythonScript script = (JythonScript) _scriptTreePanel.getSelectedScript();
        // If the selected script already has a tab, that tab is brought forward; selecting a
        // script alone never opens a new tab.
        ScriptJPanel scriptPanel = findPanel(script);
        if (scriptPanel != null) {
            _tabbedPane.setSelectedComponent(scriptPanel);
            bindEditActions(scriptPanel);
        }

        // enable/disable any actions if no node is selected
        if (!enableActions) {
            _openMenuItem.setEnabled(enableActions);
            _saveMenuItem.setEnabled(enableActions);
            _saveAsMenuItem.setEnabled(enableActions);
            _printMenuItem.setEnabled(enableActions);
            _runMenuItem.setEnabled(enableActions);
            return;
        }

        // Save and Run are enabled here only when a tab is open; the assignments below then set
        // them from enableActions.
        if (_currentScript != null) {
            // enable some basic things if we have currently open
            // script of any kind.
            _saveMenuItem.setEnabled(true);
            _runMenuItem.setEnabled(true);
        }

        if (enableActions) {
            _scriptTreePanel.getScript(id);
        }

        _openMenuItem.setEnabled(enableActions);
        _saveMenuItem.setEnabled(enableActions);
        _saveAsMenuItem.setEnabled(enableActions);
        _printMenuItem.setEnabled(enableActions);

        _runMenuItem.setEnabled(enableActions);
    }

    /**
     * Points the shared Edit menu items at this panel's cut, copy, paste, select-all and find
     * actions, so those commands act on the visible editor.
     */
    private void bindEditActions(ScriptJPanel scriptPanel) {
        _cutMenu.setAction(scriptPanel.getCutAction());
        _copyMenu.setAction(scriptPanel.getCopyAction());
        _pasteMenu.setAction(scriptPanel.getPasteAction());
        _selectAllMenu.setAction(scriptPanel.getSelectAllAction());
        // Find comes from the text area's ActionMap under the key "Find", not from a getter on the
        // panel.
        _findMenu.setAction(scriptPanel.getScriptTextArea().getActionMap().get("Find"));
    }

    /**
     * Builds the File and Edit menus. Edit items are first bound to the placeholder panel's
     * actions, and bindEditActions replaces them per tab.
     */
    private void createMenuBar() {
        JMenuBar menubar = new JMenuBar();
        JMenu menu = null;

        /*******************************************************************
         *            Menu: File
         *******************************************************************/
        menu = BrowserI18n.getI18n("BrowserFrame.FileMenu").createMenu();
        menubar.add(menu);

        // Kept in a field because buildToolBar adds the same action to the toolbar, so the menu
        // item and the button share one enabled state.
        _newAction = new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newScriptAction();
            }
        };
        BrowserI18n.getI18n("ScriptEditor.Menu.New").configureAction(_newAction);
        _newMenuItem = new javax.swing.JMenuItem(_newAction);
        menu.add(_newMenuItem);
        // New stays disabled until the tree selection listener or setVisible(true) finds a usable
        // folder or an open project.
        _newMenuItem.setEnabled(false);

        _openMenuItem = BrowserI18n.getI18n("BrowserFrame.OpenMenu").createMenuItem();
        menu.add(_openMenuItem);
        _openMenuItem.setEnabled(false);

        _runMenuItem = BrowserI18n.getI18n("BrowserFrame.RunMenu").createMenuItem();
        menu.add(_runMenuItem);
        _runMenuItem.setEnabled(false);

        // Delete starts enabled, unlike the other script items, because it picks its target from a
        // chooser rather than from the selection.
        _deleteMenuItem = BrowserI18n.getI18n("BrowserFrame.DeleteMenu").createMenuItem();
        menu.add(_deleteMenuItem);
        menu.addSeparator();

        _saveMenuItem = BrowserI18n.getI18n("ScriptEditor.Menu.Save").createMenuItem();
        menu.add(_saveMenuItem);
        _saveMenuItem.setEnabled(false);

        _saveAsMenuItem = BrowserI18n.getI18n("BrowserFrame.SaveAsMenu").createMenuItem();
        menu.add(_saveAsMenuItem);
        _saveAsMenuItem.setEnabled(false);

        _printMenuItem = BrowserI18n.getI18n("BrowserFrame.PrintMenu").createMenuItem();
        menu.add(_printMenuItem);
        _printMenuItem.setEnabled(false);

        menu.addSeparator();

        _closeMenuItem = BrowserI18n.getI18n("BrowserFrame.CloseMenu").createMenuItem();
        menu.add(_closeMenuItem);

        /*******************************************************************
         *            Menu: Edit
         *******************************************************************/
        menu = BrowserI18n.getI18n("BrowserFrame.EditMenu").createMenu();
        menubar.add(menu);

        // JMenu.add(Action) returns the created item; these items are kept so bindEditActions can
        // swap their actions later.
        _cutMenu = menu.add(_scriptPanel.getCutAction());
        _copyMenu = menu.add(_scriptPanel.getCopyAction());
        _pasteMenu = menu.add(_scriptPanel.getPasteAction());
        menu.addSeparator();
        _selectAllMenu = menu.add(_scriptPanel.getSelectAllAction());
        menu.addSeparator();
        _findMenu = menu.add(_scriptPanel.getScriptTextArea().getActionMap().get("Find"));

        /*******************************************************************
         *            Menu: View
         *******************************************************************/
        menu = BrowserI18n.getI18n("BrowserFrame.ViewMenu").createMenu();

        this.setJMenuBar(menubar);
    }

    /**
     * Its buttons hold the actions of the panel created in createLayout, and _newAction from
     * createMenuBar, so it must run after both.
     */
    protected void buildToolBar() {
        JToolBar toolbar = new JToolBar();

        toolbar.add(_newAction);
        toolbar.addSeparator();
        toolbar.add(_scriptPanel.getPrintAction());

        toolbar.addSeparator();
        toolbar.add(_scriptPanel.getCutAction());
        toolbar.add(_scriptPanel.getCopyAction());
        toolbar.add(_scriptPanel.getPasteAction());
        getContentPane().add(toolbar, BorderLayout.NORTH);
    }

    /**
     * Wires the menu items to their handlers, gives the tree panel its open and select actions,
     * and adds the window, tree, tab and project listeners.
     */
    private void addListeners() {

        // Open menu
        _openMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                openScriptAction();
            }
        });

        // Save menu
        _saveMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveScriptAction();
            }
        });

        // Save As menu
        _saveAsMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveScriptAsAction();
            }
        });

        _printMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                printScriptAction();
            }
        });

        // Delete menu
        _deleteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                deleteScriptAction();
            }
        });

        _closeMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                closeEditorAction();
            }
        });

        // The tree panel reports the script id through the event ID, which openScriptAt resolves
        // back to a script.
        _openScriptAction = new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int id = evt.getID();
                openScriptAtIndex(ScriptEditor.this, id);
            }
        };

        _scriptSelectedAction = new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scriptSelectedAction(evt);
            }
        };

        // From here on, tree events drive tab opening and menu enabling through these two actions.
        _scriptTreePanel.setScriptOpenAction(_openScriptAction);
        _scriptTreePanel.setScriptSelectAction(_scriptSelectedAction);

        // Run menu
        _runMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                runScriptAction();
            }
        });

        // Routes the window close button through the same save prompt as the Close menu item.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeEditorAction();
            }

            public void windowActivated(WindowEvent e) {
            }
        });

        // Enables New when a folder node is selected and either the folder does not require a
        // project or a real project is open. For example, with a project-only folder and no
        // current project, New is disabled and the method returns before the final enable.
        _scriptTreePanel.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                ScriptTreePanel.FolderNode folderNode = getTreePanel(ScriptEditor.this).getFolderNode();
                if (folderNode == null) {
                    getNewMenuItem(ScriptEditor.this).setEnabled(false);
                } else if (folderNode.requiresProject()) {
                    Project project = Project.getCurrentProject();
                    if (project == null || project.isNoProject()) {
                        getNewMenuItem(ScriptEditor.this).setEnabled(false);
                        return;
                    }
                }
                getNewMenuItem(ScriptEditor.this).setEnabled(true);
            }
        });
        // Each selection change, including the first tab added to an empty pane, refreshes
        // _scriptPanel and _currentScript.
        _tabbedPane.addChangeListener(this::onTabChanged);
        // Registered on a static project listener list, so it sees project closes even while the
        // dialog is hidden.
        Project.addStaticProjectListener(new ProjectListenerAdapter() {
            public void projectClosed(ProjectEvent evt) {
                JTabbedPane tabbedPane = getTabbedPane(ScriptEditor.this);
                // A hidden editor asked about its changes when it was closed.
                for (int i = tabbedPane.getTabCount() - 1; i >= 0; i--) {
                    // Removes from the last index down, so the remaining indexes stay valid.
                    // remove(int) goes through the prompting override, while removeTabAt bypasses
                    // it.
                    if (isShowing()) {
                        tabbedPane.remove(i);
                    } else {
                        tabbedPane.removeTabAt(i);
                    }
                }
                checkModifiedState();
            }
        });
    }

    /**
     * Called on every tab change. It keeps _scriptPanel, _currentScript and the Edit menu bindings
     * tied to the selected tab, and clears the current script when no tab remains.
     */
    private void updateCurrentScript() {
        _scriptPanel = (ScriptJPanel) _tabbedPane.getSelectedComponent();
        if (_scriptPanel != null) {
            bindEditActions(_scriptPanel);
            _currentScript = _scriptPanel.getScript();
        } else {
            _currentScript = null;
        }
    }

    /**
     * Runs the text currently in the editor, unsaved edits included, through a fresh JythonScript
     * named after the panel's file. Does nothing when no tab is selected.
     */
    protected void runScriptAction() {
        ScriptJPanel panel = getScriptPanel();
        if (panel == null) {
            return;
        }
        String scriptText = panel.getScriptText();
        JythonScript buffer = new JythonScript(panel.getFileName());
        buffer.setScript(scriptText);
        // The engine is given the new buffer, the JVM's user.name property and the buffer's string
        // form; the stored script object is left as it is.
        hec.script.ScriptEngine.engine().execute(buffer, System.getProperty("user.name"), buffer.toString());
    }

    /**
     * Lets the user pick any listed script in a modal chooser and delete it. The file is removed
     * only if the tree panel reports that it removed the entry, and the tab is closed only when
     * the deleted script belongs to the selected tab.
     */
    protected void deleteScriptAction() {
        List scriptList = getScripts();
        if (scriptList.size() == 0) {
            return;
        }
        ObjectChooser dlg = new ObjectChooser(this, true, scriptList,
                ObjectChooser.DELETE);
        dlg.setVisible(true);
        if (dlg.isCanceled()) {
            return;
        }
        Object note = dlg.getSelectedObject();

        JythonScript selectedScript = null;
        // Only Script instances are accepted; any other choice, or none, ends the action.
        if (note instanceof Script) {
            selectedScript = (JythonScript) note;
        }

        if (selectedScript == null) {
            return;
        }
        boolean ok = _scriptTreePanel.deleteScript(selectedScript);
        if (ok) {
            // The file is looked up by the script's stored file name through the shared file
            // manager.
            FileManagerImpl.getFileManager().getFile(selectedScript.getFileName()).delete();

            if (selectedScript.equals(_currentScript)) {
                ScriptJPanel scriptPanel = findPanel(_currentScript);
                if (scriptPanel != null) {
                    // Cleared before the tab is removed. JTabbedPane.remove(Component) goes
                    // straight to removeTabAt, so this path skips the save prompt.
                    _currentScript = null;
                    _tabbedPane.remove(scriptPanel);
                }
            }
        }
    }

    /**
     * Matches by identity (==), not equals, so only the exact script object the tree handed out
     * finds its tab.
     */
    private ScriptJPanel findPanel(JythonScript script) {
        if (script == null) {
            return null;
        }
        int nc = _tabbedPane.getTabCount();
        for (int i = 0; i < nc; i++) {
            ScriptJPanel panel = (ScriptJPanel) _tabbedPane.getComponentAt(i);
            if (panel.getScript() == script) {
                return panel;
            }
        }
        return null;
    }

    private List<Script> getScripts() {
        return _scriptTreePanel.getScripts();
    }

    /**
     * Copies a script into a new file chosen in SaveScriptAsDialog. It uses the script of the
     * selected tab if there is one, otherwise the tree selection, and does nothing if there is
     * neither.
     */
    protected void saveScriptAsAction() {
        JythonScript selectedScript;
        if (_currentScript != null) {
            selectedScript = _currentScript;
        } else {
            selectedScript = (JythonScript) _scriptTreePanel.getSelectedScript();
        }
        if (selectedScript == null) {
            return;
        }

        SaveScriptAsDialog dlg = new SaveScriptAsDialog(this, true, selectedScript);
        dlg.setHasGeneralNode(_scriptTreePanel.shouldUseGeneralScriptFolder());
        // Passes the names already in both folders so the dialog can check the new name against
        // them.
        dlg.setExistingName(getGeneralScriptNames(), getProjectScriptNames());
        dlg.setVisible(true);
        if (dlg.isCanceled()) {
            return;
        }

        String newName = dlg.getSaveAsName();
        ScriptTreePanel.FolderNode node = null;
        if (dlg.isGeneralScriptLocation()) {
            node = _scriptTreePanel.getGeneralNode();
        } else {
            node = _scriptTreePanel.getProjectNode();
        }
        // Creates the script file entry and a new tab, which becomes selected. The tab change
        // moves _scriptPanel to that new panel.
        JythonScript saveAsScript = newScriptAction(newName, node);
        saveAsScript.setScript(selectedScript.getScript());
        // At this point _scriptPanel is the new tab's panel, so the copied text goes into the new
        // editor, not the source one.
        _scriptPanel.setScriptText(saveAsScript.getScript());
        _scriptTreePanel.setSelectedScript(saveAsScript);
        // Saves the selected panel, which is the new one. Its text is written into the script, and
        // the modified flag set at creation is cleared on success.
        saveScriptAction();
    }

    /**
     * Prints the selected panel's text area and does nothing when no tab is open. A
     * PrinterException from printing is passed through wrapPrinterException, rethrown and caught
     * by the outer handler, which shows its message in an error dialog.
     */
    protected void printScriptAction() {
        try {
            ScriptJPanel scriptPanel = getScriptPanel();
            try {
                // only works for the ScriptTextArea component
                if (scriptPanel != null) {
                    scriptPanel.getScriptTextArea().print();
                }
            } catch (PrinterException ex) {
                throw wrapPrinterException(ex);
            }
        } catch (PrinterException pe) {
            JOptionPane.showMessageDialog(this,
                    pe.getMessage(),
                    "Print Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    protected List<String> getProjectScriptNames() {
        return _scriptTreePanel.getProjectScriptNames();
    }

    protected List<String> getGeneralScriptNames() {
        return _scriptTreePanel.getGeneralScriptNames();
    }

    /**
     * Saves only the selected tab; with no tab open it returns without action.
     */
    protected void saveScriptAction() {
        ScriptJPanel selectedPanel = getScriptPanel();
        if (selectedPanel == null) {
            return;
        }
        saveScript(selectedPanel);
    }

    /**
     * Pushes the editor text into the script and saves it. The script, the panel and the dialog
     * are marked unmodified only when saveScript returns true; on failure every flag stays as it
     * was.
     */
    protected void saveScript(ScriptJPanel scriptPanel) {
        String text = scriptPanel.getScriptText();
        JythonScript script = scriptPanel.getScript();
        if (script != null) {
            script.setScript(text);
            boolean ok = script.saveScript();
            if (ok) {
                script.setModified(false);
                scriptPanel.setModified(false);
                setModified(false);
            }
        }
    }

    /**
     * Opens the script with the given tree id in a tab, reusing an existing tab for the same
     * script object; unknown ids are ignored.
     */
    private void openScriptAt(int id) {
        JythonScript script = (JythonScript) _scriptTreePanel.getScript(id);
        if (script == null) {
            return;
        }
        ScriptJPanel scriptPanel = findPanel(script);
        if (scriptPanel != null) {
            _tabbedPane.setSelectedComponent(scriptPanel);
        } else {
            scriptPanel = createScriptPanel(script);
            scriptPanel.setEnabled(true);
            addPanelTab(scriptPanel, true);
        }
    }

    /**
     * Adds the panel as a tab with a ButtonTabComponent header holding the same title. The header
     * is set by index, so the index is looked up right after adding.
     */
    private void addPanelTab(ScriptJPanel scriptPanel, boolean select) {
        _tabbedPane.addTab(ScriptJPanel.getTabTitle(scriptPanel), scriptPanel);
        int tabIndex = _tabbedPane.indexOfComponent(scriptPanel);
        ButtonTabComponent tabComponent = new ButtonTabComponent(ScriptJPanel.getTabTitle(scriptPanel), _tabbedPane);
        _tabbedPane.setTabComponentAt(tabIndex, tabComponent);
        if (select) {
            _tabbedPane.setSelectedComponent(scriptPanel);
        }
    }

    /**
     * Loads the script into a new panel and builds its tree from the editor's XML file; loadTree
     * runs only once per panel.
     */
    protected ScriptJPanel createScriptPanel(JythonScript script) {
        ScriptJPanel panel = new ScriptJPanel();
        panel.fillPanel(script);
        panel.loadTree();
        return panel;
    }

    /**
     * Returns true when the caller may go on closing. No dirty tabs means true with no prompt, one
     * dirty tab uses the single-script prompt, and two or more get one Yes/No/Cancel dialog that
     * shows their count. Cancel or closing the dialog returns false.
     */
    public boolean askSaveAllScripts() {
        int nc = _tabbedPane.getTabCount();
        List<ScriptJPanel> dirtyScripts = new ArrayList<ScriptJPanel>();
        for (int i = 0; i < nc; i++) {
            ScriptJPanel scriptPanel = (ScriptJPanel) _tabbedPane.getComponentAt(i);
            if (scriptPanel.isModified()) {
                dirtyScripts.add(scriptPanel);
            }
        }
        if (dirtyScripts.isEmpty()) {
            return true;
        }
        if (dirtyScripts.size() == 1) {
            return confirmSaveChanges(dirtyScripts.get(0));
        }
        int value =
                JOptionPane.showConfirmDialog(this, BrowserI18n.getI18n("ScriptEditor.Msg.SaveAllChanges").format(dirtyScripts.size()),
                        BrowserI18n.getI18n("ScriptEditor.Msg.SaveAllChanges.Title").getText(),
                        JOptionPane.YES_NO_CANCEL_OPTION);
        if (value == JOptionPane.YES_OPTION) {
            for (int i = 0; i < dirtyScripts.size(); i++) {
                ScriptJPanel scriptPanel = dirtyScripts.get(i);
                saveScript(scriptPanel);
            }
            // A panel whose save failed stays dirty, so the recheck can leave the dialog title
            // starred.
            checkModifiedState();
            return true;
        }
        if (value == JOptionPane.NO_OPTION) {
            // No discards nothing on disk; it only clears the dialog's flag, and each panel keeps
            // its own modified state.
            setModified(false);
            return true;
        }
        return false;


    }

    /**
     * Returns true when there is no selected tab, otherwise the result of the save prompt for that
     * tab.
     */
    private boolean confirmCurrentPanelSaved() {
        ScriptJPanel selectedPanel = getScriptPanel();
        if (selectedPanel == null) {
            return true;
        }
        return confirmSaveChanges(selectedPanel);

    }

    /**
     * Returns true when the panel has no script or no unsaved edits, or when the user answers No.
     * It returns false on Cancel or a closed dialog.
     */
    private boolean confirmSaveChanges(ScriptJPanel scriptPanel) {
        JythonScript selectedScript = scriptPanel.getScript();
        if (selectedScript == null) {
            return true;
        }
        if (!scriptPanel.isModified()) {
            return true;
        }
        String message = BrowserI18n.getI18n("ScriptEditor.Msg.SaveChanges")
                .format(ScriptJPanel.getTabTitle(scriptPanel));
        String title = BrowserI18n.getI18n("ScriptEditor.Msg.SaveChanges.Title").getText();
        int value = JOptionPane.showConfirmDialog(this, message, title,
                JOptionPane.YES_NO_CANCEL_OPTION);
        if (value == JOptionPane.YES_OPTION) {
            saveScript(scriptPanel);
            checkModifiedState();
            // After Yes, the result depends on whether the save cleared the panel's flag, so a
            // failed save counts as a refusal and keeps the caller from going on.
            return !scriptPanel.isModified();
        }
        if (value == JOptionPane.NO_OPTION) {
            return true;
        }
        return false;
    }

    /**
     * Opens the selected tree script, or brings its existing tab forward; with no selection it
     * shows an information message.
     */
    protected void openScriptAction() {
        Script script = _scriptTreePanel.getSelectedScript();
        if (script == null) {
            JOptionPane.showMessageDialog(this,
                    "Please select a script to open",
                    "No Script Selected", JOptionPane.INFORMATION_MESSAGE);
        } else {
            ScriptJPanel scriptPanel = findPanel((JythonScript) script);
            if (scriptPanel == null) {
                scriptPanel = createScriptPanel((JythonScript) script);
                scriptPanel.setEnabled(true);
                addPanelTab(scriptPanel, true);
            } else {
                _tabbedPane.setSelectedComponent(scriptPanel);
            }
        }
    }

    /**
     * Asks for a name and creates a script in the selected tree folder. The selected tab is
     * offered for saving first, and Cancel there aborts. Without a selected folder an information
     * message is shown.
     */
    protected void newScriptAction() {
        // ask to create a new script anyways
        boolean ok = confirmCurrentPanelSaved();
        if (!ok) {
            return;
        }

        ScriptTreePanel.FolderNode node = _scriptTreePanel.getFolderNode();

        if (node == null) {
            JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ScriptEditor.Msg.NoLocationSelected").getText(),
                    BrowserI18n.getI18n("ScriptEditor.Msg.NoLocationSelected.Title").getText(),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String message = BrowserI18n.getI18n("ScriptEditor.EnterScriptName").getText();

        String title = BrowserI18n.getI18n("ScriptEditor.EnterScriptName.Title").getText();
        boolean acceptable = true;
        String trimmedname;
        // Repeats the prompt until the name is unique in the folder. A null, empty or
        // whitespace-only answer ends the action.
        do {
            acceptable = true;
            String newName = JOptionPane.showInputDialog(this, message, title,
                    JOptionPane.PLAIN_MESSAGE);
            if ((newName == null)
                    || newName.length() == 0 || newName.trim().length() == 0) {
                return;
            }

            trimmedname = newName.trim();

            // Compares without regard to case after passing the typed name through listedName. For
            // example, if "Flow" is already listed and listedName leaves "flow" as it is, entering
            // "flow" shows the duplicate error and prompts again.
            List names = _scriptTreePanel.getScriptNames(node);
            for (int i = 0; i < names.size(); i++) {
                if (ScriptTreePanel.listedName(trimmedname).equalsIgnoreCase((String) names.get(i))) {
                    acceptable = false;
                    JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ScriptEditor.DuplicateScriptName").format(trimmedname),
                            BrowserI18n.getI18n("ScriptEditor.DuplicateScriptName.Title").getText(),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        } while (!acceptable);

        // Reached only with a non-blank name that is not a duplicate; trimmedname is always
        // assigned by then.
        newScriptAction(trimmedname, node);
    }

    /**
     * Builds the file path from the folder and the name, registers the script in the tree and
     * opens it in a selected tab. Returns the new script so Save As can fill it in.
     */
    protected JythonScript newScriptAction(String newName, ScriptTreePanel.FolderNode node) {
        // now we know if we have a new name and location
        String fname = newName.trim();
        // The test ignores case, so "calc" becomes "calc.py" while "calc.PY" is kept as it is.
        if (!fname.toLowerCase().endsWith(".py")) {
            fname = fname.concat(".py");
        }

        // The user name is converted to a file name before being joined to the folder path.
        String fullpath = RMAIO.concatPath(node.getFolder(), RMAIO.userNameToFileName(fname));

        JythonScript script = (JythonScript) _scriptTreePanel.createScript(fullpath);

        ScriptJPanel scriptPanel = createScriptPanel(script);
        scriptPanel.setEnabled(true);
        // The panel is not yet in a tab, so this sets only its flag; neither the tab title nor the
        // dialog title is starred here.
        scriptPanel.setModified(true);
        _scriptTreePanel.addScript(script, node);

        addPanelTab(scriptPanel, true);
        // Selected in the tree, so that Run, Save and Save As are enabled for it.
        _scriptTreePanel.setSelectedScript(script);

        return script;
    }

    /**
     * Loads the script with the event's id into the current panel; a null event or an unknown id
     * does nothing.
     */
    protected void scriptListAction(ActionEvent evt) {
        if (evt == null) {
            return;
        }
        int id = evt.getID();
        Script script = _scriptTreePanel.getScript(id);
        if (script == null) {
            return;
        }
        _scriptPanel.fillPanel(script);
    }

    /**
     * Hides the dialog only when every dirty tab was saved or discarded; Cancel keeps it open.
     */
    protected void closeEditorAction() {
        // ask all scripts that need saving.
        boolean ok = askSaveAllScripts();
        if (!ok) {
            return;
        }
        // Hiding rather than disposing keeps open tabs and state for the next show, and
        // setVisible(false) saves the window geometry.
        this.setVisible(false);

    }


    /**
     * The split pane asks for room for the tree and a script, since no tab is open when the dialog
     * is packed.
     */
    private void onInitComplete() {
        // The tree gets 220 pixels of the 900-pixel width and the tab area the rest, minus the
        // divider.
        _splitPane.setPreferredSize(new java.awt.Dimension(900, 550));
        _splitPane.setDividerLocation(220);
    }

    /**
     * Applies the saved size and location under the key "ScriptEditor", the same key
     * setVisible(false) writes, when a browser frame exists.
     */
    private void restoreWindowSize() {
        BrowserFrame parent = Browser.getBrowserFrame();
        if (parent != null) {
            parent.getPreferences().setWindowSizeLocation(this, "ScriptEditor");
        }
    }

    /**
     * Returns the tree panel's result, which setVisible uses to tell whether a script still
     * exists.
     */
    public boolean setSelectedScript(String name) {
        return _scriptTreePanel.setSelectedScript(name);
    }

    /**
     * Returns the file name of the tree selection, or null when no script is selected.
     */
    public String getSelectedScriptFile() {
        JythonScript selectedScript = (JythonScript) _scriptTreePanel.getSelectedScript();
        if (selectedScript == null) {
            return null;
        }
        return selectedScript.getFileName();
    }

    /**
     * Hiding saves the window geometry. Showing refreshes the selected panel, enables New when a
     * real project is open, and reselects the current script in the tree by file name.
     */
    public void setVisible(boolean flag) {
        super.setVisible(flag);
        if (!flag) {
            BrowserFrame parent = Browser.getBrowserFrame();
            if (parent != null) {
                parent.getPreferences().saveWindowSizeLocation(this, "ScriptEditor");
            }
        } else {
            // refresh
            ScriptJPanel panel = getScriptPanel();
            if (panel != null) {
                panel.loadTree();
            }
            Project project = Project.getCurrentProject();
            if (project != null && !project.isNoProject()) {
                _newMenuItem.setEnabled(true);
            }
            if (_currentScript != null) {
                // If the tree no longer lists the current script, the reference is dropped and the
                // selected panel is cleared and disabled.
                if (!setSelectedScript(_currentScript.getFileName())) {
                    _currentScript = null;
                    getScriptPanel().fillPanel(null);
                }
            }
        }
    }

    /**
     * Read by ScriptJPanel.loadTree; a new value affects only panels whose tree is not yet built.
     */
    public String getXMLFileName() {
        return _xmlFileName;
    }

    public void setXMLFileName(String xmlFile) {
        _xmlFileName = xmlFile;
    }

    /**
     * Inner editor panel that holds one script, a file-name field and a modified flag mirrored in
     * its tab title and in the dialog's modified state.
     */
    public class ScriptJPanel extends AbstractScriptBuilderPanel implements Modifiable {

        /**
         * Created in buildControls, so getFileName and fillPanel depend on that having run.
         */
        private RmaJTextField _fileFld;
        /**
         * Guards loadTree so the XML tree is built once per panel.
         */
        private boolean _treeBuilt;
        private JythonScript _script;
        /**
         * Backs isModified; setModified also updates the tab and dialog titles.
         */
        private boolean _modifiedFlag;

        public ScriptJPanel() {
            super();
            setUseAnnotations(true);
        }

        public void loadTree() {
            if (!_treeBuilt) {
                loadTree(ScriptEditor.this.getXMLFileName());
                _treeBuilt = true;
            }
        }

        /**
         * Returns the text of the file field, which fillPanel fills from the script's file name.
         */
        public String getFileName() {
            return _fileFld.getText();
        }

        public JythonScript getScript() {
            return _script;
        }

        /**
         * A JythonScript fills the field and the editor text, enables the panel and clears its
         * modified flag. Any other value, null included, blanks the field and the text and
         * disables the panel.
         */
        public void fillPanel(Script script) {
            if (script instanceof JythonScript) {
                JythonScript jython = (JythonScript) script;
                _script = jython;
                _fileFld.setText(jython.getFileName());
                this.setScriptText(jython.getScript());
                this.setEnabled(true);
                setModified(false);
            } else {
                _fileFld.setText("");
                this.setScriptText("");
                this.setEnabled(false);
            }
        }

        /**
         * Extends the base controls with a "File:" label and a text field placed at the top of the
         * base class's right panel.
         */
        protected void buildControls() {
            super.buildControls();
            JPanel rightPanel = getRightPanel();
            JPanel topFilePanel = new JPanel(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = RmaInsets.INSETS5505;
            rightPanel.add(topFilePanel, gbc);

            JLabel fileLabel = new JLabel("File:");
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 0.0;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = RmaInsets.INSETS5505;
            topFilePanel.add(fileLabel, gbc);

            _fileFld = new RmaJTextField();
            fileLabel.setLabelFor(_fileFld);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbc.weightx = 1.0;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = RmaInsets.INSETS5505;
            topFilePanel.add(_fileFld, gbc);
        }

        /**
         * Only panels inside a tab change titles. Setting it appends "*" once, so a title "T"
         * becomes "T*" and stays that way on repeated calls, and also marks the dialog modified.
         * Clearing it rebuilds the title from the script without touching the dialog's flag.
         */
        public void setModified(boolean modified) {
            _modifiedFlag = modified;
            // An index of -1 means the panel has no tab yet, as in newScriptAction, so only the
            // flag is stored.
            int comp = getTabbedPane(ScriptEditor.this).indexOfComponent(this);
            if (comp > -1) {
                if (modified) {
                    ScriptEditor.this.setModified(true);
                    String title = getTabbedPane(ScriptEditor.this).getTitleAt(comp);
                    if (!title.endsWith("*")) {
                        getTabbedPane(ScriptEditor.this).setTitleAt(comp, title + "*");
                    }
                } else {
                    getTabbedPane(ScriptEditor.this).setTitleAt(comp, buildTabTitle());
                }
                getTabbedPane(ScriptEditor.this).revalidate();
            }
        }

        public boolean isModified() {
            return _modifiedFlag;
        }

        /**
         * The tab title is the script's string form, or an empty string when no script is loaded.
         */
        private String buildTabTitle() {
            JythonScript script = getScript();
            if (script != null) {
                return script.toString();
            }
            return "";
        }

        static String getTabTitle(ScriptJPanel p) {
            return p.buildTabTitle();
        }

    }

    /**
     * Returns the selected tab's panel, or null when no tab is open.
     */
    protected ScriptJPanel getScriptPanel() {
        return (ScriptJPanel) _tabbedPane.getSelectedComponent();
    }

    protected ScriptTreePanel getScriptTreePanel() {
        return _scriptTreePanel;
    }

    /**
     * Adds " *" to the stored base title when modified and restores the base title otherwise, so
     * repeated calls never stack stars.
     */
    public void setModified(boolean flag) {
        super.setModified(flag);
        if (flag) {
            setTitle(_title + " *");
        } else {
            setTitle(_title);
        }
    }

    /**
     * Bound as the tab pane's change listener; every selection change, removals included, goes
     * through updateCurrentScript.
     */
    private void onTabChanged(ChangeEvent changeEvent) {
        updateCurrentScript();
    }

    /**
     * Static bridges that let the anonymous tab pane, listeners and inner panel reach private
     * members of a given editor.
     */
    static boolean confirmPanelSave(ScriptEditor scriptEditor, ScriptJPanel scriptPanel) {
        return scriptEditor.confirmSaveChanges(scriptPanel);
    }

    static void bindPanelActions(ScriptEditor scriptEditor, ScriptJPanel scriptPanel) {
        scriptEditor.bindEditActions(scriptPanel);
    }

    static void openScriptAtIndex(ScriptEditor scriptEditor, int id) {
        scriptEditor.openScriptAt(id);
    }

    static ScriptTreePanel getTreePanel(ScriptEditor scriptEditor) {
        return scriptEditor._scriptTreePanel;
    }

    static JMenuItem getNewMenuItem(ScriptEditor scriptEditor) {
        return scriptEditor._newMenuItem;
    }

    static JTabbedPane getTabbedPane(ScriptEditor scriptEditor) {
        return scriptEditor._tabbedPane;
    }

    /**
     * Returns the exception it is given, so printScriptAction's outer handler gets the original
     * message.
     */
    private static PrinterException wrapPrinterException(PrinterException ex) {
        return ex;
    }
}
