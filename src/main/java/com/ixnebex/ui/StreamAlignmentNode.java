package com.ixnebex.ui;

import javax.swing.Icon;

import rma.swing.RmaImage;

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
		return new java.util.ArrayList<ContentNode>();
	}
}
