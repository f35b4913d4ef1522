/*
 * Runs a small wizard in a CardLayout. One card is a picker listing factories; the other holds the
 * chosen factory's own panel, named by the factory's toString. Back, Next, Finish and Cancel go
 * through listener classes to the button action methods. showPick and showFactoryPanel set which
 * buttons are enabled and which one is the default for each card. Finish asks the factory to check
 * its panel and, when it throws no IllegalStateException, to create the object. The static
 * accessors give the helper classes the deck, the Next button and the type-list flag.
 */
package com.ixnebex.client;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.ixnebex.factories.NewObjectFactory;

import rma.swing.RmaInsets;
import rma.swing.RmaJList;
import rma.swing.list.RmaListModel;

/**
 * Makes a new object in two steps: pick the kind of object (a factory) from the list, then fill
 * in the panel that factory gives, and Finish; where only one factory is offered the list is
 * skipped.
 */
public class NewObjectDialog extends JDialog
{
	/**
	 * Card name of the picker. Each factory card is named by its factory's toString instead.
	 */
	private static final String PICK_CARD = "PickObject";

	private final CardLayout cards = new CardLayout();
	private final JPanel panels = new JPanel(cards);
	private final PickObjectPanel pickPanel;
	private final JButton back = new JButton(BrowserI18n.getI18n("NewObjectDialog.Back").getText());
	private final JButton next = new JButton(BrowserI18n.getI18n("NewObjectDialog.Next").getText());
	private final JButton finish = new JButton(BrowserI18n.getI18n("NewObjectDialog.Finish").getText());
	private final JButton cancel = new JButton(BrowserI18n.getI18n("NewObjectDialog.Cancel").getText());
	/**
	 * True unless there is exactly one factory, so an empty list still shows an empty picker with
	 * Next disabled.
	 */
	private final boolean typeListShown;
	/**
	 * The factory whose panel is in the deck, or null before the first Next. It is compared by
	 * identity to decide whether its panel must be rebuilt.
	 */
	private NewObjectFactory factory;
	/**
	 * The one factory card in the deck. It is swapped out when another factory is chosen, so at
	 * most one factory panel exists at a time.
	 */
	private JComponent factoryPanel;

