/*
 * Abstract base that lets the main window reach any analysis tab's tree through the BrowserTree
 * interface.
 */
package com.ixnebex.ui;

import javax.swing.JPanel;

/**
 * The main window's analysis tab, which applications may add; its tree is the analysis tree.
 */
public abstract class AnalysisTab extends JPanel
{
	public abstract BrowserTree getAnalysisTree();
}
