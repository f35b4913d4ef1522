package com.ixnebex.model;

import hec.map.WorldPt;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.StreamElement;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * This class contains a cluster of nodes that share a common upstream element
 * and/or a common downstream element.
 */

public class JunctionElement extends Element
{
	/** True if the number of incoming flows are known at run-time. */
	protected boolean _hasKnownOutflow;

	/** The computation point (confluence) within the junction. */
	protected int _cpIndex;

	Vector _localFlowVec;
	int _labelPosition;
	long _computationPointId;
	/**
	 * These fields are not serialized. stream is resolved again from the outflow node by getStream
	 * whenever it is null.
	 */
	transient double streamStation;
	transient StreamElement stream;

	/**
	 * Default constructor.
	 */

	public JunctionElement ()
	{
		_hasKnownOutflow = false;
		_cpIndex = 0;
		_localFlowVec = new Vector();
		_labelPosition = 0;
		// Long.MIN_VALUE and NEGATIVE_INFINITY mark the id and station as not yet known.
		// getStreamStation fills streamStation from the outflow nodes on first use, and getStream
		// does the same for stream.
		_computationPointId = Long.MIN_VALUE;
		streamStation = Double.NEGATIVE_INFINITY;
		stream = null;
	}

	/**
	 * Constructor taking the network as an argument.
	 */

	public JunctionElement (ResNetwork network, int direction)
	{	
		super(network, direction);
		_hasKnownOutflow = false;
		_cpIndex = 0;
		_localFlowVec = new Vector();
		_labelPosition = 0;
		_computationPointId = Long.MIN_VALUE;
		streamStation = Double.NEGATIVE_INFINITY;
		stream = null;
	}

	/**
	 * Sets the label position.
	 * @param position int
	 */
	public void setLabelPosition (int position)
	{
		_labelPosition = position;
	}	

	/**
	 * Associate all elements at this junction with the given stream element
	 * and station on that stream.
	 * @param seNew The new stream to which elements at this junction are to be associated
	 * @param newStreamStation The station on the new stream
	 * @return True if the station was applied to all elements at the junction,
	 * false otherwise
	 */
	public boolean 	setStreamStation(StreamElement seNew, double newStreamStation)
	{
		// See if all parts are associated with the same stream
		if (seNew != null)
		{
			// A node without a stream is skipped. The first tagged node on a stream other than the
			// junction's means this junction is a confluence.
			for (int i = 0; i < _nodeVector.size(); i++)
			{
				ResNode node = (ResNode)_nodeVector.elementAt(i);
				if (node.getStream() == null) continue;
				if (node.getStream() != getStream())
				{
					// Confluence case: each node gets the station of its own stream's node nearest
					// the point that seNew has at newStreamStation. The junction's streamStation
					// is left unchanged and false is returned, even though the nodes were moved.
					StreamAlignmentIfc stra = _network.getAlignment();
					if (stra == null) return false;
					WorldPt pt = seNew.getLocationByStation(newStreamStation);
					for (int j = 0; j < _nodeVector.size(); j++)
					{
						ResNode node1 = (ResNode)_nodeVector.elementAt(j);
						// associate parts with new stream
						node1.setStreamStation(stra.findNearestStreamNode(
							node1.getStream(), pt).getStation());
					}
					return false;
				}
			}
			// All tagged nodes share one stream, so a station on a different stream is refused.
			if (getStream() != seNew)
			{
				// stream is the cache filled by the getStream call above. Null means no outflow
				// node supplied a stream.
				if (stream == null) return false;
				System.out.println("JunctionElement.setStreamStation: "
					+ "Warning - attempted to set station of junction "
					+ getName() + " currently on stream " 
					+ stream.getName() + " to a station on stream " 
					+ seNew.getName());
				return false;
			}
		}
		// Associated parts with the given stream and station
		for (int i = 0; i < _nodeVector.size(); i++)
		{
			// Reached when seNew is null or is the junction's own stream. A null seNew skips every
			// stream check.
			ResNode node = (ResNode)_nodeVector.elementAt(i);
			node.setStreamStation(newStreamStation);
		}
		streamStation = newStreamStation;
		return true;	
	}

