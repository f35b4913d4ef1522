/*
 * Holds one fixed value and a list of parent nodes; callers build the graph by adding to the very
 * list getParents returns, as nothing else sets it.
 */
package com.ixnebex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a directed graph that may have several parents, as {@link TreeUtils#getAncestorsFor}
 * walks them.
 */
public class GraphNode<T>
{
	private final T data;
	private final List<GraphNode<T>> parents = new ArrayList<GraphNode<T>>();

	public GraphNode(T data)
	{
		this.data = data;
	}

	public T getData()
	{
		return data;
	}

	public List<GraphNode<T>> getParents()
	{
		return parents;
	}
}
