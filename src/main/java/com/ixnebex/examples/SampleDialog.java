/*
 * Builds a sample Swing dialog on RmaJDialog, with three tabs above an Apply/OK/Cancel command
 * panel. Both constructors call buildControls() and then initDialog(). initDialog() sizes and
 * places the dialog, fills the combo box and list models, and only then attaches listeners. As a
 * result, the model changes made in fillForm reach none of the listeners added in addListeners.
 * The button and tab listeners go through one ReflectMultiListener that is given the method names
 * as strings, so renaming buttonAction or tabbedPaneAction means changing those strings too. The
 * list and table are anonymous subclasses that override hook methods to print selection and column
 * events.
 */
package com.ixnebex.examples;

import com.ixnebex.client.LookAndFeelManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJList;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.swing.list.RmaListModel;

/**
 * 
 * Sample dialog built on RmaJDialog, using reflected listeners.
 * 
 */

public class SampleDialog extends RmaJDialog
{
	// Controls	
	private RmaJComboBox _comboBox;
	private RmaJTextField _textField;
	private RmaJRadioButton _radio1;
	private RmaJRadioButton _radio2;
	private JButton _button;
	private RmaJCheckBox _checkBox1;
	private RmaJCheckBox _checkBox2;
	private RmaJList _list;
	/**
	 * Three columns: a check box column, a text column and a decimal column.
	 */
	private RmaJTable _table;
	private RmaJTabbedPane _tabbedPane;
	private ButtonCmdPanel _cmdPanel;
	/**
	 * One shared instance that serves both the button and the tabbed pane; it is created in
	 * buildControls, so buildControls must run before addListeners.
	 */
	private ReflectMultiListener _listener;

	/**
	 * Primary Constructor
	 */
	public SampleDialog(Frame owner, boolean modal)
	{
		// The superclass constructor must come first, then controls are built before initDialog
		// packs and fills them.
		super(owner, modal);
		buildControls();
		initDialog();
	}

	/**
	 * Constructor from Dialog
	 */
	public SampleDialog(Dialog owner, boolean modal)
	{
		// Same build-then-init order as the Frame constructor.
		super(owner, modal);
		buildControls();
		initDialog();
	}

	/**
	 * Build Controls on form
	 */
	protected void buildControls()
	{
		// The content pane has two rows: the tabbed pane takes all extra space, and the command
		// panel below keeps its preferred height.
		getContentPane().setLayout(new GridBagLayout());
		setTitle("Sample Dialog");
		_listener = new ReflectMultiListener();

		// Create local controls first
		_tabbedPane = new RmaJTabbedPane();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;			// remaining in row
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		// The same constraints object is reused for the command panel; every field is reset there
		// except gridwidth, which stays REMAINDER.
		getContentPane().add(_tabbedPane, gbc);	

		// create panels for tabbed pane
		// fields panel
		JPanel panel = new JPanel(new GridBagLayout());
		buildFieldsPanel(panel);

		// buttons panel
		JPanel panelBtns = new JPanel(new GridBagLayout());
		buildButtonsPanel(panelBtns);

		// list and table panel
		JPanel panelLT = new JPanel(new GridBagLayout());
		buildListTablePanel(panelLT);

		// Tabs are added in this order, so their indices are 0, 1 and 2, which tabbedPaneAction
		// turns back into titles.
		_tabbedPane.addTab("Fields", panel);
		_tabbedPane.addTab("Buttons", panelBtns);
		_tabbedPane.addTab("List/Table", panelLT);

		// Button Panel items
		_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.APPLY_BUTTON_ID | ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		// Row 1 puts the panel under the tabbed pane; weighty 0 keeps all extra height for the
		// tabs.
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;
		getContentPane().add(_cmdPanel, gbc);
	}

