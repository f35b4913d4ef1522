/*
 * Wraps any object for a check box list, holding its checked and enabled flags; a new item starts
 * unchecked and enabled.
 */
package com.ixnebex.swing;

/**
 * An item of a CheckBoxList: the object shown and whether its box is checked and can be clicked.
 */
public class CheckBoxItem
{
	private final Object _object;
	private boolean _selected;
	private boolean _enabled = true;

	public CheckBoxItem(Object object)
	{
		_object = object;
	}

	public Object getObject()
	{
		return _object;
	}

	public boolean isSelected()
	{
		return _selected;
	}

	public void setSelected(boolean selected)
	{
		_selected = selected;
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	@Override
	public String toString()
	{
		// A null object shows as "null".
		return String.valueOf(_object);
	}
}
