/*
 * Callback fired by DSSListSelector after it has stored its selection and hidden itself.
 */
package com.ixnebex.editors;

/**
 * Told when a DSSListSelector closes, by OK (canceled false) or by Cancel or closing the window.
 */
public interface DSSListSelectorParent
{
	void dssListSelectorClosed(boolean canceled, DSSListSelector dssListSelector);
}
