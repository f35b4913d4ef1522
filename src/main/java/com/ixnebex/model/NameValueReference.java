package com.ixnebex.model;

import com.ixnebex.util.XMLUtilities;

import java.io.Serializable;

public class NameValueReference implements Serializable
{
	private static final String NAME_VALUE_REF_NODE = "NameValueReference";
	private static final String NAME_ATTR = "Name";
	private static final String VALUE_ATTR = "Value";

	private String _name;
	private double _value; 
	/**
	 * Not serialized and not written by saveData, so the attached object is lost on save or copy.
	 */
	private transient Object attachedObject;
	
	public NameValueReference()
	{
	}
	
	public NameValueReference(String name, double val)
	{
		_name = name;
		_value = val;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public void setName(String value)
	{
		_name = value;
	}
	
	public double getValue()
	{
		return _value;
	}
	
	public void setValue(double value)
	{
		_value = value;
	}
	
	public void setObject(Object object)
	{
		attachedObject = object;
	}
	
	public Object getObject()
	{
		return attachedObject;
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Creates a NameValueReference element of this object and
	 * adds it to the given XML Element.
	 * @param current XML Element to add the NameValueReference element to
	 * @return true, if it was successful, false otherwise
	 */
	public boolean saveData(org.jdom.Element current)
	{
		if (current == null)
			return false;
		org.jdom.Element element = new org.jdom.Element(NAME_VALUE_REF_NODE);
		current.addContent(element);
		element.setAttribute(NAME_ATTR, getName());
		// String.valueOf writes NaN and infinities as "NaN" and "Infinity".
		element.setAttribute(VALUE_ATTR, String.valueOf(getValue()));
		return true;
	}
	
	
	/**
	 * Populates the attributes of this instance from the input xml element.
	 * @param current The NameValueReference element or its parent
	 * @return true, if the data was loaded, false otherwise
	 */
	public boolean loadData(org.jdom.Element current)
	{
		if (current == null)
			return false;
		// Accepts either the element itself or its parent. Under a parent, only the first matching
		// child is read.
		if (!NAME_VALUE_REF_NODE.equals(current.getName()))
		{
			current = current.getChild(NAME_VALUE_REF_NODE);
			if (current == null) 
				return false;
		}
		// A missing Name attribute leaves the name null.
		String val = current.getAttributeValue(NAME_ATTR);
		setName(val);
		// 0.0 is passed as the fallback when no usable Value attribute is present.
		setValue(XMLUtilities.getAttributeValueAsDouble(current, VALUE_ATTR, 0.0));
		return true;
	}


}
