/*
 * Drives File > Open Object on a new project that has one manager, "Labels". The test picks the
 * "Geo Labels" type, steps forward to the manager page, steps back, and steps forward again,
 * checking the title and which panel is showing each time. It then chooses the manager with OK and
 * waits for a map window that shows it. A second opening is cancelled. Actions run through
 * TestBrowser.runLater, and dialogs are found with showing and waitFor.
 */
package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;

/** File > Open Object: the type list, its panel, Back, OK with a manager chosen, Cancel. */
class OpenObjectDialogTest {

    @TempDir
    File dir;

    @Test
    void selectShowsTheTypesPanelBackReturnsOkOpensTheChosenManagerInAMap() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        UiTestProjects.newProject(frame, dir, "Open", "Labels");
        // The action is run later so that a modal dialog opening cannot block the test thread.
        TestBrowser.runLater("openObjectAction");
        OpenObjectDialog dialog = showing(OpenObjectDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The "Geo Labels" type is found by its text, not by its index, so the test does not
            // depend on the order of the type list.
            JList<?> types = OpenObjectDialog.PickObjectPanel.getList(OpenObjectDialog.getObjectTypeSelector(dialog));
            for (int i = 0; i < types.getModel().getSize(); i++)
                if (types.getModel().getElementAt(i).toString().equals("Geo Labels"))
                    types.setSelectedIndex(i);
            assertEquals("Geo Labels", OpenObjectDialog.getObjectTypeSelector(dialog).getSelectedFactory().toString());
            button(dialog.getContentPane(), "Select >").doClick();
            assertEquals("Open Geo Labels", dialog.getTitle());
            // isShowing tells which page is on screen, since the OpenManagerPanel is still found
            // in the content pane after Back.
            assertTrue(field(dialog.getContentPane(), OpenManagerPanel.class).isShowing());
            button(dialog.getContentPane(), "< Back").doClick();
            assertEquals("Open...", dialog.getTitle());
            assertFalse(field(dialog.getContentPane(), OpenManagerPanel.class).isShowing());
            // OK belongs only to the manager page, so it is hidden on the type page.
            assertFalse(button(dialog.getContentPane(), "OK").isShowing());
            button(dialog.getContentPane(), "Select >").doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            // Index 0 is the only manager in this project, "Labels".
            field(field(dialog.getContentPane(), OpenManagerPanel.class), JList.class).setSelectedIndex(0);
            button(dialog.getContentPane(), "OK").doClick();
        });
        assertFalse(dialog.isShowing());
        assertFalse(dialog.isCanceled());
        // The map window opens after the dialog closes. The test therefore polls until the active
        // map has a glyph whose map is a GeoLabelManager.
        waitFor(() -> frame.getActiveMapWindow() != null
                && frame.getActiveMapWindow().getMapPanel().managerGlyphList().stream().anyMatch(g -> g.getMap() instanceof GeoLabelManager));

        TestBrowser.runLater("openObjectAction");
        // The first dialog can still be listed by Window.getWindows after it hides, so it is
        // excluded and the test waits for the new one.
        OpenObjectDialog second = waitFor(() -> UiTestProjects.showingOtherThan(OpenObjectDialog.class, dialog));
        SwingUtilities.invokeAndWait(() -> button(second.getContentPane(), "Cancel").doClick());
        assertTrue(second.isCanceled());
        assertFalse(second.isShowing());
    }
}
