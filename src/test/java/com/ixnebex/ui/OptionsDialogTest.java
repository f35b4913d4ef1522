package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.ProjectAutoSaver;
import com.ixnebex.client.TestBrowser;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJIntegerField;

/** Edit > Options: the pages the program registers, driven as a user does. */
class OptionsDialogTest {

    private static OptionsDialog open() throws Exception {
        runLater("optionsAction");
        return showing(OptionsDialog.class);
    }

    private static void click(OptionsDialog d, int id) throws Exception {
        SwingUtilities.invokeAndWait(() -> field(d, ButtonCmdPanel.class).getButton(id).doClick());
    }

    @Test
    void generalPageAppliesSavesAndKeepsThePlace() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        Preferences node = GeneralOptionsPanel.getPreferencesNode();
        try {
            OptionsDialog d = open();
            GeneralOptionsPanel page = field(d, GeneralOptionsPanel.class);
            List<RmaJIntegerField> numbers = all(page, RmaJIntegerField.class);
            SwingUtilities.invokeAndWait(() -> {
                button(page, "Ask before exiting").setSelected(false);
                numbers.get(0).setValue(1);
                numbers.get(1).setValue(3);
                d.setLocation(37, 41);
            });
            // Apply saves and applies without closing
            click(d, ButtonCmdPanel.APPLY_BUTTON_ID);
            assertTrue(d.isShowing());
            assertEquals(3, node.getInt(GeneralOptionsPanel.RELOAD_PROJECT_MENUS_CNT, 0));
            assertEquals(1, node.getInt(GeneralOptionsPanel.AUTO_SAVE_INTERVAL_PROP, 0));
            assertFalse(node.getBoolean(GeneralOptionsPanel.ASK_TO_EXIT_APP_PROP, true));
            assertEquals(3, frame.getMaxRepopenProjectCnt());
            assertTrue(ProjectAutoSaver.getInstance().isAlive());
            click(d, ButtonCmdPanel.OK_BUTTON_ID);
            assertFalse(d.isShowing());

            // opened again: the saved values, at the place it was left
            OptionsDialog again = open();
            GeneralOptionsPanel page2 = field(again, GeneralOptionsPanel.class);
            assertEquals(3, all(page2, RmaJIntegerField.class).get(1).getValue());
            assertFalse(button(page2, "Ask before exiting").isSelected());
            assertEquals(new Point(37, 41), waitFor(again::getLocation));
            click(again, ButtonCmdPanel.CANCEL_BUTTON_ID);
        } finally {
            node.clear();
            ProjectAutoSaver.getInstance().setSaveInterval(0);
            SwingUtilities.invokeAndWait(() -> frame.setMaxRepopenProjectCnt(5));
        }
    }
}
