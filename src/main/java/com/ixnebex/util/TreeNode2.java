/*
 * Holds a replaceable value and a list of child nodes; a tree grows only by adding to the list
 * getChildren returns, since no other member sets it.
 */
package com.ixnebex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Tree}: its data and its child nodes.
 */
public class TreeNode2<T>
{
	private T data;
	private final List<TreeNode2<T>> children = new ArrayList<TreeNode2<T>>();

	public TreeNode2(T data)
	{
		this.data = data;
	}

	public T getData()
	{
		return data;
	}

	public void setData(T data)
	{
		this.data = data;
	}

	public List<TreeNode2<T>> getChildren()
	{
		return children;
	}
}
