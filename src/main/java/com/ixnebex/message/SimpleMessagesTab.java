package com.ixnebex.message;

import com.ixnebex.editors.BoundedStyledDocument;
import com.ixnebex.model.ProjectPaths;
import com.ixnebex.ui.action.FindTextAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import rma.swing.RmaInsets;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

/**
 * A simple tab for displaying messages.  The tab is based on the JTextPane 
 * class and uses a MutableAttributeSet instance to set up the color, font,
 * bold, and italic elements of the display text.
 *
 */
public class SimpleMessagesTab extends MessageTab implements ActionListener
{
	/**
	 * The text pane used to display messages
	 */
	private JTextPane _textPane;
	/**
	 * Pop-up menu for the text pane
	 */
	private JPopupMenu _popupMenu;
	/**
	 * A pointer to a list of pending messages that were submitted while the
	 * tab was hidden.  These are added back to the tab when the tab is shown.
	 */
	private List<StoredMessage> _storedMessages;
    /**
     * See if tab has been shown or not.
     */
    private TabShowListener _compListener;
    /**
     * Audio file used to notify user.
     */
    private String _notifyAudioFile = "C:\\windows\\media\\notify.wav";
    /**
     * Audio stream.
     */
    private AudioStream _as;
    /**
     * If set, found error trying to create audio stream
     */
    private boolean _audioCreateError;
    /**
     * If set, autoscroll is active.
     */
    private boolean _autoScroll;
    /**
     * Checkbox for the stay on top menu item.
     */
    private JCheckBoxMenuItem _stayOnTopMenu;
    /**
     * Save to file option.
     */
    private JMenuItem _saveToFileMenu;

	public SimpleMessagesTab()
	{
		super();
		_storedMessages   = new ArrayList<StoredMessage>();
		_autoScroll = true;
		buildControls();
		addListeners();
	}

	protected void buildControls()
	{
		setLayout(new GridBagLayout());
		_textPane = new JTextPane();
		_textPane.setEditable(false);

		// The cap comes from the system property "maxMessagesTabLength". It falls back to 250000
		// when the property is absent or is not a valid integer.
		Integer maxLength = Integer.getInteger("maxMessagesTabLength", 250000);
		// The pane's own document is wrapped before it is replaced, so the bounded document gets
		// the original as its delegate. Reversing these two steps would wrap the wrong document.
		BoundedStyledDocument boundedDoc = new BoundedStyledDocument((StyledDocument)_textPane.getDocument(), maxLength.intValue());
		_textPane.setDocument(boundedDoc);

		/**
		 * We will add the scroll pane to the messages tab, using a gridbag constraints 
		 * instance to direct the gridbag layout manager how to place the scroll pane
		 * in the messages tab.  Scroll pane will fill the tab.
		 */
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx      = 0;
		gbc.gridy      = 0;
		gbc.gridheight = 1;
		gbc.gridwidth  = 1;
		gbc.anchor     = GridBagConstraints.NORTHWEST;
		gbc.fill       = GridBagConstraints.BOTH;
		gbc.weightx    = 1.0D;
		// This is the only cell in the grid, so any non-zero weight lets the scroll pane take all
		// the extra vertical space.
		gbc.weighty    = 0.5D;
		gbc.insets     = RmaInsets.insets(5, 5, 0, 5);
		add(new JScrollPane(_textPane), gbc);
		
	}

	protected void addListeners()
	{
		new FindTextAction(_textPane);
		_textPane.addMouseListener(new PopupMouseListener(this));
	}

	/**
	 * The menu is built on first use. The stay-on-top check is re-read on every show because that
	 * setting can change without this menu being involved.
	 */
	protected void displayPopupMenu(MouseEvent evt)
	{
		if (_popupMenu == null)
		{
			createPopupMenu();
		}
		_stayOnTopMenu.setSelected(shouldStayOnTop());
		_popupMenu.show(_textPane, evt.getX(), evt.getY());
	}

