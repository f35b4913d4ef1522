/*
 * Keeps the message tabs in a tabbed pane at the bottom, finding each view's tab by its component
 * name rather than its title. The first tab is made in the constructor and has no close button.
 * Every tab that getMessageTab makes later gets a ButtonTabComponent. addMessage finds or makes
 * the tab, selects it where needed, then hands the message to the tab.
 */
package com.ixnebex.message;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The main window's message area: a tab per message view, the first being the messages view.
 * Views are made on first use; a tab that stays on top comes to the front when a message
 * arrives, and every view but the first can be closed from its tab.
 */
public class MessagesArea extends JPanel
{
	/** The registry key of the default view. */
	public static final String MESSAGES_VIEW = "MessagesView";

	private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);

	public MessagesArea()
	{
		super(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		MessageTab main = MessageTabFactory.createMessageTab(MESSAGES_VIEW, false);
		// getMessageTab matches on this name, not on the localised title, so without it a second
		// messages view would be made.
		main.setName(MESSAGES_VIEW);
		tabs.addTab(MessagesI18n.getI18n(MessageKeys.MESSAGES_AREA_MESSAGES_TAB).getText(), main);
	}

	/**
	 * The tab of the view; where there is none and create is set, a new one (with a progress bar
	 * where useProgressTab is set), else null.
	 */
	public MessageTab getMessageTab(String viewName, boolean useProgressTab)
	{
		// A null view name means the messages view.
		String name = viewName == null ? MESSAGES_VIEW : viewName;
		for (int i = 0; i < tabs.getTabCount(); i++)
		{
			if (name.equals(tabs.getComponentAt(i).getName()))
				return (MessageTab) tabs.getComponentAt(i);
		}
		// Only a tab made here uses useProgressTab; a tab found above is returned as it is, with
		// or without a progress bar.
		MessageTab tab = MessageTabFactory.createMessageTab(name, useProgressTab);
		tab.setName(name);
		tabs.addTab(name, tab);
		// The new tab is titled with the view name and gets a ButtonTabComponent through the pane,
		// which lets it be closed, unlike the first tab.
		tabs.setTabComponentAt(tabs.indexOfComponent(tab), new ButtonTabComponent(name, tabs));
		return tab;
	}

	/** Adds a plain message to the messages view. */
	public void addMessage(String text)
	{
		addMessage(MESSAGES_VIEW, new Message(text));
	}

	public void addMessage(Message message)
	{
		addMessage(MESSAGES_VIEW, message);
	}

	/** Adds the message to the view, made where it is new. */
	public void addMessage(String viewName, Message message)
	{
		MessageTab tab = getMessageTab(viewName, false);
		// The tab is selected before the message is added, where it stays on top or where the
		// messages view is still the only tab.
		if (tab.shouldStayOnTop() || tabs.getTabCount() == 1)
			tabs.setSelectedComponent(tab);
		tab.addMessage(message);
	}

	public JTabbedPane getTabbedPane()
	{
		return tabs;
	}
}
