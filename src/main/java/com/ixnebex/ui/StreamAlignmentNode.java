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

	/** Adds Streams Report, for this alignment, without registering a second StreamsReportAction. */
	@Override
	protected javax.swing.JPopupMenu buildPopupMenu()
	{
		javax.swing.JPopupMenu menu = super.buildPopupMenu();
		javax.swing.JMenuItem report = com.ixnebex.client.BrowserI18n.getI18n("StreamAlignment.Report.Action").createMenuItem();
		report.addActionListener(e -> {
			hec.watershed.client.ReportsFrame frame = new hec.watershed.client.ReportsFrame(com.ixnebex.client.Browser.getBrowserFrame());
			frame.makeStreamReport((StreamAlignmentIfc) getManagerProxy().loadManager());
			frame.setVisible(true);
		});
		menu.add(report);
		return menu;
	}

	@Override
	public java.util.List<ContentNode> getContentNodes()
	{
		java.util.List<ContentNode> nodes = new java.util.ArrayList<ContentNode>();
		// Only a loaded alignment shows: selecting the node does not read its file.
		Object alignment = getManagerProxy() == null ? null : getManagerProxy().getManager();
		if (alignment instanceof StreamAlignmentIfc)
			nodes.add(new AlignmentContentNode((StreamAlignmentIfc) alignment));
		return nodes;
	}
}
