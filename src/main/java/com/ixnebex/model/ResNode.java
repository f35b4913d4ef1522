/*
 * Links a network node to the elements on each side of it. The links are transient, so
 * serialization doesn't keep them, and only code in this package can set them.
 * ResNetwork.cleanVectors drops a node once both links are null.
 */
package com.ixnebex.model;

import hec.model.StreamElement;

/**
 * A node of a reservoir network: the element above it (that flows into it) and the element below
 * it (that it flows into), and the stream it lies on.
 */
public class ResNode extends Node
{
	private transient Element _upstreamElement;
	private transient Element _downstreamElement;

	public ResNode()
	{
		super();
	}

	public ResNode(Manager manager, int type)
	{
		super(manager, type);
	}

	public StreamElement getStream()
	{
		return _stream;
	}

	public Element getUpstreamElement()
	{
		return _upstreamElement;
	}

	public Element getDownstreamElement()
	{
		return _downstreamElement;
	}

	void setUpstreamElement(Element element)
	{
		_upstreamElement = element;
	}

	void setDownstreamElement(Element element)
	{
		_downstreamElement = element;
	}
}
