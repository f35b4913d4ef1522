/*
 * Coordinates start-up across three threads. The constructor installs logging and the exception
 * handler, shows the splash, and hands off to a start thread. start blocks on the event thread for
 * the terms dialog and the frame, then queues everything that must follow the window. Static
 * fields hold the last Browser built and its frame, so other code reaches them without a
 * reference. The many getters supply text and policy that subclasses override to brand the
 * program: labels, file extension, splash details, locking and compute support.
 */
package com.ixnebex.client;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Logger;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.ixnebex.factories.AppConfigFactory;
import com.ixnebex.ui.GeneralOptionsPanel;
import com.ixnebex.util.HelpContent;
import com.ixnebex.util.I18n;
import com.ixnebex.util.PluginLoader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * The application: started by a subclass's main with the command line. Its constructor shows the
 * splash, then a start thread shows the terms and conditions of use (TcuStartDialog; the program
 * goes on only once they are accepted), reads the application configuration, makes the main
 * window (createFrame) on the event thread, restores its place, starts the auto-saver and the
 * plug-ins, shows the window, and opens the project or runs the script the command line names
 * ("-script name args..." or a project file path).
 */
public class Browser
{
	private static final String APP_CONFIG = "com/ixnebex/client/appConfig.xml";
	private static final long SPLASH_TIME = 3000;

	/**
	 * Set by each constructor, so getBrowser returns the most recently built Browser.
	 */
	private static Browser _browser;
	/**
	 * Set first from BrowserFrame's constructor through setBrowserFrame, then assigned again in
	 * start with the same object that createFrame returns.
	 */
	private static BrowserFrame _browserFrame;

	/** The main window, shown by ShowBrowserTask. */
	Window browserWindow;

	private final String[] _args;
	/**
	 * Cleared on every exit path of start: refusal, failure to make the frame, and normal
	 * completion.
	 */
	private boolean _starting;
	private boolean _safeMode;
	private ProjectBroadcasterThread _projectBroadcaster;

	protected Browser(String[] args)
	{
		_browser = this;
		// A null command line becomes empty, so the -safe scan and handleArguments need no null
		// checks.
		_args = args == null ? new String[0] : args;
		for (String a : _args)
		{
			// Matched in any case and anywhere on the line. The word stays in _args, and
			// handleArguments passes over it because it starts with a dash.
			if ("-safe".equalsIgnoreCase(a))
				_safeMode = true;
		}
		// Look and feel, console and logging are set before any window is made, the splash
		// included.
		LookAndFeelManager.setLookAndFeel();
		Console.install();
		Logger.getLogger("").addHandler(BrowserLogHandler.getInstance());
		// From here on, uncaught exceptions on any thread reach uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(Browser::uncaughtException);
		showSplash();
		// The constructor returns at once; the remaining start-up runs on the start thread.
		new BrowserStartThread(this, "BrowserStart").start();
	}

	private void showSplash()
	{
		try
		{
			// Built, shown and waited for on the event thread, so getInstance below returns this
			// splash.
			SwingUtilities.invokeAndWait(() -> {
				SplashWindow splash = new SplashWindow(new SplashPanel(getSplashInformation()));
				SplashWindow.setInstance(splash);
				splash.setVisible(true);
			});
			// The delay task gets its own thread, so start-up does not wait for the splash time.
			new Thread(new SplashDelayTask(SplashWindow.getInstance(), SPLASH_TIME), "Splash").start();
		}
		catch (InterruptedException | InvocationTargetException e)
		{
			System.out.println("showSplash:" + e);
		}
	}

	/** Prints the exception and shows it in the exception dialog. */
	private static void uncaughtException(Thread thread, Throwable e)
	{
		e.printStackTrace();
		// On the event thread the dialog is raised at once. Elsewhere it is queued, because Swing
		// components must be made on the event thread.
		if (EventQueue.isDispatchThread())
			new ExceptionWindowAdapter(e).windowOpened(null);
		else
			EventQueue.invokeLater(() -> new ExceptionDialog(_browserFrame, thread, e).setVisible(true));
	}

	public static Browser getBrowser()
	{
		return _browser;
	}

	public static BrowserFrame getBrowserFrame()
	{
		return _browserFrame;
	}

	/** The main window registers itself as it is made, before its parts need it. */
	static void setBrowserFrame(BrowserFrame frame)
	{
		_browserFrame = frame;
	}

	// package-level accessors for BrowserStartThread

	static void setStarting(Browser browser, boolean starting)
	{
		browser._starting = starting;
	}

