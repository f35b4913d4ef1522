/*
 * Keeps a stream alignment as reaches, each holding world points and stream nodes, and presents it
 * both as a map object and as a StreamAlignmentIfc. loadDocument rebuilds the reaches from XML and
 * reconnects nodes that share a junction name; saveData writes the same structure back. The map
 * side supplies the shared tool set, the popup menus, the extent and the project's coordinate
 * system, and turns point drags into undoable commands.
 */
package com.ixnebex.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

import com.ixnebex.commands.AbstractCommand;
import com.ixnebex.commands.MoveMapPointCommand;
import com.ixnebex.factories.StreamAlignmentMouseHandlerFactory;
import com.ixnebex.io.RmaFile;
import com.ixnebex.ui.StreamAlignmentButton;
import com.ixnebex.ui.StreamNodeButton;
import com.ixnebex.util.XMLUtilities;

import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.MapIdentifier;
import hec.map.MapObjectInterface2;
import hec.map.MapPanel;
import hec.map.MapToolSet;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.StreamElement;
import hec.model.StreamJunction;
import hec.model.StreamNode;

/**
 * A project's stream alignment: its streams (reaches), each a line of world points from upstream
 * to downstream with its nodes, joined at junctions; kept as XML (stream-alignment, reach
 * name=..., point e= n=..., node name=... coord=... junction=...).
 */
public class StreamAlignmentContainer extends AbstractXMLManager implements MapObjectInterface2, StreamAlignmentIfc
{
	private static final String ROOT = "stream-alignment";
	private static final String REACH = "reach";
	private static final String POINT = "point";
	private static final String NODE = "node";
	/** The stream tool and the stream node tool, on every map that shows an alignment. */
	private static final MapToolSet MAP_TOOLS = new MapToolSet();
	static
	{
		MAP_TOOLS.addMapTool(new StreamAlignmentButton());
		MAP_TOOLS.addMapTool(new StreamNodeButton());
	}

	private final Vector<StreamElement> reaches = new Vector<StreamElement>();
	private MapIdentifier identifier;

	public StreamAlignmentContainer()
	{
		super();
	}

	@Override
	public Vector getElementVector()
	{
		return reaches;
	}

	@Override
	public MapToolSet getMapTools()
	{
		return MAP_TOOLS;
	}

	/** The map's popup for a stream or node, from the handler the factory gives for the panel. */
	@Override
	public boolean objectPopupMenu(MapPanel panel, NamedType nt, LocalPt lp)
	{
		// The factory picks the mouse handler for the panel, and that handler builds the menu.
		return StreamAlignmentMouseHandlerFactory.getMouseHandler(panel).objectPopupMenu(nt, lp);
	}

	/** A dragged stream point: the move becomes a command that can be undone. */
	@Override
	public void pointMoved(WorldPt point, WorldPt oldPt, WorldPt newPt)
	{
		// Routing the move through the shared command manager is what lets it be undone.
		AbstractCommand.cmdManager.invokeCommand(new MoveMapPointCommand(this, point, oldPt, newPt));
	}

	@Override
	protected boolean loadDocument(Document document)
	{
		Element root = document.getRootElement();
		// A document with another root is rejected before anything is cleared, so the current
		// reaches survive.
		if (!ROOT.equals(root.getName()))
			return false;
		reaches.clear();
		setDescription(root);
		// Local to one load: nodes naming the same junction anywhere in the file share one
		// StreamJunction. For example, two nodes with junction="J1" in different reaches end up in
		// a single junction named J1.
		Map<String, StreamJunction> junctions = new HashMap<String, StreamJunction>();
		for (Object r : root.getChildren(REACH))
		{
			Element reachElement = (Element) r;
			StreamElement reach = new StreamElement(reachElement.getAttributeValue("name"));
			reach.setDescription(reachElement.getAttributeValue("description"));
			for (Object p : reachElement.getChildren(POINT))
			{
				Element pe = (Element) p;
				// A missing e or n attribute becomes 0.
				reach.getPoints().add(new WorldPt(XMLUtilities.getAttributeValueAsDouble(pe, "e", 0), XMLUtilities.getAttributeValueAsDouble(pe, "n", 0)));
			}
			for (Object n : reachElement.getChildren(NODE))
			{
				Element ne = (Element) n;
				StreamNode node = new StreamNode();
				node.setName(ne.getAttributeValue("name"));
				node.setDescription(ne.getAttributeValue("description"));
				reach.addNode(node);
				node.setStreamCoord(XMLUtilities.getAttributeValueAsDouble(ne, "coord", 0));
				String junction = ne.getAttributeValue("junction");
				if (junction != null)
					junctions.computeIfAbsent(junction, StreamJunction::new).addNode(node);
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
		for (StreamElement reach : reaches)
		{
			Element reachElement = new Element(REACH);
			// Null names and descriptions are left out as attributes, and getAttributeValue reads
			// them back as null.
			if (reach.getName() != null)
				reachElement.setAttribute("name", reach.getName());
			if (reach.getDescription() != null)
				reachElement.setAttribute("description", reach.getDescription());
			for (WorldPt pt : reach.getPoints())
			{
				Element pe = new Element(POINT);
				XMLUtilities.setAttributeValueAsDouble(pe, "e", pt.e);
				XMLUtilities.setAttributeValueAsDouble(pe, "n", pt.n);
				reachElement.addContent(pe);
			}
			for (StreamNode node : reach.getNodes())
			{
				Element ne = new Element(NODE);
				if (node.getName() != null)
					ne.setAttribute("name", node.getName());
				if (node.getDescription() != null)
					ne.setAttribute("description", node.getDescription());
				XMLUtilities.setAttributeValueAsDouble(ne, "coord", node.getStreamCoord());
				// Junctions are saved only by name, so on reload two different junctions with the
				// same name become one.
				if (node.getJunction() != null)
					ne.setAttribute("junction", node.getJunction().getName());
				reachElement.addContent(ne);
			}
			root.addContent(reachElement);
		}
		return writeXMLFile(new Document(root), file);
	}

	@Override
	public MapIdentifier getMapIdentifier()
	{
		// Made on first use and named after the manager at that moment; a later rename doesn't
		// reach an identifier that already exists.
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
		// Starts empty and grows by each point of each reach, so an alignment with no points gives
		// an empty rectangle.
		WorldRect extent = new WorldRect();
		for (StreamElement reach : reaches)
		{
			for (WorldPt pt : reach.getPoints())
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
		// Uses the project's coordinate system; with no project it is null.
		return getProject() == null ? null : getProject().getCoordinateReferenceSystem();
	}
}
