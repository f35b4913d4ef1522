/*
 * Restores the selected tab from the element's selectedTabIndex attribute, with 0 passed as the
 * fallback.
 */
package com.ixnebex.client;

import com.ixnebex.util.XMLUtilities;

class SelectTabTask implements Runnable {
    final LoadStateTask owner;

    SelectTabTask(LoadStateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int i = XMLUtilities.getAttributeValueAsInt(owner.element, "selectedTabIndex", 0);

        // Out-of-range values are ignored: an index of 3 with two tabs leaves the selection as it
        // is.
        if (i > -1 && i < BrowserFrame.tabbedPaneOf(owner.frame).getTabCount())
            BrowserFrame.tabbedPaneOf(owner.frame).setSelectedIndex(i);
    }
}
