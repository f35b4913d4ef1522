/*
 * Base dialog that adapts to the current project's read-only state. Every constructor sets
 * dispose-on-close. Showing the dialog turns editing off when the project is read-only, and
 * setting the title adds the browser's read-only marker. The read-only check is made again on each
 * call, so it follows whichever project is current at that moment.
 */
package com.ixnebex.editors;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.model.Project;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import rma.swing.RmaJDialog;

public abstract class ReadOnlyAwareDialog extends RmaJDialog {
	public ReadOnlyAwareDialog(Frame owner) {
		super(owner);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public ReadOnlyAwareDialog(Dialog parent) {
		super(parent);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public ReadOnlyAwareDialog(Frame owner, boolean modal) {
		super(owner, modal);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public ReadOnlyAwareDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public ReadOnlyAwareDialog(Window owner, boolean modal) {
		super(owner);
		this.setModal(modal);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public ReadOnlyAwareDialog(Window owner) {
		super(owner);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public ReadOnlyAwareDialog() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Returns false when there is no browser frame or no current project, so in that case the
	 * dialog is treated as editable.
	 */
	public boolean isReadOnly() {
		boolean ret = false;
		BrowserFrame browserFrame = Browser.getBrowserFrame();
		if (browserFrame != null) {
			Project project = browserFrame.getCurrentProject();
			if (project != null) {
				ret = project.isReadOnly();
			}
		}
		return ret;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible && isReadOnly())
			this.setEditable(false);
		super.setVisible(visible);
	}

	@Override
	public void setTitle(String title) {
		if (this.isReadOnly()) {
			int index = (-1);
			// The first "%S" in the title is replaced in place by the read-only marker, e.g. "Edit
			// %S Data" becomes "Edit " + marker + " Data". Without "%S", the marker is appended
			// after a space.
			if ((index = title.indexOf("%S")) == (-1))
				super.setTitle(title + " "
						+ Browser.getBrowserFrame().getReadOnlyTitlePart());
			else {
				StringBuffer buf = new StringBuffer(title);
				buf.replace(index, index + 2, "");
				buf.insert(index, Browser.getBrowserFrame()
						.getReadOnlyTitlePart());
				super.setTitle(buf.toString());
			}
		} else
			super.setTitle(title);
	}
}
