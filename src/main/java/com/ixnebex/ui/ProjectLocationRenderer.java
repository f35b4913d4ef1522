/*
 * Draws entries of the project-location shortcut combo: a ProjectLocation shows its name with the
 * system folder icon, anything else, such as the blank first entry, a single space with no icon.
 * One label is reused for every cell and recoloured on each call from the list's normal or
 * selection colours.
 */
package com.ixnebex.ui;

import com.ixnebex.model.ProjectLocation;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

class ProjectLocationRenderer extends JLabel implements ListCellRenderer
{
	final NewProjectPanel panel;

	public ProjectLocationRenderer(NewProjectPanel panel)
	{
		super();
		this.panel = panel;
		setBorder( new EmptyBorder(0,3,0,3));
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
	{
		if ( value instanceof ProjectLocation)
		{
			setText( ((ProjectLocation)value).getName() );
			setIcon( UIManager.getIcon("FileView.directoryIcon"));
		}
		else 
		{	
			setText(" ");
			setIcon(null);
		}
		
		//check to see if the one to be rendered is selected
		if (!isSelected)
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		} 
		else 
		{
			setBackground( list.getSelectionBackground() );
			setForeground( list.getSelectionForeground() );
			// The highlighted location's directory becomes the list's tooltip; other selected
			// values clear it.
			if ( value instanceof ProjectLocation )
				list.setToolTipText( ((ProjectLocation)value).getDirectory() );
			else 
				list.setToolTipText(null);
		}

		//return the component
		return this;
	}
}
