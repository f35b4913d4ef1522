package com.ixnebex.model;

import hec.lang.NamedType;
import hec.map.WorldPt;
import hec.model.StreamElement;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;

import rma.util.RMAIO;

/**
 * Holds a location, a stream association and an on-stream position, and reads and writes itself as
 * "Node key=value" lines.
 */
public class Node extends NamedType
{
	/** A constant representing the outflow from a Node */
	public static final int OUTFLOW = 0;
	/** A constant representing the inflow into a Node */
	public static final int INFLOW = 1;

	// Reference to the manager
	private Manager _manager;

	// Location of node, in geographic coordinates
	protected WorldPt _location;
	
	// Index of the trib tributary corresponding to this node
	protected int _streamIndex;

	/** The tributary corresponding to this node's river index */
	protected transient StreamElement _stream;

	/** The coordinate of this junction on the river. This value is typically
	 * based on a river recognized by the RiverAlignmentTool or by a Stream object */
	protected double _station;

	/**
	 * River coordinate of this node, measured from downstream end of tributary.
	 * Lies between zero and length of associated river segment.
	 */
	protected double _streamCoord; 
	
	/**
	 * Null constructor.
	 */
	
	public Node ()
	{
		_manager = null;
		_location = new WorldPt();
		// -1 and NEGATIVE_INFINITY mean unset. setStream(null) uses Integer.MIN_VALUE instead, so
		// both values can mean "no stream".
		_streamIndex  = -1;
		_stream = null;
		_station = Double.NEGATIVE_INFINITY;
		_streamCoord = Double.NEGATIVE_INFINITY;
	}
	
	/**
	 * Constructor taking the manager as an argument.
	 */
	
	public Node (Manager manager, int type)
	{
		_location = new WorldPt();
		_streamIndex  = -1;
		_stream = null;
		_station = Double.NEGATIVE_INFINITY;
		_streamCoord = Double.NEGATIVE_INFINITY;
		_manager = manager;
		// The INFLOW/OUTFLOW type is kept in the inherited _index field.
		_index = type;
	}

	/**
	 * Associate this node with the given stream element and take over its index.
	 * @param se The stream to which this node is to be associated
	 */
	public void setStream (StreamElement se)
	{
		// _stream is transient and is never written. After reading, only _streamIndex is left to
		// find the stream again.
		_stream = se;
		if (se != null)
			_streamIndex = se.getIndex();
		else
			_streamIndex = Integer.MIN_VALUE;
	}

	/**
	 * Sets the stream index
	 * @param index The stream's index
	 */

	public void setStreamIndex (int index)
	{
		_streamIndex = index;
	}

	/**
	 * Sets the stream coordinate
	 * @param coord The stream's coordinate
	 */

	public void setStreamCoord (double coord)
	{
		_streamCoord = coord;
	}
	/**
	 * Sets the stream station
	 * @param sta The stream station of this node
	 */

	public void setStreamStation (double sta)
	{
		_station = sta;
	}
	
	/**
	 * Set the location of this oject.
	 * @param location The point in geographic coordinates corresponding to this object
	 */
	public void setLocation (WorldPt location)
	{
		// A null location is ignored and the previous point is kept.
		if (location == null)
			return;
		_location = location;
	}
	
	/**
	 * Set the name of this object.
	 * @param name The name of this node.
	 */
	@Override
	public void setName (String name)
	{
		_name = name;
	}
	
	/**
	 * Set the value of a private field using the field object and
	 * a reference to an object.
	 */
	@Override
	public boolean setFieldObject(Field field, Object object)
	{
		// IllegalAccessException and IllegalArgumentException from Field.set both go to the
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
	
	/**
	 * Get the index of the river for this Node
	 * @return The index of the river for this Node
	 */
	public int getStreamIndex()
	{
		return _streamIndex;
	}

	/**
	 * Get the coordinate of this junction on its river. Relies on the node's having a valid
	 * river network, or for the Node to have been set by a Stream object.
	 * @return The coordinate
	 */
	public double getStreamCoord ()
	{
		return _streamCoord;
	}
	/**
	 * Get the stream station of this junction. Relies on the node's having a valid
	 * river, or for the Node to have been set by a river such as from the RiverAlignmentTool
	 * @return The station on the river of this junction
	 */
	public double getStreamStation ()
	{
		return _station;
	}
	
	/**
	 * Get the location of this oject.
	 * @return The point in geographic coordinates corresponding to this object
	 */
	public WorldPt getLocation ()
	{
		return _location;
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
	
	/**
	 * Read data for this object from a file
	 * @param reader File reader
	 * @return Boolean
	 */
	public boolean readData(BufferedReader reader)
	{
		// EOF, a line without "Node", or "Node End" all end the block with true, so later data can
		// still be read. Blank lines are skipped. Only an IOException gives false.
		try
		{
			// Read first line of data
			String line = reader.readLine();
			// Enter loop to read rest of data
			while (true)
			{
				// Make sure line has data
				if (line == null)
					// We don't want this error to prevent other data from reading in
					return true;
				// Get rid of junk
				else if (line.length() == 0)
				{
					line = reader.readLine();
					continue;
				}
				else if (line.indexOf("Node") < 0)
					// We don't want this error to prevent other data from reading in
					return true;
				String param = RMAIO.getType(line, "=");
				String value = RMAIO.getParam(line, "=").trim();
				if (param.compareTo("Node End") == 0)
					// We don't want this error to prevent other data from reading in
					return true;
				else
					assignParameter(param, value);
				line = reader.readLine();
			}
		}
			// Exception encountered during file input
		catch(IOException e)
		{
			return false;
		}
	}
	
	/**
	 * Writes data for this object to a file
	 * @param writer File writer
	 * @return Boolean
	 */
	public boolean writeData(BufferedWriter writer)
	{
		// Try to write the data
		try
		{
			// Write out data
			writer.write("Node Name=" + getName());
			// The keys written here must match those assignParameter accepts, or the values are
			// lost on reading. The manager is not written.
			writer.newLine();
			writer.write("Node Description=" + getDescription());
			writer.newLine();
			writer.write("Node Location=" + _location.toString());
			writer.newLine();
			writer.write("Node _streamIndex=" + _streamIndex);
			writer.newLine();
			// Unset stations and coordinates are written as NEGATIVE_INFINITY through
			// RMAIO.toString and read back with RMAIO.parseDouble.
			writer.write("Node Station=" + RMAIO.toString(_station));
			writer.newLine();
			writer.write("Node StreamCoord=" + RMAIO.toString(_streamCoord));
			writer.newLine();
			writer.write("Node End=");
			writer.newLine();
			return true;
		}
		// Exception encountered during output
		catch(Exception e)
		{
			System.out.println("Error writing node data");
			return false;
		}
	}
	
	/**
	 * Sets a parameter and its value to the instance's data
	 * @param param Parameter being assigned a value
	 * @param value Value to assign to the parameter
	 */
	protected void assignParameter(String param, String value)
	{
		// Matches are exact and case-sensitive, and unknown keys are ignored. This method is
		// protected so subclasses can add their own keys.
		if (param.compareTo("Node Name") == 0)
			setName(value);
		else if (param.compareTo("Node Description") == 0)
			setDescription(value);
		else if (param.compareTo("Node Location") == 0)
			_location.parseString(value);
		else if (param.equals("Node _streamIndex"))
			_streamIndex = RMAIO.parseInt(value);
		else if (param.equals("Node Station"))
			_station = RMAIO.parseDouble(value);
		else if (param.equals("Node StreamCoord"))
			_streamCoord = RMAIO.parseDouble(value);
	}
	
}
