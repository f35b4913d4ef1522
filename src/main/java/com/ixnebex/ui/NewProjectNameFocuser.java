package com.ixnebex.ui;

class NewProjectNameFocuser implements Runnable {
	/**
	 * Keeps the panel so the focus request can run later as a Runnable.
	 */
	NewProjectNameFocuser(NewProjectPanel panelIn) {
		super();
		panel = panelIn;
	}
	
	/** give the name field the focus */
	public void run() {
		panel._namePanel.getNameField().requestFocus();
	}
	
	final NewProjectPanel panel;
}
