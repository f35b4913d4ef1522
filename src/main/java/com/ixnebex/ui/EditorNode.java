/*
 * Lets callers attach a manager through its proxy, then ask whether it has an editor and fetch
 * that editor.
 */
package com.ixnebex.ui;

import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;

/**
 * A tree node for a manager that may have an editor.
 */
public interface EditorNode
{
	void setManagerProxy(ManagerProxy proxy);

	Manager getManager();

	boolean hasEditor();

	/** The editor of the node's manager, or null where it has none. */
	Object getEditor();
}
