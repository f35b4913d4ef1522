package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;

/** enables or disables the analysis buttons when a project is opened or closed */
class AnalysisTabProjectListener implements ProjectListener {

	/**
	 * Keeps every analysis button in step with whether a project is open.
	 */
	public AnalysisTabProjectListener(DefaultAnalysisTab tabIn) {
		super();
		tab = tabIn;
	}

	public void projectOpened(ProjectEvent event) {
		// Buttons are enabled only when the browser frame reports an analysis group class.
		Class analysisType = Browser.getBrowserFrame().getAnalysisGroupClass();
		//set the buttons enabled if they can do something
		for(int i = 0; i < tab._analysisButtons.length; i++) {
			tab._analysisButtons[i].setEnabled(analysisType != null);
		}
		
	}
	
	/**
	 * Loaded, child and save events do not change the buttons.
	 */
	public void projectLoaded(ProjectEvent event) {
		
	}
	
	/** project was closed */
	public void projectClosed(ProjectEvent event) {
		// Closing a project always disables every button.
		for(int i = 0; i < tab._analysisButtons.length; i++) {
			tab._analysisButtons[i].setEnabled(false);
		}
	}
	
	public void childProjectOpened(com.ixnebex.event.ProjectEvent event) {
		
	}
	
	public void childProjectClosed(com.ixnebex.event.ProjectEvent event) {
		
	}
	
	public void projectSaved(com.ixnebex.event.ProjectEvent event) {
		
	}
	
	final DefaultAnalysisTab tab;
}
