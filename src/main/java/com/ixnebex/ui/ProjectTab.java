/*
 * Builds a panel split vertically: the top half holds the project tree and a row of action
 * buttons, and the bottom half holds a label above the content tree. The content tree is created
 * first, with the label, and is then handed to the project tree's constructor. Action buttons come
 * from the browser frame's list of project-pane actions. Their enabled state follows the project
 * tree's selected node through updateActionPanel. The static accessors at the end let the listener
 * classes read the splitter and read or set its flag.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ConfigurationStore;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.MutableTreeNode;

import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;

/**
 * The Top Individual Tab.
 */
public class ProjectTab extends JPanel
{
	private JSplitPane _horizontalSplitter;
	/**
	 * Read and written only through the static accessors at the bottom, which the listener classes
	 * use.
	 */
	private boolean _horizontalSplitterSet;
	private JPanel _topPanel;
	private JPanel _contentPane;
	private ProjectTree _projectTree;
	private JPanel _projectPane;
	private ContentTree _contentTree;
	private JLabel _contentTreeLabel;
	private JPanel _actionPanel;
	
	/**
	 * Default constructor
	 */
	public ProjectTab()
	{
		super(new GridBagLayout());
		// buildControls must run first: addListeners dereferences _contentTreeLabel and
		// _projectTree, which are null until buildControls assigns them.
		buildControls();
		addListeners();
	}
	
