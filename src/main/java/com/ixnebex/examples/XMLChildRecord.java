/*
 * Named, indexed record that is read from and written to an XMLChild element, and whose
 * modification is passed up to the NamedType that owns it. loadData and storeData are inverses
 * over the same two attributes.
 */
package com.ixnebex.examples;

import org.jdom.Element;

import com.ixnebex.util.XMLUtilities;

import hec.lang.NamedType;

/**
 * One child record of an {@link XMLExample}: an XMLChild element with its name (XMLChildName)
 * and index (Idx). A change to the record marks its owner modified.
 */
public class XMLChildRecord extends NamedType
{
	/**
	 * Attribute names shared by loadData and storeData; changing one of them breaks the round trip
	 * between the two methods.
	 */
	static final String NAME_ATTRIBUTE = "XMLChildName";
	static final String INDEX_ATTRIBUTE = "Idx";

	private final XMLExample parent;
	private final NamedType owner;

	public XMLChildRecord(XMLExample parent, NamedType owner)
	{
		this.parent = parent;
		this.owner = owner;
	}

	public XMLExample getParent()
	{
		return parent;
	}

	@Override
	public void setModified(boolean modified)
	{
		super.setModified(modified);
		// Only setting modified is passed up; clearing it on this record leaves the owner's flag
		// as it is.
		if (modified)
			owner.setModified(true);
	}

	/** Reads the record; false where the element is no named XMLChild. */
	public boolean loadData(Element element)
	{
		if (!"XMLChild".equals(element.getName()))
			return false;
		String name = element.getAttributeValue(NAME_ATTRIBUTE);
		if (name == null)
			return false;
		// Fields are set only after both checks pass, so a rejected element leaves the record
		// unchanged.
		_name = name;
		// 0 is passed as the fallback value for Idx.
		_index = XMLUtilities.getAttributeValueAsInt(element, INDEX_ATTRIBUTE, 0);
		return true;
	}

	/** Writes the record into the element; false where it has no name. */
	public boolean storeData(Element element)
	{
		if (getName() == null)
			return false;
		element.setAttribute(NAME_ATTRIBUTE, getName());
		// The index is written as decimal text, the form that loadData reads back as an int.
		element.setAttribute(INDEX_ATTRIBUTE, String.valueOf(getIndex()));
		return true;
	}
}
