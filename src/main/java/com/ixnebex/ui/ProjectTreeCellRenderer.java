package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

import hec.map.MapObjectInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * A custom cell renderer (TreeCellRenderer) for the project tree:
 * read-only projects and managers in the read-only color,
 * active managers and maps in bold font,
 * and node icons taken from IconNode
 */
public class ProjectTreeCellRenderer extends DefaultTreeCellRenderer
{
	private static final String TREE_TEXT_BACKGROUND = "Tree.textBackground";
	private static final String TREE_SELECTION_BACKGROUND = "Tree.selectionBackground";
	private static final String TREE_FONT = "Tree.font";
	private static final String TREE_SELECTION_FOREGROUND = "Tree.selectionForeground";
	private static final String TREE_TEXT_FOREGROUND = "Tree.textForeground";
	
    /**
     * Shared by all renderer instances. Keys are matched with value.getClass(), so only the exact
     * registered class matches, not its subclasses.
     */
    private static Map<Object,TreeCellRenderer> _renderersForNodes = new HashMap<Object,TreeCellRenderer>();

	private ProjectTree _projectTree;
	/**
	 * These defaults are used only when neither resource bundle supplies a foreground.
	 */
	private Color _readOnlyColor = Color.red;
	private Color _displayedInMapColor = Color.black;
	protected Object _value;
	private Font _regularFont;
	private String _managerContainerText;
	
	
	
    /**
	 * Constructor
	 * @param projectTree the project tree being rendered
	 */
	public ProjectTreeCellRenderer(ProjectTree projectTree)
	{
		_projectTree = projectTree;
		_displayedInMapColor = getI18nForeground("DisplayedInMapCellForeground", 
				_displayedInMapColor);		
		_readOnlyColor = getI18nForeground("ReadOnlyCellForeground", _readOnlyColor);		
		_regularFont = UIManager.getFont(TREE_FONT);
		if (Boolean.getBoolean("ProjectTreeMgrContainers.UniqueRendering"))
		{
			// A MessageFormat pattern in which {0} is the node text. While this stays null,
			// container nodes get no special formatting.
			_managerContainerText = System.getProperty("ProjectTreeMgrContainers.HtmlTextFormatting", "<html><u>{0}</u></html>");
		}
	}

    /**
     * If foreground color is in bundle, return it else return defaults
     * @param fieldName bundle field holding foreground color
     * @param def default to use if not in bundle
     */
    private static Color getI18nForeground(String fieldName, Color def)
    {
        // Looks in the browser's bundle first, then in BrowserI18n, then falls back to def.
        Color color = Browser.getBrowser().getI18n(fieldName).getForeground();
        if (color == null)
        {
            color = BrowserI18n.getI18n(fieldName).getForeground();
            if (color == null)
                return def;
        }
        return color;
    }

