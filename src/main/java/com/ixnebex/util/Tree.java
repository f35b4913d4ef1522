package com.ixnebex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a root TreeNode2. Traversal follows each node's children list.
 */
public class Tree<T>
{
	private TreeNode2<T> rootElement;

	public Tree()
	{

	}

	public TreeNode2<T> getRootElement()
	{
		return rootElement;
	}

	public void setRootElement(TreeNode2<T> rootElement)
	{
		this.rootElement = rootElement;
	}

	/**
	 * Returns the nodes of the tree in pre-order.
	 * 
	 * @return
	 */
	public List<TreeNode2<T>> toList()
	{
		List<TreeNode2<T>> list = new ArrayList<TreeNode2<T>>();
		// The root must be set first, since a null root is added to the list and then
		// dereferenced.
		collectNodes(rootElement, list);
		return list;
	}

	@Override
	public String toString()
	{
		return toList().toString();
	}

	/**
	 * This does a pre-order traversal
	 * 
	 * @param tsn
	 * @param list
	 */
	private void collectNodes(TreeNode2<T> tsn, List<TreeNode2<T>> list)
	{
		list.add(tsn);
		// The children list must not be null here, unlike in TreeUtils.putNodes.
		List<TreeNode2<T>> children = tsn.getChildren();
		for (Iterator<TreeNode2<T>> i = children.iterator(); i.hasNext();)
		{
			collectNodes(i.next(), list);
		}

	}
}