	static void startBrowser(Browser browser)
	{
		browser.start();
	}

	/** Tells the other copies on this machine of the open project and lists theirs. */
	public ProjectBroadcasterThread getProjectBroadcaster()
	{
		return _projectBroadcaster;
	}

	private void start()
	{
		// Declining ends the JVM unless Browser.keepJVM is set. In that case start just returns
		// and no window is made.
		if (!acceptTcu())
		{
			System.out.println("start:the terms and conditions of use were not accepted");
			_starting = false;
			if (canExitJVM())
				System.exit(0);
			return;
		}
		// The configuration is read before the frame, because buildMenus asks its loader for the
		// menu element.
		loadAppConfig();
		try
		{
			// Frame creation, page registration and window restore run together on the event
			// thread, and this thread resumes only once they are done.
			SwingUtilities.invokeAndWait(() -> {
				_browserFrame = createFrame();
				browserWindow = _browserFrame;
				com.ixnebex.ui.OptionsDialog.registerPages();
				_browserFrame.getPreferences().restoreMainWindow();
			});
		}
		catch (InterruptedException | InvocationTargetException e)
		{
			e.printStackTrace();
			_starting = false;
			return;
		}
		// 0 where no interval is stored.
		ProjectAutoSaver.getInstance().setSaveInterval(
				GeneralOptionsPanel.getPreferencesNode().getInt(GeneralOptionsPanel.AUTO_SAVE_INTERVAL_PROP, 0));
		javax.swing.ToolTipManager.sharedInstance().setEnabled(
				GeneralOptionsPanel.getPreferencesNode().getBoolean(GeneralOptionsPanel.SHOW_TOOLTIPS_PROP, true));
		// The running subclass, not Browser, is handed to the plug-in loader.
		PluginLoader.setMainClass(getClass());
		PluginLoader.loadPlugIns();
		_projectBroadcaster = new ProjectBroadcasterThread();
		_projectBroadcaster.start();
		// Queued in this order, so the dividers are set after ShowBrowserTask has run.
		SwingUtilities.invokeLater(new ShowBrowserTask(this));
		SwingUtilities.invokeLater(() -> _browserFrame.getPreferences().setDividerLocations());
		// Whatever this queues lands behind ShowBrowserTask, so a project or script starts only
		// after the window is shown.
		handleArguments();
		_starting = false;
	}

