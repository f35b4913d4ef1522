/*
 * Tree container node whose children can be sorted by name or by creation time, chosen from a Sort
 * submenu in its popup. Each click on a menu item flips that sort between ascending and
 * descending, re-sorts the children with a comparator shared by every such node, and marks the
 * item with a trailing '*'. Once any sort has run, add() places each new child using compare()
 * instead of appending it.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ConfigurationStore;
import rma.swing.RmaImage;

public abstract class AbstractSortableContainerNode 
	extends AbstractContainerNode 
	implements ReorderableTreeNode, SortableTreeNode
	{
	/**
	 * Both comparators are static, so reverse order and case sensitivity set by one node stay in
	 * effect for every other node that uses them.
	 */
	private static CreateTimeComparator _createTimeComparator = new CreateTimeComparator();
	private static AlphaComparator _alphaComparator = new AlphaComparator();
	
	/**
	 * Index 0 holds the ascending icon and index 1 the descending one.
	 */
	private static Icon[] ALPHA_ICONS = new Icon[2];
	private static Icon[] TIME_ICONS = new Icon[2];
	static
		{
		ImageIcon ii = RmaImage.getImageIcon(BrowserI18n.getI18n("Sort.Alpha.Icon.AZ").getText());
		ALPHA_ICONS[0]=ii;
		ii = RmaImage.getImageIcon(BrowserI18n.getI18n("Sort.Alpha.Icon.ZA").getText());
		ALPHA_ICONS[1]=ii;
		ii = RmaImage.getImageIcon(BrowserI18n.getI18n("Sort.Time.Icon.01").getText());
		TIME_ICONS[0]=ii;
		ii = RmaImage.getImageIcon(BrowserI18n.getI18n("Sort.Time.Icon.10").getText());
		TIME_ICONS[1]=ii;		
		}


	protected boolean _caseInsensitiveSort;


	private JMenuItem _alphaSortMenuItem;
	private JMenuItem _createTimeMenuItem;

	/**
	 * Stays null until the first sort; from then on add() inserts new children in order.
	 */
	private Comparator _lastSorter;
	
	/**
	 * First click sets the flag to true and sorts ascending; each later click flips the direction.
	 */
	private boolean _alphaSort;
	private AlphaComparator _currentComparator;
	private boolean _timeSort;

	private JMenu _sortMenu;
	private boolean _defaultOrder = true;

	public AbstractSortableContainerNode()
		{
		super();
		}
	
	public AbstractSortableContainerNode(Object userObject)
		{
		super(userObject);
		}
	
	/**
	 * Adds sorting functionality to this type of Node.
	 */
	public void add(MutableTreeNode node)
		{
		// Before any sort, children are simply appended in arrival order.
		if(shouldSort())
			insertNode(node);
		else
			super.add(node);
		}
		
	/**
	 * Puts a node in the correct place (child position) in this node.
	 */
	public void insertNode(MutableTreeNode node)
		{
		// Inserts before the first child that compares greater, so equal nodes go after existing
		// ones; for example, B into [A, C] lands at index 1.
		if(node == null)
			return;

		int count=getChildCount();
		boolean inserted=false;
		for(int i=0; i<count; i++)
			{
			if(compare(node, getChildAt(i)) < 0)
				{//If it's less than the child at the current index, then insert it at that index.
				insert(node, i);
				inserted=true;
				break;
				}
			}

		// No child compared greater, or the node was empty, so the node goes last.
		if(!inserted)
			super.add(node);
		}		

	/**
	 * Relies on createSortMenus having built both items first.
	 */
	protected void addSortMenus()
		{
		_sortMenu = BrowserI18n.getI18n("Sort.Menu").createMenu();
		_sortMenu.add(_alphaSortMenuItem);
		_sortMenu.add(_createTimeMenuItem);
		_popup.add(_sortMenu);
		}

	protected void createMenus(JPopupMenu popup)
		{
		super.createMenus(popup);
		
		if(getFactory() != null && canSort())
			{
			// Sorting stays off when this configuration property is true.
			boolean sortingDisabled = ConfigurationStore.getBoolean(ConfigurationStore.getPropertyName(getClass().getName(), "AbstractContainerNode", "canSort"));	
			if(sortingDisabled)
				return;
			
			createSortMenus();

			addSortMenus();
			}
		}
		
	public void actionPerformed(ActionEvent evt)
		{
		Object src = evt.getSource();
		
		if(src == _createTimeMenuItem)
			{
			createTimeSort( (evt.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK );
			return;
			}
		if(src == _alphaSortMenuItem)
			{
			boolean ctrl = _alphaSortMenuItem.isSelected();
			alphaSort();
			
			return;
			}
		super.actionPerformed(evt);
		}
		
	protected void createSortMenus()
		{
		// A new group is made on each call, but items are added to it only when they are first
		// created.
		ButtonGroup bg = new ButtonGroup();
		if(_alphaSortMenuItem == null)
			{
			_alphaSortMenuItem = BrowserI18n.getI18n("Sort.Alpha.Menu").createCheckBoxMenuItem();
			_alphaSortMenuItem.setActionCommand("alphaSort");
			_alphaSortMenuItem.setIcon(ALPHA_ICONS[0]);
			_alphaSortMenuItem.addActionListener(this);
			bg.add(_alphaSortMenuItem);
			}
		if(_createTimeMenuItem == null)
			{
			_createTimeMenuItem = BrowserI18n.getI18n("Sort.Creation.Menu").createCheckBoxMenuItem();
			_createTimeMenuItem.setActionCommand("createTimeSort");
			_createTimeMenuItem.setIcon(TIME_ICONS[0]);
			_createTimeMenuItem.addActionListener(this);
			_createTimeMenuItem.setSelected(_lastSorter == _createTimeComparator);
			bg.add(_createTimeMenuItem);
			}
		
		}

	/**
	 * Two ManagerNode children compare by creation time; any other pair compares by name with the
	 * shared comparator's current direction.
	 */
	protected int compare(Object obj1, Object obj2)
		{
		if(obj1 instanceof ManagerNode && obj2 instanceof ManagerNode)
			{
			return _createTimeComparator.compare(obj1, obj2);
			}
		else
			{
			_alphaComparator.setCaseSensitive(!_caseInsensitiveSort);
			return _alphaComparator.compare(obj1, obj2);
			}
		}
		
	protected void alphaSort()
		{
		_defaultOrder=false;
		_alphaSort=!_alphaSort;
		// First call gives doReverse false, so A to Z; the second gives Z to A.
		boolean doReverse = !_alphaSort;
			{
			if(!doReverse)
				_alphaSortMenuItem.setIcon(ALPHA_ICONS[0]);
			else
				_alphaSortMenuItem.setIcon(ALPHA_ICONS[1]);
			}
		markSelectedMenuItem(_alphaSortMenuItem);
		_alphaComparator.setReverseSort(doReverse);
		_alphaComparator.setCaseSensitive(!_caseInsensitiveSort);
		sort(_alphaComparator);
		}

	protected void createTimeSort(boolean alternate)
		{
		_defaultOrder=false;
		_timeSort=!_timeSort;
		
		boolean reverse= !_timeSort;
		
		if(!reverse)
			_createTimeMenuItem.setIcon(TIME_ICONS[0]);
		else
			_createTimeMenuItem.setIcon(TIME_ICONS[1]);
			
		markSelectedMenuItem(_createTimeMenuItem);
		_createTimeComparator.setReverseSort(reverse);
		sort(_createTimeComparator);
		}

	
	/**
	 * Adds a '*' to the chosen item and strips a trailing '*' from every other item in the Sort
	 * menu.
	 */
	private void markSelectedMenuItem(JMenuItem toMark)
		{if(toMark == null || _sortMenu == null)
			return;
		
		for(int i = 0; i<_sortMenu.getMenuComponentCount(); i++)
			{
			if( _sortMenu.getMenuComponent(i) instanceof JMenuItem)
				{
				JMenuItem mi = (JMenuItem) _sortMenu.getMenuComponent(i);
				if(mi == toMark) // the one we want is marked
					{
					String text = toMark.getText();
					if(!text.endsWith("*"))
						toMark.setText(text+"*");
					}
				else
					{
					// are there any others that end in '*'?
					// if so, remove it
					String text = mi.getText();
					if(text.endsWith("*"))
						mi.setText(text.substring(0, text.length()-1));
					}

				}
			
			}
		}
		
	protected void sort(Comparator comp)
		{
		_lastSorter = comp;
		// Sorts the children in place, then tells the tree so it redraws this node's subtree.
		Collections.sort(children, comp);
		ProjectTree tree = getProjectTree();
		if(tree != null)
			tree.nodeStructureChanged(this);
		}

	protected Comparator getLastSorter(){return _lastSorter;}

	protected boolean canSort()
		{return true;}

	protected boolean shouldSort(){return _lastSorter != null;}

	public boolean isDefaultOrder(){return _defaultOrder;}
	public void setDefaultOrder(boolean b){_defaultOrder=b;}

	}
