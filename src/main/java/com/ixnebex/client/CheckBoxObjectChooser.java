/*
 * Shows a dialog that lists objects in a table and returns the user's choice, with a check box in
 * column 0, an icon and text renderer on column 1, a name and description panel, and a button bar
 * chosen by the mode constant. The constructors set the mode and flags, then
 * buildDefaultComponents builds the table, the name panel, the title and the listeners, and ends
 * with setMode, which installs the buttons. setObjectList then fills the table model.
 * updateSelectionState copies the selected row into the name panel and enables the action button.
 * The button handlers set _canceled and hide the dialog, so callers read isCanceled and then
 * either getSelectedObject, which uses the row selection, or getSelectedObjects, which uses the
 * checked rows.
 */
package com.ixnebex.client;

import hec.gui.NameDescriptionPanel;
import hec.io.Identifier;
import hec.lang.NamedType;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;
import rma.util.RMASort;

/**
 * Dialog for choosing objects from a table with a check box column.
 */
public class CheckBoxObjectChooser<E> extends RmaJDialog implements ButtonCmdPanelListener
{
	/**
	 * Mode values 0 to 7, stored in _mode; setMode, the title and border switches, onOkAction and
	 * getSelectedObject each branch on them.
	 */
	public static final int LOAD = 0;
	public static final int SAVE = 1;
	public static final int DELETE = 2;
	public static final int NEW = 3;
	public static final int OPEN = 4;
	public static final int SAVEAS = 5;
	public static final int RENAME = 6;
	public static final int REMOVE = 7;

	/**
	 * Flag bits for _flags, 1 and 4, so the default of both bits is 5.
	 */
	static public final long USES_TABLE = 1;
	static public final long UNIQUE_NAME = 4;
	/**
	 * Reset to false at the start of every OK or New action; set to true by Cancel or by a No
	 * answer to a delete or remove prompt.
	 */
	private boolean _canceled = false;
	private String _model;
	private int _mode;
	private String _className;
	private String _typeName;
	private String _extension = "dat";
	private String _objectClass = "";
	/**
	 * In single selection, the selected row index; in multiple selection, the first selected row;
	 * -1 when nothing is selected.
	 */
	private int _selection = -1;
	private long _flags = USES_TABLE | UNIQUE_NAME;
	private NameDescriptionPanel _namePanel;
	protected CheckBoxObjectChooserTableModel<E> _idTableModel;
	protected RmaJTable _idTable;
	private List<E> _objectList;
	private JLabel titleLabel;
	private RmaJTextField textFieldSelectManager;
	private JLabel workspaceLabel;
	private JLabel typeLabel;
	private JScrollPane _existingManagersScrollPane;
	private ButtonCmdPanel panelButtons;
	/**
	 * Set together by setCustomConfirmMsg; while _customConfirmMsg is non-null, confirmAction uses
	 * these instead of the mode-specific prompts.
	 */
	private String _customConfirmMsg;
	private String _customConfirmTitle;
	private int _customConfirmType;

