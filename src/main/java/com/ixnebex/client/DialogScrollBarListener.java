package com.ixnebex.client;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class DialogScrollBarListener implements AdjustmentListener {
	final TcuStartDialog dialog;
	DialogScrollBarListener(TcuStartDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		JScrollBar scrollBar = TcuStartDialog.getTcuScrollPane(dialog).getVerticalScrollBar();
		/*
		 * This code enables the agree radio button once the scroll bar has 
		 * been scrolled to the bottom, allowing a margin of 70% of the
		 * height of a line of text.
		 */
		Font font = TcuStartDialog.getTcuText(dialog).getFont();
		FontMetrics fm = TcuStartDialog.getTcuText(dialog).getFontMetrics(font);
		int height = (int) (fm.getHeight() * 0.7);
		// The block increment approximates the visible height, so value plus it is the bottom
		// edge. For example, a 20-pixel line gives 14 pixels of slack, and 17 gives 11 because the
		// cast truncates.
		if (scrollBar.getValue() + scrollBar.getBlockIncrement(-1) + height >=  scrollBar.getMaximum()) {
			// This only ever enables the radio; ResetCaretRunnable disables it again.
			TcuStartDialog.getAgreeRadio(dialog).setEnabled(true);
		}		
	}

}
