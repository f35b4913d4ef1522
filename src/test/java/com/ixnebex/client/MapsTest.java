/*
 * Drives the map jobs of the sample program. These cover adding and removing shapefile maps with
 * undo and redo, the map window's pointer popup, and duplicating and detaching map windows. They
 * also cover the maps dialog, closing windows that hold a changed manager, saving and reopening a
 * project's map windows, and the project properties pages. Each test gets a fresh GeoLabel project
 * in its own temporary folder through newProject, which starts the browser and keeps the frame for
 * closeProject. shapefile writes one polyline from x, y pairs, and addMap adds it by constructing
 * AddMapCommand on the event thread. Buttons that open a further dialog are pressed through
 * invokeLater so the test thread can answer that dialog.
 */
package com.ixnebex.client;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.run;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.commands.AddMapCommand;
import com.ixnebex.commands.RemoveMapCommand;
import com.ixnebex.editors.MapsDialog;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.map.RmaPointerMouseAdapter;
import com.ixnebex.model.Project;
import com.ixnebex.ui.ProjectExtentsPanel;
import com.ixnebex.ui.ProjectPropertiesDialog;

import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.MapToolPanel;
import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;
import rma.swing.RmaJDoubleField;

/** The map jobs, started from the sample program as a user reaches them. */
class MapsTest {

    /**
     * Not static, so each test gets its own folder and its own project directories.
     */
    @TempDir
    File dir;

    /** A shapefile of one polyline through the points, with its index and table files. */
    static File shapefile(File folder, String name, double... xy) throws Exception {
        folder.mkdirs();
        // The coordinates come in x, y pairs, so n points need 2n values.
        int n = xy.length / 2;
        // The record holds its 8-byte header and 44 bytes of shape type, box and counts. It then
        // holds one 4-byte part start and 16 bytes per point, so two points give 8 + 44 + 4 + 32 =
        // 88 bytes.
        ByteBuffer rec = ByteBuffer.allocate(8 + 44 + 4 + 16 * n).order(ByteOrder.LITTLE_ENDIAN);
        // The record number and content length are big-endian and the rest little-endian. The
        // length counts 16-bit words after the header, so two points give (88 - 8) / 2 = 40.
        rec.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt((rec.capacity() - 8) / 2).order(ByteOrder.LITTLE_ENDIAN);
        // The shape type is 3, followed by a zero box, one part, n points, and the part starting
        // at point 0.
        rec.putInt(3).putDouble(0).putDouble(0).putDouble(0).putDouble(0).putInt(1).putInt(n).putInt(0);
        for (double v : xy)
            rec.putDouble(v);
        // The 100-byte file header starts with a big-endian 9994, and the record follows at offset
        // 100.
        ByteBuffer shp = ByteBuffer.allocate(100 + rec.capacity()).order(ByteOrder.BIG_ENDIAN).putInt(9994);
        // The file length at offset 24 is in 16-bit words, (100 + 88) / 2 = 94 for two points. The
        // version and shape type at offsets 28 and 32 are little-endian.
        shp.putInt(24, shp.capacity() / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 3);
        // The bounds at offsets 36 to 60 come from the first two points only, which is the whole
        // line for the two-point calls in these tests.
        shp.putDouble(36, Math.min(xy[0], xy[2])).putDouble(44, Math.min(xy[1], xy[3]));
        shp.putDouble(52, Math.max(xy[0], xy[2])).putDouble(60, Math.max(xy[1], xy[3]));
        shp.position(100);
        shp.put(rec.array());
        File file = new File(folder, name + ".shp");
        Files.write(file.toPath(), shp.array());
        // The index and table files are written as zero-filled blocks of 100 and 33 bytes. A
        // copying add moves all three, as the first test checks.
        Files.write(new File(folder, name + ".shx").toPath(), new byte[100]);
        Files.write(new File(folder, name + ".dbf").toPath(), new byte[33]);
        return file;
    }

