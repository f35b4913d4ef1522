/*
 * Writes the general-options preferences before the browser starts, then checks that the running
 * frame uses them: a reopen count of 2 and tool tips disabled. The preferences node is cleared in
 * finally, so later tests start from the defaults.
 */
package com.ixnebex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.prefs.Preferences;

import javax.swing.ToolTipManager;

import org.junit.jupiter.api.Test;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.examples.sampleApp.SampleAppBrowser;

/** Edit > Options > General, then a restart: the program starts with what the page saved. */
class GeneralOptionsRestartTest {

    @Test
    void savedReopenCountAndToolTipsAreUsedFromTheStart() throws Exception {
        // The path must be the one the options page writes to: the user node for
        // SampleAppBrowser's package, then its "GeneralOptions" child.
        Preferences node = Preferences.userNodeForPackage(SampleAppBrowser.class).node("GeneralOptions");
        node.putInt(GeneralOptionsPanel.RELOAD_PROJECT_MENUS_CNT, 2);
        node.putBoolean(GeneralOptionsPanel.SHOW_TOOLTIPS_PROP, false);
        try {
            BrowserFrame frame = TestBrowser.start();
            assertEquals(2, frame.getMaxRepopenProjectCnt());
            assertFalse(ToolTipManager.sharedInstance().isEnabled());
        } finally {
            // Clearing the node removes both keys, so later starts do not inherit the count of 2
            // or the disabled tool tips.
            node.clear();
        }
    }
}
