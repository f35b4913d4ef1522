/*
 * Leaf tree node that wraps a stream alignment, labelled with a localized heading, a colon and the
 * alignment's string form, and shows one icon shared by every instance.
 */
package com.ixnebex.ui;

import hec.map.streamAlignment.StreamAlignmentIfc;

import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import com.ixnebex.model.ProjectI18n;

public class AlignmentContentNode extends DefaultMutableTreeNode implements ContentTreeNode, IconNode
	{
	private static Icon _icon;
	static
		{
		_icon = ProjectI18n.getI18n("StreamAlignment.Information").getIcon();
		}
	
	private StreamAlignmentIfc _alignment;

	public AlignmentContentNode(StreamAlignmentIfc node)
		{
		super(ProjectI18n.getI18n("StreamAlignment.Information").getText()+":"+node);
		_alignment=node;
		}
		
	/**
	 * Returns the wrapped alignment, not the label text.
	 */
	public Object getContent(){return _alignment;}
	
	/**
	 * Called when someone clicks on it.
	 */
	public void nodeSelected(TreeSelectionEvent e){}

	public Icon getIcon(){return _icon;}

	}
