package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** One tab of an RmaStack: runs its command as a process and then shows what it printed. */
class RmaStack$StackTab extends JPanel
{
	final RmaStack this$0;
	final JTextArea text = new JTextArea("Running...");

	RmaStack$StackTab(RmaStack stack, String[] command)
	{
		super(new BorderLayout());
		this$0 = stack;
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(text), BorderLayout.CENTER);
		new ProcessRunnerThread(this, command[0], command).start();
	}
}
