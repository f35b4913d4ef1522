/*
 * A dialog that lists objects and returns the one the user picks in one of eight modes. The mode
 * number indexes both MODE_BUTTONS and MODE_TITLES, which choose the action button and the title
 * key. Typing in the search field moves the selection to a matching row, and a change of selection
 * turns the action button on or off. Pressing the action button validates the choice, which may
 * include a confirm prompt, then sets the result and hides the dialog. The caller then reads
 * isCanceled() and getSelectedObject(). The listener classes reach private state only through the
 * static accessors at the end.
 */
package com.ixnebex.client;

import hec.lang.NamedType;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.util.RMAIO;

/**
 * Dialog for choosing one object of a list, in one of the modes LOAD to REMOVE:
 * a search field that selects the first row whose name starts with the text typed, the table of
 * names and descriptions, and the mode's button beside Cancel. A double click on a row presses the
 * mode's button.
 */
public class ObjectChooser extends RmaJDialog implements ButtonCmdPanelListener
{
	/**
	 * The mode values 0 to 7 index MODE_BUTTONS and MODE_TITLES directly, so any other value
	 * passed to the constructor throws ArrayIndexOutOfBoundsException when the title is looked up.
	 */
	public static final int LOAD = 0;
	public static final int SAVE = 1;
	public static final int DELETE = 2;
	public static final int NEW = 3;
	public static final int OPEN = 4;
	public static final int SAVEAS = 5;
	public static final int RENAME = 6;
	public static final int REMOVE = 7;

	/** The button of each mode, in mode order; each panel also has Cancel. */
	private static final int[] MODE_BUTTONS = {ButtonCmdPanel.OPEN_BUTTON_ID, ButtonCmdPanel.SAVE_BUTTON_ID,
		ButtonCmdPanel.DELETE_BUTTON_ID, ButtonCmdPanel.OK_BUTTON_ID, ButtonCmdPanel.OPEN_BUTTON_ID,
		ButtonCmdPanel.SAVE_BUTTON_ID, ButtonCmdPanel.RENAME_BUTTON_ID, ButtonCmdPanel.REMOVE_BUTTON_ID};
	/**
	 * Each entry is a key suffix after "ObjectChooser.". For example, SAVEAS (5) gives
	 * "ObjectChooser.SaveAsTitle", while NEW (3) is paired with the OK button.
	 */
	private static final String[] MODE_TITLES = {"LoadTitle", "SaveTitle", "DeleteTitle", "NewTitle", "OpenTitle",
		"SaveAsTitle", "RenameTitle", "RemoveTitle"};

	private final int _mode;
	/**
	 * Starts true, and only the accepting path in buttonCmdActionPerformed sets it false, so any
	 * other way the dialog is hidden reads as canceled.
	 */
	private boolean _canceled = true;
	private final ObjectChooserTableModel _idTableModel;
	RmaJTable _idTable;
	private final TextField _searchField = new TextField();
	private final ButtonCmdPanel _buttonPanel;

