/*
 * Holds a reservoir network's elements and nodes in live vectors tied to a stream alignment.
 * Callers change the vectors directly, and cleanVectors prunes them: null entries go from both,
 * and a node goes only once it has neither an upstream nor a downstream element.
 */
package com.ixnebex.model;

import hec.map.streamAlignment.StreamAlignmentIfc;

import java.util.Vector;

/**
 * A reservoir network: its elements and nodes, laid on a stream alignment.
 */
public class ResNetwork
{
	private final StreamAlignmentIfc _alignment;
	private final Vector<Element> _elements = new Vector<Element>();
	private final Vector<ResNode> _nodes = new Vector<ResNode>();

	public ResNetwork(StreamAlignmentIfc alignment)
	{
		_alignment = alignment;
	}

	public StreamAlignmentIfc getAlignment()
	{
		return _alignment;
	}

	public Vector<Element> getElements()
	{
		return _elements;
	}

	public Vector<ResNode> getNodes()
	{
		return _nodes;
	}

	/** Drops the disposed elements, and the nodes no element holds any more. */
	public void cleanVectors()
	{
		_elements.removeIf(e -> e == null || e.isDisposed());
		_nodes.removeIf(n -> n == null || (n.getUpstreamElement() == null && n.getDownstreamElement() == null));
	}
}
