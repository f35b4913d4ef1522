package com.ixnebex.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeUtils
{
	/**
	 * This is simply a static holder class, no need to ever create an instance
	 * 
	 */
	private TreeUtils()
	{

	}

	/**
	 * This method produces a map of all the nodes in the tree, keyed by node
	 * data Note, the data in the nodes must be unique for this method to work
	 * correctly.
	 * 
	 * @param treeRoot
	 * @return
	 */
	public static <T> Map<T, TreeNode2<T>> createMap(TreeNode2<T> treeRoot)
	{
		HashMap<T, TreeNode2<T>> m = new HashMap<T, TreeNode2<T>>();
		if (treeRoot == null)
		{
			return m;
		}
		putNodes(treeRoot, m);
		return m;
	}

	private static <T> void putNodes(TreeNode2<T> root, Map<T, TreeNode2<T>> map)
	{
		// Nodes with equal data overwrite earlier entries, so only the last one visited remains in
		// the map.
		map.put(root.getData(), root);
		List<TreeNode2<T>> children = root.getChildren();
		if (children == null)
		{
			return;
		}
		for (int i = 0; i < children.size(); i++)
		{
			TreeNode2<T> n = children.get(i);
			map.put(n.getData(), n);
			putNodes(n, map);
		}
	}

	/**
	 * 
	 * @param item
	 * @return a list of all the ancestors of the given node
	 */
	public static <T> List<GraphNode<T>> getAncestorsFor(GraphNode<T> item)
	{
		// A null item yields an empty list.
		ArrayList<GraphNode<T>> list = new ArrayList<GraphNode<T>>();
		if (item == null)
		{
			return list;
		}
		collectAncestors(item, list);
		return list;
	}

	/**
	 * Depth-first: each parent comes before its own ancestors. The contains check lists a shared
	 * ancestor once and stops cycles, but the start node itself is included if a cycle leads back
	 * to it.
	 */
	private static <T> void collectAncestors(GraphNode<T> item, List<GraphNode<T>> list)
	{
		List<GraphNode<T>> parents = item.getParents();
		for (int i = 0; i < parents.size(); i++)
		{
			GraphNode<T> n = parents.get(i);
			if (!list.contains(n))
			{
				list.add(n);
				collectAncestors(n, list);
			}
		}
	}
}