	/**
	 * Does nothing for this object.
	 */
	public void setLocalFlowVector(Vector vec)
	{
		// Doesn't do anything (flow time series output is part of CP)
	}

	public void setCPIndex(int human)
	{
		_cpIndex = human;
	}

	public void setHasKnownOutflow (boolean knownOutflow)
	{
		_hasKnownOutflow = knownOutflow;
	}

	/**
	 * Set the value of a private field using the field object and
	 * a reference to an object.
	 */
	@Override
	public boolean setFieldObject(Field field, Object object)
	{
		// Field.set throws IllegalAccessException for an inaccessible field and
		// IllegalArgumentException for a mismatched target or value. Both cases go to the
		// superclass.
		try
		{
			field.set(this, object);
			return true; // should return false if value didn't change
		}
		catch(java.lang.IllegalAccessException e)
		{
			return super.setFieldObject(field, object);
		}
		catch(java.lang.IllegalArgumentException e2)
		{
			return super.setFieldObject(field, object);
		}
	}

	public int getLabelPosition ()
	{
		return _labelPosition;
	}

	/**
	 * Only INFLOW nodes are examined. The result is appended to v, which is created when null, so
	 * callers can collect across junctions. Duplicates are not filtered.
	 */
	public Vector getDiversions (Vector v)
	{
		if (v == null)
			v = new Vector();

		Element e2;
		int size = _nodeVector.size();
		for (int i = 0; i < size; i++)
		{
			ResNode node = (ResNode)_nodeVector.elementAt(i);
			if (node != null)
			{
				int dir = ((Integer)_nodeDirVector.elementAt(i)).intValue();

				Element e = null;
				if (dir == ResNode.INFLOW)
					e = node.getDownstreamElement();
				if (e != null)
				{
					// Get grandparent if e is wrong type
					e2 = e;
					// A node may attach to a sub-part, so the walk climbs to the top-level element
					// before the type test.
					while (e2.getParent() != null)
					{
						e2 = e2.getParent();
					}
					// Add as diversion to inflow if it is a diversion
					// that has this node as its upstream node
					if (e2 instanceof DiversionElement)
					{
						DiversionElement dv = (DiversionElement)e2;
						if (dv.getUpstreamNode() == node)
							v.addElement(e2);
					}

				}
			}
		}
		return v;
	}

	/** Gets the downstream diversions only */
	public Vector getDownstreamDiversions (Vector v)
	{
		// Same as getDiversions, but examines OUTFLOW nodes.
		if (v == null)
			v = new Vector();

		Element e2;
		int size = _nodeVector.size();
		for (int i = 0; i < size; i++)
		{
			ResNode node = (ResNode)_nodeVector.elementAt(i);
			if (node != null)
			{
				int dir = ((Integer)_nodeDirVector.elementAt(i)).intValue();

				Element e = null;
				if (dir == ResNode.OUTFLOW)
					// Node outflow means we are looking at the
					// downstream element
					e = node.getDownstreamElement();
				if (e != null)
				{
					// Get grandparent if e is wrong type
					e2 = e;
					while (e2.getParent() != null)
					{
						e2 = e2.getParent();
					}
					// Add as diversion if it is a diversion
					// that has this node as its upstream node
					if (e2 instanceof DiversionElement)
					{
						DiversionElement dv = (DiversionElement)e2;
						if (dv.getUpstreamNode() == node)
							v.addElement(e2);
					}

				}
			}
		}
		return v;
	}

