package com.ixnebex.commands;

import com.ixnebex.swing.CheckBoxItem;
import com.ixnebex.swing.CheckBoxList;

import java.awt.Rectangle;

/**
 *   Undo/redo able command to toggle the state of a check box item.
 */

public class CheckBoxListToggleCommand extends AbstractCommand
{
	private CommandManager commandManager = cmdManager;
	private CheckBoxList checkBoxList;
	private CheckBoxItem item;
	private int index;

	public CheckBoxListToggleCommand(CommandManager commandManager, CheckBoxList checkBoxList, CheckBoxItem item, int index)
	{
		this.checkBoxList = checkBoxList;
		this.item = item;
		this.index = index;
		// A null commandManager falls back to the shared cmdManager.
		if (commandManager != null)
			commandManager.invokeCommand(this);
		else
			cmdManager.invokeCommand(this);
	}

	public boolean doCommand()
	{
		// toggle the item
		boolean flag = item.isSelected();
		item.setSelected(!flag);

		// Only the do step marks the list modified. Undo leaves the flag as it is.
		checkBoxList.setModified(true);
		// repaint just the cell that this item is in
		Rectangle rect = checkBoxList.getCellBounds(index, index);
		checkBoxList.repaint(rect);
		return true;
	}

	/**
	 * Toggling is its own inverse, so undo repeats the do step.
	 */
	public boolean undoCommand()
	{
		// toggle the item
		boolean flag = item.isSelected();
		item.setSelected(!flag);

		// repaint just the cell that this item is in
		Rectangle rect = checkBoxList.getCellBounds(index, index);
		checkBoxList.repaint(rect);
		return true;
	}

	@Override
	public String getCommandMessage()
	{
		return null;
	}
}