	protected void createPopupMenu()
	{
		_popupMenu = new JPopupMenu();
		JMenuItem menuItem = MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_COPY_MENU).createMenuItem();
		menuItem.setActionCommand("copy");
		menuItem.addActionListener(this);
		_popupMenu.add(menuItem);
		menuItem = MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_CLEAR_MENU).createMenuItem();
		menuItem.setActionCommand("clear");
		menuItem.addActionListener(this);
		_popupMenu.add(menuItem);

		_popupMenu.addSeparator();
		menuItem = MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_SELECT_ALL_MENU).createMenuItem();
		menuItem.setActionCommand("selectAll");
		menuItem.addActionListener(this);
		_popupMenu.add(menuItem);

		_popupMenu.addSeparator();
		JCheckBoxMenuItem jcbMenuItem = MessagesI18n.getI18n(MessageKeys.CONSOLE_WINDOW_AUTOSCROLL_MENU).createCheckBoxMenuItem();
		jcbMenuItem.setActionCommand("autoScroll");
		// This only sets the initial state. Later changes come from the item's own action event,
		// which keeps _autoScroll and the check mark in step.
		jcbMenuItem.setSelected(_autoScroll);
		jcbMenuItem.addActionListener(this);
		_popupMenu.add(jcbMenuItem);

		_stayOnTopMenu = MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_STAY_ON_TOP).createCheckBoxMenuItem();
		_stayOnTopMenu.setActionCommand("stayOnTop");
		_stayOnTopMenu.setSelected(shouldStayOnTop());
		_stayOnTopMenu.addActionListener(this);
		_popupMenu.add(_stayOnTopMenu);

		_popupMenu.addSeparator();
		_saveToFileMenu = MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_SAVE_TO_FILE).createMenuItem();
		_saveToFileMenu.setActionCommand("saveToFile");
		_saveToFileMenu.addActionListener(this);
		_popupMenu.add(_saveToFileMenu);
	}
	
	public void clearMessages()
	{
		// Only the pane's text is cleared. Messages held in _storedMessages are left as they are.
		_textPane.setText("");
	}

	/**
	 * Displays properly formatted message in the text pane.
	 */
	@Override
	public void addMessage(Message message)
	{
		// Null messages are ignored. Missing colors fall back to the pane's own colors, so every
		// insert carries explicit attributes.
		if (message == null) return;

		SimpleAttributeSet aset = new SimpleAttributeSet();

		Color foreground = message.getMessageForegroundColor();
		if (foreground == null) foreground = _textPane.getForeground();

		Color background = message.getMessageBackgroundColor();
		if (background == null) background = _textPane.getBackground();

		StyleConstants.setForeground(aset, foreground);
		StyleConstants.setBackground(aset, background);
		StyleConstants.setBold(aset,       message.isBold());
		StyleConstants.setItalic(aset,     message.isItalic());

		displayMessage(message.getMessageTxt(), message.shouldBeep(), aset);
	}

	protected void displayMessage(String messageTxt, boolean beep, SimpleAttributeSet aset)
	{
		/**
		 * Set the default font family and size for the text pane to the same
		 * font used by our text fields.
		 */
		Font font = UIManager.getFont("TextField.font");
		// The text is one point larger than the text-field font. For example, a 12-point field
		// font gives 13-point messages.
		StyleConstants.setFontFamily(aset, font.getFamily());
		StyleConstants.setFontSize(aset,   font.getSize()+1);

		int len;
		/**
		 * Place new message in the text pane
		 */
		AttributeSet asetChg = aset;
		// Every message ends with exactly one added newline at most. Null or "" becomes a blank
		// line, "Done" becomes "Done\n", and "Done\n" stays unchanged.
		if (messageTxt == null || messageTxt.length() == 0)
		{
			messageTxt = "\n";
		}
		else if (messageTxt.charAt(messageTxt.length()-1) != '\n')
		{
			messageTxt = messageTxt+"\n";
		}

		MessageInsertTask inserter = new MessageInsertTask(this, messageTxt, asetChg, beep);
		/**
		 * If event dispatch thread, just run the inserter code.  Otherwise
		 * use invokeLater.
		 */
		if (SwingUtilities.isEventDispatchThread())
		{
			// A hidden tab gets a show listener and keeps the message for later, because the
			// insert runs only while the tab is visible.
			if (isVisible())
			{
				inserter.run();
			}
			else
			{
				_compListener = new TabShowListener(this);
				addComponentListener(_compListener);
				_storedMessages.add(new StoredMessage(this, messageTxt, aset));
			}
		}
		else
		{
			// Calls from other threads are queued on the event thread. Their insert runs there
			// whatever the tab's visibility.
			SwingUtilities.invokeLater(inserter);
		}
	}

	/**
	 * Routine to beep.  Use pre-recorded audio file if it exists, otherwise
	 * use computer's default sound.
	 */
	protected void beep()
	{
		/**
		 * See if we've already failed to build the audio stream.  Or if we
		 * don't have an audio stream, attempt to create one from the specified
		 * audio file.  If that fails, just using computer's default sound.
		 */
		if (_as == null && !_audioCreateError)
		{
			// After the first failure to open or read the sound file, _audioCreateError forces the
			// toolkit beep for the rest of this tab's life.
			FileInputStream fis = null;

			try 
			{
				fis = new FileInputStream(_notifyAudioFile);
			}
			catch (FileNotFoundException e)
			{
				/**
				 * Not able to find audio file, so just rely on computer's
				 * default beep.
				 */
				Toolkit.getDefaultToolkit().beep();
				System.out.println("beep:failed to find "+e);
				_audioCreateError = true;
				return;
			}

			/**
			 * Now try to create an AudioStream instance.  If we fail ...
			 */
			try
			{
				_as = new AudioStream(fis);
			}
			catch (IOException e)
			{
				System.out.println("beep:failed to create audiostream "+e);
				Toolkit.getDefaultToolkit().beep();
				_audioCreateError = true;
				return;
			}
		}

		/**
		 * If we have an audio stream (that we hopefully previously created),
		 * use that to beep.
		 */
		if (_as != null)
		{
			// Stopping first keeps a stream that is already playing from being started twice.
			AudioPlayer.player.stop(_as);
			AudioPlayer.player.start(_as);
			// A stream is played only once. Clearing it makes the next beep reopen the file and
			// build a new stream.
			_as = null;
		}
		else
		{
			/**
			 * Just use computer's default beep.
			 */
			Toolkit.getDefaultToolkit().beep();
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The preferred size is fixed at 300 by 50 whatever the content, and the layout grows it
		// from there.
		Dimension prefSize = new Dimension();
		prefSize.height = 50;
		prefSize.width  = 300;
		return prefSize;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		// JCheckBoxMenuItem is a subclass of JMenuItem, so it must be tested first. Otherwise the
		// check-box items would fall into the plain-item branch.
		if (source instanceof JCheckBoxMenuItem)
		{
			JCheckBoxMenuItem jcbMenuItem = (JCheckBoxMenuItem)source;
			// These command strings must match those set in createPopupMenu.
			if ("autoScroll".equals(jcbMenuItem.getActionCommand()))
			{
				_autoScroll = jcbMenuItem.isSelected();
			}
			else if ("stayOnTop".equalsIgnoreCase(jcbMenuItem.getActionCommand()))
			{
				setStayOnTop(jcbMenuItem.isSelected());
			}
		}
		else if (source instanceof JMenuItem)
		{
			JMenuItem menuItem = (JMenuItem)source;
			String actionCmd = menuItem.getActionCommand();
			if ("selectAll".equalsIgnoreCase(actionCmd))
			{
				_textPane.selectAll();
			}
			else if ("copy".equalsIgnoreCase(actionCmd))
			{
				_textPane.copy();
			}
			else if ("clear".equalsIgnoreCase(actionCmd))
			{
				_textPane.setText("");
			}
			else if ("saveToFile".equalsIgnoreCase(actionCmd))
			{
				saveToFile();
			}
		}
	}

	/**
	 * Save the messages to a file chosen by the user.
	 */
	public void saveToFile()
	{
		String projectPath = ProjectPaths.getProjectPath();

		/**
		 * Create the file chooser
		 */
		JFileChooser chooser = new JFileChooser(projectPath);
		chooser.setAcceptAllFileFilterUsed(true);
		// Using the tab's window as the parent keeps the dialog modal to that window.
		int returnVal = chooser.showSaveDialog(SwingUtilities.windowForComponent(this));
		/**
		 * If something other than approve was chosen, just return to caller
		 */
		if (returnVal != JFileChooser.APPROVE_OPTION) return;

		/**
		 * Get the file that was selected
		 */
		File file = chooser.getSelectedFile();
		if (file == null) return;
		/**
		 * If the file already exists, we need to check with user about whether or not file should be over-written.
		 * If the answer is anything other than yes, the save is aborted.
		 */
		if (file.exists())
		{
			String format = MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_CONFIRM_FILE_OVERWRITE_MSG).format(file.getName());
			int answer = JOptionPane.showConfirmDialog(this, format, MessagesI18n.getI18n(MessageKeys.MESSAGES_TAB_CONFIRM_FILE_OVERWRITE_MSG_TITLE).getText(), JOptionPane.YES_NO_OPTION);
			// Choosing No or closing the dialog cancels the save.
			if (answer != JOptionPane.YES_OPTION) return;
		}

		/**
		 * Saved the file to the specified spot
		 */
		saveToFile(file);
	}

	/**
	 * Save the messages to the specified file.
	 */
	public void saveToFile(File file)
	{
		if (file == null) return;
		BufferedWriter writer = null;
		try
		{
			// FileWriter uses the platform default encoding, and an existing file is overwritten.
			// Open or write errors are printed and shown to the user, and a failed close is ignored.
			writer = new BufferedWriter(new FileWriter(file));
			_textPane.write(writer);
		}
		catch (IOException e)
		{
			System.out.println("saveToFile:failed to open file "+file.getAbsolutePath()+" for writing.  Error:"+e);
			JOptionPane.showMessageDialog(this, "Failed to save messages to "+file.getAbsolutePath()+"\n"+e.getMessage(),
				"Save to File", JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (writer != null) 
			{
				try
				{
					writer.close();
				}
				catch (IOException e){}
			}
		}
	}

	/**
	 * Grants access to _textPane to MessageInsertTask
	 * @param messagesTab the tab whose text pane is returned
	 */
	static JTextPane getTextPane(SimpleMessagesTab messagesTab)
	{
		// These package-level static accessors let helper classes reach private state without
		// widening the fields.
		return messagesTab._textPane;
	}

	/**
	 * Grants access to _autoScroll to MessageInsertTask
	 * @param messagesTab the tab whose autoscroll setting is returned
	 */
	static boolean isAutoScroll(SimpleMessagesTab messagesTab)
	{
		return messagesTab._autoScroll;
	}

	/**
	 * Grants package access to _storedMessages
	 * @param targetTab the tab whose stored messages are returned
	 */
	static List getStoredMessages(SimpleMessagesTab targetTab)
	{
		return targetTab._storedMessages;
	}

}
