/*
 * Runs the sample program through one long scenario in a JUnit temporary folder: create a project,
 * add a manager with a label, save, close and reopen, import a second manager, show both in one
 * map window, Save As a copy, edit its properties, reopen it unsaved, then open About and its
 * terms dialog. Each step builds on the state the previous one left, so the order of the steps
 * matters. The helpers wrap the Swing work: waitFor polls a probe on the event thread until it
 * yields a value, run fires a named browser action, button and field search a component tree
 * depth-first, and showing waits for a visible window of a given type.
 */
package com.ixnebex.examples.sampleApp.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.AboutDialog;
import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.TcuDialog;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.commands.RenameManagerCmd;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.examples.sampleApp.model.SampleAppModule;
import com.ixnebex.factories.SaveProjectAsFactory;
import com.ixnebex.swing.RmaUndoDescriptionField;
import com.ixnebex.ui.ProjectPropertiesDialog;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import hec.map.crs.CoordinateReferenceSystem;

/** The sample program started as its main does, its jobs driven through its own actions. */
class SampleAppBrowserTest {

    @TempDir
    File dir;

    /**
     * Polls up to 200 times 50 ms apart, about 10 seconds, and returns the first result that is
     * neither null nor Boolean.FALSE, so a probe may return either an object or a boolean.
     */
    private static <T> T waitFor(Callable<T> probe) throws Exception {
        for (int i = 0; i < 200; i++) {
            // A one-slot array lets the lambda hand its result out, since a captured local must be
            // effectively final.
            T[] result = newArray(1);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = probe.call();
                } catch (Exception e) {
                    // Wrapped because Runnable cannot throw checked exceptions; invokeAndWait then
                    // throws InvocationTargetException, which fails the test.
                    throw new RuntimeException(e);
                }
            });
            if (result[0] != null && !Boolean.FALSE.equals(result[0]))
                return result[0];
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] newArray(int n) {
        // The erased cast works because the array is only stored into and read from as T inside
        // waitFor, never handed out as a typed array.
        return (T[]) new Object[n];
    }

    private static void run(String method) throws Exception {
        // Found by method name with an empty first argument and run on the event thread with a
        // null event; returns once the action has run.
        SwingUtilities.invokeAndWait(() -> BrowserAction.findAction("", method).actionPerformed(null));
    }

    /**
     * Depth-first search for the first button whose text matches exactly; null if there is none.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * The same depth-first search by type; with several components of the type, only the first in
     * component order is returned.
     */
    private static <T> T field(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = field((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Window.getWindows can also list hidden windows, hence the isShowing check.
     */
    private static Window showing(Class<?> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return w;
            return null;
        });
    }

    @Test
    void newProjectGeoLabelsSaveCloseReopenImportSaveAsPropertiesAndAbout() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        // At least four menus show the frame built its menu bar, and the import action must be
        // registered under its name.
        assertTrue(frame.getJMenuBar().getMenuCount() >= 4);
        assertNotNull(BrowserAction.findAction("", "ImportGeoLabelManagerAction"));

        // New project: the folder and project file are made, and it becomes the open project
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, "Demo").getPath());
        folder.mkdirs();
        // Run to completion on the event thread so the next line sees the new project as current.
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject("Demo", "a demo", 1,
                new CoordinateReferenceSystem("Planar"), folder));
        Project project = Project.getCurrentProject();
        assertTrue(project instanceof SampleAppModule);
        File projectFile = new File(dir, "Demo/Demo.prj");
        assertTrue(projectFile.isFile());

        // New geo-label manager, labels added, saved with the project
        SwingUtilities.invokeAndWait(() -> new GeoLabelManagerCommandFactory()
                .createCommand(project, "Cities", "", folder).doCommand());
        GeoLabelManager cities = (GeoLabelManager) project.getManagerListForType(GeoLabelManager.class).get(0);
        GeoLabel label = new GeoLabel(10, 20);
        label.setName("Springfield");
        cities.addGeoLabel(label);
        run("saveProjectAction");
        // Read as raw text only to confirm that the label's name reached the saved manager file.
        assertTrue(new String(Files.readAllBytes(new File(dir, "Demo/Cities.xml").toPath())).contains("Springfield"));

        // Close, then open again from the file, as File > Open and the reopen list do
        run("closeProjectAction");
        assertTrue(Project.getCurrentProject().isNoProject());
        // The test does not treat the open as done when this returns; the next line polls until a
        // real project is current again.
        SwingUtilities.invokeAndWait(() -> frame.projectOpen(projectFile.getPath()));
        Project reopened = waitFor(() -> Project.getCurrentProject().isNoProject() ? null : Project.getCurrentProject());
        assertEquals("Demo", reopened.getName());
        List<Manager> managers = reopened.getManagerListForType(GeoLabelManager.class);
        assertEquals(1, managers.size());
        GeoLabelManager read = (GeoLabelManager) managers.get(0);
        // The labels are checked only after readData reports success, so they come from the file
        // just saved.
        assertTrue(read.readData());
        assertEquals("Springfield", read.getGeoLabelList().get(0).getName());
        // n of the world point carries the label's second constructor argument, 20.
        assertEquals(20, read.getGeoLabelList().get(0).getWorldPt().n);

        // Import a geo-label file as a second manager
        assertTrue(new GeoLabelManagerImporter().importFile(reopened,
                FileManagerImpl.getFileManager().getFile(new File(dir, "Demo/Cities.xml").getPath())));
        assertEquals(2, reopened.getManagerListForType(GeoLabelManager.class).size());

        // both shown in one map window: one GeoLabel tool button
        List<Manager> both = reopened.getManagerListForType(GeoLabelManager.class);
        // The first display opens a map window, and the second manager is shown in that same
        // window; despite two managers, exactly one GeoLabel tool button is expected.
        SwingUtilities.invokeAndWait(() -> frame.displayManager(both.get(0)));
        com.ixnebex.client.MapSchematic window = waitFor(frame::getActiveMapWindow);
        SwingUtilities.invokeAndWait(() -> frame.displayManager(both.get(1), window));
        // The tool's tooltip text picks out its button among the window's toggle buttons.
        String geoLabelTip = new com.ixnebex.examples.sampleApp.map.GeoLabelTool().toolTipText;
        assertEquals(1, TestBrowser.all(window.getContentPane(), javax.swing.JToggleButton.class).stream()
                .filter(b -> geoLabelTip.equals(b.getToolTipText())).count());

        // Save As: the project's folder is copied, and the copy opened under its new name with its two map windows
        run("saveProjectAction");
        RmaFile copyFile = FileManagerImpl.getFileManager().getFile(new File(dir, "Copy/Copy.prj").getPath());
        // Built for Copy/Copy.prj and used as the Save As target.
        Project copy = new GeoLabelProjectFactory().createProject("Copy", "", copyFile);
        SwingUtilities.invokeAndWait(() -> SaveProjectAsFactory.getCommand(reopened, null).saveProjectAs(reopened, copy));
        Project opened = waitFor(() -> "Copy".equals(Project.getCurrentProject().getName()) ? Project.getCurrentProject() : null);
        assertEquals(2, opened.getManagerListForType(GeoLabelManager.class).size());
        assertTrue(new File(dir, "Copy/Cities.xml").isFile());
        // The value is ignored: waitFor throws on timeout, so the wait itself is the check, here
        // for two map windows and next for the saved message.
        waitFor(() -> frame.getMapSchematicList().size() == 2);
        javax.swing.JTextPane messages = field(frame.getMessagesView(), javax.swing.JTextPane.class);
        waitFor(() -> messages.getText().contains("Saved Demo as Copy"));

        // Project Properties: a description typed there goes to the project
        SwingUtilities.invokeLater(() -> BrowserAction.findAction("", "projectPropertiesAction").actionPerformed(null));
        Window properties = showing(ProjectPropertiesDialog.class);
        RmaUndoDescriptionField description = field(properties, RmaUndoDescriptionField.class);
        SwingUtilities.invokeAndWait(() -> description.setText("copied labels"));
        SwingUtilities.invokeAndWait(() -> button(properties, "OK").doClick());
        assertEquals("copied labels", opened.getDescription());
        assertTrue(opened.isModified());
        assertTrue(opened.getLockFile().exists());

        // Rename a manager, then leave the project unsaved: its labels are still found on reopen
        GeoLabelManager first = (GeoLabelManager) opened.getManagerListForType(GeoLabelManager.class).get(0);
        String oldName = first.getName();
        SwingUtilities.invokeAndWait(() -> new RenameManagerCmd(first, "Zulu", "", new File(dir, "Copy/Zulu.xml").getPath()));
        SwingUtilities.invokeAndWait(() -> {
            // Cleared first so the poll below, which waits for a current project that is not a
            // no-project, succeeds only after the copy has been opened from its file.
            Project.setCurrentProject(null);
            frame.projectOpen(copyFile.getPath());
        });
        Project unsaved = waitFor(() -> Project.getCurrentProject().isNoProject() ? null : Project.getCurrentProject());
        GeoLabelManager kept = (GeoLabelManager) unsaved.getManagerListForType(GeoLabelManager.class).get(0);
        // The reopened project still carries the manager's old name and its saved label.
        assertEquals(oldName, kept.getName());
        assertTrue(kept.readData());
        assertEquals("Springfield", kept.getGeoLabelList().get(0).getName());

        // About, and its terms button
        SwingUtilities.invokeLater(() -> BrowserAction.findAction("", "aboutAction").actionPerformed(null));
        Window about = showing(AboutDialog.class);
        // The terms button is found by the text the browser reports for it.
        AbstractButton terms = button(about, Browser.getBrowser().getTCUButtonText());
        // invokeLater, since the click opens the terms dialog that showing must then wait for.
        SwingUtilities.invokeLater(terms::doClick);
        Window tcu = showing(TcuDialog.class);
        // assertSame shows the terms dialog is owned by the About dialog, not by the main frame.
        assertSame(about, tcu.getOwner());
        // Both are disposed on the event thread so neither window stays open after the test.
        SwingUtilities.invokeAndWait(() -> {
            tcu.dispose();
            about.dispose();
        });
    }
}
