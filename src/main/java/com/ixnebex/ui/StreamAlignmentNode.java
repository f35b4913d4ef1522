/*
 * A manager node with a null editor and a fixed stream icon. getContentNodes gives one
 * AlignmentContentNode when the proxy's manager is a StreamAlignmentIfc, and an empty list
 * otherwise, including when there is no proxy.
 */
package com.ixnebex.ui;

import javax.swing.Icon;

import rma.swing.RmaImage;

import hec.map.streamAlignment.StreamAlignmentIfc;

/**
 * The project tree node of a stream alignment; it is shown on maps and has no editor of its own.
 */
public class StreamAlignmentNode extends ManagerNode
{
	public StreamAlignmentNode()
	{
		super(null);
	}

	@Override
	public Object getEditor()
	{
		return null;
	}

	@Override
	public Icon getIcon()
	{
		return RmaImage.getImageIcon("Images/Icons/stream.gif");
	}

	@Override
	public java.util.List<ContentNode> getContentNodes()
	{
		// A new list is made on every call, so callers may change it freely.
		java.util.List<ContentNode> nodes = new java.util.ArrayList<ContentNode>();
		// Only a loaded alignment shows: selecting the node does not read its file.
		Object alignment = getManagerProxy() == null ? null : getManagerProxy().getManager();
		if (alignment instanceof StreamAlignmentIfc)
			nodes.add(new AlignmentContentNode((StreamAlignmentIfc) alignment));
		return nodes;
	}
}
