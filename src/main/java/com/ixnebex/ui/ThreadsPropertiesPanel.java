/*
 * fillPanel takes a snapshot of every live thread from Thread.getAllStackTraces, sorts the threads
 * by name and wraps each in a ThreadInfo for the list. The list does not follow threads on its
 * own; only another fillPanel call, such as through the Refresh listener, updates it. Nothing is
 * saved.
 */
package com.ixnebex.ui;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A page that lists the program's live threads, one "name[Priority=n]" entry each (ThreadInfo);
 * Refresh lists them again.
 */
public class ThreadsPropertiesPanel extends PropertiesPage
{
	private final DefaultListModel<ThreadInfo> _model = new DefaultListModel<ThreadInfo>();

	public ThreadsPropertiesPanel(CommandManager manager)
	{
		super(new BorderLayout());
		setCommandManager(manager);
		add(new JScrollPane(new JList<ThreadInfo>(_model)), BorderLayout.CENTER);
		JButton refresh = new JButton("Refresh");
		refresh.addActionListener(new ThreadsRefreshListener(this));
		JPanel buttons = new JPanel();
		buttons.add(refresh);
		add(buttons, BorderLayout.SOUTH);
	}

	@Override
	public void fillPanel(Project project)
	{
		// The list is cleared first, so threads that have ended since the last fill drop out.
		_model.clear();
		List<Thread> threads = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
		threads.sort(Comparator.comparing(Thread::getName));
		for (Thread t : threads)
			_model.addElement(new ThreadInfo(this, t));
	}

	@Override
	public boolean savePanel(Project project)
	{
		return true;
	}

	@Override
	public String getTabName()
	{
		return "Threads";
	}
}
