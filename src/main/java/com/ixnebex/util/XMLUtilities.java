/*
 * Reads and writes XML documents through RmaFile and converts typed attributes, window bounds,
 * world rectangles and named objects to and from JDOM elements. Read and write failures are
 * printed and reported as null or false rather than thrown, and the attribute readers fall back to
 * the caller's default, so callers check results instead of catching exceptions. Each save method
 * pairs with a load method that uses the same element and attribute names.
 */
package com.ixnebex.util;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.ixnebex.io.RmaFile;

import hec.lang.NamedType;
import hec.map.WorldRect;

/**
 * Reading and writing the program's XML: whole documents through an {@link RmaFile}, typed
 * attributes, and the name and description of a {@link NamedType} (the name as the attribute
 * "name", the description as a child element "Description").
 */
public final class XMLUtilities
{
	public static final String NAME_ATTRIBUTE = "name";
	public static final String DESCRIPTION_ELEMENT = "Description";

	private XMLUtilities()
	{
	}

	/** The file's document, or null where it can't be read or parsed. */
	public static Document loadDocument(RmaFile file)
	{
		if (file == null || !file.exists())
			return null;
		// Nothing is opened before the checks, and the finally block closes the reader after a
		// successful parse and after a failed one alike.
		BufferedReader reader = file.getBufferedReader();
		if (reader == null)
			return null;
		try
		{
			return new SAXBuilder().build(reader);
		}
		catch (JDOMException | IOException e)
		{
			System.out.println("loadDocument:failed to read " + file.getPath() + " " + e);
			return null;
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/** Writes the document to the file, indented; false where it can't be written. */
	public static boolean saveDocument(Document document, RmaFile file)
	{
		if (document == null || file == null)
			return false;
		BufferedWriter writer = file.getBufferedWriter();
		if (writer == null)
			return false;
		try
		{
			// The pretty format indents the output, and closing the BufferedWriter here flushes
			// the text before true is returned.
			new XMLOutputter(Format.getPrettyFormat()).output(document, writer);
			writer.close();
			return true;
		}
		catch (IOException e)
		{
			System.out.println("saveDocument:failed to write " + file.getPath() + " " + e);
			return false;
		}
	}

	public static int getAttributeValueAsInt(Element element, String name, int defaultValue)
	{
		String value = element == null ? null : element.getAttributeValue(name);
		if (value == null)
			return defaultValue;
		try
		{
			// Surrounding whitespace is trimmed, so " 12 " gives 12, while "12.5" or "" gives the
			// default.
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public static double getAttributeValueAsDouble(Element element, String name, double defaultValue)
	{
		String value = element == null ? null : element.getAttributeValue(name);
		if (value == null)
			return defaultValue;
		try
		{
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/** "true" or "false" in any case; anything else gives the default. */
	public static boolean getAttributeValueAsBoolean(Element element, String name, boolean defaultValue)
	{
		String value = element == null ? null : element.getAttributeValue(name);
		if (value == null)
			return defaultValue;
		// The match is trimmed and ignores case: " TRUE " gives true, but "yes" or "1" gives the
		// default.
		if (value.trim().equalsIgnoreCase("true"))
			return true;
		if (value.trim().equalsIgnoreCase("false"))
			return false;
		return defaultValue;
	}

	public static void setAttributeValueAsDouble(Element element, String name, double value)
	{
		// Double.toString writes forms that parseDouble reads back, such as "1.0E7" for ten
		// million and "NaN".
		element.setAttribute(name, Double.toString(value));
	}

	/** Writes the rectangle as a child element WorldRect with the attributes w, n, e and s. */
	public static void saveWorldRect(Element element, WorldRect rect)
	{
		// Appends without removing an older WorldRect; loadWorldRect reads the first one that
		// JDOM's getChild finds.
		Element child = new Element("WorldRect");
		setAttributeValueAsDouble(child, "w", rect.w);
		setAttributeValueAsDouble(child, "n", rect.n);
		setAttributeValueAsDouble(child, "e", rect.e);
		setAttributeValueAsDouble(child, "s", rect.s);
		element.addContent(child);
	}

	/** The rectangle of the element's WorldRect child; null where it has none. */
	public static WorldRect loadWorldRect(Element element)
	{
		Element child = element.getChild("WorldRect");
		if (child == null)
			return null;
		// A missing or unreadable corner becomes NaN rather than 0, so callers can tell it apart
		// from a real coordinate.
		return new WorldRect(getAttributeValueAsDouble(child, "w", Double.NaN), getAttributeValueAsDouble(child, "n", Double.NaN),
				getAttributeValueAsDouble(child, "e", Double.NaN), getAttributeValueAsDouble(child, "s", Double.NaN));
	}

	/** Sets the object's description from the element's Description child, where it has one. */
	public static void setDescription(Element element, NamedType object)
	{
		Element description = element.getChild(DESCRIPTION_ELEMENT);
		// With no Description child the object keeps the description it had.
		if (description != null)
			object.setDescription(description.getText());
	}

	/** Writes the object's description as the element's Description child, replacing one there. */
	public static void saveDescription(Element element, NamedType object)
	{
		// Removing first keeps at most one Description; a null description leaves none.
		element.removeChildren(DESCRIPTION_ELEMENT);
		if (object.getDescription() != null)
			element.addContent(new Element(DESCRIPTION_ELEMENT).setText(object.getDescription()));
	}

	public static void saveNamedType(Element element, NamedType object)
	{
		// A null name leaves any name attribute already on the element as it was.
		if (object.getName() != null)
			element.setAttribute(NAME_ATTRIBUTE, object.getName());
		saveDescription(element, object);
	}

	public static void loadNamedType(Element element, NamedType object)
	{
		String name = element.getAttributeValue(NAME_ATTRIBUTE);
		if (name != null)
			object.setName(name);
		setDescription(element, object);
	}

	/** Sets the window's bounds from the element's x, y, width and height, where it has them all. */
	public static void setWindowSizeAndLocation(Element element, Component window)
	{
		if (element == null || window == null)
			return;
		// MIN_VALUE and -1 mark absent or unreadable values. The location needs both x and y, the
		// size needs both width and height positive, and each is applied on its own: x=10 with no
		// y keeps the location, while width=400 and height=300 still size the window.
		int x = getAttributeValueAsInt(element, "x", Integer.MIN_VALUE);
		int y = getAttributeValueAsInt(element, "y", Integer.MIN_VALUE);
		int width = getAttributeValueAsInt(element, "width", -1);
		int height = getAttributeValueAsInt(element, "height", -1);
		if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE)
			window.setLocation(x, y);
		if (width > 0 && height > 0)
			window.setSize(width, height);
	}
}
