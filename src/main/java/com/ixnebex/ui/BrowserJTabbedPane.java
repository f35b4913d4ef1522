package com.ixnebex.ui;

import com.ixnebex.client.Browser;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * A <b>JTabbedPane</b> that keeps track of the title of every tab that has been added.<br>
 * These titles can be used to later re-display tabs that have been hidden using <b>setTabVisible(false)</b>
 * These titles are also used when re-ordering the tabs so that tabs are restored in their original order.
 * 
 */
public class BrowserJTabbedPane extends JTabbedPane
	implements Modifiable
	{
	/**
	 * Holds every title added through insertTab, at its insert index. Hiding a tab does not remove
	 * its title, so this list gives the order used to restore hidden tabs.
	 */
	private List<String> _tabNames = new ArrayList<String>();
	private boolean _ignoreModifiedEvents;
	private boolean _modified;
	private List<JCheckBoxMenuItem> _tabMenus = new ArrayList<JCheckBoxMenuItem>();
	
	public BrowserJTabbedPane()
		{
		super();
		// Setting any tooltip registers the pane with ToolTipManager, which is needed for
		// getToolTipText(MouseEvent) to be called.
		setToolTipText("");
		}
	
	public void insertTab(String title, Icon icon, Component component, String tip, int index)
		{
		super.insertTab(title, icon, component, tip, index);
		_tabNames.add(index, title);
		
		addViewTabMenuItem(component, title, index);
		}
	
	/**
	 * We override this method so that we can provide information to System Developers
	 * about which type of JPanel makes up a tab.<br>
	 * 
	 * ALT + CTRL + Shift + Hover-> Displays which Class makes up the tab.
	 */
	public String getToolTipText(MouseEvent event)
		{
		if(event.isAltDown() && event.isControlDown() && event.isShiftDown() )
			{
			Point p = event.getPoint();
			
			int indexAt = indexAtLocation(p.x, p.y);
			// indexAtLocation returns -1 when the point is not over a tab.
			if (indexAt > -1)
				{
				Component component = getComponentAt(indexAt);
				if(component != null)
					return "Tab is a "+ component.getClass().getName();
				}
			}
		// else
		return super.getToolTipText(event);
		}

	
	/**
	 * If a component is being openned in a tab, then lets add a menu item so that
	 * we can turn the tab on and off.
	 */
	private void addViewTabMenuItem(Component c, String title, int insertAtIndex)
		{
		// Tabs without a component or a non-empty title get no View Tabs item.
		if(c == null || title == null || title.isEmpty())
			return;
		
		// if menu hasn't been created yet, nothing to do here
		JMenu menu = Browser.getBrowserFrame().getViewTabsMenu();
		if(menu == null)
			return;
			
		// is it already there?
		// if so, we only need to show it
		Component[] children = menu.getMenuComponents();
		for(int i=0; i<children.length; i++)
			{
			if(!(children[i] instanceof JMenuItem) )
				continue;
			JMenuItem mi = (JMenuItem) children[i];
			// The exact title is matched, so re-adding a tab with a known title shows the existing
			// item instead of adding a duplicate.
			if(mi.getText().equals(title))
				{
				mi.setVisible(true);
				return;
				}
			} // for(children)
	
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(title, true);
		menuItem.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent actionEvent)
				{
				setTabVisible(menuItem.isSelected(), c, title);
				}
			}
		);	
		
		_tabMenus.add(menuItem);			
		// When an index is given, the menu position mirrors the tab index.
		if(insertAtIndex > -1)
			menu.insert(menuItem, insertAtIndex);
		else
			menu.add(menuItem);
		}
	
	/**
	 * Turns on/off the visibility of a component that is in the tab.<br>
	 * (The component is not destroyed only removed out of view / hidden).
	 * 
	 * @param bShow -> should the component be visible.
	 * @param c		-> the component that we are turning on/off. (Make sure it's been added to the tab already).
	 * @param title	-> the title of the tab that the component lives on.
	 */
	protected void setTabVisible(boolean bShow, Component c, String title)
		{
		if(! bShow)
			{
			int tabCount = getTabCount();
			for(int i=0; i<tabCount; i++)
				{
				// Tabs are found by component identity. If the component is not on a tab, nothing
				// changes.
				if(getComponentAt(i) == c)
					{
					remove(i);
					return;
					}
				} // for(tabCount)
			return;
			}
		// else
		int indexToAdd = findInsertIndex(title);
		// The index from findInsertIndex is a place among the showing tabs; this only keeps it
		// within the tab count.
		if(indexToAdd >= getTabCount())
			indexToAdd = getTabCount();
		
		// this just puts the component ON the tab because it knows the title
		super.insertTab(title, null, c, null, indexToAdd);
		}
	
	
		
	/**
	 * We have menuitems which can turn likely componets (tabs) on/off.<br>
	 * However, when we hide a component, then return it to the tab, some tab coders probly
	 * assume that the component is always at the same index.<br>
	 * So, by turning the component off/on multiple times, the tab would be out of order (it wouldn't
	 * be at it's orginal location) - this messes up clear-all and anything else that assumes that the
	 * tab is at the same place.
	 * <br>Here we use the _tabNames to find out where Tab "x" should be in the collection of
	 * JTabs displayed.
	 */
	protected int findInsertIndex(String titleToInsert)
		{
		// A null title goes to position 0.
		if(titleToInsert == null)
			return 0;
		
		// First lets find the index in the list of know tabs
		int titleIndex = _tabNames.size();
		// Titles are looked up ignoring case. An unknown title leaves titleIndex at the list size,
		// so the search below starts from the last known title.
		for(int i=0; i<titleIndex; i++)
			{
			if(titleToInsert.equalsIgnoreCase(_tabNames.get(i)) )
				{
				titleIndex=i;
				break;
				}
			}
			
		if(titleIndex >= 0)
			{	
			// find the 1st tab before that exists
			for(int i=Math.min(titleIndex, _tabNames.size()-1); i>=0; i--)
				{
				// Walks back to the nearest known title that has a showing tab and inserts after
				// that tab. For example, names [A, B, C, D] with B and D showing put C at 1.
				Component tab = getTabForTitle(_tabNames.get(i));
				if(tab != null)
					return indexOfComponent(tab)+1;
				}
			}
		// if all else fails put it at position 0
		return 0;
		}
	
	/**
	 * Retrieves the component used for the tab with a certain title.
	 * 
	 * @return <b>null</b> if there is no tab with that title. 
	 */
	public Component getTabForTitle(String title)
		{
		if(title == null)
			return null;
		
		int tabs = getTabCount();
		for(int i=0; i<tabs; i++)
			{
			// Titles match ignoring case, and the first match wins.
			if(title.equalsIgnoreCase(getTitleAt(i)) )
				return getComponentAt(i);
			}
		return null;
		}
	
	/**
	 * Turns the flag on or off to allow modified events to be set.<br>
	 * In other words, if true, then calls to setModified are ignored.
	 */
	public void setIgnoreModifiedEvents(boolean b)
		{_ignoreModifiedEvents=b;}
	
	public boolean isIgnoreModifiedEvents()
		{return _ignoreModifiedEvents;}
	
	/**
	 * Has anything been changed that means we should save a project.
	 */
	public boolean isModified()
		{return _modified;}
	
	/**
	 * Indicates that something has been modified and information needs to be saved at the 
	 * appropriate time.
	 */
	public void setModified(boolean b)
		{
		// While ignoring, every call is dropped, including setModified(false).
		if(_ignoreModifiedEvents)
			return;
		_modified=b;
		if(!_modified)
			RMAUtil.setChildrenUnmodified(this);
		}
	
	public void save(){}
	
	
	/**
	 * Overridden so that we can reset our internal list of titles as well as the
	 * view tabs menu item of the tab.
	 * Keeps all of these parts in sync.
	 */
	public void setTitleAt(int index, String newTitle)
		{
		// The menu item and every _tabNames entry equal to the old title (case-sensitive) are
		// renamed, so the restore order and the View Tabs menu follow the new title. If several
		// menu items match, the last one is used.
		String currentTitle = getTitleAt(index);
		
		JCheckBoxMenuItem menuItem = null;
		
		if(currentTitle != null)
			{
			for(int i=0; i< _tabMenus.size(); i++)
				{
				JCheckBoxMenuItem temp = _tabMenus.get(i);
				if(currentTitle.equals(temp.getText()))
					{
					menuItem = temp;
					}
				}
			
			for(int i=0; i<_tabNames.size(); i++)
				{
				String name = _tabNames.get(i);
				if(currentTitle.equals(name))
					_tabNames.set(i, newTitle);
				}
			}
		super.setTitleAt(index, newTitle);
		if(menuItem != null)
			menuItem.setText(newTitle);
		}
	}
