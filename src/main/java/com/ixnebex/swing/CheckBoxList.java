package com.ixnebex.swing;

import com.ixnebex.commands.CommandManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import rma.swing.RmaJList;
import rma.swing.list.RmaListModel;

/**
 * Implements a JList that contains CheckBoxItems.
 * 
 */
@SuppressWarnings("serial")
public class CheckBoxList extends RmaJList
{
	// Width of CheckBox built by L&F for table cell renderer.
	private int _iconWidth;

	// Optional command manager if Ctrl-Z should toggle.
	// When null, there is no undo support.
	private CommandManager _cmdManager;

	/**
	 * Constructor.
	 */
	public CheckBoxList()
	{
		this(null);
	}

	/**
	 * Constructor.
	 */
	public CheckBoxList(CommandManager cmdManager)
	{
		super(new RmaListModel(true));
		_cmdManager = cmdManager;
		this.setCellRenderer(new CheckBoxCellRenderer());
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setBorder(new EmptyBorder(0, 4, 0, 0));
		// Get width of table cell renderer CheckBox.
		Icon icon = UIManager.getIcon("CheckBox.icon");
		// Read once at construction. A later look-and-feel change does not update it.
		_iconWidth = icon.getIconWidth();
		this.addMouseListener(new CheckBoxListMouseListener(this));
	}

	/**
	 * Test the start of the mouse event.
	 * @param p Mouse location.
	 * @return true if mouse is over the start of a list item (the check box).
	 */
	protected boolean isOverCheckBox(Point p)
	{
		if (p == null) return false;
		// JList returns the closest cell, and -1 only when there is none. Only x is checked
		// against the cell here.
		int index = this.locationToIndex(p);
		if (index >= 0)
		{
			Rectangle r = this.getCellBounds(index, index);
			// Strict bounds: with r.x = 4 and an icon width of 13, only x from 5 to 16 counts as
			// over the box.
			return (p.x > r.x && p.x < r.x + _iconWidth);
		}
		return false;
	}

	/**
	 * A convenience method to retrieve the checked items as a List.
	 * 
	 * @return List of Objects wrapped by checked CheckBoxItem objects.
	 */
	public List<Object> getCheckedItems()
	{
		ListModel<?> model = this.getModel();
		int size = model.getSize();
		List<Object> list = new ArrayList<Object>(size);
		for (int i = 0; i < size; ++i)
		{
			// Every model element must be a CheckBoxItem or this cast throws.
			CheckBoxItem item = (CheckBoxItem) model.getElementAt(i);
			if (item.isSelected()) list.add(item.getObject());
		}
		return list;
	}

	/**
	 * A convenience method to set the check box items by list indices
	 * 
	 * @param indices
	 */
	public void setCheckedIndices(int[] indices)
	{
		// Clears first, so afterwards exactly the given indices are checked. Null clears all,
		// out-of-range indices are skipped and duplicates do no harm.
		uncheckAll();
		if (indices == null) return;

		for (int i = 0; i < indices.length; i++)
		{
			int index = indices[i];
			if (index < 0 || index >= this.getModel().getSize()) continue;
			CheckBoxItem item = (CheckBoxItem) this.getModel().getElementAt(index);
			item.setSelected(true);
		}
	}

	/**
	 * A convenience method to set the check box items by use of a list of objects.
	 * 
	 * @param checkedItems
	 */
	public void setCheckedItems(List<?> checkedItems)
	{
		uncheckAll();
		if (checkedItems == null) return;

		ListModel<?> model = this.getModel();
		for (int i = 0; i < model.getSize(); i++)
		{
			CheckBoxItem item = (CheckBoxItem) model.getElementAt(i);
			for (int t = 0; t < checkedItems.size(); t++)
			{
				// Matched by equals on the wrapped object. The cost is model size times list size.
				if (item.getObject().equals(checkedItems.get(t)))
				{
					item.setSelected(true);
					break;
				}
			}
		}
	}

	/**
	 * A convenience method to unselect all the items.
	 */
	private void uncheckAll()
	{
		ListModel<?> model = this.getModel();
		int size = model.getSize();
		for (int i = 0; i < size; ++i)
		{
			CheckBoxItem item = (CheckBoxItem) model.getElementAt(i);
			item.setSelected(false);
		}
	}

	/**
	 * A convenience method to retrieve the unchecked items as a List.
	 * 
	 * @return List of Objects wrapped by unchecked CheckBoxItem objects.
	 */
	public List<Object> getUnCheckedItems()
	{
		ListModel<?> model = this.getModel();
		int size = model.getSize();
		List<Object> list = new ArrayList<Object>(size);
		for (int i = 0; i < size; ++i)
		{
			CheckBoxItem item = (CheckBoxItem) model.getElementAt(i);
			if (!item.isSelected()) list.add(item.getObject());
		}
		return list;
	}

	/**
	 * A convenience method to convert a regular list into CheckBoxItems.
	 * 
	 * @param list
	 * @return the List converted to CheckBoxItems.
	 */
	public static List<CheckBoxItem> toCheckBoxList(List<?> list)
	{
		// Null gives an empty list. Existing CheckBoxItems are reused as they are, and other
		// objects get wrapped.
		if (list == null) return new ArrayList<CheckBoxItem>(0);

		List<CheckBoxItem> newList = new ArrayList<CheckBoxItem>(list.size());
		for (int i = 0, size = list.size(); i < size; ++i)
		{
			Object o = list.get(i);
			if (o instanceof CheckBoxItem) newList.add((CheckBoxItem) o);
			else newList.add(new CheckBoxItem(o));
		}
		return newList;
	}

	/**
	 * Command manager of the list, used by its mouse listener.
	 */
	static CommandManager commandManagerOf(CheckBoxList list)
	{
		// Package-level access so CheckBoxListMouseListener can choose between a plain toggle and
		// an undoable command.
		return list._cmdManager;
	}
}
