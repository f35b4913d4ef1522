/*
 * A frame that hides on close, holding the read-only monospaced text area that Console appends to.
 * Menu items are wired to small listener classes that call back into the window's action methods.
 * Static accessors expose the panel, the status label and the auto-scroll box to those helpers.
 * EditorPanel owns the text area and one reusable scroll task that it queues after text is added.
 */
package com.ixnebex.client;

import com.ixnebex.editors.TextEditorDialog;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.message.MessageKeys;
import com.ixnebex.message.MessagesI18n;
import com.ixnebex.ui.action.FindTextAction;

import hec.io.Identifier;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.BadLocationException;

import rma.swing.print.DocumentRenderer;

/**
 * The console window: what is printed to System.out and System.err, with find, go to line, font,
 * word wrap, auto-scroll, the previous run's log and print; the status shows the caret's
 * line:column. Closing hides it; the text keeps growing meanwhile.
 */
public class ConsoleWindow extends JFrame
{
	private final Console _console;
	private final EditorPanel _editorPanel;
	private final JLabel _statusLabel = new JLabel(" ");
	private final JCheckBoxMenuItem _autoScrollBox = MessagesI18n.getI18n(MessageKeys.CONSOLE_WINDOW_AUTOSCROLL_MENU).createCheckBoxMenuItem();
	private final JCheckBoxMenuItem _wordWrapBox = BrowserI18n.getI18n("ConsoleWindow.WordWrapMenu").createCheckBoxMenuItem();
	private final FindTextAction _findAction;

	ConsoleWindow(Console console)
	{
		super(BrowserI18n.getI18n("ConsoleWindow.Title").getText());
		_console = console;
		// Hiding rather than disposing keeps the one window Console holds, and its text, for the
		// next time it is shown.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		_editorPanel = new EditorPanel(this);
		// The find action is built after the panel because it searches that panel's text area.
		_findAction = new FindTextAction(_editorPanel.getTextArea());
		_editorPanel.getTextArea().addCaretListener(new EditorCaretListener(_editorPanel, this));
		_autoScrollBox.setSelected(true);

		JMenuBar bar = new JMenuBar();
		JMenu file = BrowserI18n.getI18n("ConsoleWindow.FileMenu").createMenu();
		file.add(item("ConsoleWindow.PreviousLogMenu", new ConsolePreviousLogListener(this)));
		file.add(item("ConsoleWindow.PrintMenu", new ConsolePrintListener(this)));
		file.addSeparator();
		file.add(item("ConsoleWindow.CloseMenu", new ConsoleCloseListener(this)));
		JMenu edit = BrowserI18n.getI18n("ConsoleWindow.EditMenu").createMenu();
		edit.add(item("ConsoleWindow.FindMenu", new ConsoleFindListener(this)));
		JMenuItem findNext = edit.add(item("ConsoleWindow.FindNextMenu", new ConsoleFindNextListener(this)));
		// Find next starts disabled and is handed to the find action as its find-again item.
		findNext.setEnabled(false);
		_findAction.setFindAgainMenu(findNext);
		edit.add(item("ConsoleWindow.GotoLineMenu", new ConsoleGotoLineListener(this)));
		JMenu view = BrowserI18n.getI18n("ConsoleWindow.ViewMenu").createMenu();
		view.add(item("ConsoleWindow.FontMenu", new ConsoleFontListener(this)));
		_wordWrapBox.addActionListener(new ConsoleWordWrapListener(this));
		view.add(_wordWrapBox);
		_autoScrollBox.addActionListener(new ConsoleNoOpListener(this));
		view.add(_autoScrollBox);
		bar.add(file);
		bar.add(edit);
		bar.add(view);
		setJMenuBar(bar);

		getContentPane().add(_editorPanel, BorderLayout.CENTER);
		getContentPane().add(_statusLabel, BorderLayout.SOUTH);
		setSize(700, 500);
		setLocationByPlatform(true);
	}

	private static JMenuItem item(String key, ActionListener listener)
	{
		JMenuItem item = BrowserI18n.getI18n(key).createMenuItem();
		item.addActionListener(listener);
		return item;
	}

	void closeAction()
	{
		setVisible(false);
	}

	void findAction()
	{
		_findAction.actionPerformed(null);
	}

	void findNextAction()
	{
		_findAction.findAgain();
	}

