/*
 * Tees System.out and System.err: each write goes to the original stream, is appended to a log
 * file in the temporary folder, and is queued to the console window on the event thread. The
 * single Console is made by install, and its constructor moves the previous run's log aside before
 * opening a new one. The window is made only when first asked for.
 */
package com.ixnebex.client;

import com.ixnebex.message.MessageTab;
import com.ixnebex.message.MessagesArea;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The program's console. Once installed, System.out and System.err are ConsolePrintStreams: the
 * text still goes to the streams they replaced, and also to the console window and to the console
 * log (ConsoleOutput.log in the temporary folder; the log of the run before is kept as .bak for
 * the window's previous log). Printed error lines go to the main window's messages.
 */
public class Console
{
	private static Console _console;

	private final File _logFile;
	private OutputStream _log;
	/** Made on the event thread when first needed. */
	private ConsoleWindow _window;

	private Console()
	{
		_logFile = new File(System.getProperty("java.io.tmpdir"), "ConsoleOutput.log");
		// The old .bak is deleted first so the rename has nothing in its way, and the previous
		// run's log becomes the new .bak.
		File previous = getPreviousLogFile(this);
		previous.delete();
		_logFile.renameTo(previous);
		try
		{
			_log = new FileOutputStream(_logFile);
		}
		catch (IOException e)
		{
			// On failure _log stays null, and write then skips the log and only feeds the window.
			System.out.println("Console:cannot write " + _logFile + " " + e);
		}
	}

	/** Installs the console on System.out and System.err, once; returns it. */
	public static synchronized Console install()
	{
		if (_console == null)
		{
			_console = new Console();
			// System.out is read before setOut runs, so the pass-on stream is the original one and
			// not the console's own stream.
			System.setOut(new ConsolePrintStream(_console, new ConsoleOutputStream(_console, System.out), true));
			System.setErr(new ConsolePrintStream(_console, new ConsoleOutputStream(_console, System.err), true));
		}
		return _console;
	}

	/** The console window, made on first use; call on the event thread. */
	public ConsoleWindow getWindow()
	{
		if (_window == null)
			_window = new ConsoleWindow(this);
		return _window;
	}

	/** Shows the console window with the text focused and the caret at the start. */
	public void showWindow()
	{
		getWindow().setVisible(true);
		getWindow().toFront();
		EventQueue.invokeLater(new ConsoleFocusTask(getWindow()));
	}

	/** The main window's messages tab, once there is one; null before. */
	static MessageTab getMessageTab(Console console)
	{
		BrowserFrame frame = Browser.getBrowserFrame();
		if (frame == null || frame.getMessagesView() == null)
			return null;
		return frame.getMessagesView().getMessageTab(MessagesArea.MESSAGES_VIEW, false);
	}

	static File getPreviousLogFile(Console console)
	{
		return new File(console._logFile.getPath() + ".bak");
	}

	/** Appends the text to the log and, on the event thread, to the window. */
	private synchronized void write(String text)
	{
		try
		{
			if (_log != null)
				_log.write(text.getBytes());
		}
		catch (IOException e)
		{
			// After one failed write the log is dropped for the rest of the run; the window still
			// gets the text.
			_log = null;
		}
		// getWindow runs inside the lambda, so the window is made and touched only on the event
		// thread, whatever thread printed.
		EventQueue.invokeLater(() -> new EditorInsertTask(ConsoleWindow.getEditorPanel(getWindow()), text).run());
	}

	/** Passes bytes on to the stream it replaced, and their text on to the console. */
	private static final class ConsoleOutputStream extends OutputStream
	{
		private final Console console;
		private final PrintStream passOn;

		ConsoleOutputStream(Console console, PrintStream passOn)
		{
			this.console = console;
			this.passOn = passOn;
		}

		@Override
		public void write(int b)
		{
			write(new byte[] {(byte) b}, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len)
		{
			passOn.write(b, off, len);
			// The bytes are decoded with the platform default charset, and write encodes them back
			// the same way for the log.
			console.write(new String(b, off, len));
		}

		@Override
		public void flush()
		{
			passOn.flush();
		}
	}
}
