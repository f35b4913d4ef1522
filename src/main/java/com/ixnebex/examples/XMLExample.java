/*
 * Saves and loads a named object, with its name, description, index and a list of XMLChildRecord
 * children, to and from a JDOM document. loadDocument returns false for a null document or a root
 * element with another name. A missing child list still counts as a successful load with no
 * children. saveDocument always writes a child list, and keeps only the children whose storeData
 * succeeds.
 */
package com.ixnebex.examples;

import com.ixnebex.util.XMLUtilities;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class XMLExample extends NamedType
{
	static private final String ROOT_NODE_NAME = "XMLExample";
	static private final String NAME_ATTRIBUTE = "XMLExampleName";
	static private final String DESC_ATTRIBUTE = "Desc";
	static private final String INDEX_ATTRIBUTE = "Idx";
	static private final String LIST_NODE_NAME = "ChildList";
	static private final String CHILD_ROOT_NODE_NAME = "XMLChild";
	static private final String CHILD_NAME_ATTRIBUTE = "XMLChildName";

	/**
	 * Holds XMLChildRecord entries; loadDocument appends to it without clearing, so loading twice
	 * keeps the earlier children.
	 */
	private List _children = new ArrayList();

	public XMLExample()
	{
		super();
	}

	public boolean loadDocument(Document doc)
	{
		if (doc == null)
			return false;

		Element node = doc.getRootElement();
		if (!node.getName().equals(ROOT_NODE_NAME))
			return false;

		String name = node.getAttributeValue(NAME_ATTRIBUTE);
		if (name != null)
			setName(name);

		XMLUtilities.setDescription(node, this);

		// A missing Idx attribute falls back to the 0 passed in.
		setIndex(XMLUtilities.getAttributeValueAsInt(node, INDEX_ATTRIBUTE, 0));

		// Now run through the records
		Element listNode = node.getChild(LIST_NODE_NAME);
		if (listNode == null)
			return true;

		// getChildren() returns every child element whatever its name, so loadData decides which
		// entries are kept.
		List children = listNode.getChildren();
		for (int i = 0; i < children.size(); ++i)
		{
			Element childEntry = (Element)children.get(i);
			if (childEntry == null)
				continue;
			XMLChildRecord ce = new XMLChildRecord(this, this);
			if (ce.loadData(childEntry))
				_children.add(ce);
		}
		return true;
	}

	/*
	* The base format is:
	* <XMLExample XMLExampleName="example name" Idx="1">
	* 		<ChildList>
	*            ( if no children, <ChildList /> )
	* 			<XMLChild> ... </XMLChild>
	* 		</ChildList>
	* </XMLExample>
	* The description is saved through XMLUtilities.
	*/
	public Document saveDocument()
	{
		// Root node
		Element rootElement = new Element(ROOT_NODE_NAME);
		Document doc = new Document(rootElement);

		rootElement.setAttribute(NAME_ATTRIBUTE, getName());
		XMLUtilities.saveDescription(rootElement, this);
		rootElement.setAttribute(INDEX_ATTRIBUTE, String.valueOf(getIndex()));

		Element listNode = new Element(LIST_NODE_NAME);
		rootElement.addContent(listNode);
		for (int i = 0; i < _children.size(); ++i)
		{
			XMLChildRecord ce = (XMLChildRecord)_children.get(i);
			// Each child gets a new XMLChild element, which is added to the list only when
			// storeData returns true.
			Element child = new Element(CHILD_ROOT_NODE_NAME);
			if (ce.storeData(child))
				listNode.addContent(child);
		}
		return doc;
	}
}