	/** Shows the terms and conditions of use until the user accepts or declines them; true where accepted. */
	private boolean acceptTcu()
	{
		// The one-element array carries the answer out of the lambda. It stays false if the dialog
		// throws, so a failure counts as a refusal.
		boolean[] accepted = new boolean[1];
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				TcuStartDialog dialog = new TcuStartDialog(null, getSplashInformation().title);
				accepted[0] = dialog.hasAcceptedTcu();
				dialog.dispose();
			});
		}
		catch (InterruptedException | InvocationTargetException e)
		{
			e.printStackTrace();
		}
		return accepted[0];
	}

	/** Registers what the application configuration names, where the program ships one. */
	private void loadAppConfig()
	{
		// A missing resource is not an error and start-up goes on without it. Any read or parse
		// error is printed and start-up goes on too.
		try (java.io.InputStream in = Browser.class.getClassLoader().getResourceAsStream(APP_CONFIG))
		{
			if (in == null)
				return;
			Document doc = new SAXBuilder().build(in);
			AppConfigFactory.getConfigFileLoader().load(doc.getRootElement());
		}
		catch (Exception e)
		{
			System.out.println("loadAppConfig:failed to read " + APP_CONFIG + " " + e);
		}
	}

	private void handleArguments()
	{
		// Only the first -script or project path is acted on, and each returns once queued. For
		// example, "-script run.js a b" runs run.js with args [a, b]. A -script with nothing after
		// it is passed over.
		for (int i = 0; i < _args.length; i++)
		{
			if ("-script".equalsIgnoreCase(_args[i]) && i + 1 < _args.length)
			{
				// When i + 2 equals the length, copyOfRange gives an empty array, so a script
				// without arguments gets args of length 0.
				String[] scriptArgs = java.util.Arrays.copyOfRange(_args, i + 2, _args.length);
				// Started from the event thread once the window shows, the script runs on its own
				// thread, so that it may wait for work queued on the event thread.
				ScriptLauncher launcher = new ScriptLauncher(this, _args[i + 1], scriptArgs);
				SwingUtilities.invokeLater(() -> new Thread(launcher, "ScriptLauncher").start());
				return;
			}
			// A word without a leading dash counts as a project only if it names an existing file;
			// other words are skipped.
			if (!_args[i].startsWith("-") && new File(_args[i]).isFile())
			{
				SwingUtilities.invokeLater(new ProjectOpener(this, new String[] {_args[i]}));
				return;
			}
		}
	}

	/**
	 * Runs a script file with the script engine its extension names (the JDK's, or one on the
	 * class path); the arguments are bound as "args".
	 */
	public static void launchScript(String scriptName, String[] args) throws Exception
	{
		// model.js gives js. With no dot, lastIndexOf gives -1 and the whole name becomes the
		// extension.
		String ext = scriptName.substring(scriptName.lastIndexOf('.') + 1);
		ScriptEngine engine = new ScriptEngineManager().getEngineByExtension(ext);
		if (engine == null)
		{
			System.out.println("launchScript:no script engine for " + scriptName);
			return;
		}
		// Bound before eval, so the script sees args from its first line.
		engine.put("args", args);
		try (Reader in = new FileReader(scriptName))
		{
			engine.eval(in);
		}
	}

	/** Whether exiting may end the JVM; it may unless -DBrowser.keepJVM=true. */
	public static boolean canExitJVM()
	{
		// Boolean.getBoolean is true only when the property is set and equals "true", ignoring
		// case; unset means exiting may end the JVM.
		return !Boolean.getBoolean("Browser.keepJVM");
	}

	/** Makes the main window; applications return their own BrowserFrame subclass. */
	protected BrowserFrame createFrame()
	{
		return new BrowserFrame();
	}

	/** What the splash and about box show. */
	public StartupConfig getSplashInformation()
	{
		StartupConfig sc = new StartupConfig();
		sc.title = BrowserI18n.getI18n("Browser.Title").getText();
		sc.mainClass = getClass();
		return sc;
	}

	/** The word for a project in titles and messages. */
	public String getProjectLabel()
	{
		return BrowserI18n.getI18n("Browser.ProjectLabel").getText();
	}

	/** The word for projects. */
	public String getProjectsLabel()
	{
		return BrowserI18n.getI18n("Browser.ProjectsLabel").getText();
	}

	public String getDefaultProjectName()
	{
		return BrowserI18n.getI18n("Browser.DefaultProjectName").getText();
	}

	/** The folder under the user's home where new projects go by default. */
	public String getDefaultProjectSubDirectory()
	{
		// A relative path: the projects label followed by the platform's separator.
		return getProjectsLabel() + java.io.File.separator;
	}

	public String getProjectFileExtension()
	{
		return BrowserI18n.getI18n("Browser.ProjectFileExtension").getText();
	}

	public String getProjectFileExtensionDescription()
	{
		return BrowserI18n.getI18n("Browser.ProjectFileExtensionDescription").getText();
	}

	/** The prefix of the application's layout file names. */
	public String getAppType()
	{
		// getClass, so each subclass gets its own simple name.
		return getClass().getSimpleName();
	}

	public String getTCUButtonText()
	{
		return BrowserI18n.getI18n("Browser.TcuButton").getText();
	}

	/**
	 * The terms and conditions of use: TCU_ABOUT gives those the about box shows, TCU_ACCEPT those
	 * to accept at start-up; both are the same terms.
	 */
	public HelpContent getTcuInfo(int which)
	{
		// Built fresh on each call from the browser's text bundle.
		HelpContent hc = new HelpContent();
		hc.setTitle(BrowserI18n.getI18n("Browser.Tcu.Title").getText());
		hc.setText(BrowserI18n.getI18n("Browser.Tcu.Text").getText());
		hc.setMimeType("text/html");
		return hc;
	}

	public String getUser()
	{
		return System.getProperty("user.name");
	}

	/** Started with -safe: no automatic saving. */
	public boolean isSafeMode()
	{
		return _safeMode;
	}

	public void postError(String msg, String title)
	{
		// Parented to the main frame. Before it exists the parent is null, and JOptionPane then
		// uses its default frame.
		JOptionPane.showMessageDialog(_browserFrame, msg, title, JOptionPane.ERROR_MESSAGE);
	}

	public boolean supportsSimultaneousComputes()
	{
		return true;
	}

	public boolean useFileLocking()
	{
		return true;
	}

	/** The application's text for the key; the browser's bundle here. */
	public I18n getI18n(String key)
	{
		return BrowserI18n.getI18n(key);
	}
}
