/*
 * Adds a "Shortcuts" panel to a JFileChooser: a list of ProjectLocation directories loaded from
 * ProjectLocationStore, with Add, Delete and alias controls and a Ctrl+F project search. Chooser
 * events, list selections and button presses go to separate listener objects, which reach this
 * panel's private state through the static accessors at the end. selectShortCut keeps the list
 * highlight in step with the chooser's current directory, using _settingSelection to stop
 * re-entry. The search scans the subdirectories of every shortcut and shows matches in the nested
 * modal SelectProjectDlg, whose choice becomes the chooser's selected file. New and renamed
 * entries are inserted by name, and saveShortcuts writes the list order back to the store.
 */
package com.ixnebex.client;

import com.ixnebex.model.ProjectLocation;
import com.ixnebex.model.ProjectLocationStore;

import com.ixnebex.io.FileManagerImpl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.NameFileFilter;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJList;
import rma.swing.list.RmaListModel;
import rma.util.RMAIO;
import rma.util.WildCardFileFilter;

public class ProjectLocationAccessory extends JPanel
{
	/**
	 * Modal picker over the files found by findProjectAction; it is an inner class so that
	 * choosing a file can set the enclosing panel's chooser selection.
	 */
	public class SelectProjectDlg extends RmaJDialog 
	{
		//
		// CONTROLS
		//
		private RmaJList	_prjList;
		private ButtonCmdPanel			_cmdPanel;
		
		/**
		 * Indicates that the dialog was canceled.
		 */
		protected boolean _canceled;
		
		//
		// CONSTRUCTOR/INITIALIZE COMPONENTS
		//
		public SelectProjectDlg(JDialog parent)
		{
			// Being modal, setVisible(true) in showSelectProjectDialog blocks until this dialog
			// closes.
			super(parent, true); //Modal = TRUE
			
			buildControls();
			addListeners();
			
			// pack() and centring run first, then setSize fixes the window at 450 by 200, so it is
			// placed from its packed size rather than its final size.
			pack();
			setLocationRelativeTo(getParent());
			setSize(450, 200);
		}
		
		public void buildControls()
		{
			this.setTitle("Select " + Browser.getBrowser().getProjectLabel());
			getContentPane().setLayout(new GridBagLayout());

			// The list sits in a scroll pane that takes all extra space (both weights 1, fill
			// BOTH), so long result lists scroll instead of growing the dialog.
			_prjList = new RmaJList();
			GridBagConstraints gbc;
			gbc = new GridBagConstraints();
			gbc.gridx = GridBagConstraints.RELATIVE;
			gbc.gridy = GridBagConstraints.RELATIVE;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill   = GridBagConstraints.BOTH;
			gbc.insets = RmaInsets.INSETS5505;
			getContentPane().add(new JScrollPane(_prjList), gbc);
			
			// The button row has weighty 0, so it keeps its height at the bottom and only
			// stretches sideways.
			_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			gbc = new GridBagConstraints();
			gbc.gridx = GridBagConstraints.RELATIVE;
			gbc.gridy = GridBagConstraints.RELATIVE;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.SOUTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.INSETS5555;
			getContentPane().add(_cmdPanel, gbc);
		}
		
		protected void addListeners()
		{
			_cmdPanel.addCmdPanelListener(new SelectProjectDlgButtonListener(this));
		}
		
		protected void selectProjectFile()
		{
			// Elements are path strings supplied by fillForm; with nothing selected the method
			// returns and leaves the chooser as it was.
			String prjFile = (String)_prjList.getSelectedValue();
			if (prjFile == null)
				return;
			
			File f = new File(prjFile);

			// Uses the outer panel's chooser, so the chosen project file becomes the file
			// chooser's selection.
			_chooser.setSelectedFile(f);
		}
		
		public void fillForm(List<String> files)
		{
			// Installs a fresh model on each call, replacing any earlier results.
			RmaListModel model = new RmaListModel(true, files);
			_prjList.setModel(model);
		}
	}
	
