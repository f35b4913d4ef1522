/*
 * Drives the stream alignment features the way a user would. Each test builds a fresh project
 * under the temp folder, creates an alignment, selects map tools and sends synthetic mouse events
 * to the map canvas on the event thread. It then checks the model objects, files, popups and
 * dialogs that result. Anything that may open a modal dialog is queued with invokeLater, and the
 * test thread then finds that dialog among the showing windows and presses its buttons. State that
 * changes later is polled with TestBrowser.waitFor. All drawing uses the same screen points, so
 * the popup and drag coordinates in the tests depend on drawTwoStreams.
 */
package com.ixnebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.commands.RedoCommand;
import com.ixnebex.commands.UndoCommand;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.factories.DeleteManagerFactory;
import com.ixnebex.factories.NewStreamAlignmentFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.StreamAlignmentContainer;
import com.ixnebex.ui.GenericNewObjectPanel;

import hec.map.MapCanvas;
import hec.map.MapPanel;
import hec.map.MapToolPanel;
import hec.map.WorldPt;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.streamAlignment.StreamAlignmentAdapter;
import hec.map.streamAlignment.StreamAlignmentGlyph;
import hec.map.streamAlignment.StreamEditor;
import hec.model.StreamElement;
import hec.model.StreamNode;
import hec.watershed.client.ReportsFrame;

/** Stream alignments made, drawn and edited through the program's own classes, as it starts. */
class StreamAlignmentTest {

    @TempDir
    File dir;

