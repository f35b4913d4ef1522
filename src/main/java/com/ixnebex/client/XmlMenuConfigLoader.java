/*
 * Builds the browser frame's menu bar from a MenuConfiguration element. load keeps the frame for
 * the helpers and hands the element to configureMenus, which turns each top-level Menu child into
 * a JMenu and fills it through configureMenu, recursing over Separator, BrowserAction and submenu
 * children. Items and menus carrying a tabname are recorded in the frame's project tab menu map,
 * and radio or check box items sharing a group id within one menu join a single ButtonGroup. The
 * bar is set on the frame only when at least one menu was built.
 */
package com.ixnebex.client;

import com.ixnebex.swing.EnablableJMenu;
import com.ixnebex.util.XMLUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.jdom.Element;

import rma.swing.RmaImage;

/**
 * XML-backed {@link MenuConfigLoader} that builds the browser menu structure. Processes the given
 * configuration to create menus, actions, and submenus.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class XmlMenuConfigLoader implements MenuConfigLoader {

	// Set by load and read by every helper, so the helpers depend on load having stored it first.
	private BrowserFrame frame;


	@Override
	public boolean load(BrowserFrame frame, Element elem) {
		this.frame = frame;

        // A null element builds nothing and returns false, leaving the frame's current menu bar in
        // place.
        if (elem == null) {
            System.out.println("load:XLM Document has no root");
            return false;
        }

        return configureMenus(elem);
	}

    protected boolean configureMenus(Element menuConfigElem) {
        // The root must be named MenuConfiguration; any other name leaves the frame untouched and
        // returns false.
        if (!"MenuConfiguration".equals(menuConfigElem.getName())) {
            System.out.println("configureMenus:file isn't a menu configuration file");
            return false;
        }

        java.util.List menus = menuConfigElem.getChildren();

        JMenuBar menuBar = new JMenuBar();

        for (int i = 0; i < menus.size(); i++) {
            Element menuTag = (Element) menus.get(i);
            // only top-level Menu elements become menu bar entries
            if ("Menu".equals(menuTag.getName())) {
                // The first character of the mnemonic attribute becomes the key code, e.g. "File"
                // gives 'F' (70); absent or empty gives -1, which is passed to createMenu.
                int mnemonic;
                String mnemonicStr = menuTag.getAttributeValue("mnemonic");
                if (mnemonicStr == null || mnemonicStr.length() == 0) mnemonic = -1;
                else mnemonic = mnemonicStr.charAt(0);
                String menuText = menuTag.getAttributeValue("text");
//Create the new JMenu
                JMenu m = frame.createMenu(menuText, mnemonic);

                String tabName = menuTag.getAttributeValue("tabname");
                if(tabName != null) {
                    registerTabMenu(tabName, m);
                }

                String menuName = menuTag.getAttributeValue("name");
                if(menuName != null) {
                    m.setName(menuName);
                }
                menuBar.add(m);
                //do its children.
                configureMenu(m, menuTag);
            }
        }

        // An element with no Menu children yields an empty bar, which is neither installed nor
        // reported as success.
        if (menuBar.getMenuCount() > 0) {
            frame.setJMenuBar(menuBar);
        }
        return menuBar.getMenuCount() > 0;
    }

    // Stores the whole comma-separated list as the item's action command and appends the item to
    // the list kept for each name, creating a list when none exists; e.g. "Map,Data" adds it under
    // "Map" and "Data". Names are not trimmed, so "Map, Data" files it under " Data".
    private void registerTabMenu(String tabName, JMenuItem m) {
        Map menuMap = frame.getProjectTabMenus();
        String[] menuArray = tabName.split(",");
        // register the item under each comma-separated tab name
        m.setActionCommand(tabName);

        for (int j = 0; j < menuArray.length; j++) {
            List tabList = (List) menuMap.get(menuArray[j]);
            if (tabList == null) {
                tabList = new ArrayList();
                menuMap.put(menuArray[j], tabList);
            }
            tabList.add(m);
        }
    }

    protected void configureMenu(JMenu menu, Element menuConfigElem) {

        // Groups are keyed by group id and live only for this call, so items in different menus or
        // submenus never share a group even with the same id.
        Map buttonGroupMap = new HashMap();
        ImageIcon icon = null;
        String menuName = null;
        String systemMenuName = null;

        frame.getProjectTabMenus();

        java.util.List menuTags = menuConfigElem.getChildren();

        for (int k = 0; k < menuTags.size(); k++) {
            Element loopMenuTag = (Element) menuTags.get(k);
            if ("Separator".equals(loopMenuTag.getName())) {
                // Boolean.getBoolean reads the system property named by hasPropSet, not the
                // attribute text: hasPropSet="showDebug" keeps the separator only when system
                // property showDebug is "true", which a SystemProperties entry can set.
                String propSet = loopMenuTag.getAttributeValue("hasPropSet", (String) null);
                if (propSet != null) {
                    boolean hasPropSet = Boolean.getBoolean(propSet);
                    if (!hasPropSet) continue;
                }

                menu.addSeparator();
            } else if ("BrowserAction".equals(loopMenuTag.getName())) {
                // An action with ConfigurationProperty is kept only when that key reads true in
                // the configuration store, which the app config loader fills from its settings
                // section.
                String confProp = loopMenuTag.getAttributeValue("ConfigurationProperty");
                if (confProp != null) {
                    boolean hasConfProp = ConfigurationStore.getBoolean(confProp);
                    if (!hasConfProp) continue;
                }
                String propSet =
                        loopMenuTag.getAttributeValue("hasPropSet", (String) null);
                if (propSet != null) {
                    boolean hasPropSet = Boolean.getBoolean(propSet);
                    if (!hasPropSet) continue;
                }

                //ok we are ready to create a new menuItem
                String actionClassName = loopMenuTag.getAttributeValue("text");
                String method = loopMenuTag.getAttributeValue("method");
                // When no action matches this text and method, the entry is left out of the menu
                // without a message.
                BrowserAction action = BrowserAction.findAction(actionClassName, method);
                if (action == null) {
                    continue;
                }
                JMenuItem menuItem;
                String type = loopMenuTag.getAttributeValue("type");
                String labelStr = loopMenuTag.getAttributeValue("label");
                if ("radio".equalsIgnoreCase(type)) {
                    menuItem = new JRadioButtonMenuItem(action);
                    String groupId = loopMenuTag.getAttributeValue("group");
                    addToButtonGroup(menuItem, groupId, buttonGroupMap);

                } else if ("checkbox".equalsIgnoreCase(type)) {
                    // A check box item the frame already has for this action is reused and keeps
                    // its existing grouping; only a newly made one joins the group named here.
                    menuItem = frame.findCheckBoxMenuItem(action);
                    // reuse an existing check box item for this action so it doesn't appear twice
                    if (menuItem == null) {
                        menuItem = new JCheckBoxMenuItem(action);
                        String groupId = loopMenuTag.getAttributeValue("group");
                        addToButtonGroup(menuItem, groupId, buttonGroupMap);
                    }

                } else {
                    menuItem = new IconlessMenuItem(this,action);
                    //	turn off tool tips in menu items
                    if (menuItem.getToolTipText() == null)
                        menuItem.setToolTipText("");
                }
                String mnemonicStr = loopMenuTag.getAttributeValue("mnemonic");
                if (mnemonicStr != null) {
                    try {
                        // A numeric mnemonic is taken as a key code, e.g. "78"; otherwise its
                        // first character is used, e.g. "New" gives 'N'.
                        menuItem.setMnemonic(Integer.parseInt(mnemonicStr));
                    } catch (Exception e) {
                        menuItem.setMnemonic(mnemonicStr.charAt(0));
                    }
                }

                if (labelStr != null) {
                    menuItem.setText(labelStr);
                    // The label is also written into the action's name, so other buttons bound to
                    // this action can pick up the same text.
                    action.putValue(Action.NAME, labelStr);
                }

                // enabled is applied only when present; without it the item keeps the state it
                // took from the action.
                if (loopMenuTag.getAttributeValue("enabled") != null) {
                    menuItem.setEnabled(XMLUtilities.getAttributeValueAsBoolean(loopMenuTag, "enabled", true));
                }

                String tabName = loopMenuTag.getAttributeValue("tabname");
                if(tabName != null) {
                    registerTabMenu(tabName,menuItem);
                }

                menu.add(menuItem);
                // neverEnabled="true" marks the action as not enableable; the default false leaves
                // it enableable.
                action.setEnableable(!XMLUtilities.getAttributeValueAsBoolean(
                        loopMenuTag, "neverEnabled", false));

            } else if ("submenu".equals(loopMenuTag.getName())) {
                String confProp = loopMenuTag.getAttributeValue("ConfigurationProperty");
                if (confProp != null) {
                    boolean hasConfProp = ConfigurationStore.getBoolean(confProp);
                    if (!hasConfProp) continue;
                }
                //we have a submenu to process
                JMenu m = null;
                // A systemName looks up a submenu the frame already owns; only when none is found
                // is a new EnablableJMenu made from the text attribute.
                systemMenuName = loopMenuTag.getAttributeValue("systemName");
                if (systemMenuName != null) {
                    m = frame.getSystemSubmenu(systemMenuName);
                }

                if (m == null) {
                    menuName = loopMenuTag.getAttributeValue("text");
                    m = new EnablableJMenu(menuName);
                }
                menuName = loopMenuTag.getAttributeValue("name");
                if (menuName != null) {
                    m.setName(menuName);
                }

                String iconStr = loopMenuTag.getAttributeValue("icon");
                if (iconStr != null) {
                    icon = RmaImage.getImageIcon(iconStr);
                }

                // With no icon attribute, or one that fails to load, the empty18 placeholder image
                // is used instead.
                if (icon == null) {
                    icon = RmaImage.getImageIcon("Images/empty18.gif");
                }


                String tabName = loopMenuTag.getAttributeValue("tabname");
                if(tabName != null) {
                    registerTabMenu(tabName,m);
                }
                m.setIcon(icon);
                // icon is shared across loop passes, so clearing it here keeps one submenu's icon
                // from carrying into the next.
                icon = null;

                String mnemonicStr = loopMenuTag.getAttributeValue("mnemonic");
                if (mnemonicStr != null) {
                    try {
                        m.setMnemonic(Integer.parseInt(mnemonicStr));
                    } catch (Exception e) {
                        m.setMnemonic(mnemonicStr.charAt(0));
                    }
                }

                if (loopMenuTag.getAttributeValue("enabled") != null) {
                    m.setEnabled(XMLUtilities.getAttributeValueAsBoolean(loopMenuTag, "enabled", true));
                }

                // Children are built before the submenu is added, and the recursive call starts
                // its own button group map for that level.
                configureMenu(m, loopMenuTag);
                menu.add(m);
            }

            //reset values
            menuName = null;
            systemMenuName = null;
        }
    }

    // Items with a null or empty group id stay ungrouped; the first item with a new id creates its
    // ButtonGroup and later ones join it, so only one of them can be selected at a time.
    private void addToButtonGroup(JMenuItem menuItem, String groupId, Map groupMap) {
        if (groupId == null || groupId.isEmpty()) return;
        ButtonGroup group = (ButtonGroup) groupMap.get(groupId);
        if (group == null) {
            group = new ButtonGroup();
            groupMap.put(groupId, group);
        }

        group.add(menuItem);
    }

    /**
     * A menu item for a BrowserAction, made by XmlMenuConfigLoader; it shows no icon, so that menus
     * line up, the tool bar carrying the icons.
     */
    static class IconlessMenuItem extends JMenuItem
    {
        final XmlMenuConfigLoader loader;

        IconlessMenuItem(XmlMenuConfigLoader loader, Action action)
        {
            super(action);
            this.loader = loader;
            // Must follow super(action), which copies the action's icon onto the item; clearing it
            // afterwards leaves the item without one.
            setIcon(null);
        }
    }
}
