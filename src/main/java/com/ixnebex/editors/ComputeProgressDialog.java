/*
 * Shows one compute's progress in its own window and mirrors everything to a
 * ComputeMessageListener named after the compute. Each listener method posts its work to the event
 * queue, where messages are appended to the text area and forwarded, and status and model-position
 * updates also drive the label and bar. computeComplete ends the run: it writes the final text,
 * enables Close, tells the parent, then either disposes the window or, unless running unattended,
 * shows the result in a message box. The constructor shows the window at once; ComputeTask builds
 * it through invokeAndWait.
 */
package com.ixnebex.editors;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ComputeMessageListener;
import com.ixnebex.client.ComputeProgressParent;
import com.ixnebex.model.Computable;
import com.ixnebex.model.ComputeProgressListener;
import com.ixnebex.model.Manager;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The progress window of one compute: its status, progress and messages. The messages also go to
 * the compute's tab of the main window's messages, in the compute-message colours. Its parent
 * places it and is told when the compute ends. Any thread may call the listener methods.
 */
public class ComputeProgressDialog extends JDialog implements ComputeProgressListener
{
	/** Unattended, the end of a compute asks nothing of the user. */
	private static boolean _runUnattended;

	/**
	 * Both the owner (when it is a Window) and the receiver of placement and completion calls.
	 */
	private final ComputeProgressParent _parent;
	private final ComputeMessageListener _messages;
	private final JLabel _status = new JLabel(" ");
	private final JProgressBar _progress = new JProgressBar(0, 100);
	private final JTextArea _text = new JTextArea(10, 40);
	private final JButton _closeButton = BrowserI18n.getI18n("ComputeProgress.CloseButton").createJButton();
	/**
	 * A Manager's name, otherwise String.valueOf of the compute, so a null compute shows as
	 * "null".
	 */
	private final String _name;

	public ComputeProgressDialog(ComputeProgressParent parent, Computable compute)
	{
		// A parent that is not a Window gives an ownerless dialog; positionWindow below still
		// places it.
		super(parent instanceof Window ? (Window) parent : null);
		_parent = parent;
		// A Manager named "Run1", for example, has "Run1" formatted into the title and names its
		// message tab.
		_name = compute instanceof Manager ? ((Manager) compute).getName() : String.valueOf(compute);
		setTitle(BrowserI18n.getI18n("ComputeProgress.Title").format(_name));
		_messages = new ComputeMessageListener(_name);
		_text.setEditable(false);
		_progress.setStringPainted(true);
		// Close stays disabled until computeComplete, so the button can't close the window
		// mid-run.
		_closeButton.setEnabled(false);
		_closeButton.addActionListener(e -> dispose());
		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		top.add(_status, BorderLayout.NORTH);
		top.add(_progress, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_closeButton);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(_text), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		// Centred on the owner first, so the parent's positionWindow can then move it.
		setLocationRelativeTo(getOwner());
		parent.positionWindow(this);
		setVisible(true);
	}

	/**
	 * Static, so it applies to every progress dialog, including ones already open when it changes.
	 */
	public static void setRunUnattended(boolean unattended)
	{
		_runUnattended = unattended;
	}

	private void append(String msg)
	{
		// Each message takes its own line in the text area.
		_text.append(msg + "\n");
	}

	public void addErrorMessage(String msg)
	{
		EventQueue.invokeLater(() -> { append(msg); _messages.addErrorMessage(msg); });
	}

	public void addLogMessage(String msg)
	{
		// Log messages go only to the message tab, not to this window's text.
		EventQueue.invokeLater(() -> _messages.addLogMessage(msg));
	}

	public void addMessage(String msg)
	{
		EventQueue.invokeLater(() -> { append(msg); _messages.addMessage(msg); });
	}

	public void addWarningMessage(String msg)
	{
		EventQueue.invokeLater(() -> { append(msg); _messages.addWarningMessage(msg); });
	}

	public void setComputePosition(int position)
	{
		// The compute position goes only to the message tab; the model position below also moves
		// the bar.
		EventQueue.invokeLater(() -> _messages.setComputePosition(position));
	}

	public void setModelPosition(int position)
	{
		// The bar runs from 0 to 100, so positions are treated as percentages; its model holds
		// values outside that range to the ends.
		EventQueue.invokeLater(() -> { _progress.setValue(position); _messages.setModelPosition(position); });
	}

	public void setStatusMessage(String msg)
	{
		EventQueue.invokeLater(() -> { _status.setText(msg); _messages.setStatusMessage(msg); });
	}

	public void addImage(String path)
	{
		EventQueue.invokeLater(() -> _messages.addImage(path));
	}

	/** The compute has ended; succeeded tells whether it did. */
	public void computeComplete(boolean succeeded)
	{
		EventQueue.invokeLater(() -> {
			String text = BrowserI18n.getI18n(succeeded ? "ComputeProgress.Complete" : "ComputeProgress.Failed").format(_name);
			// Only success fills the bar; a failure leaves it where the last model position put
			// it.
			if (succeeded)
				_progress.setValue(100);
			_status.setText(text);
			append(text);
			_messages.computeComplete(succeeded);
			_closeButton.setEnabled(true);
			// The parent is told only after this window's own state is final.
			_parent.computeComplete(succeeded);
			// A disposed window asks nothing; otherwise unattended runs skip the modal box, which
			// would block the event thread until dismissed.
			if (_parent.shouldCloseCompletedComputeWindows())
				dispose();
			else if (!_runUnattended)
				JOptionPane.showMessageDialog(this, text);
		});
	}
}
