/*
 * On a window-closing event, runs closeAction on the frame's editor panel, which is reached
 * through TextEditorFrame's static getEditorPanel accessor.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TextEditorFrameWindowListener extends WindowAdapter {

	final TextEditorFrame frame;

	TextEditorFrameWindowListener(TextEditorFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		TextEditorFrame.getEditorPanel(frame).closeAction();
	}

}