	/**
	 * Build Fields Panel for Tabbed Pane
	 */
	protected void buildFieldsPanel(JPanel panel)
	{
		// ComboBox item
		JLabel label = new JLabel("ComboBox:");
		// Together with setLabelFor below, the mnemonic moves focus to the combo box.
		label.setDisplayedMnemonic('C');
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		// Each row is a width-1 label with weightx 0 followed by a REMAINDER field with weightx 1,
		// so only the fields widen when the dialog grows.
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(label, gbc);

		_comboBox = new RmaJComboBox();
		_comboBox.setModifiable(true);
		label.setLabelFor(_comboBox);
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;			// remaining in row
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_comboBox, gbc);

		// Text item
		JLabel label1 = new JLabel("TextField:");
		label1.setDisplayedMnemonic('T');
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(label1, gbc);

		_textField = new RmaJTextField();
		label1.setLabelFor(_textField);
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;			// remaining in row
		gbc.weightx = 1.0;
		// This is the only nonzero weighty in the panel, so its row takes the extra height; with
		// NORTHWEST anchor and HORIZONTAL fill, both rows stay at the top.
		gbc.weighty = 0.01;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_textField, gbc);	
	}

	/**
	 * Build Buttons Panel for Tabbed Pane
	 */
	protected void buildButtonsPanel(JPanel panel)
	{
		// Radio 1 item
		_radio1 = new RmaJRadioButton("Radio 1");
		// The grid comes out as Radio 1 and Check 1 in the first row, Radio 2 and Check 2 in the
		// second, and the button across the third.
		_radio1.setMnemonic('1');
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_radio1, gbc);

		_checkBox1 = new RmaJCheckBox("Check 1");
		_checkBox1.setMnemonic('C');
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;			// remaining in row
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_checkBox1, gbc);

		// Radio 2 item
		_radio2 = new RmaJRadioButton("Radio 2");
		_radio2.setMnemonic('2');
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_radio2, gbc);
		_checkBox2 = new RmaJCheckBox("Check 2");
		// Uses 'h' because Check 1 already uses 'C'.
		_checkBox2.setMnemonic('h');
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;			// remaining in row
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_checkBox2, gbc);

		_button = new JButton("Button");
		_button.setMnemonic('B');
		gbc.gridx = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;				// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;			// remaining in row
		gbc.weightx = 0.0;
		// As in the fields panel, the last row takes the extra height so the rows above stay
		// packed at the top.
		gbc.weighty = 0.01;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(_button, gbc);

		// Only the two radio buttons are grouped, so selecting one clears the other; the check
		// boxes stay independent.
		ButtonGroup group = new ButtonGroup();
		group.add(_radio1);
		group.add(_radio2);
	}

	/**
	 * Build List and Table Panel for Tabbed Pane
	 */
	protected void buildListTablePanel(JPanel panel)
	{
		// List item
		JLabel label = new JLabel("List:");
		label.setDisplayedMnemonic('L');
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;		// remaining in row
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(label, gbc);

		_list = new RmaJList()
			{
				protected void listValueChangedImpl(Object oVI, ListSelectionEvent e)
				{
					// Skips events while the selection is still adjusting, so a drag prints once;
					// a cleared selection gives null and prints nothing.
					if(!e.getValueIsAdjusting())
					{
						Object oS = getSelectedItem();
						if(oS != null)
						{
							System.out.println("List:"+oS.toString());
						}
					}
				}
			};
		label.setLabelFor(_list);
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;		// remaining in row
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		// The list and the table both have weighty 1.0, so they split the extra height equally,
		// while their labels keep their preferred height.
		panel.add(new JScrollPane(_list), gbc);

		// Table item
		JLabel label1 = new JLabel("Table:");
		label1.setDisplayedMnemonic('T');
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;		// remaining in row
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		panel.add(label1, gbc);

		String[] asColNames = {"CheckBox", "Text", "Decimal"};
		// Anonymous subclass built with this dialog and the column names; it overrides three hooks
		// that only print.
		_table = new RmaJTable(this, asColNames)
			{
				protected void listSelectionChangedImpl(Object oLSM, ListSelectionEvent e)
				{
					if(e.getValueIsAdjusting())
						return;

					int iR = _table.getSelectedRowCount();
					// Prints only for 6 to 9 selected rows; for example, 7 rows prints, but 5 or
					// 10 rows print nothing.
					if(iR > 5 && iR < 10)
						System.out.println("You have selected "+iR+" rows");
				}
				protected void valueChangedImpl(Object oTCE, TableColumnModelEvent e)
				{
					// The indices of a column model event; for example, dragging the first column
					// to the last position gives from 0 to 2.
					int iFrom = e.getFromIndex();
					int iTo = e.getToIndex();
					System.out.println("Change from index:"+iFrom+" to index:"+iTo);
				}
				protected void prePropertyChangeImpl(Object o, PropertyChangeEvent evt)
				{
					System.out.println("prePC:"+evt.getPropertyName());
				}
			};
		gbc.gridx = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridy = GridBagConstraints.RELATIVE;			// spread controls out
		gbc.gridwidth = GridBagConstraints.REMAINDER;		// remaining in row
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		// The table provides its own scroll pane, so it is not wrapped in a new JScrollPane as the
		// list is.
		panel.add(_table.getScrollPane(), gbc);

		// Column 0 edits as a check box and column 2 as a double; column 1 keeps the default
		// editor.
		_table.setCheckBoxCellEditor(0);
		_table.setDoubleCellEditor(2);
	}

	/**
	 * Init dialog: run after constructor
	 */
	protected void initDialog()
	{
		// Set size and locate relative to parent
		pack();
		setLocationRelativeTo(getParent());

		// Fill controls
		fillForm();

		// Add listeners
		addListeners();
	}

	/**
	 * Fill form controls with their values
	 */
	public  void fillForm()
	{
		RmaListModel listModel = new RmaListModel(false);
		listModel.addElement("one");
		listModel.addElement("two");
		listModel.addElement("three");
		listModel.addElement("four");
		_comboBox.setModel(listModel);

		List list = new ArrayList(4);
		list.add("Beta");
		list.add("Gamma");
		list.add("Alpha");
		list.add("Delta");
		RmaListModel listModel2 = new RmaListModel(true, list);
		_list.setModel(listModel2);
		// Clears the modified state after the models are filled, so the filled values count as
		// unchanged.
		setModified(false);
	}

	/**
	 * Add Listeners
	 */
	protected void addListeners()
	{
		addWindowListener(new DialogWindowListener(this));

		// Listener for button, tabbed pane, comboBox and command buttons
		_button.addActionListener(
			_listener.add(this, _button, "buttonAction"));
		_tabbedPane.addChangeListener(
			_listener.add(this, _tabbedPane, "tabbedPaneAction"));
		_comboBox.addItemListener(new ComboBoxItemListener(this));
		_cmdPanel.addCmdPanelListener(new CmdPanelListener(this));
	}

	/**
	 * ComboBox Item Listener
	 */
	protected void comboBoxChangedAction()
	{
		JOptionPane.showMessageDialog(this, "Combobox changed");
	}

	/**
	 * Save form: 
	 */
	public  void saveForm()
	{
		// Shows a message, then clears the modified state.
		JOptionPane.showMessageDialog(this, "Save Form");
		setModified(false);
	}

	/**
	 * Button listener
	 */
	public void buttonAction()
	{
		JOptionPane.showMessageDialog(this, "Don't click so hard", "Button Pressed", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * TabbedPane listener
	 */
	public void tabbedPaneAction()
	{
		// The three tabs always exist here, so the selected index is 0 to 2 and getTitleAt does
		// not get -1.
		int iSel = _tabbedPane.getSelectedIndex();
		String sTitle = _tabbedPane.getTitleAt(iSel);
		JOptionPane.showMessageDialog(this, "TabbedPane changed to "+sTitle);
	}

	/**
	 * Main: for testing
	 */
	public static void main(String[] asArgs)
	{
		// The look and feel is set before the dialog is created, so its components pick it up when
		// they are built.
		LookAndFeelManager.setLookAndFeel();
		SampleDialog frm = new SampleDialog(new Frame(), false);
		// Closing the window neither hides nor disposes it by itself; window listeners still
		// receive the closing event.
		frm.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frm.setVisible(true);
	}

}
