/*
 * The constructor names the panel and gives it a tool tip from the group, registers the panel with
 * the group, and adds a button for each of the group's actions in order. addAction can also add
 * buttons later, and getToolBarGroup returns the group.
 */
package com.ixnebex.ui;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.ixnebex.client.ActionGroup;

import rma.swing.action.ActionButton;

/**
 * The tool bar panel of one action group: a button per action, named as the group.
 */
public class ToolbarPanel extends JPanel
{
	private final ActionGroup group;

	public ToolbarPanel(ActionGroup group)
	{
		super(new FlowLayout(FlowLayout.LEFT, 1, 1));
		this.group = group;
		setName(group.getName());
		setToolTipText(group.getToolTip());
		setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
		group.setToolbarPanel(this);
		for (Action action : group.getActions())
			addAction(action);
	}

	/** Adds a button for the action. */
	public ActionButton addAction(Action action)
	{
		ActionButton button = new ActionButton(action);
		// A toolbar button that cannot take focus leaves keyboard focus where the user was
		// working.
		button.setFocusable(false);
		add(button);
		// Lays the panel out again, so a button added while the panel is shown appears at once.
		revalidate();
		return button;
	}

	public ActionGroup getToolBarGroup()
	{
		return group;
	}
}
