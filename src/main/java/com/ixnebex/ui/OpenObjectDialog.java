/*
 * Modal two-card dialog built from a list of object factories. Only factories that return an open
 * panel are kept: each such panel becomes a card, and the factories fill the pick list on the
 * first card. The listeners reach the dialog's parts through the static accessors to switch cards
 * and to show or hide Back, Select and OK. The caller checks isCanceled after the dialog closes.
 */
package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.factories.NewObjectFactory;

/**
 * Opens existing objects in two steps: pick the kind of object (a factory that gives an open
 * panel) from the list and Select, then choose in that factory's panel and OK; Back returns to
 * the list, Cancel closes.
 */
public class OpenObjectDialog extends JDialog
{
	private final CardLayout _cards = new CardLayout();
	private final JPanel _cardPanel = new JPanel(_cards);
	private final PickObjectPanel _pickPanel;
	private final JButton _selectButton = new JButton(BrowserI18n.getI18n("OpenObjectDialog.Select").getText());
	private final JButton _backButton = new JButton(BrowserI18n.getI18n("NewObjectDialog.Back").getText());
	/**
	 * Holds the OK button, so showing or hiding this panel shows or hides OK.
	 */
	private final JPanel _newObjectPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	/**
	 * Package-level so that the listeners can set it; it stays false until one of them does.
	 */
	boolean _canceled;

	public OpenObjectDialog(Frame owner, String title, List<NewObjectFactory> factories)
	{
		super(owner, title, true);
		_pickPanel = new PickObjectPanel(this, title);
		_cardPanel.add(_pickPanel, "PickObject");
		List<NewObjectFactory> openable = new ArrayList<NewObjectFactory>();
		for (NewObjectFactory factory : factories)
		{
			// Each factory's open panel is made here, once, even for factories the user never
			// picks.
			JComponent panel = factory.createOpenObjectPanel();
			if (panel != null)
			{
				openable.add(factory);
				// Cards are keyed by factory.toString(), so two factories with the same toString
				// would share one name in the card layout.
				_cardPanel.add(panel, factory.toString());
			}
		}
		_pickPanel.setItems(openable);
		getContentPane().add(_cardPanel, BorderLayout.CENTER);

		JButton ok = new JButton(BrowserI18n.getI18n("OpenObjectDialog.OK").getText());
		JButton cancel = new JButton(BrowserI18n.getI18n("NewObjectDialog.Cancel").getText());
		_newObjectPanel.add(ok);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_backButton);
		buttons.add(_selectButton);
		buttons.add(_newObjectPanel);
		buttons.add(cancel);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		_selectButton.addActionListener(new OpenObjectNewListener(this));
		_backButton.addActionListener(new OpenObjectBackListener(this));
		ok.addActionListener(new OpenObjectOkListener(this));
		cancel.addActionListener(new OpenObjectCancelListener(this));
		// The dialog opens on the pick card, where only Select and Cancel are shown.
		_backButton.setVisible(false);
		_newObjectPanel.setVisible(false);
		// With no openable factory, Select stays disabled and only Cancel can close the dialog.
		_selectButton.setEnabled(!openable.isEmpty());
		pack();
		// Keeps the packed size but never goes below 560 by 380.
		setSize(Math.max(getWidth(), 560), Math.max(getHeight(), 380));
		setLocationRelativeTo(owner);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	// package-level accessors for the dialog's listeners

	static JPanel getNewObjectPanel(OpenObjectDialog dialog)
	{
		return dialog._newObjectPanel;
	}

	static JButton getSelectButton(OpenObjectDialog dialog)
	{
		return dialog._selectButton;
	}

	static JButton getBackButton(OpenObjectDialog dialog)
	{
		return dialog._backButton;
	}

	static JPanel getCardPanel(OpenObjectDialog dialog)
	{
		return dialog._cardPanel;
	}

	static PickObjectPanel getObjectTypeSelector(OpenObjectDialog dialog)
	{
		return dialog._pickPanel;
	}

	/** The list of object types, the dialog's first card. */
	static class PickObjectPanel extends JPanel
	{
		final OpenObjectDialog dialog;
		private final String _title;
		private final JList<NewObjectFactory> _list = new JList<NewObjectFactory>();

		PickObjectPanel(OpenObjectDialog dialog, String title)
		{
			super(new BorderLayout(5, 5));
			this.dialog = dialog;
			_title = title;
			add(BrowserI18n.getI18n("NewObjectDIalog.ListLabel").createJLabel(), BorderLayout.NORTH);
			_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			add(new JScrollPane(_list), BorderLayout.CENTER);
			_list.addListSelectionListener(new PickObjectSelectionListener(this));
		}

		/**
		 * Preselects the first factory so that Select works without a click; this also notifies
		 * the list's selection listener.
		 */
		void setItems(List<NewObjectFactory> factories)
		{
			_list.setListData(factories.toArray(new NewObjectFactory[0]));
			if (!factories.isEmpty())
				_list.setSelectedIndex(0);
		}

		NewObjectFactory getSelectedFactory()
		{
			return _list.getSelectedValue();
		}

		String getDialogTitle()
		{
			return _title;
		}

		static JList<NewObjectFactory> getList(PickObjectPanel panel)
		{
			return panel._list;
		}
	}
}
