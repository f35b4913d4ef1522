/*
 * Modal viewer for the terms content from getTcuInfo(0): a read-only editor pane in a scroll pane,
 * a print button and a command panel. After a 600 by 400 default, the preferences'
 * setWindowSizeLocation is applied under the key TCUDialog, and the size and location are saved
 * under that key whenever the dialog is hidden. Helper classes receive the dialog and reach the
 * text pane through getTcuText.
 */
package com.ixnebex.client;

import com.ixnebex.util.HelpContent;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.print.DocumentRenderer;

public class TcuDialog extends RmaJDialog {
	private JEditorPane _tcuText;
	private ButtonCmdPanel _cmdPanel;

	/**
	 * The two constructors differ only in owner type, and both block in setVisible(true) until the
	 * modal dialog closes.
	 */
	public TcuDialog(Dialog aDialog) {
		super(aDialog, true);
		HelpContent hc = Browser.getBrowser().getTcuInfo(0);
		buildControls(hc);
		pack();
		// 600 by 400 is set before the preferences call, so that call has the last word on size
		// and location.
		setSize(600, 400);
		setLocationRelativeTo(getParent());
		Browser.getBrowserFrame().getPreferences()
				.setWindowSizeLocation(this, "TCUDialog");
		setVisible(true);
	}

	public TcuDialog(Frame aFrame) {
		super(aFrame, true);
		HelpContent hc = Browser.getBrowser().getTcuInfo(0);
		buildControls(hc);
		pack();
		setSize(600, 400);
		setLocationRelativeTo(getParent());
		Browser.getBrowserFrame().getPreferences()
				.setWindowSizeLocation(this, "TCUDialog");
		setVisible(true);
	}

	protected void buildControls(HelpContent hc) {
		getContentPane().setLayout(new GridBagLayout());

		setTitle(hc.getTitle());

		// The pane renders the text according to the content's MIME type, for example as HTML when
		// it is text/html.
		_tcuText = new JEditorPane(hc.getMimeType(), hc.getText());
		_tcuText.setEditable(false);
		GridBagConstraints cons2 = new GridBagConstraints();
		cons2.gridx = 0;
		cons2.gridy = 0;
		cons2.weightx = 1.0;
		cons2.weighty = 1.0;
		cons2.anchor = GridBagConstraints.NORTHWEST;
		cons2.fill = GridBagConstraints.BOTH;
		cons2.insets = RmaInsets.INSETS5505;
		getContentPane().add(new JScrollPane(_tcuText), cons2);

		JPanel cmdPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cons3 = new GridBagConstraints();
		cons3.gridx = 0;
		// Row 3 follows the text at row 0; the empty rows between them collapse.
		cons3.gridy = 3;
		cons3.weightx = 1.0;
		cons3.weighty = 0.0;
		cons3.anchor = GridBagConstraints.SOUTHWEST;
		cons3.fill = GridBagConstraints.HORIZONTAL;
		cons3.insets = RmaInsets.INSETS5505;
		getContentPane().add(cmdPanel, cons3);

		JButton printBtn = BrowserI18n.getI18n("BrowserFrame.PrintMenu")
				.createJButton();
		// The icon that comes with the shared menu definition is removed, so the button shows text
		// only.
		printBtn.setIcon(null);
		GridBagConstraints cons4 = new GridBagConstraints();
		cons4.gridx = 0;
		cons4.gridy = 0;
		cons4.weightx = 1.0;
		cons4.weighty = 0.0;
		cons4.anchor = GridBagConstraints.NORTHWEST;
		cons4.fill = GridBagConstraints.NONE;
		cons4.insets = RmaInsets.INSETS5505;
		cmdPanel.add(printBtn, cons4);

		_cmdPanel = new ButtonCmdPanel(256);
		GridBagConstraints cons5 = new GridBagConstraints();
		cons5.gridx = 2;
		cons5.gridy = 0;
		cons5.weightx = 1.0;
		cons5.weighty = 0.0;
		cons5.anchor = GridBagConstraints.NORTHEAST;
		cons5.fill = GridBagConstraints.HORIZONTAL;
		cons5.insets = RmaInsets.INSETS5555;
		cmdPanel.add(_cmdPanel, cons5);
		_cmdPanel.addCmdPanelListener(new TcuDialogCloseListener(this));

		printBtn.addActionListener(new TcuPrintListener(this));

		// Queued rather than run now, so it executes from the event queue after construction
		// finishes.
		EventQueue.invokeLater(new TcuCaretResetTask(this));
	}

	public void printTcuAction() {
		new DocumentRenderer().print(_tcuText);
	}

	@Override
	public void setVisible(boolean vis) {
		// Preferences are saved only on hiding, so the constructor's setVisible(true) saves
		// nothing.
		super.setVisible(vis);
		if (!vis)
			Browser.getBrowserFrame().getPreferences()
					.saveWindowSizeLocation(this, "TCUDialog");
	}


	static JEditorPane getTcuText(TcuDialog dialog) {
		return dialog._tcuText;
	}
}
