package com.ixnebex.script;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JButton;

import rma.swing.ButtonCmdPanel;
import rma.swing.CmdPanelEvent;
import rma.swing.CmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJFrame;

/**
 * Window listing the scripts.
 * User can add, edit, remove scripts, and run scripts.
 * When running, the script is passed to the ScriptEngine to be executed
 * by a Jython interpreter.
 *
 */
public class ScriptsWindow extends RmaJFrame
{
	private ScriptTreePanel _scriptTreePanel;

	private JButton _runScriptBtn;
	// Add, Edit, Remove buttons.
	private ButtonCmdPanel _cmdPanel;


	/**
	 * ScriptsWindow displays the scripts.
	 * A user can add, edit, remove, run script.
	 */
	public ScriptsWindow()
	{
		buildLayout();
		addListeners();
		onInit();
		pack();
		// Default size for a first run, as wide as the packed window where its four command buttons
		// need more than 300. It must come before restoreWindowSize so a saved size and
		// location replace it, not the other way round.
		setSize(Math.max(300, getWidth()), 400);
		setLocationRelativeTo(null);

		// Uses the key "ScriptWindow", which must match the key used when saving in setVisible.
		restoreWindowSize();
	}

	private void buildLayout()
	{
		this.getContentPane().setLayout(new GridBagLayout());

		// Turn off exit button.
		this.setSystemClosable(false);
		this.setTitle(BrowserI18n.getI18n("ScriptsWindow.Title").getText());

		///////////////////////////////////////
		// Panel that displays Script tree.
		_scriptTreePanel = createScriptTree();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The tree is the only row with vertical weight, so it takes all extra height when the
		// window grows.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		this.getContentPane().add(_scriptTreePanel, gbc);

		///////////////////////////////////////
		// Run Script
		_runScriptBtn = BrowserI18n.getI18n("BrowserFrame.RunMenu").createJButton();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		this.getContentPane().add(_runScriptBtn, gbc);

		///////////////////////////////////////
		// Panel that displays Add, Edit, Remove buttons.
		_cmdPanel = new ButtonCmdPanel(CmdPanelEvent.ADD_CMD | CmdPanelEvent.EDIT_CMD | CmdPanelEvent.REMOVE_CMD
				| ButtonCmdPanel.CLOSE_BUTTON_ID);
		gbc.gridx = 0;
		// Rows 2 to 9 are empty and GridBagLayout gives them no space, so this panel sits directly
		// below the run button.
		gbc.gridy = 10;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;
		this.getContentPane().add(_cmdPanel, gbc);
	}

	private void addListeners()
	{
		_runScriptBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				runScriptAction();
			}
		});

		_cmdPanel.addCmdPanelListener(new CmdPanelListener()
		{
			public void actionPerformed(final CmdPanelEvent ae)
			{
				switch (ae.getCmdID())
				{
					case CmdPanelEvent.ADD_CMD:
						_scriptTreePanel.doAddAction();
						break;

					case CmdPanelEvent.REMOVE_CMD:
						_scriptTreePanel.doRemoveAction();
						break;

					case CmdPanelEvent.EDIT_CMD:
						_scriptTreePanel.doEditAction();
						break;

					case ButtonCmdPanel.CLOSE_BUTTON_ID:
						setVisible(false);
						break;
				}
			}
		});

		// Save/Restore window size and position
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				// Hides the window instead of disposing it. This goes through the setVisible
				// override, so the size and location get saved.
				setVisible(false);
			}
		});

	}

	/**
	 * retrieve the selected script from script tree and run.
	 *
	 */
	protected void runScriptAction()
	{
		// Selected scripts must be JythonScript or the cast throws. A null selection means nothing
		// is picked, and nothing runs.
		JythonScript selectedScript = (JythonScript) _scriptTreePanel.getSelectedScript();
		if (selectedScript == null)
		{
			return;
		}

		// Runs a new JythonScript built from the selected one's file name and text, not the tree's
		// own object.
		final JythonScript pSelectedScript = new JythonScript(selectedScript.getFileName());
		pSelectedScript.setScript(selectedScript.getScript());

		// Set only when the system property is the string "true" in any case: the script then runs
		// through the javax.script engine instead of hec.script.ScriptEngine.
		if (java.lang.Boolean.getBoolean("UseJavaScripting"))
		{
			//------
			// javax.script engine support
			//------
			ScriptEngineManager sm = new ScriptEngineManager();
			List factories = sm.getEngineFactories();
			ScriptEngineFactory fac;
			// Only prints the available engines to stdout.
			for (int i = 0; i < factories.size(); i++)
			{

				fac = (ScriptEngineFactory)factories.get(i);
				System.out.println("runScriptAction: factory=" + fac.getEngineName());
				System.out.println("runScriptAction: version=" + fac.getEngineVersion());
				System.out.println("runScriptAction: language=" + fac.getLanguageName());
				System.out.println("runScriptAction: language version=" + fac.getLanguageVersion());
			}

			ScriptEngine  se = sm.getEngineByName("jython");
			// No engine registered as "jython": return without running the script at all.
			if (se == null)
			{
				System.out.println("runScriptAction:failed to find ScriptEngine for Jython");
				return;
			}

			try
			{
				se.eval(selectedScript.getScript());
			}
			catch (ScriptException e1)
			{
				e1.printStackTrace();
			}
			return;
		}

		// Run Script with Python interpreter by default.
		hec.script.ScriptEngine.engine().execute(pSelectedScript,  System.getProperty("user.name"), pSelectedScript.toString());
	}


	/**
	 * Nothing to do on initialization.
	 */
	private void onInit()
	{
	}

	private void restoreWindowSize()
	{
		Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(this, "ScriptWindow");
	}

	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// Saves only on hide, after the window has been hidden.
		if (!visible)
		{
			Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this, "ScriptWindow");
		}
	}


	/**
	 * Called from buildLayout during construction, so an override runs before the subclass's field
	 * initializers.
	 */
	protected ScriptTreePanel createScriptTree()
	{
		return new ScriptTreePanel();
	}
}