	public Vector getConnectedElements ()
	{
		Vector v = new Vector();

		Element e, e2;
		int dir, size = _nodeVector.size();
		for (int i = 0; i < size; i++)
		{
			ResNode node = (ResNode)_nodeVector.elementAt(i);
			dir = ((Integer)_nodeDirVector.elementAt(i)).intValue();

			e = null;
			// Inflow nodes report what feeds them, and outflow nodes report what they feed. Each
			// element is reduced to its root parent, and one element can appear more than once.
			if (dir == ResNode.INFLOW)
				e = node.getUpstreamElement();
			else
				e = node.getDownstreamElement();

			if (e != null)
			{
				// Get grandparent if e is wrong type
				e2 = e;
				while (e2.getParent() != null)
					e2 = e2.getParent();

				v.addElement(e2);
			}
		}
		return v;
	}
	/**
	 * Get the id of the computation point at this junction.
	 * @return The id
	 */

	public long getComputationPointId()
	{
		return _computationPointId;
	}

	/**
	 * Get the river station associated with this junction
	 * @return The river station
	 */
	public double getStreamStation()
	{
		// With several outflow nodes the last one's station wins. With none, the value stays
		// NEGATIVE_INFINITY and is searched again on every call.
		if (streamStation == Double.NEGATIVE_INFINITY)
		{
			for (int i = 0; i < _nodeVector.size(); i++)
			{
				ResNode rn = (ResNode)_nodeVector.elementAt(i);
				Integer d = (Integer)_nodeDirVector.elementAt(i);
				if (d.intValue() == ResNode.OUTFLOW)
					streamStation = rn.getStreamStation();	
			}
		}
		return streamStation;
	}
	/**
	 * Get the river associated with this junction
	 * @return The river
	 */
	public StreamElement getStream()
	{
		ResNode rn;
		Integer d;
		// The last outflow node decides, even if its stream is null. The junction registers as an
		// observer, so resetStream and finalize must deregister it.
		if (stream == null)
		{
			for (int i = 0; i < _nodeVector.size(); i++)
			{
				rn = (ResNode)_nodeVector.elementAt(i);
				d = (Integer)_nodeDirVector.elementAt(i);
				if (rn != null)
					if (d.intValue() == ResNode.OUTFLOW)
					{
						stream = rn.getStream();
						if (stream != null)
							stream.addObserver(this);
						else System.out.println(getName() + ".getStream: can't find stream for node " + rn.getName());
					}
			}
		}
		return stream;
	}

	/** Returns an array of tributary names */
	public String[] getTribNameArray ()
	{
		// This call fills the stream cache. Only streams other than the junction's own count as
		// tributaries, names are de-duplicated, and null is returned when there are none.
		getStream();
		if (stream == null) return null;
		Vector v = new Vector();
		for (int i = 0; i < _nodeVector.size(); i++)
		{
			ResNode rn = (ResNode)_nodeVector.elementAt(i);
			if (rn.getStream() == null) continue;
			if (rn.getStream() == stream) continue;
			String name = rn.getStream().getName();
			// First see if name is already in array
			boolean nameMatches = false;
			for (int j = 0; j < v.size(); j++)
			{
				if (name.equals((String)v.elementAt(j)))
					nameMatches = true;
			}
			// If not, add the name
			if (!nameMatches)
				v.addElement(name);
		}
		if (v.size() > 0)
		{
			String names[] = new String [v.size()];
			for (int i = 0; i < v.size(); i++)
				names[i] = (String)v.elementAt(i);
			return names;	
		}
		else return null;
	}	

	/**
	 * Returns an empty vector for this object.
	 */
	public Vector getLocalFlowVector ()
	{
		return new Vector();
	}

	public int getCPIndex ()
	{
		return _cpIndex;
	}

	public boolean getHasKnownOutflow ()
	{
		return _hasKnownOutflow;
	}

	/**
	 * Get the value of a private field using the field object.
	 */
	@Override
	public Object getFieldObject(Field field)
	{
		try
		{
			return field.get(this);
		}
		catch(java.lang.IllegalAccessException e)
		{
			return super.getFieldObject(field);
		}
	}

