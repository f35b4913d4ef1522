/*
 * Modal startup dialog that shows the terms content from getTcuInfo(1), with agree and disagree
 * radio buttons and a command panel. The constructor builds the controls, wires listener helpers
 * that receive the dialog, fixes the size and shows it, returning once it closes. The helpers work
 * through the package-level static accessors, and setAcceptedTcu is the only writer of the flag
 * that hasAcceptedTcu returns.
 */
package com.ixnebex.client;

import com.ixnebex.util.HelpContent;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * <p>
 * Title: TCU Start Dialog
 * </p>
 */

public class TcuStartDialog extends RmaJDialog {
	private JEditorPane _tcuText;

	private JRadioButton _disagreeRadio;

	private JRadioButton _agreeRadio;

	private boolean _acceptedTcu;

	private JScrollPane _tcuScrollPane;

	private ButtonCmdPanel _cmdPanel;

	public TcuStartDialog(Frame aFrame, String aComName) {
		super(aFrame, true);
		HelpContent hc = Browser.getBrowser().getTcuInfo(1);
		// With no content the dialog is neither built nor shown, and hasAcceptedTcu stays false.
		if (hc == null)
			return;
		buildControls(hc, aComName);
		addListeners();
		// Packed at the fixed size too: with no window manager the X server may report the packed
		// size late, after the fixed size below, and the dialog then takes it.
		setPreferredSize(new java.awt.Dimension(440, 436));
		pack();
		setSize(440, 436);
		setResizable(false);
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
		// Focus is requested before showing, so the text pane holds it once the window opens.
		_tcuText.requestFocusInWindow();
		setVisible(true);
	}

	protected void buildControls(HelpContent content, String comName) {
		setTitle(BrowserI18n.getI18n("TCUStartup.Title").format(comName));

		getContentPane().setLayout(new GridBagLayout());

		// Closing from the window frame does nothing by itself; the window adapter added in
		// addListeners receives the event.
		setSystemClosable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		JLabel l1 = BrowserI18n.getI18n("TCUStartup.ReadCarefullyLabel")
				.createJLabel();

		Font f = l1.getFont();
		// The 14-point font keeps the label's style and is reused for both radio buttons.
		Font f2 = new Font("sans serif", f.getStyle(), 14);

		l1.setFont(f2);

		GridBagConstraints cons1 = new GridBagConstraints();
		cons1.gridx = 0;
		cons1.gridy = 0;
		cons1.weightx = 1.0;
		cons1.weighty = 0.0;
		cons1.anchor = GridBagConstraints.NORTHWEST;
		cons1.fill = GridBagConstraints.HORIZONTAL;
		cons1.insets = RmaInsets.INSETS5505;
		getContentPane().add(l1, cons1);

		_tcuText = new JEditorPane(content.getMimeType(), content.getText());
		_tcuText.setEditable(false);
		_tcuScrollPane = new JScrollPane(_tcuText);

		GridBagConstraints cons2 = new GridBagConstraints();
		cons2.gridx = 0;
		cons2.gridy = 1;
		cons2.weightx = 1.0;
		cons2.weighty = 1.0;
		cons2.anchor = GridBagConstraints.NORTHWEST;
		cons2.fill = GridBagConstraints.BOTH;
		cons2.insets = RmaInsets.INSETS5505;
		getContentPane().add(_tcuScrollPane, cons2);

		_agreeRadio = BrowserI18n.getI18n("TCUStartup.IAgreeRadio")
				.createJRadioButton();
		_agreeRadio.setFont(f2);
		// Agree starts disabled and disagree selected, so the dialog opens in the not-accepted
		// state.
		_agreeRadio.setEnabled(false);

		GridBagConstraints cons3 = new GridBagConstraints();
		cons3.gridx = 0;
		cons3.gridy = 2;
		cons3.weightx = 1.0;
		cons3.weighty = 0.0;
		cons3.anchor = GridBagConstraints.NORTHWEST;
		cons3.fill = GridBagConstraints.HORIZONTAL;
		cons3.insets = RmaInsets.INSETS5505;
		getContentPane().add(_agreeRadio, cons3);

		_disagreeRadio = BrowserI18n.getI18n("TCUStartup.IDisagreeRadio")
				.createJRadioButton();
		_disagreeRadio.setFont(f2);
		_disagreeRadio.setSelected(true);

		GridBagConstraints cons4 = new GridBagConstraints();
		cons4.gridx = 0;
		cons4.gridy = 3;
		cons4.weightx = 1.0;
		cons4.weighty = 0.0;
		cons4.anchor = GridBagConstraints.NORTHWEST;
		cons4.fill = GridBagConstraints.HORIZONTAL;
		cons4.insets = RmaInsets.INSETS0505;
		getContentPane().add(_disagreeRadio, cons4);

		_cmdPanel = new ButtonCmdPanel(12);
		GridBagConstraints cons6 = new GridBagConstraints();
		cons6.gridx = 0;
		cons6.gridy = 4;
		cons6.gridwidth = GridBagConstraints.REMAINDER;
		cons6.weightx = 1.0;
		cons6.weighty = 0.0;
		cons6.anchor = GridBagConstraints.NORTHWEST;
		cons6.fill = GridBagConstraints.HORIZONTAL;
		cons6.insets = RmaInsets.INSETS5555;
		getContentPane().add(_cmdPanel, cons6);
		// Button 8 of the command panel also starts disabled.
		_cmdPanel.getButton(8).setEnabled(false);

		// The group makes the two radio buttons mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(_agreeRadio);
		group.add(_disagreeRadio);
	}

	/**
	 * Must run after buildControls, because it uses the radios, command panel and scroll pane
	 * created there.
	 */
	protected void addListeners() {
        // One listener instance serves both radio buttons.
        TcuStartDialogCheckListener dagl = new TcuStartDialogCheckListener(this);
		_agreeRadio.addActionListener(dagl);
		_disagreeRadio.addActionListener(dagl);

		_cmdPanel.addCmdPanelListener(new TcuStartDialogButtonListener(this));

		addWindowListener(new TcuStartDialogWindowAdapter(this));
        // Every adjustment of the vertical scroll bar, whether dragged or set in code, is reported
        // to this helper along with the dialog.
        _tcuScrollPane.getVerticalScrollBar().addAdjustmentListener(new DialogScrollBarListener(this));
		EventQueue.invokeLater(new ResetCaretRunnable(this));
	}

	public boolean hasAcceptedTcu() {
		return _acceptedTcu;
	}


	static JEditorPane getTcuText(TcuStartDialog dialog) {
		return dialog._tcuText;
	}

	static JRadioButton getAgreeRadio(TcuStartDialog dialog) {
		return dialog._agreeRadio;
	}

	static JScrollPane getTcuScrollPane(TcuStartDialog dialog) {
		return dialog._tcuScrollPane;
	}

	static ButtonCmdPanel getCmdPanel(TcuStartDialog dialog) {
		return dialog._cmdPanel;
	}

	/**
	 * Package-level static setter used by the helpers; elsewhere the field is only read.
	 */
	static void setAcceptedTcu(TcuStartDialog dialog, boolean accepted) {
		dialog._acceptedTcu = accepted;
	}
}