    /**
     * Figures out component to render and delegates
     * final rendering to finishRendering()  method
     * @param tree the project tree
     * @param value the value
     * @param sel whether it's selected
     * @param expanded whether it's expanded
     * @param leaf whether it's a "leaf"
     * @param row what row
     * @param hasFocus whether it has focus
     * @return the Component used to render this value
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree,
                                Object value, boolean sel, boolean expanded,
                                boolean leaf, int row, boolean hasFocus)
    {
        Component finalRenderer;
        TreeCellRenderer nodeRenderer = null;
        if (value != null)
        {
            // A per-class renderer replaces the default component, but finishRenderering still
            // runs on its result. That method casts to JLabel for IconNode and container nodes.
            nodeRenderer = _renderersForNodes.get(value.getClass());
        }
        if (nodeRenderer != null)
        {
            finalRenderer = nodeRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                    row, hasFocus);
        }
        else
        {
            finalRenderer = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                    row, hasFocus);
        }
        finishRenderering(finalRenderer, tree, value, sel, expanded, leaf, row, hasFocus);
        return finalRenderer;
    }

    /**
     * Finish rendering the given value. If the value is an instance of ProjectTreeNode,
     * it will calculate the appropriate rendering.<br>
     * 
     * @param renderer the Component used to render the value
     * @param tree the Tree
     * @param value the value
     * @param sel whether it's selected
     * @param expanded whether it's expanded
     * @param leaf whether it's a "leaf"
     * @param row what row
     * @param hasFocus whether it has focus
     * @return the render
     */
    protected Component finishRenderering(Component renderer, JTree tree, Object value,
                               boolean sel, boolean expanded,
                               boolean leaf, int row, boolean hasFocus)
    {
		if (value instanceof IconNode) 
		{
			// A null icon keeps whatever icon the delegate renderer set.
			Icon icon = ((IconNode)value).getIcon();		
			if(icon != null)
			{
				((JLabel)renderer).setIcon(icon);
			}
		}

		// save the rendered node
		_value = value;
     	Object selectedNode = value;

        // Default is plain font
        renderer.setFont(getNormalFont(renderer));

        if (value instanceof ProjectTreeNode)
        {
            // Assumes every ProjectTreeNode has a non-null project.
            Project project = ((ProjectTreeNode) value).getProject();
            
			if(project.isReadOnly())
	        {	
				renderer.setForeground(getReadOnlyColor());
		    }
		    else if (sel)
		    {
				renderer.setForeground(UIManager.getColor(TREE_SELECTION_FOREGROUND));
			}
	        else // project or other node
	        {
				renderer.setForeground(UIManager.getColor(TREE_TEXT_FOREGROUND));
	        }	    
        }
		
        Object nodeObject = getObjectForNode(value);
        if (_projectTree != null)
        {
			// Precedence for managers: read-only color, then selection color, then the node's own
			// foreground, then the default text color.
			if (nodeObject instanceof Manager)
			{
				List activeManagers = _projectTree.getActiveManagers();
				Manager aManager = (Manager) nodeObject;

				if(aManager.isReadOnly())
				{	
					
					renderer.setForeground(getReadOnlyColor());
				}
				else if (sel)
				{
					renderer.setForeground(UIManager.getColor(TREE_SELECTION_FOREGROUND));
				}

				else if (value instanceof ManagerNode) 
				{
					ManagerNode node = (ManagerNode) value;
					Color nodeForeground = node.getNodeForeground();
					if (nodeForeground != null)
					{
						renderer.setForeground(nodeForeground);
					}
					else 
					{
						renderer.setForeground(UIManager.getColor(TREE_TEXT_FOREGROUND));
					}
				}
				else
				{
					renderer.setForeground(UIManager.getColor(TREE_TEXT_FOREGROUND));
				}
				// Active managers are bolded and return early, which skips additionalRenderering.
				if (activeManagers.contains(nodeObject)) // if this nodeObject is one of the activeManagers
				{
					renderer.setFont(getActiveFont(renderer));
					return renderer;
				}
			 }
			else if (nodeObject instanceof MapObjectInterface)
			{
				// Active maps also return early, so subclasses see no additionalRenderering call
				// for them.
				if (_projectTree.getActiveMaps().contains(nodeObject)) // if this nodeObject is one of the activeMaps
				{
					renderer.setFont(getActiveFont(renderer));
					if (sel)
					{
						renderer.setForeground(UIManager.getColor(TREE_SELECTION_FOREGROUND));
						renderer.setBackground(UIManager.getColor(TREE_SELECTION_BACKGROUND));
					}
					else
					{
						renderer.setForeground(getDisplayedInMapColor());
						renderer.setBackground(UIManager.getColor(TREE_TEXT_BACKGROUND));
					}
					
					return renderer;
				}
			}
			else if ((value instanceof AbstractContainerNode) && (_managerContainerText != null))
			{
				String nodeText = ((JLabel)renderer).getText();
				String formattedText = MessageFormat.format(_managerContainerText, nodeText);
				((JLabel)renderer).setText(formattedText);
				return renderer;
			}

        }
		// Reached only for values not handled by an early return, including every value when
		// _projectTree is null.
		additionalRenderering(tree, value, sel, expanded, leaf, row, hasFocus, renderer);
        return renderer;
	}
	
	protected Object getObjectForNode(Object value)
	{
	    Object nodeObject = null;
        if (value instanceof ManagerNode)
        {
        	// A ManagerNode without a proxy yields null and gets no Manager styling.
        	ManagerProxy proxy = ((ManagerNode)value).getManagerProxy();
        	if (proxy != null)
        	{
        		nodeObject = proxy.getManager();
        	}
        }
        else if (value instanceof MapNode)
        {
        	nodeObject = ((MapNode)value).getMap();
        }
        return nodeObject;
	}
	
	protected void additionalRenderering(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus, Component renderer)
	{
		// nothing to do in this implementation
	}
	
	/**
	 * Returns special font to represent the active mode
	 * @return the Font
	 */
	protected Font getActiveFont(Component renderer)
	{	
		Font f = _regularFont;
		// Built from the UIManager tree font, not from the renderer's current font.
		return new Font(f.getName(), Font.BOLD, f.getSize());
	}
	
	/**
	 * @return the foreground color for cells when displayed in map
	 */
	protected Color getDisplayedInMapColor()
	{
		return _displayedInMapColor;
	}
	/**
	 * @return the foreground color for read only cells
	 */
	protected Color getReadOnlyColor()
	{
		return _readOnlyColor;
	}

	/**
	 * @return regular font
	 */
	protected Font getNormalFont(Component renderer)
	{
		Font f = _regularFont;
		return new Font(f.getName(), Font.PLAIN, f.getSize());
	}
	
	/**
	 * Adds a TreeCellRenderer for given tree node class, if non-null, so that rendering
	 * of that class can be customized.
	 * @param nodeClass the class of ProjectTreeNode whose rendering is to be customized
	 * @param renderer the renderer, must be non-null
	 */
	public static void addTreeNodeCellRenderer(Class nodeClass, 
	        TreeCellRenderer renderer)
	{
	    // Null arguments are ignored without error.
	    if (nodeClass == null || renderer == null)
	    {
	        return;
	    }
	    _renderersForNodes.put(nodeClass, renderer);
	}
	
	/**
	 * Removes the TreeCellRenderer for given tree node class, if non-null
	 * @param nodeClass the class of ProjectTreeNode whose rendering is to be customized
	 */
	public static void removeTreeNodeCellRenderer(Class nodeClass)
	{
	    if (nodeClass == null)
	    {
	        return;
	    }
	    _renderersForNodes.remove(nodeClass);
	}
}