	public NewObjectDialog(Frame owner, String title, List<NewObjectFactory> factories)
	{
		super(owner, title, true);
		// Set before the picker is built, because buildControls reads it to decide whether to
		// place the list.
		typeListShown = factories.size() != 1;
		pickPanel = new PickObjectPanel(this, title);
		panels.add(pickPanel, PICK_CARD);
		getContentPane().add(panels, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(finish);
		buttons.add(cancel);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		back.addActionListener(new NewObjectDialogBackListener(this));
		next.addActionListener(new NewObjectNextListener(this));
		finish.addActionListener(new NewObjectDialogFinishListener(this));
		cancel.addActionListener(new NewObjectDialogCancelListener(this));
		if (typeListShown)
		{
			pickPanel.setItems(factories);
			showPick();
		}
		else
		{
			// setSelectedFactory adds the factory's panel to the deck as its last component, and
			// the lines below pick it up as factoryPanel. Setting factory as well keeps Next from
			// rebuilding the panel.
			pickPanel.setSelectedFactory(factories.get(0));
			factory = factories.get(0);
			factoryPanel = (JComponent) panels.getComponent(panels.getComponentCount() - 1);
			showFactoryPanel();
		}
		pack();
		// pack sizes the dialog to its content, and the size is then raised to at least 520 by
		// 360. A larger packed size is kept.
		setSize(Math.max(getWidth(), 520), Math.max(getHeight(), 360));
		setLocationRelativeTo(owner);
	}

	private void showPick()
	{
		cards.show(panels, PICK_CARD);
		back.setEnabled(false);
		// Next is enabled only while a type is selected; an index of -1 means none.
		next.setEnabled(PickObjectPanel.getObjectTypeList(pickPanel).getSelectedIndex() != -1);
		finish.setEnabled(false);
		getRootPane().setDefaultButton(next);
	}

	private void showFactoryPanel()
	{
		cards.show(panels, factory.toString());
		// Back is offered only when there is a picker to return to.
		back.setEnabled(typeListShown);
		next.setEnabled(false);
		finish.setEnabled(true);
		getRootPane().setDefaultButton(finish);
	}

	/** To the chosen factory's panel, made the first time. */
	public void nextButtonAction()
	{
		NewObjectFactory selected = pickPanel.getSelectedFactory();
		if (selected == null)
			return;
		// Picking the same factory again keeps its panel and whatever was typed in it. Picking
		// another builds a new panel and drops the old one.
		if (selected != factory)
		{
			if (factoryPanel != null)
				panels.remove(factoryPanel);
			factory = selected;
			factoryPanel = factory.createNewObjectPanel();
			// A factory that gives no panel still gets an empty card, so cards.show has something
			// to show.
			if (factoryPanel == null)
				factoryPanel = new JPanel();
			panels.add(factoryPanel, factory.toString());
		}
		showFactoryPanel();
	}

	public void backButtonAction()
	{
		showPick();
	}

	/** Makes the object where the factory finds its panel valid; else says what is wrong. */
	public void finishButtonAction()
	{
		if (factory == null)
			return;
		try
		{
			// validPanel reports a problem by throwing IllegalStateException. Its message is
			// shown, and the dialog stays open for a correction.
			factory.validPanel(factoryPanel);
		}
		catch (IllegalStateException e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Reached only when the check passed; the dialog closes once creation returns.
		factory.createObject(factoryPanel);
		dispose();
	}

	public void cancelButtonAction()
	{
		dispose();
	}

	// package-level accessors for the dialog's helper classes

	static boolean isTypeListShown(NewObjectDialog dialog)
	{
		return dialog.typeListShown;
	}

	static JPanel getNewObjectPanels(NewObjectDialog dialog)
	{
		return dialog.panels;
	}

	static JButton getNextButton(NewObjectDialog dialog)
	{
		return dialog.next;
	}

	static JButton getDefaultButton(NewObjectDialog dialog)
	{
		// Falls back to Next when no default button is set.
		return dialog.getRootPane().getDefaultButton() != null ? dialog.getRootPane().getDefaultButton() : dialog.next;
	}

	/**
	 * Panel in the New Object dialog for picking the type of object to create.
	 */
	static class PickObjectPanel extends JPanel
	{
		private RmaJList _newObjectTypeList;
		private String _title;
		final NewObjectDialog dialog;

		PickObjectPanel(NewObjectDialog dialog, String title)
		{
			super(new GridBagLayout());

			this.dialog = dialog;
			_title = title;
			buildControls();
		}

		protected void buildControls()
		{
			JLabel t = BrowserI18n.getI18n("NewObjectDIalog.ListLabel").createJLabel();
			GridBagConstraints c = new GridBagConstraints();

			c.gridx = 0;
			c.gridy = 0;
			c.gridheight = 1;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.insets = RmaInsets.insets(5, 5, 0, 5);
			add(t, c);

			_newObjectTypeList = new RmaJList()
			{
				// Widens the list to fit the longest item at 10 pixels per character, so a
				// 24-character name asks for 240 pixels. Height is capped at half the screen, and when
				// capped, 30 pixels are added for the vertical scroll bar.
				public Dimension getPreferredScrollableViewportSize()
				{
					Dimension dim = super.getPreferredScrollableViewportSize();
					int colw = 0;

					for (int j = 0; j < getModel().getSize(); j++)
					{
						Object item = getModel().getElementAt(j);
						if (item != null && colw < item.toString().length())
							colw = item.toString().length();
					}
					// pixels per character
					colw *= 10;

					if (dim.width < colw)
						dim.width = colw;

					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					if (dim.height > screenSize.height / 2)
					{
						dim.height = screenSize.height / 2;
						dim.width += 30;                 /* add in scrollbar width */
					}

					return dim;
				}
			};
			_newObjectTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Row stays 0, so the list sits to the right of the label and takes all extra space.
			c.gridx = 1;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;

			// The list is always built and given listeners, but it is only placed in the panel when
			// the dialog shows the type list. When hidden, it still holds the selection that
			// getSelectedFactory reads.
			if (NewObjectDialog.isTypeListShown(dialog))
			{
				JScrollPane scrollPane = new JScrollPane(_newObjectTypeList);
				add(scrollPane, c);
			}

			_newObjectTypeList.addListSelectionListener(new PickObjectPanelSelectionListener(this));

			_newObjectTypeList.addMouseListener(new PickObjectPanelMouseListener(this));
		}

		void setItems(List list)
		{
			RmaListModel model = new RmaListModel(false, list);
			_newObjectTypeList.setModel(model);
			// Selecting the first entry gives the dialog a default choice. An empty list leaves
			// nothing selected, so getSelectedFactory returns null.
			if (model.getSize() > 0)
				_newObjectTypeList.setSelectedIndex(0);
		}

		/**
		 * Replaces the list with one holding only this factory, registers its new-object panel under
		 * the factory's toString name, and selects it. A null factory returns false and changes
		 * nothing.
		 */
		public boolean setSelectedFactory(NewObjectFactory factory)
		{
			if (factory != null)
			{
				_newObjectTypeList.setModel(new RmaListModel(true));
				((RmaListModel) _newObjectTypeList.getModel()).addElement(factory);
				// Container.add with a name first registers the panel with the CardLayout under
				// that name, which showFactoryPanel later shows.
				NewObjectDialog.getNewObjectPanels(dialog).add(factory.toString(), factory.createNewObjectPanel());
				// The true flag also scrolls the list to the item.
				_newObjectTypeList.setSelectedValue(factory, true);
			}
			else
				return false;

			return true;
		}

		NewObjectFactory getSelectedFactory()
		{
			// Null when nothing is selected. The cast holds because setItems and
			// setSelectedFactory fill the list only with factories.
			return (NewObjectFactory)_newObjectTypeList.getSelectedValue();
		}

		String getTitle()
		{
			return _title;
		}

		static RmaJList getObjectTypeList(PickObjectPanel panel)
		{
			// Lets showPick read the selection without reaching into the panel's fields.
			return panel._newObjectTypeList;
		}
	}
}
