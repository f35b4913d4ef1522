/*
 * addProcess makes a StackTab for each command. The tab's constructor starts a ProcessRunnerThread
 * at once, so the command runs off the calling thread. launchProcess runs a command to its end: it
 * starts the process, waits for its exit value and then for both reader threads, with
 * ProcessOutput collecting the lines and the exit value. formatOutput gives the text a tab shows.
 */
package com.ixnebex.ui;

import com.ixnebex.io.ProcessOutput;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * A window of processes: each command given runs as a process of its own, and its tab shows what
 * it printed once it ends.
 */
public class RmaStack extends JFrame
{
	private final JTabbedPane _tabs = new JTabbedPane();

	public RmaStack(String title)
	{
		super(title);
		getContentPane().add(_tabs);
		setSize(600, 400);
	}

	/** Runs the command (program and arguments) in a new tab named after the program. */
	public void addProcess(String... command)
	{
		// The tab title is command[0], so an empty command array throws before any tab is added.
		_tabs.addTab(command[0], new StackTab(this, command));
	}

	/** Runs the process, reading its output and error lines into output, until it ends. */
	void launchProcess(String[] args, ProcessOutput output)
	{
		try
		{
			Process process = Runtime.getRuntime().exec(args);
			// Standard output and the error stream each get their own reader. The error reader is
			// named with " error" and flagged true.
			ProcessReaderThread out = new ProcessReaderThread(this, new BufferedReader(new InputStreamReader(process.getInputStream())), output, args[0], false);
			ProcessReaderThread err = new ProcessReaderThread(this, new BufferedReader(new InputStreamReader(process.getErrorStream())), output, args[0] + " error", true);
			// The readers are joined only after the exit value is recorded, so no line is lost
			// when launchProcess returns.
			output.setExitValue(process.waitFor());
			out.join();
			err.join();
		}
		catch (IOException e)
		{
			// A command that cannot be started leaves its exception text as an error line instead
			// of throwing.
			output.addStdErrLine(e.toString());
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is set again so that code higher up can still see it.
			Thread.currentThread().interrupt();
		}
	}

	/** The output as the tab shows it: "(no output)" where there is none. */
	static String formatOutput(RmaStack stack, String output)
	{
		return output.isEmpty() ? "(no output)" : output;
	}

	/** One tab of an RmaStack: runs its command as a process and then shows what it printed. */
	static class StackTab extends JPanel
	{
		final RmaStack stack;
		/**
		 * The text area shows "Running..." until the output takes its place.
		 */
		final JTextArea text = new JTextArea("Running...");

		StackTab(RmaStack stack, String[] command)
		{
			super(new BorderLayout());
			this.stack = stack;
			text.setEditable(false);
			text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			add(new JScrollPane(text), BorderLayout.CENTER);
			new ProcessRunnerThread(this, command[0], command).start();
		}
	}
}
