/*
 * Sends the editor window's closing event to closeEditorAction, so closing from the window frame
 * runs the editor's own close action.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LayoutManagerEditorWindowListener extends WindowAdapter {

	final LayoutManagerEditor editor;

	LayoutManagerEditorWindowListener(LayoutManagerEditor editor) {
		this.editor = editor;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		editor.closeEditorAction();
	}

}
