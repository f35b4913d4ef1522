package com.ixnebex.client;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.ixnebex.factories.NewObjectFactory;

/**
 * Makes a new object in two steps: pick the kind of object (a factory) from the list, then fill
 * in the panel that factory gives, and Finish; where only one factory is offered the list is
 * skipped.
 */
public class NewObjectDialog extends JDialog
{
	private static final String PICK_CARD = "PickObject";

	private final CardLayout cards = new CardLayout();
	private final JPanel panels = new JPanel(cards);
	private final NewObjectDialog$PickObjectPanel pickPanel;
	private final JButton back = new JButton(BrowserI18n.getI18n("NewObjectDialog.Back").getText());
	private final JButton next = new JButton(BrowserI18n.getI18n("NewObjectDialog.Next").getText());
	private final JButton finish = new JButton(BrowserI18n.getI18n("NewObjectDialog.Finish").getText());
	private final JButton cancel = new JButton(BrowserI18n.getI18n("NewObjectDialog.Cancel").getText());
	private final boolean typeListShown;
	private NewObjectFactory factory;
	private JComponent factoryPanel;

	public NewObjectDialog(Frame owner, String title, List<NewObjectFactory> factories)
	{
		super(owner, title, true);
		typeListShown = factories.size() != 1;
		pickPanel = new NewObjectDialog$PickObjectPanel(this, title);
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
			pickPanel.setSelectedFactory(factories.get(0));
			factory = factories.get(0);
			factoryPanel = (JComponent) panels.getComponent(panels.getComponentCount() - 1);
			showFactoryPanel();
		}
		pack();
		setSize(Math.max(getWidth(), 520), Math.max(getHeight(), 360));
		setLocationRelativeTo(owner);
	}

	private void showPick()
	{
		cards.show(panels, PICK_CARD);
		back.setEnabled(false);
		next.setEnabled(NewObjectDialog$PickObjectPanel.getObjectTypeList(pickPanel).getSelectedIndex() != -1);
		finish.setEnabled(false);
		getRootPane().setDefaultButton(next);
	}

	private void showFactoryPanel()
	{
		cards.show(panels, factory.toString());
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
		if (selected != factory)
		{
			if (factoryPanel != null)
				panels.remove(factoryPanel);
			factory = selected;
			factoryPanel = factory.createNewObjectPanel();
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
			factory.validPanel(factoryPanel);
		}
		catch (IllegalStateException e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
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
		return dialog.getRootPane().getDefaultButton() != null ? dialog.getRootPane().getDefaultButton() : dialog.next;
	}
}