    private BrowserFrame frame;

    /**
     * The frame is kept for closeProject, and the factory makes the new project current so it can
     * be returned.
     */
    private Project newProject(String name) throws Exception {
        frame = TestBrowser.start();
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject(name, "", 1,
                new CoordinateReferenceSystem("Planar"), folder));
        return Project.getCurrentProject();
    }

    private void addMap(Project project, File file, boolean copy) throws Exception {
        // The command acts when it is built. With copy set, the files go into the project's maps
        // folder and the map points there.
        SwingUtilities.invokeAndWait(() -> new AddMapCommand(project, file, copy));
    }

    /**
     * Returns the first showing JDialog in Window.getWindows order, or null, for places where any
     * open question will do.
     */
    private static JDialog openDialog() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                return (JDialog) w;
        return null;
    }

    @AfterEach
    void closeProject() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Cleared first so that closing the windows does not stop on a save question. The
            // current project is then dropped so the next test starts without one.
            Project.getCurrentProject().setModified(false);
            frame.closeAllWindows();
            Project.setCurrentProject(null);
        });
    }

    @Test
    void addMapCopiesItIntoTheProjectShowsItRefusesItsNameTwiceAndUndoes() throws Exception {
        Project project = newProject("Add");
        // Copied, so the three files land in Add/maps and the map's identifier points there rather
        // than at data.
        addMap(project, shapefile(new File(dir, "data"), "rivers", 0, 0, 30, 20), true);
        File maps = new File(dir, "Add/maps");
        for (String ext : new String[] {".shp", ".shx", ".dbf"})
            assertTrue(new File(maps, "rivers" + ext).isFile(), ext);
        MapObject map = project.getMaps().get(0);
        assertEquals(new File(maps, "rivers.shp").getPath(), map.getMapIdentifier().getPath());
        // Polled because the map window appears after the command returns.
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        assertTrue(window.containsMapObject(map));
        TreeNode mapFolder = (TreeNode) project.getMapContainer();
        assertEquals(map, ((com.ixnebex.ui.MapNode) mapFolder.getChildAt(0)).getMap());
        assertTrue(frame.getProjectTree().getActiveMaps().contains(map));

        // Undo takes the map out of the project and out of its window. Redo puts it back, so a
        // second file also called rivers is refused and the count stays 1.
        run("undoAction");
        assertTrue(project.getMaps().isEmpty());
        assertFalse(window.containsMapObject(map));
        run("redoAction");
        addMap(project, shapefile(new File(dir, "other"), "rivers", 5, 5, 9, 9), true);
        assertEquals(1, project.getMaps().size());
    }

    @Test
    void removeTwoMapsFromTheProjectAndItsWindowsThenUndo() throws Exception {
        Project project = newProject("Remove");
        addMap(project, shapefile(new File(dir, "data"), "roads", 0, 0, 10, 10), false);
        addMap(project, shapefile(new File(dir, "data"), "rails", 0, 10, 10, 0), false);
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        assertEquals(2, window.getMapPanel().managerGlyphList().size());
        List<MapObject> maps = project.getMaps();
        // One command covers both maps, so a single undo brings both back and its message counts
        // two.
        RemoveMapCommand remove = new RemoveMapCommand(new MapIdentifier[] {maps.get(0).getMapIdentifier(),
                maps.get(1).getMapIdentifier()}, project);
        // Invoked through the command manager so that undoAction can reverse it.
        SwingUtilities.invokeAndWait(() -> RemoveMapCommand.cmdManager.invokeCommand(remove));
        assertTrue(project.getMaps().isEmpty());
        assertTrue(window.getMapPanel().managerGlyphList().isEmpty());
        assertEquals("Removed 2 maps", remove.getCommandMessage());
        run("undoAction");
        assertEquals(2, project.getMaps().size());
    }

    @Test
    void mapWindowPopupDuplicatesDetachesReattachesAndZoomsToAll() throws Exception {
        Project project = newProject("Popup");
        addMap(project, shapefile(new File(dir, "data"), "roads", 0, 0, 10, 10), false);
        addMap(project, shapefile(new File(dir, "data"), "lakes", 500, 600, 900, 1000), false);
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        // Zooming in first gives zoomToAll a view to change.
        SwingUtilities.invokeAndWait(() -> window.getMapPanel().zoom(0.5));
        // the Pointer tool keeps its adapter (and the zooms saved in it) while another tool is used
        MapToolPanel tools = field(window.getMapPanel(), MapToolPanel.class);
        SwingUtilities.invokeAndWait(() -> tools.selectButton(0));
        Object pointer = window.getMapPanel().viewport().getMapMouseAdapter();
        SwingUtilities.invokeAndWait(() -> tools.selectButton(1));
        SwingUtilities.invokeAndWait(() -> tools.selectButton(0));
        assertSame(pointer, window.getMapPanel().viewport().getMapMouseAdapter());
        // The pointer adapter reads the action command from the event's source, so a menu item set
        // to zoomToAll selects that popup entry.
        SwingUtilities.invokeAndWait(() -> {
            JMenuItem item = new JMenuItem();
            item.setActionCommand("zoomToAll");
            ((RmaPointerMouseAdapter) pointer).actionPerformed(new ActionEvent(item, 0, ""));
        });
        // Zoom to All shows both maps
        waitFor(() -> {
            // The view must reach from the roads map at 0,0 to the lakes box of 500..900 by
            // 600..1000.
            WorldRect all = window.getMapPanel().getCurrentExtents();
            return all.w <= 0 && all.s <= 0 && all.e >= 900 && all.n >= 1000;
        });

        run("duplicateMapWindowAction");
        List<MapSchematic> windows = frame.getMapSchematicList();
        assertEquals(2, windows.size());
        // The copy is whichever of the two windows is not the original, whatever the list order.
        MapSchematic copy = windows.get(0) == window ? windows.get(1) : windows.get(0);
        assertEquals(window.getSize(), copy.getSize());
        assertTrue(copy.containsMapObject(project.getMaps().get(0)));

        // Detaching needs DetachableMapWindows set. The detach hides the schematic and shows a
        // MapWindowImpl, and reattaching puts the map panel back inside the schematic.
        assertTrue(ConfigurationStore.getBoolean("DetachableMapWindows"));
        SwingUtilities.invokeAndWait(copy::detachMapAction);
        MapWindowImpl detached = showing(MapWindowImpl.class);
        assertFalse(copy.isVisible());
        SwingUtilities.invokeAndWait(detached::reattachAction);
        assertTrue(copy.isVisible());
        assertTrue(SwingUtilities.isDescendingFrom(copy.getMapPanel(), copy));
    }

    @Test
    void closingTheProjectClosesADetachedMapWindow() throws Exception {
        Project project = newProject("Detached");
        addMap(project, shapefile(new File(dir, "data"), "roads", 0, 0, 10, 10), false);
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        SwingUtilities.invokeAndWait(window::detachMapAction);
        MapWindowImpl detached = showing(MapWindowImpl.class);
        SwingUtilities.invokeAndWait(() -> {
            // Left unmodified so the close asks nothing; the detached window must then be
            // disposed, not just hidden.
            project.setModified(false);
            frame.closeProjectAction();
        });
        assertFalse(detached.isDisplayable());
    }

    @Test
    void mapsDialogOkShowsTheSelectedMapsCancelHidesAndItStaysOnTop() throws Exception {
        Project project = newProject("Dialog");
        addMap(project, shapefile(new File(dir, "data"), "roads", 0, 0, 10, 10), false);
        addMap(project, shapefile(new File(dir, "data"), "rails", 0, 10, 10, 0), false);
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        runLater("mapsDialogAction");
        MapsDialog dialog = showing(MapsDialog.class);
        // The maps dialog stays above other windows.
        assertTrue(dialog.isAlwaysOnTop());
        JList<?> list = field(dialog, JList.class);
        // Only index 1 is selected, so after OK the active window shows the second map and not the
        // first.
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));
        SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
        assertFalse(dialog.isVisible());
        assertFalse(window.containsMapObject(project.getMaps().get(0)));
        assertTrue(window.containsMapObject(project.getMaps().get(1)));
        runLater("mapsDialogAction");
        showing(MapsDialog.class);
        // Cancel is pressed on the earlier reference, which relies on the same dialog being shown
        // again.
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
        assertFalse(dialog.isVisible());
    }

    @Test
    void closingAMapWindowWithAChangedManagerAsksAndNoLeavesItUnsaved() throws Exception {
        Project project = newProject("Close");
        // Its file is set but never written, and the manager is added to the project and shown in
        // a map window.
        GeoLabelManager towns = new GeoLabelManager();
        SwingUtilities.invokeAndWait(() -> {
            towns.setName("Towns");
            towns.setFile(FileManagerImpl.getFileManager().getFile(new File(dir, "Close/Towns.xml").getPath()));
            project.addManager(towns);
            frame.displayManager(towns);
        });
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        // Adding a label marks the manager modified, which is what makes the close ask questions.
        SwingUtilities.invokeAndWait(() -> towns.addGeoLabel(new GeoLabel(1, 2)));
        assertTrue(towns.isModified());
        // Queued, because the close asks questions that this thread must answer.
        SwingUtilities.invokeLater(window::doDefaultCloseAction);
        // The window close asks twice. Answering No both times closes the window but leaves the
        // manager modified and its file unwritten.
        for (int i = 0; i < 2; i++) {
            JDialog question = showing(JDialog.class);
            SwingUtilities.invokeAndWait(() -> button(question, "No").doClick());
            waitFor(() -> !question.isShowing());
        }
        waitFor(() -> window.isClosed());
        assertTrue(towns.isModified());
        assertFalse(new File(dir, "Close/Towns.xml").exists());

        // closing the project asks once; No closes its map windows without asking again
        SwingUtilities.invokeAndWait(() -> frame.displayManager(towns));
        SwingUtilities.invokeLater(frame::closeProjectAction);
        int questions = 0;
        // Each pass waits either for the project to close, giving the string closed, or for an
        // open dialog to answer No. The count shows that only one question is asked.
        for (Object q; (q = waitFor(() -> Project.getCurrentProject().isNoProject() ? "closed" : openDialog())) instanceof JDialog; questions++) {
            JDialog question = (JDialog) q;
            SwingUtilities.invokeAndWait(() -> button(question, "No").doClick());
        }
        assertEquals(1, questions);
        assertFalse(new File(dir, "Close/Towns.xml").exists());
        // The manager is left unmodified once the test ends.
        SwingUtilities.invokeAndWait(() -> towns.setModified(false));
    }

    @Test
    void aMapWindowsMapListIsSavedWithTheProjectAndComesBackOnReopen() throws Exception {
        Project project = newProject("Reopen");
        addMap(project, shapefile(new File(dir, "data"), "roads", 0, 0, 10, 10), true);
        MapSchematic window = waitFor(() -> frame.getActiveMapWindow());
        SwingUtilities.invokeAndWait(() -> {
            // The bounds and zoom set here should come back on reopen, and the zoomed extents are
            // kept for comparing widths.
            window.setBounds(20, 30, 420, 310);
            window.getMapPanel().zoom(0.5);
        });
        WorldRect view = window.getMapPanel().getCurrentExtents();
        // the project's extents, set after the window was made, are those it opens with again
        SwingUtilities.invokeAndWait(() -> {
            // WorldRect takes west, north, east and south in that order, as the extents test's
            // check also reads them.
            project.setExtents(new WorldRect(-10, 20, 20, -10));
            project.setGrowToExtents(false);
        });
        // Saving and then closing empties the frame's list of map schematics.
        run("saveProjectAction");
        run("closeProjectAction");
        assertTrue(frame.getMapSchematicList().isEmpty());

        // Reopens the saved project file by path, and its map window is rebuilt as a new object.
        SwingUtilities.invokeAndWait(() -> frame.projectOpen(new File(dir, "Reopen/Reopen.prj").getPath()));
        MapSchematic reopened = waitFor(() -> frame.getMapSchematicList().isEmpty() ? null : frame.getMapSchematicList().get(0));
        assertNotSame(window, reopened);
        assertEquals(new java.awt.Rectangle(20, 30, 420, 310), reopened.getBounds());
        assertTrue(reopened.containsMapObject(Project.getCurrentProject().getMaps().get(0)));
        // The widths must agree within a twentieth of the saved width, so a width of 20 allows
        // anything strictly between 19 and 21.
        waitFor(() -> Math.abs(reopened.getMapPanel().getCurrentExtents().width() - view.width()) < view.width() / 20);
    }

    @Test
    void projectPropertiesOfAProjectLockedElsewhereLeaveTheDescriptionReadOnly() throws Exception {
        Project project = newProject("Held");
        // A second locker on the same project file takes the lock after the project lets go of its
        // own, so the project looks held elsewhere.
        com.ixnebex.io.FileLocker other = new com.ixnebex.io.FileLocker(project.getProjectFile());
        SwingUtilities.invokeAndWait(project::unlockFile);
        assertTrue(other.writeLockFile());
        try {
            runLater("projectPropertiesAction");
            Window properties = showing(ProjectPropertiesDialog.class);
            assertFalse(field(properties, com.ixnebex.swing.RmaUndoDescriptionField.class).isEditable());
            SwingUtilities.invokeAndWait(() -> button(properties, "Cancel").doClick());
        } finally {
            // Released even when a check fails, so the project file is not left locked.
            other.unlockFile();
        }
    }

    @Test
    void projectExtentsPageTakesTheEditedAndCurrentExtentsAndACoordinateSystem() throws Exception {
        Project project = newProject("Extents");
        addMap(project, shapefile(new File(dir, "data"), "roads", 0, 0, 10, 10), false);
        // The active window's extents are what the Current button copies into the page.
        WorldRect current = waitFor(() -> frame.getActiveMapWindow()).getMapPanel().getCurrentExtents();
        runLater("projectPropertiesAction");
        Window properties = showing(ProjectPropertiesDialog.class);
        ProjectExtentsPanel page = field(properties, ProjectExtentsPanel.class);
        SwingUtilities.invokeAndWait(() -> button(page, "Current").doClick());
        // a letter typed in a number is refused
        RmaJDoubleField east = TestBrowser.all(page, RmaJDoubleField.class).get(2);
        SwingUtilities.invokeAndWait(() -> {
            east.setText("");
            // Typing 4, o, 0 one character at a time: the letter is refused, which leaves 40.
            for (char c : "4o0".toCharArray())
                east.replaceSelection(String.valueOf(c));
        });
        // Queued because the button opens the Coordinate System dialog, which this thread then
        // fills and closes.
        SwingUtilities.invokeLater(() -> button(page, "Coordinate System...").doClick());
        JDialog crs = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && "Coordinate System".equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            field(crs, javax.swing.JTextField.class).setText("UTM 15N");
            button(crs, "OK").doClick();
        });
        waitFor(() -> !crs.isShowing());
        SwingUtilities.invokeAndWait(() -> button(properties, "OK").doClick());
        // The expected result is the current west, north and south with east at 40. The two are
        // compared as strings.
        assertEquals(new WorldRect(current.w, current.n, 40, current.s).toString(), project.getExtents().toString());
        // The page's OK also leaves grow-to-extents off and applies the typed coordinate system
        // name.
        assertFalse(project.getGrowToExtents());
        assertEquals("UTM 15N", project.getCoordinateReferenceSystem().getName());
    }
}
