package com.ixnebex.client;

import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.LayoutManager;
import java.awt.event.MouseEvent;

import rma.lang.Modifiable;
import rma.swing.EnabledJPanel;
import rma.util.RMAUtil;

/**
 * Base for a properties tab: fillPanel loads project data, savePanel writes it through a command,
 * and the modified flag can be passed to enclosing and contained components.
 */
public abstract class PropertiesPage extends EnabledJPanel implements Modifiable
{
	/**
	 * The command manager to process transactions.
	 */
	private CommandManager _cmdManager;

	public PropertiesPage()
	{
		setToolTipText(""); //Registers the panel with the tooltip manager
	}

	public PropertiesPage(LayoutManager layout)
	{
		super(layout);
		setToolTipText(""); //Registers the panel with the tooltip manager
	} //PropertiesPage()

	/**
	 * Fill this properties page with data.
	 * 
	 * @param project - the project to get data from.
	 */
	public abstract void fillPanel(Project project);

	/**
	 * Save the data on this panel into a transaction command and
	 * execute it.
	 * 
	 * @param project - the project to modify.
	 * @return - true if successfull, false otherwise.
	 */
	public abstract boolean savePanel(Project project);

	public abstract String getTabName();

	/*
	 * Called when this properties page's tab is opened.
	 */
	public void tabOpened()
	{
	}

	public void setCommandManager(CommandManager cmdManager)
	{
		_cmdManager = cmdManager;
	}

	protected CommandManager getCommandManager()
	{
		return _cmdManager;
	}

	/**
	 * Display component's class for debugging.
	 * 
	 * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	public String getToolTipText(MouseEvent event)
	{
		// Shows the class name only while Shift, Ctrl and Alt are all held; otherwise null, so no
		// tooltip appears.
		if (event.isShiftDown() && event.isControlDown() && event.isAltDown())
		{
			return("<html>" + "[" + getClass().getName() + "]" + "</html>");
		}

		return(null);
	} //getToolTipText(MouseEvent)

	private boolean _modified;

	public boolean isModified()
	{
		return(_modified);
	}

	/**
	 * @see rma.lang.Modifiable#setModified(boolean)
	 */
	public void setModified(boolean modified)
	{
		_modified = modified;

		// The local flag is always set. When forwarding is on, true marks the parents modified and
		// false clears all children.
		if (forwardModifiedEvents())
		{
			if (modified)
			{
				RMAUtil.setParentModified(this);
			} //if
			else
			{
				RMAUtil.setChildrenUnmodified(this);
			} //else
		} //if
	}

	/**
	 * Forwarding is on unless turned off with setFowardModifiedEvents.
	 */
	private boolean _forwardModifiedEvents = true;

	public boolean forwardModifiedEvents()
	{
		return(_forwardModifiedEvents);
	} //forwardModifiedEvents()

	/**
	 * If true indicates that modified events are to be forwarded up to parent.
	 * 
	 * @param forward - true to forward modified events up to parent, false otherwise.
	 */
	public void setFowardModifiedEvents(boolean forward)
	{
		_forwardModifiedEvents = forward;
	} //setFowardModifiedEvents(boolean)
}