	/** Asks for a line number and puts the caret at its start; past the end, on the last line. */
	void gotoLineAction()
	{
		JTextArea area = _editorPanel.getTextArea();
		// A cancelled prompt returns null, and trim then throws the NullPointerException caught
		// below.
		String answer = JOptionPane.showInputDialog(this, BrowserI18n.getI18n("ConsoleWindow.GotoLinePrompt").getText());
		try
		{
			int line = Math.max(1, Math.min(Integer.parseInt(answer.trim()), area.getLineCount()));
			area.setCaretPosition(area.getLineStartOffset(line - 1));
			area.requestFocus();
		}
		catch (NumberFormatException | NullPointerException | BadLocationException e)
		{
			// cancelled, or not a number: the caret stays
		}
	}

	/** Asks for a font family and size for the text. */
	void fontAction()
	{
		JTextArea area = _editorPanel.getTextArea();
		Font font = area.getFont();
		JComboBox<String> family = new JComboBox<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		family.setSelectedItem(font.getFamily());
		// Sizes are limited to 6 through 72 points in steps of 1, starting at the current size.
		JSpinner size = new JSpinner(new SpinnerNumberModel(font.getSize(), 6, 72, 1));
		JPanel panel = new JPanel();
		panel.add(family);
		panel.add(size);
		if (JOptionPane.showConfirmDialog(this, panel, BrowserI18n.getI18n("ConsoleWindow.FontMenu").getText(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			try
			{
				size.commitEdit(); // a size typed and not yet committed by a focus change
			}
			catch (ParseException e)
			{
				// not a number: the spinner's last size stays
			}
			// The text keeps its current style; only the family and the size change.
			area.setFont(new Font((String) family.getSelectedItem(), font.getStyle(), (Integer) size.getValue()));
		}
	}

	void wordWrapAction()
	{
		_editorPanel.getTextArea().setLineWrap(_wordWrapBox.isSelected());
		// Wrapping at word boundaries matters only while line wrap is on, so it is set whichever
		// way the box went.
		_editorPanel.getTextArea().setWrapStyleWord(true);
	}

	/** Shows the log of the run before this one, read only. */
	void viewPreviousLogAction()
	{
		File log = Console.getPreviousLogFile(_console);
		// The .bak exists only if an earlier run left a log; otherwise the missing file's path is
		// shown in a message.
		if (!log.isFile())
		{
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ConsoleWindow.NoPreviousLog").format(log.getPath()));
			return;
		}
		Identifier id = new Identifier(log.getPath());
		// The identifier carries both the path and the file manager's file for that path.
		id.setFile(FileManagerImpl.getFileManager().getFile(log.getPath()));
		TextEditorDialog dialog = new TextEditorDialog(this, false, id, false);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	void printAction()
	{
		new DocumentRenderer().print(_editorPanel.getTextArea());
	}

	/**
	 * These static accessors let the console's helper classes reach the window's parts.
	 */
	static EditorPanel getEditorPanel(ConsoleWindow window)
	{
		return window._editorPanel;
	}

	static JLabel getStatusLabel(ConsoleWindow window)
	{
		return window._statusLabel;
	}

	static AbstractButton getAutoScrollBox(ConsoleWindow window)
	{
		return window._autoScrollBox;
	}

	/** The console's text, read only, in a scroll pane. */
	static class EditorPanel extends JPanel
	{
		/**
		 * The owning window, for the helpers built with this panel.
		 */
		final ConsoleWindow window;
		private final JTextArea _textArea = new JTextArea();
		/**
		 * One scroll task is reused: each scroll only sets its length before queuing it again.
		 */
		private final ConsoleScrollTask _scrollTask = new ConsoleScrollTask(this);

		EditorPanel(ConsoleWindow window)
		{
			super(new BorderLayout());
			this.window = window;
			_textArea.setEditable(false);
			_textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			add(new JScrollPane(_textArea), BorderLayout.CENTER);
		}

		JTextArea getTextArea()
		{
			return _textArea;
		}

		/**
		 * Scrolls, after the pending events, to the end of the text that was added at offset; a
		 * window not showing has nothing to scroll.
		 */
		void scroll(int offset)
		{
			// A hidden window skips the scroll, so text added while it is closed queues no scroll
			// tasks.
			if (!_textArea.isShowing())
				return;
			// The length is taken now, so the task scrolls to the end of the text as it stood
			// after this addition.
			_scrollTask.setLength(_textArea.getDocument().getLength());
			EventQueue.invokeLater(_scrollTask);
		}

		/**
		 * All three accessors return the same text area.
		 */
		static JTextArea getCaretArea(EditorPanel panel)
		{
			return panel._textArea;
		}

		static JTextArea getLineArea(EditorPanel panel)
		{
			return panel._textArea;
		}

		static JTextArea getOffsetArea(EditorPanel panel)
		{
			return panel._textArea;
		}
	}
}