    /**
     * One label serves as the painted image for every row, so its colours must be set on every
     * call; otherwise a row could keep the colours of the row painted before it.
     */
    private class ProjectLocationCellRenderer extends JLabel implements ListCellRenderer
    {
        public ProjectLocationCellRenderer()
        {
            setBorder(new EmptyBorder(0, 3, 0, 3));
            // Opaque so the background colour set below is actually painted.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
            // Relies on every model element being a ProjectLocation; the row shows the name, not
            // the directory.
            ProjectLocation loc = (ProjectLocation)value;

            setText(loc.getName());
            setIcon(UIManager.getIcon("FileView.directoryIcon"));

            if (!isSelected)
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            else
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            return this;
        }
    }

    /**
     * Delay between initial mouse over and when tool tip shows 
     */
    private static final int TOOLTIP_INITIAL_DELAY = 300;
    /**
     * Delay between initial mouse over and when shortcut tool tip gets dismissed 
     */    
    private static final int TOOLTIP_DISMISS_DELAY = 2000;

    /**
     * The chooser this panel is attached to; the constructor, title updates, shortcut selection
     * and the search dialog all read it.
     */
    private JFileChooser _chooser;
    private String _initialTitle;
    /**
     * Tooltip delays of the shared ToolTipManager as they were before this panel changed them,
     * kept for the listener classes through accessors.
     */
    private int _originalInitialDelay;
    private int _originalDismissDelay;

    // Some Swing controls
    private JButton _addButton;
    private JButton _deleteButton;
    private JButton _aliasButton;
    private JList _list;
    private JScrollPane _listScrollPane;
    private JTextField _aliasField;

    private DefaultListModel _model;
    /**
     * Read and written only through the static accessors; nothing in this class sets it.
     */
    private boolean _shortcutsChanged;

    private boolean _fileShortcutAllowed = false;
    /**
     * True while selectShortCut is changing the list selection, so the resulting selection events
     * can be recognised and ignored.
     */
    private boolean _settingSelection;

    public ProjectLocationAccessory(JFileChooser chooser)
    {
        // The chooser must be stored first because updateDialogTitle reads it; buildLayout then
        // runs before addListeners, which attaches to the list and buttons it creates.
        _chooser = chooser;
        updateDialogTitle();
        buildLayout();
        addListeners();

    }

    private void buildLayout()
    {
        setBorder(new TitledBorder(" Shortcuts "));
        setLayout(new GridBagLayout());

        _model = createListModel();

        _list = new JList(_model)
        {
            @Override
			public String getToolTipText(MouseEvent e)
            {
                // With no entries there is no last cell to measure below, so no tooltip.
                if (_model.size() == 0)
                    return null;

                Point pt = e.getPoint();

                // Test if they are over an empty list area
                Rectangle bounds = _list.getCellBounds(_model.size() - 1, _model.size() - 1);
                // JList.locationToIndex returns the nearest cell even for a point below the last
                // row, so a pointer under the bottom of the last cell is rejected here first.
                if (bounds.y + bounds.height < pt.y)
                    return null;

                int selIndex = _list.locationToIndex(pt);
                if (selIndex == -1)
                    return null;

                String str = ((ProjectLocation)_model.get(selIndex)).getDirectory();

                FontMetrics fm = _list.getFontMetrics(_list.getFont());
                int width = SwingUtilities.computeStringWidth(fm, str);

                // The full directory shows only when it is wider than the visible area; for
                // example a 240-pixel path in a 100-pixel-wide pane gets a tooltip, a 60-pixel one
                // does not.
                if (width > _listScrollPane.getSize().width)
                {
                    return str;
                }

                return null;
            }

            @Override
			public Dimension getPreferredScrollableViewportSize()
            {
                Dimension d = super.getPreferredScrollableViewportSize();
                // Fixing the preferred width at 100 keeps long shortcut names from widening the
                // accessory and squeezing the chooser.
                d.width = 100;

                return d;
            }

        };

        _list.setCellRenderer(new ProjectLocationCellRenderer());

        _listScrollPane = new JScrollPane(_list);

        // The list spans both columns of row 0; Add and Delete share row 1 in columns 0 and 1.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        add(_listScrollPane, gbc);

        // Increase tool tip delay allowing us to show entire shortcut if it
        // doesn't fit the width

        _originalInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
        _originalDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();

        // ToolTipManager is one shared instance, so these delays apply to every component in the
        // application, not only this list.
        ToolTipManager.sharedInstance().setDismissDelay(TOOLTIP_DISMISS_DELAY);
        ToolTipManager.sharedInstance().setInitialDelay(TOOLTIP_INITIAL_DELAY);
        // Registration is needed for the overridden getToolTipText to be consulted, since the list
        // never calls setToolTipText.
        ToolTipManager.sharedInstance().registerComponent(_list);

        _addButton = new JButton("Add");
        _addButton.setToolTipText("Add the current directory/file to Shortcuts");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_addButton, gbc);

