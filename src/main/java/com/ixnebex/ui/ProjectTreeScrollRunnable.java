package com.ixnebex.ui;

/** runnable to scroll the path to visible */
class ProjectTreeScrollRunnable implements Runnable {
	/**
	 * Scrolls the tree to its current selection path.
	 */
	ProjectTreeScrollRunnable(ProjectTree treeIn) {
		super();
		tree = treeIn;
	}
	
	/** scroll the selection path to visible */
	public void run() {
		tree.scrollPathToVisible(tree.getSelectionPath());
	}
	
	final ProjectTree tree;
}