	/**
	 * Build the controls
	 */
	protected void buildControls()
	{
		_projectPane = new JPanel(new GridBagLayout());
		_contentTreeLabel = new JLabel(" ");
		
		JPanel leftPanel = new JPanel(new GridBagLayout());
		
		// label
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		leftPanel.add(_contentTreeLabel, gbc);
				
		// The label already exists here because the content tree is constructed with a reference
		// to it.
		_contentTree = createContentTree(_contentTreeLabel);

		// tree
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		leftPanel.add(new JScrollPane(_contentTree), gbc);		

		_topPanel = new JPanel(new GridBagLayout());
		
		// Needs _contentTree from above, so the content tree must be built before the project
		// tree.
		_projectTree = createProjectTree(_contentTree);

		// tree
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.5;
		gbc.weighty = 1;
		// No insets, so the project tree's scroll pane fills the top panel's cell edge to edge.
		gbc.insets = RmaInsets.insets(0, 0, 0, 0);
		_topPanel.add(new JScrollPane(_projectTree), gbc);	
		
		// Action Panel
        _actionPanel = new EnabledJPanel(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5000;
        _topPanel.add(_actionPanel, gbc);

		_contentPane = new JPanel(new GridBagLayout());
		gbc.weighty = 0.30;
		_horizontalSplitter = new JSplitPane(
			JSplitPane.VERTICAL_SPLIT, _topPanel, leftPanel);
		// Removing the split pane's border keeps it from drawing a frame around both halves.
		_horizontalSplitter.setBorder(null);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5000;
		add(_horizontalSplitter, gbc);
		
		// Populating comes first because updateActionPanel enables buttons by walking the panel's
		// existing components. Calling it during construction sets the initial state from whatever
		// the project tree reports as selected.
		populateActionPanel();
		updateActionPanel();
	}
	
	/**
	 * Add listeners for the controls
	 */
	protected void addListeners()
	{
		_contentTreeLabel.addMouseListener(new ContentLabelMouseListener(this));
		addComponentListener(new ProjectTabComponentListener(this));
		_projectTree.addTreeSelectionListener(new ProjectTreeSelectionListener(this));
	}
	
	/**
	 * Adds a button to the action panel for each of the Actions displayed below the Project Tree.
	 */
	private void populateActionPanel()
	{
        // create action buttons
        List actions = Browser.getBrowserFrame().getProjectPaneActions();
        // A null list hides the panel entirely. An empty list leaves it visible with no buttons.
        if (actions == null)
        {
            _actionPanel.setVisible(false);
            return;
        }
        
        GridBagConstraints gbc = new GridBagConstraints();
        // -1 is GridBagConstraints.RELATIVE, so each button is placed just after the previous one
        // in the same row.
        gbc.gridx = -1;
        gbc.gridy = -1;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(2, 2, 2, 0);
        Insets buttonInsets = RmaInsets.INSETS0000;
      
        for(int i = 0; i < actions.size(); i++)
        {
            ProjectPaneAction action = (ProjectPaneAction)actions.get(i);
            JButton button = new JButton(action);
            button.setMargin(buttonInsets);

            // if this is the last button specify shrink to fit
           	if (i == (actions.size()-1))
           	{
       			// Only the last button gets a nonzero weightx, so it takes all spare width. With
       			// anchor NORTHWEST, the buttons stay packed to the left. For example, with three
       			// actions, only the third is given REMAINDER and 0.0001.
       			gbc.gridwidth = GridBagConstraints.REMAINDER;
       			gbc.weightx = 0.0001;
           	}
           	
           	if(action instanceof SpacerAction)
           	{
           	    // A SpacerAction adds no button; it only widens the left inset of the next button
           	    // from 2 to 5.
           	    gbc.insets = RmaInsets.insets(2, 5, 2, 0);
           	}
           	else
           	{
                button.setActionCommand(action.getActionCommand());
                _actionPanel.add(button, gbc);
                if(!(action instanceof SpacerAction))
                {
                	gbc.insets = RmaInsets.insets(2, 2, 2, 0);
                }
            }
        }
	}
	
	/**
	 * Update the action panels buttons to the current state
	 */
	protected void updateActionPanel()
    {       
        MutableTreeNode selectedNode = _projectTree.getSelectedNode();

        // A null selection also fails instanceof, so with nothing selected the panel is disabled
        // and the buttons keep their previous enabled states.
        if(!(selectedNode instanceof ProjectPaneActionNode))
        {
            _actionPanel.setEnabled(false);
            return;    
        }
		
		_actionPanel.setEnabled(true);
		// set button states
		Component[] components = _actionPanel.getComponents();
		ProjectPaneActionNode actionNode = (ProjectPaneActionNode)selectedNode;
		for (int i = 0; i < components.length; i++)
		{
			// Only JButtons are touched. Each one is enabled exactly when the selected node
			// supports the action command it was given in populateActionPanel.
			if(components[i] instanceof JButton)
			{
				JButton button = (JButton)components[i];
				button.setEnabled(
					actionNode.supportsAction(button.getActionCommand()));
			}
		}
	}
	
	/**
	 * handle right click on the contentTreeLabel
	 *
	 * @param p 
	 */
	protected void contentTreeLabelPopup(Point p)
	{
		// Popup menu.
		if(Boolean.getBoolean("ContentTree.hasCopyCommand") &&
			_contentTreeLabel.getText().length() > 0)
		{
			// Reached only when the system property ContentTree.hasCopyCommand is true and the
			// label has text. The initial " " text has length 1, so it qualifies too.
			JPopupMenu popup = new JPopupMenu();
			JMenuItem copyMenuItem = BrowserI18n.getI18n("BrowserFrame.CopyMenu").createMenuItem();
			popup.add(copyMenuItem);
			copyMenuItem.addActionListener(new CopyMenuItemListener(this));
			// The point is interpreted in the label's coordinate space, so the popup appears where
			// the click happened on the label.
			popup.show(_contentTreeLabel, (int)p.getX(), (int)p.getY());
		}
	}
	
	/**
	 * Copy the text in the contentTreeLabel to the clipboard
	 */
	protected void copyContentTreeLabelAction()
	{
		Toolkit toolkit = getToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		StringSelection selection = new StringSelection(_contentTreeLabel.getText());
		// The same StringSelection is passed as both the contents and the clipboard owner.
		clipboard.setContents(selection, selection);
	}
	
	protected ContentTree createContentTree(JLabel label)
	{
		ContentTree tree = new ContentTree(label);
		// The configured row height is used if present; otherwise the tree's current row height is
		// kept.
		tree.setRowHeight(ConfigurationStore.getInt("ContentTree.rowHeight", tree.getRowHeight()));
		tree.setCellRenderer(new ContentTreeCellRenderer());
		
		return tree;
	}

	protected ProjectTree createProjectTree(ContentTree contentTree)
	{
		ProjectTree tree = new ProjectTree(contentTree);
		// Gives the project tree a component name that can be used to look it up by name.
		tree.setName("ProjectTree");
		
		return tree;
	}
	
	public ProjectTree getProjectTree()
	{
		return _projectTree;
	}
	
	public ContentTree getContentTree()
	{
		return _contentTree;
	}
	
	public JSplitPane getSplitter()
	{
		return _horizontalSplitter;
	}

	// accessors used by the tab's listener classes
	static boolean isHorizontalSplitterSet(ProjectTab tab)
	{
		return tab._horizontalSplitterSet;
	}

	static JSplitPane getHorizontalSplitter(ProjectTab tab)
	{
		return tab._horizontalSplitter;
	}

	static boolean setHorizontalSplitterSet(ProjectTab tab, boolean set)
	{
		tab._horizontalSplitterSet = set;
		// Returns the value it stored, so a caller can set the flag and test it in one expression.
		return set;
	}

}
