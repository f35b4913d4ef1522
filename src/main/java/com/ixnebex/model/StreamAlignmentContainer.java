package com.ixnebex.model;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import com.ixnebex.io.RmaFile;
import com.ixnebex.util.XMLUtilities;

import hec.map.MapIdentifier;
import hec.map.MapObjectInterface;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;

/**
 * A project's stream alignment: its named reaches, each a line of world points, kept as XML
 * (stream-alignment, reach name=..., point e= n=...).
 */
public class StreamAlignmentContainer extends AbstractXMLManager implements MapObjectInterface
{
	private static final String ROOT = "stream-alignment";
	private static final String REACH = "reach";
	private static final String POINT = "point";

	/** One reach: its name and points. */
	public static class Reach
	{
		public final String name;
		public final List<WorldPt> points = new ArrayList<WorldPt>();

		public Reach(String name)
		{
			this.name = name;
		}
	}

	private final List<Reach> reaches = new ArrayList<Reach>();
	private MapIdentifier identifier;

	public StreamAlignmentContainer()
	{
		super();
	}

	public List<Reach> getReaches()
	{
		return reaches;
	}

	@Override
	protected boolean loadDocument(Document document)
	{
		Element root = document.getRootElement();
		if (!ROOT.equals(root.getName()))
			return false;
		reaches.clear();
		setDescription(root);
		for (Object r : root.getChildren(REACH))
		{
			Element reachElement = (Element) r;
			Reach reach = new Reach(reachElement.getAttributeValue("name"));
			for (Object p : reachElement.getChildren(POINT))
			{
				Element pe = (Element) p;
				reach.points.add(new WorldPt(XMLUtilities.getAttributeValueAsDouble(pe, "e", 0), XMLUtilities.getAttributeValueAsDouble(pe, "n", 0)));
			}
			reaches.add(reach);
		}
		return true;
	}

	@Override
	public boolean saveData(RmaFile file)
	{
		Element root = new Element(ROOT);
		saveDescription(root);
		for (Reach reach : reaches)
		{
			Element reachElement = new Element(REACH);
			if (reach.name != null)
				reachElement.setAttribute("name", reach.name);
			for (WorldPt pt : reach.points)
			{
				Element pe = new Element(POINT);
				XMLUtilities.setAttributeValueAsDouble(pe, "e", pt.e);
				XMLUtilities.setAttributeValueAsDouble(pe, "n", pt.n);
				reachElement.addContent(pe);
			}
			root.addContent(reachElement);
		}
		return writeXMLFile(new Document(root), file);
	}

	@Override
	public MapIdentifier getMapIdentifier()
	{
		if (identifier == null)
		{
			identifier = new MapIdentifier();
			identifier.setName(getName());
			identifier.setIsManager(true);
		}
		return identifier;
	}

	@Override
	public void setMapIdentifier(MapIdentifier identifier)
	{
		this.identifier = identifier;
	}

	/** The rectangle that holds every reach. */
	@Override
	public WorldRect getExtent()
	{
		WorldRect extent = new WorldRect();
		for (Reach reach : reaches)
		{
			for (WorldPt pt : reach.points)
				extent.grow(pt);
		}
		return extent;
	}

	@Override
	public void setExtent(WorldRect extent)
	{
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem()
	{
		return getProject() == null ? null : getProject().getCoordinateReferenceSystem();
	}
}
