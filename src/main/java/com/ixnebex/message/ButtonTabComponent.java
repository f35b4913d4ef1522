/*
 * Custom tab component pairing a title label with a borderless close button.
 */
package com.ixnebex.message;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A tab's title with a small close button that removes the tab from its tabbed pane.
 */
public class ButtonTabComponent extends JPanel
{
	private final JTabbedPane pane;

	public ButtonTabComponent(String title, JTabbedPane pane)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.pane = pane;
		setOpaque(false);
		JLabel label = new JLabel(title);
		// the label follows the tab's title, such as the "*" of a changed script, and is measured again
		pane.addPropertyChangeListener("indexForTitle", e -> {
			// -1 when this component is not, or no longer, a tab of the pane; the label is then
			// left as is.
			int i = pane.indexOfTabComponent(this);
			if (i != -1)
				label.setText(pane.getTitleAt(i));
		});
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(label);
		JButton close = new JButton("x");
		close.setToolTipText(MessagesI18n.getI18n(MessageKeys.MESSAGES_AREA_CLOSE_TAB_MENU).getText());
		close.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		close.setContentAreaFilled(false);
		// Not focusable, so clicking it leaves keyboard focus where it was.
		close.setFocusable(false);
		close.addActionListener(e -> {
			// The index is looked up at click time because tabs before this one may have been
			// removed.
			int i = pane.indexOfTabComponent(this);
			if (i != -1)
				pane.remove(i);
		});
		add(close);
	}

	public JTabbedPane getTabbedPane()
	{
		return pane;
	}
}