    /**
     * Saves the current project unless it is the no-project one, then creates the named project in
     * its own folder under dir. It returns whatever Project.getCurrentProject gives afterwards,
     * which the tests treat as the new project.
     */
    private Project newProject(String name) throws Exception {
        TestBrowser.start();
        if (Project.getCurrentProject() != null && !Project.getCurrentProject().isNoProject())
            TestBrowser.run("saveProjectAction");
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
        folder.mkdirs();
        // Runs on the event thread and waits for it, so the project exists when the next line
        // reads it.
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject(name, "", 1,
                new CoordinateReferenceSystem("Planar"), folder));
        return Project.getCurrentProject();
    }

    /** Edit > New...: a stream alignment of that name in the project's folder. */
    private static void createAlignment(String name) {
        NewStreamAlignmentFactory factory = new NewStreamAlignmentFactory();
        GenericNewObjectPanel panel = (GenericNewObjectPanel) factory.createNewObjectPanel();
        panel.setSelectedName(name);
        // Callers run this on the event thread. When the alignment's file already exists a
        // question appears, so those calls use invokeLater instead.
        factory.createObject(panel);
    }

    /**
     * Scans the current project's stream alignments for an exact name match. Null means there is
     * none, and the undo, cancel and delete checks rely on that.
     */
    private static StreamAlignmentContainer alignment(String name) {
        for (Object m : Project.getCurrentProject().getManagerListForType(StreamAlignmentContainer.class))
            if (name.equals(((StreamAlignmentContainer) m).getName()))
                return (StreamAlignmentContainer) m;
        return null;
    }

    /** A new alignment, shown in the active map window with the stream tool selected. */
    private MapPanel newAlignmentWithStreamTool(String project) throws Exception {
        newProject(project);
        SwingUtilities.invokeAndWait(() -> createAlignment("Main"));
        // Polls until the frame reports an active map window, then takes that window's map panel.
        MapPanel panel = TestBrowser.waitFor(() -> Browser.getBrowserFrame().getActiveMapWindow()).getMapPanel();
        SwingUtilities.invokeAndWait(() -> {
            MapToolPanel tools = TestBrowser.field(panel, MapToolPanel.class);
            // Selects the stream drawing tool by its adapter's class name, so later clicks on the
            // canvas draw streams.
            tools.selectButton(tools.findToolButtonIndex(StreamAlignmentAdapter.class.getName()));
        });
        return panel;
    }

    private static void mouse(MapPanel panel, int id, int x, int y, int button, int clicks, boolean popup) throws Exception {
        MapCanvas canvas = panel.viewport();
        // Only two buttons are used: BUTTON1 gets the left down mask and any other button gets the
        // right one. The mask stays set on release and click events too.
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        // Dispatched on the event thread and waited for, so the canvas has handled the event when
        // this returns.
        SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(
                new MouseEvent(canvas, id, System.currentTimeMillis(), mask, x, y, clicks, popup, button)));
    }

    private static void click(MapPanel panel, int x, int y, int clicks) throws Exception {
        // Each pass sends press, release and click with click count c. So clicks of 2 sends a
        // count-1 sequence and then a count-2 one, as a real double click does.
        for (int c = 1; c <= clicks; c++) {
            mouse(panel, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, c, false);
            mouse(panel, MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1, c, false);
            mouse(panel, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1, c, false);
        }
    }

    /** Draws Stream 1 through three points, then Stream 2 ending on Stream 1's second segment. */
    private static void drawTwoStreams(MapPanel panel) throws Exception {
        // Stream 1 runs through (40,40), (150,120) and (300,250), and the double click at its last
        // point ends it.
        click(panel, 40, 40, 1);
        click(panel, 150, 120, 1);
        click(panel, 300, 250, 2);
        click(panel, 400, 40, 1);
        // (225,185) is the midpoint of (150,120) and (300,250). So Stream 2, starting at (400,40),
        // ends halfway along Stream 1's second segment, and the double click ends it there.
        click(panel, 225, 185, 2);
    }

    /** The popup's items after a right click there. */
    private static JPopupMenu popup(MapPanel panel, int x, int y) throws Exception {
        // A right press with the popup trigger flag set; the menu it opens is found below.
        mouse(panel, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3, 1, true);
        return TestBrowser.waitFor(() -> {
            // The menu counts as open once the selection manager's path starts with a JPopupMenu;
            // null keeps waitFor polling.
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            return path.length > 0 && path[0] instanceof JPopupMenu ? (JPopupMenu) path[0] : null;
        });
    }

    private static JMenuItem item(JPopupMenu menu, String text) {
        // A prefix match, so a label with more text after the given words still matches; returns
        // null when nothing matches.
        for (Component c : menu.getComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().startsWith(text))
                return (JMenuItem) c;
        return null;
    }

    /** Chooses the item later, as it may open a modal dialog. */
    private static void choose(JPopupMenu menu, String text) {
        JMenuItem item = item(menu, text);
        SwingUtilities.invokeLater(() -> {
            // Hides the popup, then clicks the item with no pressed delay.
            menu.setVisible(false);
            item.doClick(0);
        });
    }

    /** The showing dialog with a button of that text. */
    private static Dialog dialogWith(String buttonText) throws Exception {
        return TestBrowser.waitFor(() -> {
            // Checks every window for a showing dialog in which TestBrowser.button finds a button
            // with that text.
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && TestBrowser.button((Dialog) w, buttonText) != null)
                    return (Dialog) w;
            return null;
        });
    }

    /** Clicks the button; a modal dialog it opens does not hold the test. */
    private static void press(Dialog dialog, String buttonText) throws Exception {
        // The click is queued rather than waited on, because a modal dialog it opens would hold an
        // invokeAndWait until that dialog closed.
        SwingUtilities.invokeLater(() -> TestBrowser.button(dialog, buttonText).doClick(0));
        // Waiting on an empty task ensures the queued click has run. A modal dialog's own event
        // loop still runs this task, so the wait ends even while that dialog is open.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The showing dialog whose labels hold that text. */
    private static Dialog message(String text) throws Exception {
        return TestBrowser.waitFor(() -> {
            // Matches on the labels' joined text, so a message can be found by part of its
            // wording.
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && text((Dialog) w).contains(text))
                    return (Dialog) w;
            return null;
        });
    }

    private static String text(Dialog dialog) {
        // Collects every JLabel's text, one per line, in the order TestBrowser.all returns them.
        StringBuilder sb = new StringBuilder();
        for (javax.swing.JLabel l : TestBrowser.all(dialog, javax.swing.JLabel.class))
            sb.append(l.getText()).append('\n');
        return sb.toString();
    }

    @Test
    void newAlignmentIsSavedAddedShownAndUndoneAndAnExistingFileAsksToLoad() throws Exception {
        MapPanel panel = newAlignmentWithStreamTool("NewSa");
        StreamAlignmentContainer made = alignment("Main");
        assertNotNull(made);
        // The new alignment's file is named after it, Main.sa, in the project's folder.
        assertTrue(new File(dir, "NewSa/Main.sa").isFile());
        // The map's alignment glyph draws this very container.
        assertSame(made, panel.findGlyphOfClass(StreamAlignmentGlyph.class.getName()).getMap());
        assertTrue(TestBrowser.all(panel, javax.swing.JToggleButton.class).size() >= 6, "the stream tools join the map's tools");

        // undo takes it out of the project and the map
        SwingUtilities.invokeAndWait(() -> new UndoCommand());
        assertNull(alignment("Main"));
        assertNull(panel.findGlyphOfClass(StreamAlignmentGlyph.class.getName()));

        // the file is there and not empty: Yes loads it, Cancel makes nothing
        SwingUtilities.invokeLater(() -> createAlignment("Main"));
        press(dialogWith("Cancel"), "Cancel");
        // Gives the cancelled create a moment, so a late creation would show in the check below.
        Thread.sleep(200);
        assertNull(alignment("Main"));
        SwingUtilities.invokeLater(() -> createAlignment("Main"));
        press(dialogWith("Yes"), "Yes");
        // Polled, since the Yes click only queues the load.
        assertNotNull(TestBrowser.waitFor(() -> alignment("Main")));
    }

    @Test
    void drawnStreamsJoinAndAMovedPointIsUndoneAndRedone() throws Exception {
        MapPanel panel = newAlignmentWithStreamTool("Draw");
        drawTwoStreams(panel);
        StreamAlignmentContainer sa = alignment("Main");
        // Two drawn streams give two elements. Stream 1 keeps exactly its three clicked points, so
        // the double click adds none.
        assertEquals(2, sa.getElementVector().size());
        StreamElement main = sa.findReach("Stream 1");
        StreamElement trib = sa.findReach("Stream 2");
        assertEquals(3, main.getPoints().size());
        StreamNode mouth = trib.getDownstreamNode();
        // The tributary's downstream node lies on Stream 1, so its junction holds two nodes, and
        // the first of them is on Stream 1.
        assertNotNull(mouth.getJunction(), "the tributary's end joins the stream it ends on");
        assertEquals(2, mouth.getJunction().getNodes().size());
        StreamNode onMain = mouth.getJunction().getNodes().get(0);
        assertSame(main, onMain.getStream());
        assertEquals(0.25, onMain.getStreamCoord(), 0.05);
        assertTrue(sa.isModified());

        // drag the tributary's end along the junction; undo puts the junction back with it
        WorldPt mouthEnd = trib.getPoints().lastElement();
        // mouthEnd is the live point the drag moves, so its values are copied now to compare after
        // the undo.
        WorldPt endBefore = new WorldPt(mouthEnd.e, mouthEnd.n);
        double coord = onMain.getStreamCoord();
        mouse(panel, MouseEvent.MOUSE_PRESSED, 225, 185, MouseEvent.BUTTON1, 1, false);
        // The drag moves from the junction toward Stream 1's last point (300,250), which must
        // lower the junction's stream coordinate by more than 0.05.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 260, 215, MouseEvent.BUTTON1, 0, false);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 260, 215, MouseEvent.BUTTON1, 1, false);
        assertTrue(onMain.getStreamCoord() < coord - 0.05, "the junction moves along the stream");
        SwingUtilities.invokeAndWait(() -> new UndoCommand());
        // A single undo restores both the junction's place on Stream 1 and the tributary's end
        // point.
        assertEquals(coord, onMain.getStreamCoord(), 1e-6);
        assertEquals(endBefore.e, mouthEnd.e, 1e-6);
        assertEquals(endBefore.n, mouthEnd.n, 1e-6);

        // drag Stream 1's middle point; undo puts it back, redo moves it again
        WorldPt middle = main.getPoints().get(1);
        WorldPt before = new WorldPt(middle.e, middle.n);
        mouse(panel, MouseEvent.MOUSE_PRESSED, 150, 120, MouseEvent.BUTTON1, 1, false);
        // Screen x falls by 20 and y rises by 40. The check below expects both easting and
        // northing to fall, so a larger screen y means a lower northing.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 130, 160, MouseEvent.BUTTON1, 0, false);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 130, 160, MouseEvent.BUTTON1, 1, false);
        WorldPt after = new WorldPt(middle.e, middle.n);
        assertTrue(after.e < before.e && after.n < before.n);
        assertEquals(3, main.getPoints().size(), "a drag adds no point");
        // Once the middle point has moved, the tributary's end must follow the junction node's
        // location to within 1e-6.
        TestBrowser.waitFor(() -> {
            WorldPt end = trib.getPoints().lastElement();
            WorldPt at = onMain.getLocation();
            return Math.hypot(end.e - at.e, end.n - at.n) < 1e-6;
        });
        SwingUtilities.invokeAndWait(() -> new UndoCommand());
        assertEquals(before.e, middle.e, 1e-9);
        assertEquals(before.n, middle.n, 1e-9);
        // Redo returns the point to its dragged place; only the easting is checked.
        SwingUtilities.invokeAndWait(() -> new RedoCommand());
        assertEquals(after.e, middle.e, 1e-9);
    }

    @Test
    void streamPopupEditsRenamesDisconnectsReversesAndDeletes() throws Exception {
        MapPanel panel = newAlignmentWithStreamTool("Popup");
        drawTwoStreams(panel);
        StreamAlignmentContainer sa = alignment("Main");
        StreamElement trib = sa.findReach("Stream 2");
        TestBrowser.run("saveProjectAction");

        // (312,113) is about the midpoint of Stream 2's single segment, from (400,40) to
        // (225,185), so this right click lands on Stream 2.
        JPopupMenu menu = popup(panel, 312, 113);
        assertEquals("Stream 2", ((JMenuItem) menu.getComponent(0)).getText());
        // Stream 2 has a junction only at its downstream end, so only Disconnect Downstream is
        // enabled.
        assertFalse(item(menu, "Disconnect Upstream").isEnabled());
        assertTrue(item(menu, "Disconnect Downstream").isEnabled());

        // Edit: the stream editor lists the streams; a description typed there is saved with the project
        choose(menu, "Edit Stream");
        // TestBrowser.showing gets the StreamEditor that the queued menu click opened.
        StreamEditor editor = TestBrowser.showing(StreamEditor.class);
        assertEquals(2, TestBrowser.field(editor, javax.swing.JList.class).getModel().getSize());
        SwingUtilities.invokeAndWait(() -> TestBrowser.field(editor, JTextField.class).setText("Side creek"));
        press(editor, "OK");
        TestBrowser.waitFor(() -> !editor.isShowing());
        TestBrowser.run("saveProjectAction");
        // Reads Main.sa as text after the save; the typed description must appear in it.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(dir, "Popup/Main.sa").toPath())).contains("Side creek"));

        // Rename: an empty name is refused, another stream's name asks again
        choose(popup(panel, 312, 113), "Rename Stream");
        Dialog rename = TestBrowser.showing(com.ixnebex.editors.RenameDlg.class);
        JTextField name = TestBrowser.field(rename, JTextField.class);
        SwingUtilities.invokeAndWait(() -> name.setText(""));
        press(rename, "OK");
        // An empty name brings up a message, and its OK is pressed before the next try.
        press(message("Please enter a name."), "OK");
        SwingUtilities.invokeAndWait(() -> name.setText("Stream 1"));
        press(rename, "OK");
        press(message("Stream Stream 1 already exists."), "OK");
        // After the duplicate-name message, the rename dialog must still be open for another try.
        TestBrowser.waitFor(() -> rename.isShowing());
        SwingUtilities.invokeAndWait(() -> name.setText("Creek"));
        press(rename, "OK");
        // trib is the same object the map edits, so the new name shows on it directly.
        TestBrowser.waitFor(() -> "Creek".equals(trib.getName()));

        // Disconnect Downstream leaves no junction there
        choose(popup(panel, 312, 113), "Disconnect Downstream");
        TestBrowser.waitFor(() -> trib.getDownstreamNode().getJunction() == null);

        // Reverse Direction after its warning
        WorldPt first = trib.getPoints().get(0);
        choose(popup(panel, 312, 113), "Reverse Direction");
        press(dialogWith("Yes"), "Yes");
        // Compared with ==, so reversing must reorder the existing point objects rather than build
        // new ones.
        TestBrowser.waitFor(() -> trib.getPoints().lastElement() == first);

        // Delete after its warning
        choose(popup(panel, 312, 113), "Delete Stream");
        press(dialogWith("Yes"), "Yes");
        // Looked up by its new name, Creek, because it was renamed above.
        TestBrowser.waitFor(() -> sa.findReach("Creek") == null);
        assertEquals(1, sa.getElementVector().size());
    }

    @Test
    void nodePopupShowsStationEditsAndDeletesButNotAtTheEnds() throws Exception {
        MapPanel panel = newAlignmentWithStreamTool("Nodes");
        drawTwoStreams(panel);
        StreamAlignmentContainer sa = alignment("Main");
        StreamElement main = sa.findReach("Stream 1");

        // the junction offers Edit Junction...
        JPopupMenu menu = popup(panel, 225, 185);
        assertTrue(((JMenuItem) menu.getComponent(0)).getText().startsWith("Station: "));
        assertNotNull(item(menu, "Edit Junction"));
        choose(menu, "Edit Junction");
        press(dialogWith("Cancel"), "Cancel");

        // an end node: Delete Node is disabled
        JPopupMenu endMenu = popup(panel, 40, 40);
        assertFalse(item(endMenu, "Delete Node").isEnabled());
        // No item is chosen from this popup, so it is closed directly.
        SwingUtilities.invokeAndWait(() -> endMenu.setVisible(false));

        // the node tool adds a node; Edit Node... renames it, Delete Node takes it out
        SwingUtilities.invokeAndWait(() -> {
            MapToolPanel tools = TestBrowser.field(panel, MapToolPanel.class);
            // Switches to the node tool, chosen by its adapter's class name.
            tools.selectButton(tools.findToolButtonIndex("hec.map.streamAlignment.StreamNodeAdapter"));
        });
        // (95,80) is the midpoint of Stream 1's first segment, from (40,40) to (150,120).
        click(panel, 95, 80, 1);
        assertEquals(4, main.getNodes().size());
        // After the click Stream 1 has four nodes, and the added one is last in the list.
        StreamNode added = main.getNodes().lastElement();
        JPopupMenu nodeMenu = popup(panel, 95, 80);
        // The station label uses three decimals; a station of 12.5, for example, shows as Station:
        // 12.500.
        assertEquals(String.format("Station: %.3f", added.getStation()), ((JMenuItem) nodeMenu.getComponent(0)).getText());
        assertTrue(item(nodeMenu, "Delete Node").isEnabled());
        choose(nodeMenu, "Edit Node");
        Dialog edit = dialogWith("OK");
        SwingUtilities.invokeAndWait(() -> TestBrowser.field(edit, JTextField.class).setText("Gauge"));
        press(edit, "OK");
        // Checked right away, because press has already flushed the OK click.
        assertEquals("Gauge", added.getName());
        choose(popup(panel, 95, 80), "Delete Node");
        press(dialogWith("Yes"), "Yes");
        TestBrowser.waitFor(() -> !main.getNodes().contains(added));
    }

    @Test
    void deletingTheLastAlignmentIsRefused() throws Exception {
        newProject("Last");
        SwingUtilities.invokeAndWait(() -> createAlignment("Only"));
        StreamAlignmentContainer only = alignment("Only");
        // Queued because the refusal is a modal message; the test then finds it and closes it.
        SwingUtilities.invokeLater(() -> DeleteManagerFactory.deleteManager(only));
        Dialog refused = message("The last stream alignment cannot be deleted.");
        press(refused, "OK");
        // The same container is still in the project after the refusal.
        assertSame(only, alignment("Only"));
    }

    @Test
    void streamsReportOpensFromTheActiveMap() throws Exception {
        MapPanel panel = newAlignmentWithStreamTool("Report");
        drawTwoStreams(panel);
        // Runs the action by its name while the alignment's map is active.
        TestBrowser.run("streamsReportAction");
        ReportsFrame report = TestBrowser.showing(ReportsFrame.class);
        String text = TestBrowser.field(report, javax.swing.JTextArea.class).getText();
        // The report text is passed as the failure message, so a wrong report is shown in full.
        assertTrue(text.contains("Stream 1") && text.contains("Stream 2") && text.contains("Junction 1"), text);
        assertTrue(text.contains("Streams: 2"), text);
        SwingUtilities.invokeAndWait(report::dispose);
    }

    @Test
    void savedAlignmentComesBackWhenTheProjectIsReopenedAndOpensFromItsFile() throws Exception {
        MapPanel panel = newAlignmentWithStreamTool("Keep");
        drawTwoStreams(panel);
        File projectFile = new File(dir, "Keep/Keep.prj");
        TestBrowser.run("saveProjectAction");
        // The project is saved, closed and then opened again from its .prj file.
        TestBrowser.run("closeProjectAction");
        SwingUtilities.invokeAndWait(() -> Browser.getBrowserFrame().projectOpen(projectFile.getPath()));
        // Opening has finished once the current project is no longer the no-project one.
        TestBrowser.waitFor(() -> !Project.getCurrentProject().isNoProject());
        Project project = Project.getCurrentProject();
        // A reopened project lists its alignments as proxies; loadManager reads the first one from
        // its file.
        StreamAlignmentContainer back = (StreamAlignmentContainer) project.getManagerProxyListForType(StreamAlignmentContainer.class).get(0).loadManager();
        assertEquals(2, back.getElementVector().size());
        // The junction is restored from the file as well.
        assertNotNull(back.findReach("Stream 2").getDownstreamNode().getJunction());

        // File > Open Object...: an existing .sa file, its path typed, is read, added and shown
        RmaFile copy = FileManagerImpl.getFileManager().getFile(new File(dir, "Keep/Copy.sa").getPath());
        // Copy.sa starts as a byte copy of Main.sa, so it holds the same two streams.
        java.nio.file.Files.copy(new File(dir, "Keep/Main.sa").toPath(), copy.toPath());
        SwingUtilities.invokeAndWait(() -> {
            NewStreamAlignmentFactory factory = new NewStreamAlignmentFactory();
            javax.swing.JComponent open = factory.createOpenObjectPanel();
            // no file, or one that is not there, is refused as the dialog's OK checks it
            assertThrows(IllegalStateException.class, () -> factory.validPanel(open));
            TestBrowser.field(open, JTextField.class).setText(new File(dir, "Keep/None.sa").getPath());
            assertThrows(IllegalStateException.class, () -> factory.validPanel(open));
            TestBrowser.field(open, JTextField.class).setText(copy.getAbsolutePath());
            // With an existing file, validPanel returns normally and openObject reads the file
            // into the project.
            factory.validPanel(open);
            factory.openObject(open);
        });
        // The project now holds two stream alignments, the reopened one and the copy.
        assertEquals(2, project.getManagerListForType(StreamAlignmentContainer.class).size());
        MapPanel shown = Browser.getBrowserFrame().getActiveMapWindow().getMapPanel();
        StreamAlignmentContainer opened = (StreamAlignmentContainer) shown.findGlyphOfClass(StreamAlignmentGlyph.class.getName()).getMap();
        assertEquals(2, opened.getElementVector().size());
        // The opened alignment takes its name from its file, so Copy.sa gives Copy.
        assertEquals("Copy", opened.getName());
    }
}