	/**
	 * The order here matters: _mode must be set before buildDefaultComponents, because that method
	 * calls setMode(_mode); the model it creates must exist before setObjectList can pass the list
	 * to it. These overloads use 2 as the table selection mode.
	 */
	public CheckBoxObjectChooser(Frame parent, boolean modal, List<E> list, int mode, long flags)
	{
		super(parent, modal);
		_mode = mode;
		_flags = flags;

		buildDefaultComponents(2);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	public CheckBoxObjectChooser(Dialog parent, boolean modal, List<E> list, int mode, long flags)
	{
		super(parent, modal);
		_mode = mode;
		_flags = flags;

		buildDefaultComponents(2);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	public CheckBoxObjectChooser(Frame parent, boolean modal, List<E> list, int mode, long flags, int tableSelectionMode)
	{
		super(parent, modal);
		_mode = mode;
		_flags = flags;

		buildDefaultComponents(tableSelectionMode);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	public CheckBoxObjectChooser(Dialog parent, boolean modal, List<E> list, int mode, long flags, int tableSelectionMode)
	{
		super(parent, modal);
		_mode = mode;
		_flags = flags;

		buildDefaultComponents(tableSelectionMode);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	/**
	 * No flags argument, so _flags keeps its default of USES_TABLE | UNIQUE_NAME.
	 */
	public CheckBoxObjectChooser(Frame parent, boolean modal, List<E> list, int mode)
	{
		super(parent, modal);
		_mode = mode;

		buildDefaultComponents(2);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	public CheckBoxObjectChooser(Window parent, boolean modal, List<E> list, int mode)
	{
		super(parent);
		setModal(modal);
		_mode = mode;

		buildDefaultComponents(2);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	/**
	 * Stores className in _objectClass; otherwise the same as the four-argument Window
	 * constructor.
	 */
	public CheckBoxObjectChooser(Window parent, boolean modal, List<E> list, int mode, String className)
	{
		super(parent);
		setModal(modal);
		_objectClass = className;
		_mode = mode;

		buildDefaultComponents(2);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	public CheckBoxObjectChooser(Dialog parent, boolean modal, List<E> list, int mode)
	{
		super(parent, modal);
		_mode = mode;

		buildDefaultComponents(2);
		setObjectList(list);
		setLocationRelativeTo(getParent());
	}

	/**
	 * No mode argument, so _mode stays 0, which is LOAD; setVisible(true) still places the dialog
	 * relative to its parent.
	 */
	public CheckBoxObjectChooser(Frame parent, boolean modal, List<E> list)
	{
		super(parent, modal);
		buildDefaultComponents(2);
		setObjectList(list);
	}

	public CheckBoxObjectChooser(Dialog parent, boolean modal, List<E> list)
	{
		super(parent, modal);
		buildDefaultComponents(2);
		setObjectList(list);
	}

	/**
	 * firstCome is passed to the two-argument setObjectList, which decides whether the list is
	 * sorted.
	 */
	public CheckBoxObjectChooser(Window parent, boolean modal, List<E> list, int mode, boolean firstCome)
	{
		super(parent);
		setModal(modal);
		_mode = mode;

		buildDefaultComponents(2);
		setObjectList(list, firstCome);
		setLocationRelativeTo(getParent());
	}

	/**
	 * A null list is stored in _objectList but is not passed to the model, so the table keeps the
	 * rows it already had.
	 */
	public void setObjectList(List<E> objects)
	{
		_objectList = objects;
		if (objects == null)
		{
			return;
		}
		// Rows are shown in the order RMASort.quickSort leaves them, and that same list object
		// becomes _objectList, which the SAVEAS and RENAME name check walks.
		RMASort.quickSort(objects);
		if (_idTableModel != null)
			_idTableModel.setObjectList(objects);
	}

	/**
	 * Unlike the one-argument form, a null list returns before _objectList changes.
	 */
	public void setObjectList(List<E> toDisplay, boolean firstComeFirstServe)
	{
		if (toDisplay == null)
			return;

		// true sorts through setObjectList(List); false keeps the caller's order as given.
		if (firstComeFirstServe)
			setObjectList(toDisplay);
		else
		{
			_objectList = toDisplay;
			if (_idTableModel != null)
				_idTableModel.setObjectList(_objectList);
		}

	}

	protected void buildDefaultComponents(int tableSelectionMode)
	{
		// Fixed size of 360 by 318 plus the window insets; setResizable(false) at the end keeps
		// it.
		setSize(getInsets().left + getInsets().right + 360, getInsets().top + getInsets().bottom + 318);
		setDefaultSize(getInsets().left + getInsets().right + 360, getInsets().top + getInsets().bottom + 318);
		// The window's close box does nothing by itself; closing is left to the
		// CheckBoxObjectChooserWindowAdapter added below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());

		// The model starts empty; the constructors fill it through setObjectList once this method
		// returns.
		_idTableModel = new CheckBoxObjectChooserTableModel<>(null, tableSelectionMode);

		_idTable = new RmaJTable()
		{
			// Cell-specific text from getTableToolTipText wins; the table's own tooltip is used
			// only when that returns null.
			@Override
            public String getToolTipText(MouseEvent e)
			{
				// See if tooltip available for this cell
				String tip = getTableToolTipText(e.getPoint());
				if (tip == null)
					tip = super.getToolTipText(e);
				return tip;
			}

			// Every cell rectangle includes the intercell spacing, whatever the caller asks for.
			@Override
            public Rectangle getCellRect(int row, int column, boolean includeSpacing) 
			{
				//force includeSpacing to be true
				return super.getCellRect(row,column,true);
			}

		};
		_idTable.setModel(_idTableModel);
		_idTable.setRowSelectionAllowed(true);
		_idTable.setColumnSelectionAllowed(false);
		// Starts in single selection; setMultipleSelectionsAllowed switches the mode, and
		// updateSelectionState branches on it.
		_idTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_idTable.setPopupMenuEnabled(false);
		_idTable.setShowGrid(false);
		_idTable.setRowHeight(20);
		_idTable.adjustAllColumnsWidthToFitData(2);

		// Column 1 gets the IconRenderer and column 0 the check box editor; getCheckedRows reads
		// its state from column 0.
		this.configureIconColumn(_idTable, 1);
		_idTable.setCheckBoxCellEditor(0);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 5);
		// setTypeName later casts this border to TitledBorder, so it must stay a titled border.
		_existingManagersScrollPane = _idTable.getScrollPane();
		_existingManagersScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		String s = BrowserI18n.getI18n("ObjectChooser.ExistingTitle").getText();
		_existingManagersScrollPane.setBorder(BorderFactory.createTitledBorder(s));
		getContentPane().add(_existingManagersScrollPane, gridBagConstraints1);


		// Falls back to the literal "Project" when Browser.getBrowser() returns null.
		String projectLabel = "Project";
		if (Browser.getBrowser() != null)
		{
			projectLabel = Browser.getBrowser().getProjectLabel();
		}
		titleLabel = new JLabel(projectLabel);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 0, 0);
		getContentPane().add(titleLabel, gridBagConstraints3);

		// Stays hidden until setTitleLabel gives it non-null text.
		titleLabel.setVisible(false);


		//TextFields
		textFieldSelectManager = new RmaJTextField();

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);


		String label = "Project";
		if (Browser.getBrowser() != null)
		{
			label = Browser.getBrowser().getProjectLabel();
		}
		// The text becomes, for example, "Project Name"; the label is added hidden.
		label = label.concat(" Name");
		workspaceLabel = new JLabel(label);

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new java.awt.Insets(5, 5, 0, 5);

		getContentPane().add(workspaceLabel, gridBagConstraints4);

		workspaceLabel.setVisible(false);

		typeLabel = new JLabel("manager type");
		typeLabel.setBounds(getInsets().left + 91, getInsets().top + 38, 259, 23);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 0, 5);


		// The name panel flags use the same bit values as USES_TABLE and UNIQUE_NAME: 1 normally,
		// and 5 in NEW mode.
		long flags = 1L;
		if (_mode == NEW)
			flags |= 4L;

		_namePanel = new NameDescriptionPanel(flags);
		_namePanel.setBorder(getNamePanelBorder(null));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 0, 5);

		getContentPane().add(_namePanel, gridBagConstraints6);
		String s1;
		// Unknown mode values get the generic ObjectChooser.Title text.
		switch (_mode)
		{
		case LOAD:
			s1 = BrowserI18n.getI18n("ObjectChooser.LoadTitle").getText();
			break;
		case SAVE:
			s1 = BrowserI18n.getI18n("ObjectChooser.SaveTitle").getText();
			break;
		case DELETE:
			s1 = BrowserI18n.getI18n("ObjectChooser.DeleteTitle").getText();
			break;
		case NEW:
			s1 = BrowserI18n.getI18n("ObjectChooser.NewTitle").getText();
			break;
		case OPEN:
			s1 = BrowserI18n.getI18n("ObjectChooser.OpenTitle").getText();
			break;
		case SAVEAS:
			s1 = BrowserI18n.getI18n("ObjectChooser.SaveAsTitle").getText();
			break;
		case RENAME:
			s1 = BrowserI18n.getI18n("ObjectChooser.RenameTitle").getText();
			break;
		case REMOVE:
			s1 = BrowserI18n.getI18n("ObjectChooser.RemoveTitle").getText();
			break;
		default:
			s1 = BrowserI18n.getI18n("ObjectChooser.Title").getText();
			break;
		}
		this.setTitle(s1);


		final ChooserSelectionListener CSL = new ChooserSelectionListener(this);
		_idTable.getSelectionModel().addListSelectionListener(CSL);

		_idTable.addMouseListener(new ObjectChooserMouseListener(this));

		addWindowListener(new CheckBoxObjectChooserWindowAdapter(this));
		registerEnterKey(true);
		registerEscapeKey(true);
		// Must run after _namePanel exists, because setMode calls setPanelEditable on it.
		setMode(_mode);
		setResizable(false);
	}

	/**
	 * Get the tooltip text for the table cell at the given location. 
	 * 
	 * @param p the point whose tooltip text is required. 
	 * @return the tooltip text for the point or null if no tooltip is available. 
	 */
	protected String getTableToolTipText(Point p)
	{
		// Rows or columns outside the table give -1, which means no tooltip.
		int row = _idTable.rowAtPoint(p);
		if (row == -1)
			return null;
		int col = _idTable.columnAtPoint(p);
		if (col == -1)
			return null;

		// For a NamedType, column 0 shows its name and column 1 its description, and any other
		// column gets null; any other object shows toString in every column.
		Object obj = _idTableModel.getObjectAt(row);
		if (obj == null)
			return null;

		// if we have a string or named object then just display the value. 
		if (obj instanceof NamedType)
		{
			if (col == 0)
				return ((NamedType) obj).getName();
			else if (col == 1)
				return ((NamedType) obj).getDescription();

			return null;
		}
		else
			return obj.toString();
	}

	/**
	 *
	 * @param iconIndex The column index containing the icon object.
	 * Column index is zero based.
	 */
	private void configureIconColumn(RmaJTable table, int iconIndex)
	{
		// Puts the IconRenderer from createIconRenderer on the given column, so its cells draw
		// getIconFor's icon beside the value text.
		if ((iconIndex > table.getColumnModel().getColumnCount()))
			return;

		TableColumn tableColumn = table.getColumnModel().getColumn(iconIndex);
		if (tableColumn == null)
			return;
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		tableColumn.setCellRenderer(createIconRenderer());
	}

	/**
	 * id is a ButtonCmdPanel button id; ids not present in the current panel are ignored.
	 */
	public void setBtnText(String text, int id)
	{
		JButton btn = panelButtons.getButton(id);
		if (btn != null) btn.setText(text);
	}

	private TableCellRenderer createIconRenderer()
	{
		return new IconRenderer();
	}

	/**
	 * The base text comes from the mode, and unknown modes give an empty title. A non-empty
	 * typeName is then put into it.
	 */
	public Border getNamePanelBorder(String typeName)
	{
		String borderStr = "";
		switch (_mode)
		{
		case LOAD:
			borderStr = BrowserI18n.getI18n("ObjectChooser.LoadTitle").getText();
			break;
		case SAVE:
			borderStr = BrowserI18n.getI18n("ObjectChooser.SaveTitle").getText();
			break;
		case DELETE:
			borderStr = BrowserI18n.getI18n("ObjectChooser.DeleteTitle").getText();
			break;
		case NEW:
			borderStr = BrowserI18n.getI18n("ObjectChooser.NewTitle").getText();
			break;
		case OPEN:
			borderStr = BrowserI18n.getI18n("ObjectChooser.OpenTitle").getText();
			break;
		case SAVEAS:
			borderStr = BrowserI18n.getI18n("ObjectChooser.SaveAsTitle").getText();
			break;
		case RENAME:
			borderStr = BrowserI18n.getI18n("ObjectChooser.RenameTitle").getText();
			break;
		case REMOVE:
			borderStr = BrowserI18n.getI18n("ObjectChooser.RemoveTitle").getText();
			break;
		}

		// If the localized Object word appears, replaceAll swaps it for typeName. For example,
		// "Open Object" with "Manager" gives "Open Manager", and a title without the word gets "
		// Manager" appended. replaceAll reads objectStr as a regex and typeName as a replacement
		// pattern.
		if (typeName != null && typeName.length() > 0)
		{
			String objectStr = BrowserI18n.getI18n("ObjectChooser.Object").getText();
			if (borderStr.contains(objectStr))
				borderStr = borderStr.replaceAll(objectStr, typeName);
			else
				borderStr = borderStr.concat(" ").concat(typeName);
		}
		return BorderFactory.createTitledBorder(borderStr);
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent ae)
	{
		// These ids must match the ones given to ButtonCmdPanel in setMode. Cancel cancels, New (used
		// by NEW) checks the name for uniqueness, and the rest confirm.
		switch(ae.getID())
		{
		case ButtonCmdPanel.CANCEL_BUTTON_ID:
			onCancelAction(ae);
			break;
		case ButtonCmdPanel.SAVE_BUTTON_ID:
		case ButtonCmdPanel.OPEN_BUTTON_ID:
		case ButtonCmdPanel.DELETE_BUTTON_ID:
		case ButtonCmdPanel.RENAME_BUTTON_ID:
		case ButtonCmdPanel.REMOVE_BUTTON_ID:
			onOkAction(ae);
			break;
		case ButtonCmdPanel.NEW_BUTTON_ID:
			onUniqueNameAction(ae);
			break;
		}
	}

	/**
	 * The dialog stays open on any early return; only reaching setVisible(false) at the end ends
	 * the dialog with _canceled as set here.
	 */
	void onOkAction(ActionEvent ae)
	{
		_canceled = false;

		// RENAME and SAVEAS accept a missing object, so a new name can be confirmed without a row;
		// every other mode warns and stays open.
		Object object = _idTableModel.getObjectAt(_selection);
		if (object == null && _mode != RENAME && _mode != SAVEAS)
		{
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ObjectChooser.NoItemSelected.Msg").getText(), BrowserI18n.getI18n("ObjectChooser.NoItemSelected.Title").getText(), JOptionPane.WARNING_MESSAGE);

			return;
		}

		// DELETE and REMOVE return without a prompt when no row is selected.
		if (_mode == DELETE)
		{
			if (_selection < 0)
				return;

			// Comma-separated names from multiple selection become an HTML line list: "a, b"
			// becomes "<br>a<br> b<br>". StringTokenizer keeps the leading space of each token.
			StringTokenizer st = new StringTokenizer(_namePanel.getName(), ",");
			String objName;
			if (st.countTokens() > 1)
			{
				StringBuffer sb = new StringBuffer();
				sb.append("<br>");
				while (st.hasMoreTokens())
				{
					sb.append(st.nextToken());
					sb.append("<br>");
				}
				objName = sb.toString();
			}
			else
				objName = _namePanel.getName();

			// An empty name panel falls back to the selected object itself as the message
			// argument.
			Object[] args = {objName.isEmpty() ? object : objName};
			// Cancel or closing the prompt keeps the dialog open. No hides it with _canceled true,
			// and Yes hides it with _canceled false.
			int result = confirmAction(_mode, args);
			if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
				return;
			else 
				if (result == JOptionPane.NO_OPTION)
					_canceled = true;
				else
					_canceled = false;
		}

		else if (_mode == REMOVE)
		{
			if (_selection < 0)
				return;
			// The remove prompt builds its text from the name panel, so no arguments are passed.
			int result = confirmAction(_mode, null);
			if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
				return;
			else if (result == JOptionPane.NO_OPTION)
				_canceled = true;
			else
				_canceled = false;
		}

		else if ((_mode == SAVEAS || _mode == RENAME) && _namePanel.isVisible())
		{
			//Check that the user has typed in a new name to ensure that the object/file
			//is not getting automatically overwritten.
			List list = _objectList;
			// These checks run only while the name panel is visible. Every listed object must be a
			// NamedType, and an exact, case-sensitive match against the typed name is rejected.
			// isNameUnique ignores case instead.
			String newName = _namePanel.getName();
			for (int i = 0; i < list.size(); i++)
			{
				Object obj = list.get(i);
				if (obj instanceof NamedType == false)
				{
					JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ObjectChooser.CantRename.Msg").getText(), BrowserI18n.getI18n("ObjectChooser.CantRename.Msg.Title").getText(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				String name = ((NamedType) obj).getName();
				if (name.equals(newName))
				{
					JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ObjectChooser.ObjAlreadyExists.Msg").format(newName), BrowserI18n.getI18n("ObjectChooser.ObjAlreadyExists.Msg.Title").getText(), JOptionPane.WARNING_MESSAGE);
					return;
				}
			}

			// With a row selected, the user confirms old name to new name. No keeps the dialog
			// open; Yes, or any other result such as closing the prompt, falls through to hide it.
			if (_selection != -1)
			{
				String oldName;
				Object value = _idTableModel.getObjectAt(_selection);
				if (value != null)
					oldName = value.toString();
				else
					oldName = null;

				Object[] args = {oldName, newName};
				int i = confirmAction(_mode, args);
				switch (i)
				{
				case JOptionPane.YES_OPTION:
					break;
				case JOptionPane.NO_OPTION:
					return;
				}
			}
		}

		// For a modal dialog, hiding returns control to the code that showed it, which then reads
		// isCanceled and the selection.
		this.setVisible(false);
	}

	/**
	 * Returns a JOptionPane result code; onOkAction treats CANCEL_OPTION and CLOSED_OPTION as
	 * "stay open".
	 */
	private int confirmAction(int mode, Object[] args)
	{
		// A custom message takes priority in every mode. MessageFormat fills {0} with the object
		// or names for DELETE, and {0} and {1} with the old and new names for SAVEAS and RENAME.
		if (_customConfirmMsg != null)
		{
			MessageFormat msgFmt = new MessageFormat(_customConfirmMsg);
			return JOptionPane.showConfirmDialog(this, msgFmt.format(args), _customConfirmTitle, _customConfirmType);
		}

		// Modes without a case here return CLOSED_OPTION.
		switch (mode)
		{
		case DELETE:
			return RMAIO.postYesNoCancelWarning(this, BrowserI18n.getI18n("ObjectChooser.ConfirmDelete.Msg").format(args));
		case REMOVE:
			// The REMOVE text comes from the name panel; args is ignored.
			return RMAIO.postYesNoCancelWarning(this, BrowserI18n.getI18n("ObjectChooser.ConfirmRemove.Msg").format(_namePanel.getName()));
		case SAVEAS:
		case RENAME:
			return JOptionPane.showConfirmDialog(this, BrowserI18n.getI18n("ObjectChooser.ConfirmRename.Msg").format(args), BrowserI18n.getI18n("ObjectChooser.ConfirmRename.Title").getText(), JOptionPane.YES_NO_OPTION);
		}
		return JOptionPane.CLOSED_OPTION;
	}

	/**
	 * Handles NEW. A null or empty name gives an "enter a name" warning, and a name that clashes
	 * gives a "unique name" warning; both keep the dialog open. Otherwise the dialog hides with
	 * _canceled false. For example, rows "Alpha" and "Beta" with "alpha" typed are rejected.
	 */
	void onUniqueNameAction(ActionEvent ae)
	{
		_canceled = false;
		String name = _namePanel.getName();
		if (name != null && name.length() != 0)
		{
			String msg = BrowserI18n.getI18n("ObjectChooser.EnterUniqueName.Msg").getText();
			String title = BrowserI18n.getI18n("ObjectChooser.EnterUniqueName.Msg.Title").getText();
			if (isNameUnique(name) == false)
			{
				JOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
				return;
			}
			else
			{
				setVisible(false);
				return;
			}

		}
		else
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("ObjectChooser.EnterName.Msg").getText(), BrowserI18n.getI18n("ObjectChooser.EnterName.Msg.Title").getText(), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Returns true if no row of the table has the given name, ignoring case.
	 */
	boolean isNameUnique(String newName)
	{
		// Names come from each row's object, and a row with a null object never clashes. Without a
		// model, every name counts as unique.
		if (_idTableModel == null)
			return true;
		int count = _idTableModel.getRowCount();

		for (int i = 0; i < count; i++)
		{
			// NamedType rows compare by getName, and other rows by toString.
			Object value = _idTableModel.getObjectAt(i);
			String oldName;
			if (value instanceof NamedType)
				oldName = ((NamedType) value).getName();
			else
				if (value != null)
					oldName = value.toString();
				else
					oldName = null;
			if (newName.equalsIgnoreCase(oldName))
				return false;

		}
		return true;
	}

	/**
	 * Marks the result as canceled before hiding, so the caller can tell Cancel from a confirmed
	 * action.
	 */
	void onCancelAction(ActionEvent ae)
	{
		_canceled = true;
		this.setVisible(false);
	}

	void onTextChanged(TextEvent e)
	{
	}

	/**
	 * Copies the selection into the name panel and sets _selection, which onOkAction and
	 * getSelectedObject read, then enables or disables the mode's action button.
	 */
	void updateSelectionState()
	{
		if (_idTable.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
		{
			_selection = _idTable.getSelectedRow();

			// With no row selected (-1), the name panel keeps whatever text it had.
			if (_selection >= 0)
			{
				Object obj = _idTableModel.getObjectAt(_selection);
				NamedType nt = null;
				if (obj instanceof NamedType)
					nt = (NamedType) obj;
				if (nt != null)
				{
					_namePanel.setName(nt.getName());
					// A description equal to "description", ignoring case, is shown as empty;
					// objects that are not NamedType show toString and an empty description.
					if (nt.getDescription().equalsIgnoreCase("description") == true)
						_namePanel.setDescription("");
					else
						_namePanel.setDescription(nt.getDescription());
				}
				else
				{
					_namePanel.setName(obj.toString());
					_namePanel.setDescription("");
				}
			}
		}
		else
		{
			// With no rows selected, _selection becomes -1 and the name is cleared; the
			// description is left as it was.
			int[] sel = _idTable.getSelectedRows();
			if (sel == null || sel.length == 0)
			{
				_selection = -1;
				_namePanel.setName("");
			}															
			else
			{
				_selection = sel[0];
				String names = "";
				NamedType nt = null;
				// Names are joined with ", ", so rows A and B give "A, B". nt carries over between
				// rows: a row that is not a NamedType repeats the last NamedType's name, and rows
				// before the first NamedType add nothing. The description shown is the last
				// NamedType's.
				for (int i = 0; i < sel.length; i++)
				{
					Object obj = _idTableModel.getObjectAt(sel[i]);
					if (obj instanceof NamedType)
						nt = (NamedType) obj;
					if (nt != null)
					{
						names = names.concat(nt.getName());
						if (i < sel.length - 1)
							names = names.concat(", ");
					}
				}
				_namePanel.setName(names);
				if (nt != null)
					_namePanel.setDescription(nt.getDescription());

			}
		}

		// The button is enabled only while a row is selected. NEW, OPEN and SAVEAS map to no id
		// here, so their buttons are not touched.
		int mode = -1;
		boolean enableState = _selection != -1;
		switch (_mode)
		{
		case SAVE:
			mode = ButtonCmdPanel.SAVE_BUTTON_ID;
			break;
		case RENAME:
			mode = ButtonCmdPanel.RENAME_BUTTON_ID;
			break;
		case DELETE:
			mode = ButtonCmdPanel.DELETE_BUTTON_ID;
			break;
		case LOAD:
			mode = ButtonCmdPanel.OPEN_BUTTON_ID;
			break;
		case REMOVE:
			mode = ButtonCmdPanel.REMOVE_BUTTON_ID;
			break;
		default:
			break;
		}
		
		if (mode != -1)
			panelButtons.setButtonEnable(mode, enableState);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	/**
	 * The old button bar and its listener are removed first, so only one bar is in row 5 and each
	 * click reaches buttonCmdActionPerformed once.
	 */
	public void setMode(int mode)
	{
		_mode = mode;
		if (panelButtons != null)
		{
			getContentPane().remove(panelButtons);
			panelButtons.removeCmdPanelListener(this);
		}
		// LOAD and OPEN share the Open button, and SAVE and SAVEAS share Save. REMOVE leaves the
		// name panel's editability as it was.
		switch (_mode)
		{
		case LOAD:
		case OPEN:
			// Each value is an action id OR'd with CANCEL_BUTTON_ID, the id buttonCmdActionPerformed
			// sends to onCancelAction.
			panelButtons = new ButtonCmdPanel(ButtonCmdPanel.OPEN_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			setOKButtonSearchString(BrowserI18n.getI18n("ObjectChooser.OpenTitle").getText());
			_namePanel.setPanelEditable(false);
			break;
		case SAVE:
		case SAVEAS:
			panelButtons = new ButtonCmdPanel(ButtonCmdPanel.SAVE_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			setOKButtonSearchString(BrowserI18n.getI18n("ObjectChooser.SaveTitle").getText());
			_namePanel.setPanelEditable(true);

			break;
		case DELETE:
			panelButtons = new ButtonCmdPanel(ButtonCmdPanel.DELETE_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			setOKButtonSearchString(BrowserI18n.getI18n("ObjectChooser.DeleteTitle").getText());
			_namePanel.setPanelEditable(false);

			break;
		case NEW:
			panelButtons = new ButtonCmdPanel(ButtonCmdPanel.NEW_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			setOKButtonSearchString(BrowserI18n.getI18n("ObjectChooser.NewTitle").getText());
			_namePanel.setPanelEditable(true);
			break;
		case RENAME:
			panelButtons = new ButtonCmdPanel(ButtonCmdPanel.RENAME_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			setOKButtonSearchString(BrowserI18n.getI18n("ObjectChooser.RenameTitle").getText());
			_namePanel.setPanelEditable(true);
			break;
		case REMOVE:
			panelButtons = new ButtonCmdPanel(ButtonCmdPanel.REMOVE_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			setOKButtonSearchString(BrowserI18n.getI18n("ObjectChooser.RemoveTitle").getText());
			break;

		}
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();

		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.gridy = 5;
		gridBagConstraints23.gridwidth = 2;
		gridBagConstraints23.weightx = 1.0;
		gridBagConstraints23.weighty = 0.0;
		gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
		// Row 5 puts the buttons below the name panel, which is in row 3.
		getContentPane().add(panelButtons, gridBagConstraints23);
		panelButtons.addCmdPanelListener(this);
	}

	/**
	 * Switches the table's selection mode, which decides the branch updateSelectionState takes.
	 */
	public void setMultipleSelectionsAllowed(boolean allow)
	{
		if (allow)
			_idTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		else
			_idTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * The table title becomes "Existing " plus the type with an "s" added: "Manager" gives
	 * "Existing Managers", and null or empty gives "Existing ". The name panel border is rebuilt
	 * through getNamePanelBorder.
	 */
	public void setTypeName(String type)
	{
		if (_existingManagersScrollPane != null)
		{
			String title = "Existing ";
			if (type != null && type.length() > 0)
				title += type + "s";
			TitledBorder border = (TitledBorder) _existingManagersScrollPane.getBorder();
			border.setTitle(title);
		}

		if (_namePanel != null)
			_namePanel.setBorder(getNamePanelBorder(type));
	}

	/**
	 * A null title is ignored, and the label stays as it was.
	 */
	public void setTitleLabel(String title)
	{
		if (titleLabel != null && title != null)
		{
			titleLabel.setText(title);
			titleLabel.setVisible(true);
		}
	}

	/**
	 * Overrides Component.getName to return the name typed or copied into the name panel, or ""
	 * when there is no panel.
	 */
	@Override
	public String getName()
	{
		if (_namePanel != null)
			return _namePanel.getName();
		else
			return "";
	}

	public String getDescription()
	{
		if (_namePanel != null)
			return _namePanel.getDescription();
		else
			return "";
	}

	/**
	 * Works from the row selection, not the check boxes.
	 */
	public Object getSelectedObject()
	{
		// DELETE, LOAD, REMOVE, OPEN and RENAME return the selected row's object, or null when
		// none is selected. NEW returns a new Identifier built from the name panel. SAVE and
		// SAVEAS return null.
		switch (_mode)
		{
		case DELETE:
		case LOAD:
		case REMOVE:
			if (_selection >= 0)
				return _idTableModel.getObjectAt(_selection);
			break;
		case NEW:
			Identifier id = new Identifier();
			id.setName(_namePanel.getName());
			id.setDescription(_namePanel.getDescription());
			return id;
		case OPEN:

			if (_selection >= 0)
				return _idTableModel.getObjectAt(_selection);
			else
				return null;

		case RENAME:

			if (_selection >= 0)
				return _idTableModel.getObjectAt(_selection);
			else
				return null;

		}
		return null;
	}

	public void setSelectedObject(Object obj)
	{
		// Clearing comes first, so a null argument or an object not in the table leaves no row
		// selected.
		_idTable.clearSelection();
		if (obj == null)
			return;
		int count = _idTable.getRowCount();

		// Only the first matching row is used, and its selection is queued on the event thread as
		// a CheckBoxSelectionTask.
		for (int i = 0; i < count; i++)
		{
			// Rows are matched by identity (==), not equals, against each row's object.
			if (_idTableModel.getObjectAt(i) == obj)
			{
				EventQueue.invokeLater(new CheckBoxSelectionTask(this, i));
				break;
			}
		}
	}

	/**
	 * Works from the checked rows, not the row selection. Every mode except NEW returns their
	 * objects in table order; NEW returns an empty list.
	 */
	public List<E> getSelectedObjects()
	{
		int[] selections = getCheckedRows();

		List list = new ArrayList<>(selections.length);
		switch (_mode)
		{
			case SAVE: 
			case LOAD: 
			case DELETE:
			case REMOVE:
			case OPEN:
			case SAVEAS:
			case RENAME:
				for (int k = 0; k < selections.length; k++)
					list.add(_idTableModel.getObjectAt(selections[k]));
				break;
			case NEW:
				break;
		}
		return list;
	}

	/**
	 * Returns the indices of the rows whose check box is set.
	 * @return An array of row indices.
	 */
	private int[] getCheckedRows()
	{
		int i;
		int count = _idTable.getRowCount();
		// The buffer has one slot per row, and is filled in order and then trimmed to the checked
		// count. For example, check values true, false, true, false give [0, 2].
		int[] rows = new int[count];

		int numSelected = 0;
		Object obj = null;
		for(i = 0; i < count; i++)
		{
			obj = _idTable.getValueAt(i, 0);

			// Parses the column 0 value's text with a default of false, so text that is not a
			// boolean counts as unchecked.
			if( RMAIO.parseBoolean(obj.toString(), false) )
				rows[numSelected++] = i;
		}

		int[] selectedRows = new int[numSelected];
		System.arraycopy(rows, 0, selectedRows, 0, numSelected);

		return selectedRows;
	}

	public void setSelectedName(String name)
	{
		_namePanel.setName(name);
	}

	public void setSelectedDescription(String desc)
	{
		_namePanel.setDescription(desc);
	}

	@Override
	public void setVisible(boolean v)
	{
		// Each time the dialog is shown it is placed again relative to its parent. In LOAD and
		// OPEN, the table is asked to select row 0, column 0, so the action button can be used
		// without a click.
		if (v)
		{
			setLocationRelativeTo(getParent());
			if ((_mode == LOAD || _mode == OPEN) && _idTable.getRowCount() > 0)
				_idTable.updateSelection(0, 0, false, false);
		}
		super.setVisible(v);
	}

	/**
	 * Returns the icon for the specified object. This returns null. Subclasses
	 * must override this function in order to display an icon next to the
	 * objects in the list.
	 */
	protected Icon getIconFor(Object obj)
	{
		return null;
	}

	public void setCustomConfirmMsg(String msg, String title, int type)
	{
		// Ignored unless both msg and title are non-null. type is passed as the JOptionPane option
		// type, and msg is a MessageFormat pattern filled as described in confirmAction.
		if (msg != null && title != null)
		{
			_customConfirmMsg = msg;
			_customConfirmTitle = title;
			_customConfirmType = type;
		}
	}

	public void setTableCellRenderer(TableCellRenderer renderer)
	{
		// Replaces the renderer on every column, including the IconRenderer on column 1 and the
		// check box column 0.
		for(int i = 0; i < _idTable.getColumnCount(); i++)
		{
			_idTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
			_idTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

	}

	public void setNameDescPanelVisible(boolean visible)
	{
		// Hiding the name panel also skips the name clash and rename confirmation steps in
		// onOkAction for SAVEAS and RENAME.
		_namePanel.setVisible(visible);
	}

	/**
	 * Renders the icon, if available, on the left side of the cell.
	 * The icon is returned by {@link CheckBoxObjectChooser#getIconFor(Object)}.
	 */
	public class IconRenderer extends JLabel implements TableCellRenderer
	{
		private boolean _useSelectionBackground;

		public IconRenderer()
		{
			super();
			// A JLabel is transparent by default; being opaque lets the background colours set in
			// getTableCellRendererComponent show.
			setOpaque(true);
		}

		// Reconfigures the label each time it is called.
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int rowIndex, int columnIndex)
		{

			// Selected cells take the table's selection colours. Other cells take RmaJTable's cell
			// background when editable and its disabled background otherwise, so the table must be
			// an RmaJTable.
			if (isSelected)
			{
				setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			}
			else
			{
				if (table.isCellEditable(rowIndex, columnIndex))
					setBackground(((RmaJTable)table).getCellBackground(rowIndex,columnIndex));
				else
					setBackground(((RmaJTable)table).getDisabledBackground(rowIndex,columnIndex));

				setForeground(table.getForeground());
			}

			// With the default getIconFor the icon is null, and only the value's text is drawn; a
			// null value draws empty text.
			setIcon(CheckBoxObjectChooser.this.getIconFor(value));
			setText((value != null) ? value.toString() : "");
			return this;
		}
	}

	// package-level accessors for the listener classes

	static int getMode(CheckBoxObjectChooser<?> chooser) {
		return chooser._mode;
	}

	static ButtonCmdPanel getButtonPanel(CheckBoxObjectChooser<?> chooser) {
		return chooser.panelButtons;
	}

	static RmaJTextField getSelectManagerField(CheckBoxObjectChooser<?> chooser) {
		return chooser.textFieldSelectManager;
	}
}
