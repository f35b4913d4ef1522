/*
 * A non-modal window over the browser frame that lists the layout names kept by the frame's
 * BrowserLayoutManager beside a name field. Selecting a name copies it into the field, so a rename
 * starts from the old name. Each action reads the selection or the typed name, calls the manager,
 * and refills the list only when the manager reports success. The window's own close is left to a
 * window listener, and the Close button disposes.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.BrowserLayoutManager;

/**
 * The open project's window layouts: save the current one under a name, restore, rename or
 * delete the one selected.
 */
public class LayoutManagerEditor extends JDialog
{
	private final BrowserFrame _frame;
	private final JList<String> _layoutList = new JList<String>();
	private final JTextField _nameField = new JTextField(20);

	public LayoutManagerEditor(BrowserFrame frame)
	{
		super(frame, BrowserI18n.getI18n("LayoutManagerEditor.Title").getText(), false);
		_frame = frame;
		_layoutList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Clearing the selection (null) leaves the field's text as it was.
		_layoutList.addListSelectionListener(e -> {
			if (_layoutList.getSelectedValue() != null)
				_nameField.setText(_layoutList.getSelectedValue());
		});
		JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
		buttons.add(button("LayoutManagerEditor.SaveButton", this::saveAction));
		buttons.add(button("LayoutManagerEditor.RestoreButton", this::restoreAction));
		buttons.add(button("LayoutManagerEditor.RenameButton", this::renameAction));
		buttons.add(button("LayoutManagerEditor.DeleteButton", this::deleteAction));
		buttons.add(button("LayoutManagerEditor.CloseButton", this::closeEditorAction));
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		JPanel center = new JPanel(new BorderLayout(5, 5));
		center.add(new JScrollPane(_layoutList), BorderLayout.CENTER);
		center.add(_nameField, BorderLayout.SOUTH);
		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		content.add(center, BorderLayout.CENTER);
		content.add(east, BorderLayout.EAST);
		setContentPane(content);
		// The default close does nothing, so closing is left entirely to
		// LayoutManagerEditorWindowListener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new LayoutManagerEditorWindowListener(this));
		fillList();
		pack();
		setLocationRelativeTo(frame);
	}

	/**
	 * Builds a button from the i18n key whose click runs the action, ignoring the event.
	 */
	private JButton button(String key, Runnable action)
	{
		JButton button = BrowserI18n.getI18n(key).createJButton();
		button.addActionListener(e -> action.run());
		return button;
	}

	/**
	 * Read from the frame on each call, so it follows whatever manager the frame has at the time.
	 */
	private BrowserLayoutManager manager()
	{
		return _frame.getLayoutManager();
	}

	private void fillList()
	{
		// Replaces the list with the manager's current names, which also clears the selection.
		_layoutList.setListData(manager().getLayoutNames().toArray(new String[0]));
	}

	/** The name typed; an empty one is refused with its message. */
	private String typedName()
	{
		String name = _nameField.getText().trim();
		if (name.isEmpty())
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("LayoutManagerEditor.NoName.Msg").getText());
		// null tells the caller the name was refused, after the message has been shown.
		return name.isEmpty() ? null : name;
	}

	void saveAction()
	{
		String name = typedName();
		// A save the manager refuses leaves the list as it was.
		if (name != null && manager().saveLayout(name))
			fillList();
	}

	void restoreAction()
	{
		String name = _layoutList.getSelectedValue();
		if (name != null)
			_frame.restoreLayoutAction(manager().getLayoutPath(name));
	}

	void renameAction()
	{
		String name = _layoutList.getSelectedValue();
		// No selection means no prompt and nothing done; typing the selected name itself, such as
		// renaming "Plot" to "Plot", also does nothing and shows nothing.
		String newName = name == null ? null : typedName();
		// a name another layout has is refused, as its file would be replaced
		if (newName != null && !newName.equals(name) && manager().getLayoutNames().contains(newName))
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("LayoutManagerEditor.NameExists.Msg").format(newName));
		else if (newName != null && !newName.equals(name) && manager().renameLayout(name, newName))
			fillList();
	}

	void deleteAction()
	{
		String name = _layoutList.getSelectedValue();
		// Deletes without asking; the list is refilled only when the manager reports success.
		if (name != null && manager().deleteLayout(name))
			fillList();
	}

	/** Close, as the window's own close does. */
	public void closeEditorAction()
	{
		dispose();
	}
}
