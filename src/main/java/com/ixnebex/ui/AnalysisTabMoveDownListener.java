/*
 * Moves the analysis tab's selection down whenever an action fires, passing all the work to
 * DefaultAnalysisTab.moveDown.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnalysisTabMoveDownListener implements ActionListener {
	AnalysisTabMoveDownListener(DefaultAnalysisTab tabIn) {
		super();
		tab = tabIn;
	}
	
	/** move the selection down */
	public void actionPerformed(ActionEvent actionEvent) {
		tab.moveDown();
	}
	
	final DefaultAnalysisTab tab;
}
