/*
 * Keeps an element's nodes in two parallel vectors: one holds the node and the other its direction
 * at the same index. Every add and remove changes both, and null entries are empty slots left by
 * the indexed addNode. Linking sets a node's upstream or downstream element to this one, and
 * unlinking sets it to null. dispose unlinks every node, disposes the children and marks the
 * element as disposed; update forwards observed changes unchanged.
 */
package com.ixnebex.model;

import hec.lang.NamedType;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * An element of a reservoir network: its child elements, and its nodes, each an inflow or outflow
 * of the element. An element passes on to its observers the changes of what it observes.
 */
public abstract class Element extends NamedType implements Observer, Cloneable
{
	/**
	 * Child elements, disposed along with this one.
	 */
	protected Vector _elemVector = new Vector();
	protected Vector _nodeVector = new Vector();
	/** ResNode.INFLOW or ResNode.OUTFLOW, an Integer for each node */
	protected Vector _nodeDirVector = new Vector();
	protected ResNetwork _network;
	private boolean _active = true;
	private boolean _disposed;

	public Element()
	{
	}

	/**
	 * Adds itself to the network's element list where a network is given; id becomes the element's
	 * index.
	 */
	public Element(ResNetwork network, int id)
	{
		_network = network;
		_index = id;
		if (network != null)
			network.getElements().add(this);
	}

	/** Child elements first, as they are written with this one. */
	public void setupForSerialization()
	{
		for (Object child : _elemVector)
			((Element) child).setupForSerialization();
	}

	@Override
	public synchronized Object clone()
	{
		try
		{
			// The copy gets its own three vectors holding the same nodes and children, so adding
			// to one element's lists leaves the other's alone; the network is shared.
			Element copy = (Element) super.clone();
			copy._elemVector = new Vector(_elemVector);
			copy._nodeVector = new Vector(_nodeVector);
			copy._nodeDirVector = new Vector(_nodeDirVector);
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void setActive(boolean active)
	{
		_active = active;
	}

	public boolean isActive()
	{
		return _active;
	}

	public boolean isDisposed()
	{
		return _disposed;
	}

	/** The element that holds this one as a child; none is added as a child here, so none. */
	public Element getParent()
	{
		return null;
	}

	/** Adds the node as an inflow or outflow (ResNode.INFLOW, ResNode.OUTFLOW). */
	public void addNode(ResNode node, int direction)
	{
		_nodeVector.add(node);
		_nodeDirVector.add(Integer.valueOf(direction));
		link(node, direction, this);
		if (_network != null && !_network.getNodes().contains(node))
			_network.getNodes().add(node);
	}

	/**
	 * Puts the node in slot index (0 the inflow, the others outflows), in place of the node there
	 * where replace is set, else before it.
	 */
	public void addNode(ResNode node, int index, boolean replace)
	{
		int direction = index == 0 ? ResNode.INFLOW : ResNode.OUTFLOW;
		// Pads with empty outflow slots up to index. For example, with one node and index 3, slots
		// 1 and 2 become null and the new node goes in at 3.
		while (_nodeVector.size() < index)
		{
			_nodeVector.add(null);
			_nodeDirVector.add(Integer.valueOf(ResNode.OUTFLOW));
		}
		// With replace, the old node is unlinked and taken out, then the new one goes into its
		// place: [A, B] with index 0 gives [N, B].
		if (replace && index < _nodeVector.size())
		{
			removeNode((ResNode) _nodeVector.get(index));
			_nodeVector.add(index, node);
			_nodeDirVector.add(index, Integer.valueOf(direction));
		}
		else if (index < _nodeVector.size() && _nodeVector.get(index) == null)
		{
			// An empty slot is filled in place, so later slots keep their positions.
			_nodeVector.set(index, node);
			_nodeDirVector.set(index, Integer.valueOf(direction));
		}
		else
		{
			// Otherwise the node is inserted, moving the node at index and all after it one slot
			// on.
			_nodeVector.add(index, node);
			_nodeDirVector.add(index, Integer.valueOf(direction));
		}
		// Unlike the two-argument addNode, this does not add the node to the network's node list.
		link(node, direction, this);
	}

	public void removeNode(ResNode node)
	{
		// Only the first match is removed; a node that is not held changes nothing.
		int i = _nodeVector.indexOf(node);
		if (i < 0)
			return;
		int direction = ((Integer) _nodeDirVector.get(i)).intValue();
		_nodeVector.remove(i);
		_nodeDirVector.remove(i);
		if (node != null)
			link(node, direction, null);
	}

	/** An inflow node has this element below it, an outflow node has it above. */
	private static void link(ResNode node, int direction, Element element)
	{
		if (node == null)
			return;
		if (direction == ResNode.INFLOW)
			node.setDownstreamElement(element);
		else
			node.setUpstreamElement(element);
	}

	public void removeAllChildElements()
	{
		for (Object child : new Vector(_elemVector))
			((Element) child).dispose();
		_elemVector.clear();
	}

	/** Lets go of the nodes and the child elements; the network drops it at its next clean. */
	public void dispose()
	{
		// Walks a copy, because removeNode shrinks the vector.
		for (Object node : new Vector(_nodeVector))
			removeNode((ResNode) node);
		removeAllChildElements();
		_disposed = true;
	}

	/** The last outflow node, or null. */
	public ResNode getDownstreamNode()
	{
		// Walks from the end, skipping inflows and empty slots: for [in A, out B, null, out C] it
		// gives C.
		for (int i = _nodeVector.size() - 1; i >= 0; i--)
		{
			if (((Integer) _nodeDirVector.get(i)).intValue() == ResNode.OUTFLOW && _nodeVector.get(i) != null)
				return (ResNode) _nodeVector.get(i);
		}
		return null;
	}

	/** A change of an observed stream or element goes on to this element's observers. */
	@Override
	public void update(Observable observed, Object arg)
	{
		// The argument goes on unchanged, so observers see the original change.
		setChanged();
		notifyObservers(arg);
	}
}
