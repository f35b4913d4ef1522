/*
 * Action for the buttons under the project tree; it calls, by reflection, the public no-argument
 * method named after its command on the selected node.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.ixnebex.client.Browser;

/**
 * A button under the project tree: its command is performed on the selected node, where the node
 * supports it, as a method of that name.
 */
public class ProjectPaneAction extends AbstractAction
{
	private final String command;

	public ProjectPaneAction(String name, Icon icon, String command)
	{
		super(name, icon);
		this.command = command;
		putValue(ACTION_COMMAND_KEY, command);
	}

	public String getActionCommand()
	{
		return command;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object node = Browser.getBrowserFrame().getProjectTree().getSelectedNode();
		// Does nothing unless the node implements ProjectPaneActionNode and accepts this command.
		if (!(node instanceof ProjectPaneActionNode) || !((ProjectPaneActionNode) node).supportsAction(command))
			return;
		try
		{
			// getMethod finds only public methods with no arguments; a missing method, or one that
			// throws, is printed to standard output and not raised.
			node.getClass().getMethod(command).invoke(node);
		}
		catch (ReflectiveOperationException ex)
		{
			System.out.println("ProjectPaneAction:cannot " + command + " " + ex);
		}
	}
}
