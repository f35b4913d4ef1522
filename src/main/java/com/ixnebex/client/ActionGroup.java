package com.ixnebex.client;

import com.ixnebex.ui.ToolbarPanel;
import com.ixnebex.util.I18n;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import rma.swing.action.ActionButton;

/**
 *	A ActionGroup is a group of Action Items
 *
 */

public class ActionGroup {

	//==============================================================
	// Private data
	//==============================================================

	private String name;
	/**
	 * Insertion order is kept, and duplicates are allowed because add does not check for them.
	 */
	private List<Action> actions = new ArrayList<Action>();
	private String toolTip;
	private ToolbarPanel toolbarPanel;
	private String helpString;
	/**
	 * Groups start as system groups unless setIsSystemGroup(false) is called.
	 */
	private boolean systemGroup = true;

	//==========================================================
	// constructor
	//==========================================================

	/**
	 * The constructor used to set the name of the ActionGroup
	 * for the Menu and Toolbar.
	 * @param groupName The label for the menu and toolbar
	 */
	public ActionGroup(String groupName) {
		name = groupName;
	}

	/**
	 * The constructor used to set the I18n of the ActionGroup
	 * for the Menu and Toolbar.
	 * @param i18n supplies the label and the tool tip
	 */
	public ActionGroup(I18n i18n) {
		// Label and tool tip are read once here, so later changes to the i18n are not picked up.
		name = i18n.getText();
		toolTip = i18n.getToolTipText();
	}
	
	/**
	 * Adds a Action to the ActionGroup
	 * @param anAction An Action Item
	 * @return The newly created Button in the Toolbar (if Toolbar exists), null otherwise
	 */
	public ActionButton add(Action anAction) {
		// A null action is neither stored nor given a toolbar button.
		if (anAction == null) return null;
		actions.add(anAction);
		// Only actions added after setToolbarPanel get a button; earlier ones stay in the list
		// only.
		if (toolbarPanel != null)
			return toolbarPanel.addAction(anAction);
		return null;
	}

	/**
	 * @return the currently stored Actions
	 */
	public List<Action> getActions() {
		// The live list is returned, so changes made by callers affect this group.
		return actions;
	}

	/**
	 * Sets the label for this ActionGroup
	 * @param groupName the label
	 */
	public void setName(String groupName) {
		name = groupName;
	}
	
	/**
	 * @return the label for this ActionGroup
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the tool tip for this ActionGroup
	 * @param toolTipText the tool tip
	 */
	public void setToolTip(String toolTipText) {
		toolTip = toolTipText;
	}
	
	/**
	 * @return the tool tip for this ActionGroup (if null returns "")
	 */
	public String getToolTip() {
		// A null tool tip is replaced by the empty string and stored, so later calls return it
		// too.
		if (toolTip == null) toolTip = "";
		return toolTip;
	}

	/**
	 * @return boolean, true if ActionGroup is a System group
	 */
	public boolean isSystemGroup() {
		return systemGroup;
	}
	
	/**
	 * Sets whether group is a system group or not
	 * @param isSystem true if this is a system group
	 */
	public void setIsSystemGroup(boolean isSystem) {
		systemGroup = isSystem;
	}

	/**
	 * Enable or Disable all the Actions for this ActionGroup
	 * @param enable true if the Actions should be enabled
	 */
	public void setEnabled(boolean enable) {
		// Only actions stored now are switched; actions added later keep their own state.
		for (int i=0; i<actions.size(); i++)
			actions.get(i).setEnabled(enable);
	}

	/**
	 * Sets the ToolbarPanel for this ActionGroup,
	 * does NOT add this ActionGroup to the toolbarPanel
	 * @param tbp the toolbarPanel to use
	 */
	public void setToolbarPanel(ToolbarPanel tbp) {
		toolbarPanel = tbp;
	}
	
	/**
	 * Gets the ToolbarPanel reference
	 * @return the ToolbarPanel being used
	 */
	public ToolbarPanel getToolbarPanel() {
		return toolbarPanel;
	}

	/**
	 * Set an optional help string
	 * @param helpString the help string to use
	 */
	public void setHelpString(String helpString) {
		this.helpString = helpString;
	}
	
	/**
	 * @return the help string - may be null
	 */
	public String getHelpString() {
		return helpString;
	}
	
	/**
	 * Forces the ToolbarPanel, if one is set, to revalidate.
	 */
	public void revalidate() {
		if (toolbarPanel != null)
			toolbarPanel.revalidate();
	}
}