        _deleteButton = new JButton("Delete");
        _deleteButton.setToolTipText("Delete a shortcut");
        // Starts disabled because the list begins with no selection.
        _deleteButton.setEnabled(false);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_deleteButton, gbc);

        _aliasButton = new JButton("Set");
        _aliasButton.setToolTipText("Set an alias for a shortcut");

        _aliasField = new JTextField(10);
    }

    private void addListeners()
    {
        AbstractAction action = new AbstractAction() {
            public void actionPerformed(ActionEvent e)
            {
               findProjectAction();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+F work wherever focus is inside the chooser's window,
        // not only when this panel has focus.
        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F,
            InputEvent.CTRL_DOWN_MASK), "find");
        this.getActionMap().put("find", action);

        // Listen for the directory changing due to user input
        _chooser.addPropertyChangeListener(JFileChooser.DIRECTORY_CHANGED_PROPERTY,
            new ProjectLocationDirectoryListener(this));

        _chooser.addAncestorListener(new ProjectLocationAncestorListener(this));

        // Update the buttons when the user makes a selection in the shortcut
        // list
        _list.addListSelectionListener(new ProjectLocationSelectionListener(this));

        // One listener instance serves all three buttons and must tell them apart by the event
        // source.
        ProjectLocationActionListener actionListener = new ProjectLocationActionListener(this);
        _addButton.addActionListener(actionListener);
        _deleteButton.addActionListener(actionListener);
        _aliasButton.addActionListener(actionListener);

        _aliasField.addKeyListener(new AliasKeyListener(this));

    }

    protected void findProjectAction()
    {
    	String prjName = JOptionPane.showInputDialog(this, "Enter " + Browser.getBrowser().getProjectLabel() + " Name:");
    	
    	// Cancel gives null and an empty entry gives "", and both end the search with no message.
    	if (prjName == null || prjName.isEmpty())
    		return;
    	
    	FilenameFilter filter = null;
    	// Any "*" switches to wildcard matching of files only; otherwise the name must equal the
    	// project file name ignoring case, e.g. "dam" with extension "prj" matches "DAM.PRJ".
    	if (prjName.contains("*"))
    	{
    		WildCardFileFilter wcf = new WildCardFileFilter(prjName);
    		wcf.setAcceptDirectories(false);
    		filter = wcf;
    	}
    	else
    	{
    		String prjFileName = prjName + "." + Browser.getBrowser().getProjectFileExtension();
        	
    		filter = new NameFileFilter(prjFileName, IOCase.INSENSITIVE);
    	}
    	
    	//
    	// Look for the project in each location
    	//
    	List<String> foundFiles = new ArrayList<String>();
    	List<String> tmpFiles = null;
    	String ext = Browser.getBrowser().getProjectFileExtension();
    	// Only the immediate subdirectories of each shortcut directory are listed; files lying
    	// directly in a shortcut directory are not searched.
    	for (int i = 0; i < _model.getSize(); ++i)
    	{
    		ProjectLocation loc = (ProjectLocation)_model.get(i);
    		// Null entries or entries without a directory are skipped instead of ending the
    		// search.
    		if (loc == null || loc.getDirectory() == null || loc.getDirectory().isEmpty())
    			continue;
    	
    		System.out.println("findProjectAction:checking " + loc.getDirectory());
    		File homeDir = new File(loc.getDirectory());
    		// listFiles returns null when the path is not a readable directory, which the check
    		// below treats as no subdirectories.
    		File[] files = homeDir.listFiles();
    		if (files != null)
    		{
    			for (int j = 0; j < files.length; ++j)
    			{
    				if (files[j].isDirectory() == false)
    					continue;
    				
    			    tmpFiles = FileManagerImpl.getFileManager().list(files[j].getAbsolutePath(), filter, false);
    			    if (tmpFiles != null)
    			    {
    			    	for (int k = 0; k < tmpFiles.size(); ++k)
    			    	{
	    			    	// The suffix check ignores case and applies to wildcard matches as well,
	    			    	// so only paths ending in the extension, in any case, are kept.
	    			    	if (IOCase.INSENSITIVE.checkEndsWith(tmpFiles.get(k), ext))
	    			    		foundFiles.add(tmpFiles.get(k));
    			    	}
    			    }
    			}
    		}
    	}
    	
    	//
    	// Were any found
    	//
    	if (foundFiles.isEmpty())
    	{
    		// The user is told when nothing matched, rather than being shown an empty picker.
    		JOptionPane.showMessageDialog(this, "No " + Browser.getBrowser().getProjectsLabel() + " found matching " + prjName, "", JOptionPane.DEFAULT_OPTION);
    		return;
    	}
    	
    	showSelectProjectDialog(foundFiles);
    }
    
    private void showSelectProjectDialog(List<String> projectFiles)
    {
    	Window w = SwingUtilities.windowForComponent(this);
    	// The picker needs a JDialog owner; if the panel is not inside a dialog the found files
    	// are silently dropped.
    	if (w instanceof JDialog == false)
    		return;
    	
    	SelectProjectDlg dlg = new SelectProjectDlg((JDialog)w);
    	dlg.fillForm(projectFiles);
    	dlg.setVisible(true);
    }
    
    protected void selectShortCut()
    {
        // Avoid several page changes due to selection
        if (_settingSelection)
            return;

        // No current directory clears the highlight, since no shortcut can match.
        File f = _chooser.getCurrentDirectory();
        if (f == null)
        {
            _list.clearSelection();
            return;
        }

        // If the user selected a file then we are going to
        // always highlight the shortcut directory of the file
        if (!f.isDirectory())
        {
            f = f.getParentFile();
        }

        String dir = f.getAbsolutePath();

        ProjectLocation shortcut;

        // Set before the loop because setSelectedValue fires selection events; the finally block
        // resets it on every exit, including the early return.
        _settingSelection = true;

        try
        {
            for (int i = 0; i < _model.size(); i++)
            {
                shortcut = (ProjectLocation)_model.get(i);
                // The first shortcut whose directory matches is selected and scrolled into view;
                // if none matches the selection is cleared.
                if (RMAIO.pathsEqual(dir, shortcut.getDirectory()))
                {
                    _list.setSelectedValue(shortcut, true);
                    return;
                }
            }

            _list.clearSelection();
        }
        finally
        {
            _settingSelection = false;
        }
    }

    public void setFileShortcutAllowed(boolean allow)
    {
        _fileShortcutAllowed = allow;
    }

    private void applyAlias()
    {
        int index = _list.getSelectedIndex();
        // With no selection there is nothing to rename, so focus moves to the list instead.
        if (index == -1)
        {
            _list.requestFocus();
            return;
        }

        ProjectLocation shortcut = (ProjectLocation)_model.get(index);

        String text = _aliasField.getText().trim();
        if (text.length() == 0)
        {
            // An empty alias re-adds the same directory with an empty name, which moves it to the
            // front of the name order.
            _model.remove(index);
            addShortcut(new ProjectLocation("", shortcut.getDirectory()));
            return;
        }

        String color = "black";

        String alias = text;
        // Text after the first "#" becomes the alias; for "red#Work" the alias is "Work".
        int idx = text.indexOf("#");
        if (idx != -1)
        {
            alias = text.substring(idx + 1);
            color = text.substring(0, idx);
        }

        _aliasField.setText("");

        // The old entry must be removed before addShortcut, which rejects any directory already in
        // the list.
        _model.remove(index);
        addShortcut(new ProjectLocation(alias, shortcut.getDirectory()));

    }

    private void addShortcut(ProjectLocation shortcut)
    {
        // Position location in list based on alphabetical order of location name

        // First check to make sure no duplicates
        String dir;
        // An empty list needs neither the duplicate check nor a position search.
        if (_model.getSize() == 0)
        {
            _model.addElement(shortcut);
            return;
        }

        ProjectLocation tmpShortcut;

        for (int i = 0; i < _model.getSize(); i++)
        {
            tmpShortcut = (ProjectLocation)_model.get(i);
            dir = tmpShortcut.getDirectory();
            // Duplicates are judged by directory ignoring case, so "C:\Data" and "c:\data" clash
            // whatever their names.
            if (dir.equalsIgnoreCase(shortcut.getDirectory()))
            {
                JOptionPane.showMessageDialog(this, "Shortcut already exists for " + shortcut.getDirectory(),
                    "Duplicate Shortcut", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        int index = 0;
        tmpShortcut = null;
        String name = shortcut.getName();
        dir = shortcut.getDirectory();

        // The index ends just after the last name not greater than the new one; with "alpha" and
        // "delta" present, "Charlie" gives index 1. Equal names go after existing ones, and the
        // result is in order only if the list already was.
        for (int i = 0; i < _model.getSize(); i++)
        {
            tmpShortcut = (ProjectLocation)_model.get(i);
            if (tmpShortcut.getName().compareToIgnoreCase(name) > 0)
                break;
            index = i + 1;
        }

        _model.insertElementAt(shortcut, index);
    }

    private DefaultListModel<ProjectLocation> createListModel()
    {
        DefaultListModel model = new DefaultListModel<ProjectLocation>();
        // Store order is kept as is, and a null result gives an empty list.
        List<ProjectLocation> shortcuts = ProjectLocationStore.getProjectLocations(true);
        if (shortcuts != null)
        {
            for (int i = 0; i < shortcuts.size(); i++)
            {
                model.addElement(shortcuts.get(i));
            }
        }

        return model;
    }

    public static List<ProjectLocation> loadShortcuts(String key)
    {
        return ProjectLocationStore.getProjectLocations(true);
    }

    private void saveShortcuts()
    {
        // Copies the entries in their current list order before handing them to the store.
        List<ProjectLocation> list = new ArrayList<ProjectLocation>(_model.getSize()); 
        for (int i = 0; i < _model.size(); i++)
        	list.add((ProjectLocation)_model.get(i));
        
        ProjectLocationStore.setProjectLocations(list);
    }

    private void updateDialogTitle()
    {
        // The UI's own title is captured once, so later calls replace the directory suffix rather
        // than adding another.
        if (_initialTitle == null)
        {
            _initialTitle = _chooser.getUI().getDialogTitle(_chooser);
        }

        // Produces, e.g., "Open (C:\data)"; the chooser must have a current directory, since its
        // path is read here.
        _chooser.setDialogTitle(_initialTitle + " (" + _chooser.getCurrentDirectory().getPath() + ")");
    }


    // package-level accessors for the listener classes

    static JFileChooser getChooser(ProjectLocationAccessory a) { return a._chooser; }
    /**
     * Static accessors let the separate listener classes read and change this panel's private
     * state and call its private methods, passing the panel in explicitly.
     */
    static JList getList(ProjectLocationAccessory a) { return a._list; }
    static DefaultListModel getModel(ProjectLocationAccessory a) { return a._model; }
    static JTextField getAliasField(ProjectLocationAccessory a) { return a._aliasField; }
    static JButton getDeleteButton(ProjectLocationAccessory a) { return a._deleteButton; }
    static int getOriginalInitialDelay(ProjectLocationAccessory a) { return a._originalInitialDelay; }
    static int getOriginalDismissDelay(ProjectLocationAccessory a) { return a._originalDismissDelay; }
    static boolean isFileShortcutAllowed(ProjectLocationAccessory a) { return a._fileShortcutAllowed; }
    static boolean isSettingSelection(ProjectLocationAccessory a) { return a._settingSelection; }
    /**
     * Lets a listener raise the same guard that selectShortCut uses, so its own selection changes
     * are ignored as well.
     */
    static void setSettingSelection(ProjectLocationAccessory a, boolean b) { a._settingSelection = b; }
    static boolean isShortcutsChanged(ProjectLocationAccessory a) { return a._shortcutsChanged; }
    static void setShortcutsChanged(ProjectLocationAccessory a, boolean b) { a._shortcutsChanged = b; }
    /**
     * These wrappers run the private operations, so listeners get the same sorting, duplicate and
     * alias handling as this class.
     */
    static void addShortcutFor(ProjectLocationAccessory a, ProjectLocation shortcut) { a.addShortcut(shortcut); }
    static void applyAliasFor(ProjectLocationAccessory a) { a.applyAlias(); }
    static void persistShortcuts(ProjectLocationAccessory a) { a.saveShortcuts(); }
    static void refreshTitle(ProjectLocationAccessory a) { a.updateDialogTitle(); }
}