	@Override
	public String toString () {return getName();}
	/**
	 * Drops the observer registration made in getStream.
	 */
	@Override
	public void finalize() throws Throwable {
		if (stream != null)
			stream.deleteObserver(this);
		super.finalize();
	}

	/** Resets the stream on this junction and all parts */
	public void resetStream ()
	{
		// Deregister before clearing, so the old stream no longer notifies this junction.
		// getStream then re-resolves and registers again.
		if (stream != null)
			stream.deleteObserver(this);
		stream = null;
		getStream();
	}

	/**
	 * Adds a new junction element to this element if it meets the rules
	 * for being added in a linear network.
	 * @param jenew The new junction to add in
	 */
	public void addJunction (JunctionElement jenew)
	{
		boolean old_dnode_connected = false;
		// Get this element's downstream node
		ResNode old_dnode = getDownstreamNode();
		// old_dnode must be non-null. Its connection state is captured before any nodes move,
		// because it decides whether that node is removed once an outflow node is taken over.
		ResNode new_dnode = jenew.getDownstreamNode();
		// If the old downstream node is connected, we must
		// disconnect it later
		if (old_dnode.getDownstreamElement() != null)
			old_dnode_connected = true;

		int i, njunc, size;
		njunc = jenew._nodeVector.size();
		size = njunc;
		// Indices run from size-1 down to 0, so taking nodes out of jenew leaves the lower,
		// unvisited indices in place.
		for (i = 1; i <= njunc; i++)
		{
			ResNode node = (ResNode)jenew._nodeVector.elementAt(size - i);
			if (node == null) continue;
			Integer d = (Integer)jenew._nodeDirVector.elementAt(size - i);
			// Inflow nodes are stacked up at upstream end of junction
			// They can all be added at once to this junction
			if (d.intValue() == ResNode.INFLOW)
			{
				// Inflow nodes are always moved, whatever their connections.
				addNode(node, d.intValue());
				jenew.removeNode(node);
			}
			// Outflow nodes are handled one at a time
			else if (node.getDownstreamElement() != null)
			{
				// Nodes with connections always get added
				addNode(node, d.intValue());
				jenew.removeNode(node);
				// See if the current junction nodes are loose
				// If so, we can remove them from the junction. Otherwise,
				// we need to disconnect the current junction nodes from the
				// junction
				if (!old_dnode_connected)
					removeNode(old_dnode);

			}
			// Nodes with no downstream connection are also added when this
			// junction's downstream node has a coordinate of 0 (this only
			// works for linear network)
			else if (old_dnode.getStreamCoord() < 0.01)
			{
				// This will work, add it
				addNode(node, d.intValue());
				// Taken only when this junction's downstream node has a coordinate below 0.01. An
				// unset coordinate (NEGATIVE_INFINITY) also qualifies. Unconnected outflow nodes
				// failing the test stay in jenew.
				jenew.removeNode(node);
				// See if the current junction nodes are loose
				// If so, we can remove them from the junction. Otherwise,
				// we need to disconnect the current junction nodes from the
				// junction
				if (!old_dnode_connected)
					removeNode(old_dnode);

			}
		}
		// jenew is disposed of with any nodes not moved, and the network vectors are cleaned
		// afterwards.
		jenew.dispose();
		_network.cleanVectors();
	}

	/**
	 * True when any inflow node has an upstream element or any outflow node has a downstream
	 * element.
	 */
	public boolean hasConnectedElements ()
	{
		for (int i = 0; i < _nodeVector.size(); i++)
		{
			ResNode node = (ResNode)_nodeVector.elementAt(i);
			if (node == null) continue;
			Integer d = (Integer)_nodeDirVector.elementAt(i);
			if (d.intValue() == ResNode.INFLOW)
			{
				if (node.getUpstreamElement() != null)
					return true;
			}
			else if (node.getDownstreamElement() != null)
				return true;
		}
		
		return false;
	}

}