	public ObjectChooser(Window parent, boolean modal, List list, int mode)
	{
		super(parent, modal);
		_mode = mode;
		String title = BrowserI18n.getI18n("ObjectChooser." + MODE_TITLES[mode]).getText();
		setTitle(title);
		// Closing the window does not hide the dialog by itself; handling that is left to the
		// window listener added below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(5, 5));

		JPanel searchPanel = new JPanel(new BorderLayout(5, 0));
		searchPanel.add(new JLabel(BrowserI18n.getI18n("ObjectChooser.NameColumn").getText()), BorderLayout.WEST);
		searchPanel.add(_searchField, BorderLayout.CENTER);
		searchPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		getContentPane().add(searchPanel, BorderLayout.NORTH);

		_idTableModel = new ObjectChooserTableModel(list);
		_idTable = new RmaJTable();
		_idTable.setModel(_idTableModel);
		_idTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_idTable.setPopupMenuEnabled(false);
		_idTable.getScrollPane().setBorder(BorderFactory.createTitledBorder(
				BrowserI18n.getI18n("ObjectChooser.ExistingTitle").getText()));
		getContentPane().add(_idTable.getScrollPane(), BorderLayout.CENTER);

		// The button IDs are combined with |, so the panel holds exactly the mode's button and
		// Cancel.
		_buttonPanel = new ButtonCmdPanel(MODE_BUTTONS[mode] | ButtonCmdPanel.CANCEL_BUTTON_ID);
		_buttonPanel.addCmdPanelListener(this);
		// The button starts disabled because no row is selected yet; idSelectionChanged turns it
		// on once one is.
		_buttonPanel.setButtonEnable(MODE_BUTTONS[mode], false);
		getContentPane().add(_buttonPanel, BorderLayout.SOUTH);

		_idTable.getSelectionModel().addListSelectionListener(new ObjectChooserSelectionListener(this));
		_idTable.addMouseListener(new ObjectChooserMouseAdapter(this));
		_searchField.addTextListener(new ObjectChooserTextListener(this));
		addWindowListener(new ObjectChooserWindowAdapter(this));
		setOKButtonSearchString(_buttonPanel.getButton(MODE_BUTTONS[mode]).getText());
		registerEnterKey(true);
		registerEscapeKey(true);
		// The size is fixed before positioning, so the centring on the parent uses these 360 by
		// 320 pixels.
		setSize(360, 320);
		setLocationRelativeTo(parent);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	/** The selected row's object; null where none is selected. */
	public Object getSelectedObject()
	{
		return _idTableModel.getObjectAt(_idTable.getSelectedRow());
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// The event ID carries the ID of the button pressed, so it is matched against the panel's
		// button constants.
		if (e.getID() == ButtonCmdPanel.CANCEL_BUTTON_ID)
		{
			cancelAction(e);
			return;
		}
		Object selected = getSelectedObject();
		if (selected == null)
		{
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ObjectChooser.NoItemSelected.Msg").getText(),
					BrowserI18n.getI18n("ObjectChooser.NoItemSelected.Title").getText(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Only the two destructive modes ask first. Answering anything but Yes returns here,
		// leaving the dialog open with its selection unchanged.
		if (_mode == DELETE || _mode == REMOVE)
		{
			String key = _mode == DELETE ? "ObjectChooser.ConfirmDelete.Msg" : "ObjectChooser.ConfirmRemove.Msg";
			// The object's name, taken by nameOf, is filled into the localized message before it
			// is shown.
			if (RMAIO.postYesNoCancelWarning(this, BrowserI18n.getI18n(key).format(nameOf(selected))) != JOptionPane.YES_OPTION)
				return;
		}
		// The flag is set before the dialog is hidden, so a modal caller resuming after setVisible
		// sees the accepted result.
		_canceled = false;
		setVisible(false);
	}

	void cancelAction(ActionEvent e)
	{
		_canceled = true;
		setVisible(false);
	}

	/** The mode's button is enabled while a row is selected. */
	void idSelectionChanged()
	{
		// A selected row of -1 means nothing is selected, which disables the button.
		_buttonPanel.setButtonEnable(MODE_BUTTONS[_mode], _idTable.getSelectedRow() > -1);
	}

	/**
	 * Selects the first row whose name starts with the text typed, ignoring case. The selection
	 * runnable toggles its row, so a row already selected is left as it is.
	 */
	void searchTextChanged(TextEvent e)
	{
		// Both the typed text and the row names are lowercased, and only the typed text is
		// trimmed, so "  ab" matches a row named "ABC".
		String text = _searchField.getText().trim().toLowerCase();
		// Empty or blank text leaves the current selection alone.
		if (text.isEmpty())
			return;
		// Rows are scanned in model order, so the first match wins even when later rows also
		// match.
		for (int row = 0; row < _idTableModel.getRowCount(); row++)
		{
			if (nameOf(_idTableModel.getObjectAt(row)).toLowerCase().startsWith(text))
			{
				if (!_idTable.isRowSelected(row))
					EventQueue.invokeLater(new ObjectChooserSelectionRunnable(this, row));
				return;
			}
		}
	}

	private static String nameOf(Object o)
	{
		// A NamedType object shows its getName(); any other object shows String.valueOf, so a null
		// entry shows as "null".
		return o instanceof NamedType ? ((NamedType) o).getName() : String.valueOf(o);
	}

	// package-level accessors for the listener classes

	static int getMode(ObjectChooser chooser)
	{
		return chooser._mode;
	}

	static ButtonCmdPanel getButtonPanel(ObjectChooser chooser)
	{
		return chooser._buttonPanel;
	}

	static TextField getSearchField(ObjectChooser chooser)
	{
		return chooser._searchField;
	}
}
