/*
 * Drives the browser's options dialog and project auto-saver against projects built in a JUnit
 * temporary folder. Each test starts TestBrowser and makes a saved project with newProject, then
 * works through small helpers: options opens the options dialog on a chosen page, answer clicks a
 * button in whichever JOptionPane dialog appears, and read loads a file as text. Component changes
 * go through invokeAndWait, but clicks that raise a further dialog go through invokeLater so the
 * test thread can reach that dialog. Settings that outlive a test, the save interval and the
 * library preference, are reset in finally blocks.
 */
package com.ixnebex.examples.sampleApp.factory;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.run;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.ProjectAutoSaver;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.swing.RmaFileChooserField;
import com.ixnebex.ui.FileInfoPage;
import com.ixnebex.ui.OptionsDialog;
import com.ixnebex.ui.ProjectLibraryPanel;

import hec.map.crs.CoordinateReferenceSystem;

import rma.swing.ButtonCmdPanel;

/** The options that work on the open project: auto-save, the project library, file info. */
class ProjectOptionsTest {

    /**
     * JUnit gives each test method a fresh folder, so every project's files start absent.
     */
    @TempDir
    File dir;

    /** A new saved project with one geo-label manager, made as the program's factories make them. */
    private GeoLabelManager newProject(String name) throws Exception {
        // Made through the program's file manager so the folder is an RmaFile, the type the
        // factories take.
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
        folder.mkdirs();
        // invokeAndWait, because the next line reads the new project from
        // Project.getCurrentProject and needs creation to have finished.
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject(name, "", 1,
                new CoordinateReferenceSystem("Planar"), folder));
        Project project = Project.getCurrentProject();
        SwingUtilities.invokeAndWait(() -> new GeoLabelManagerCommandFactory().createCommand(project, "Cities", "", folder).doCommand());
        // Saved here so the project and manager files exist on disk before any test reads or
        // compares them.
        run("saveProjectAction");
        // The manager just added is the project's only GeoLabelManager, so it is at index 0.
        return (GeoLabelManager) project.getManagerListForType(GeoLabelManager.class).get(0);
    }

    private static OptionsDialog options(Class<?> pageType) throws Exception {
        // Fired without waiting for it to return; showing then polls until an OptionsDialog is on
        // screen.
        runLater("optionsAction");
        OptionsDialog d = showing(OptionsDialog.class);
        // Selects the tab whose component is the first page of the requested type found inside the
        // dialog.
        SwingUtilities.invokeAndWait(() -> field(d, JTabbedPane.class).setSelectedComponent((java.awt.Component) field(d, pageType)));
        return d;
    }

    private static void answer(String buttonText) throws Exception {
        // Takes whichever showing dialog holds a JOptionPane; waitFor retries while this returns
        // null.
        JDialog message = waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && field((JDialog) w, JOptionPane.class) != null)
                    return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> button(message, buttonText).doClick());
    }

    private static String read(File f) throws Exception {
        // Decoded with the platform default charset, enough for the plain name and path checks
        // made on the text.
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    void autoSaveSavesChangesOnlyWhenThereAreSome() throws Exception {
        TestBrowser.start();
        GeoLabelManager cities = newProject("Auto");
        File managerFile = new File(dir, "Auto/Cities.xml");
        File projectFile = new File(dir, "Auto/Auto.prj");
        String projectBefore = read(projectFile);
        try {
            // The finally block sets the interval back to 0 so later tests run without it.
            ProjectAutoSaver.getInstance().setSaveInterval(1);
            GeoLabel label = new GeoLabel(1, 2);
            label.setName("Autoville");
            cities.addGeoLabel(label);
            // a new interval wakes the saver at once, as if the minute had passed
            assertTrue(waitFor(() -> {
                // Set again on every poll so each retry wakes the saver, until the label and a
                // changed project file are both on disk.
                ProjectAutoSaver.getInstance().setSaveInterval(1);
                return read(managerFile).contains("Autoville") && !read(projectFile).equals(projectBefore);
            }));
            // Gives any save still under way time to end before the timestamps are taken.
            Thread.sleep(300);
            long managerTime = managerFile.lastModified();
            long projectTime = projectFile.lastModified();
            // Five more wake-ups about 100 ms apart with nothing changed; unchanged timestamps
            // show no further write took place.
            for (int i = 0; i < 5; i++) {
                ProjectAutoSaver.getInstance().setSaveInterval(1);
                Thread.sleep(100);
            }
            assertEquals(managerTime, managerFile.lastModified());
            assertEquals(projectTime, projectFile.lastModified());
        } finally {
            ProjectAutoSaver.getInstance().setSaveInterval(0);
        }
    }

    @Test
    void projectLibraryFolderMadePlainFileRefusedSavedProjectListedOnce() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        // The frame's library preferences node; the chosen folder is read from its "folder" key.
        Preferences library = frame.getPreferences().getNode("library");
        newProject("Lib");
        // Does not exist yet; the OK below raises a question, answered Yes, after which the folder
        // must exist.
        File folder = new File(dir, "library");
        try {
            OptionsDialog d = options(ProjectLibraryPanel.class);
            SwingUtilities.invokeAndWait(() -> field(field(d, ProjectLibraryPanel.class), RmaFileChooserField.class).setText(folder.getPath()));
            // invokeLater, so the click can raise its question while this thread goes on to answer
            // it.
            SwingUtilities.invokeLater(() -> field(d, ButtonCmdPanel.class).getButton(ButtonCmdPanel.OK_BUTTON_ID).doClick());
            answer("Yes");
            assertTrue(waitFor(folder::isDirectory));
            // waitFor retries until the preference is set, then returns its value for the
            // comparison.
            assertEquals(folder.getAbsolutePath(), waitFor(() -> library.get("folder", null)));

            // Saved twice so the check below can show the project path is written to the library
            // list only once.
            run("saveProjectAction");
            run("saveProjectAction");
            String path = new File(dir, "Lib/Lib.prj").getAbsolutePath();
            // The list file sits in the library folder, named after the frame's default title with
            // a .lib suffix.
            String list = read(new File(folder, frame.getDefaultTitle() + ".lib"));
            // Equal first and last index means at most one occurrence; the next assert rules out
            // none.
            assertEquals(list.indexOf(path), list.lastIndexOf(path));
            assertTrue(list.contains(path));

            // A plain file offered as the library folder; its OK brings a message, answered with
            // OK, and the setting is refused.
            File plain = new File(dir, "plain.txt");
            Files.write(plain.toPath(), "x".getBytes());
            OptionsDialog again = options(ProjectLibraryPanel.class);
            SwingUtilities.invokeAndWait(() -> field(field(again, ProjectLibraryPanel.class), RmaFileChooserField.class).setText(plain.getPath()));
            SwingUtilities.invokeLater(() -> field(again, ButtonCmdPanel.class).getButton(ButtonCmdPanel.OK_BUTTON_ID).doClick());
            answer("OK");
            // The preference still holds the earlier folder.
            assertEquals(folder.getAbsolutePath(), library.get("folder", null));
            // the refused OK leaves the options open
            SwingUtilities.invokeAndWait(() -> {});
            // The empty task above returns only after every event queued before it has run, so the
            // dialog's state has settled here.
            assertTrue(again.isShowing());
            SwingUtilities.invokeAndWait(() -> field(again, ButtonCmdPanel.class).getButton(ButtonCmdPanel.CANCEL_BUTTON_ID).doClick());
        } finally {
            // Preferences persist beyond the test, so the key is removed whatever the outcome.
            library.remove("folder");
        }
    }

    @Test
    void fileInfoListsTheProjectsFiles() throws Exception {
        TestBrowser.start();
        newProject("Info");
        OptionsDialog d = options(FileInfoPage.class);
        JTable table = field(field(d, FileInfoPage.class), JTable.class);
        // Two rows: the project file first, then the one manager file, with absolute paths in
        // column 1.
        assertEquals(2, table.getRowCount());
        assertEquals(new File(dir, "Info/Info.prj").getAbsolutePath(), table.getValueAt(0, 1));
        File managerFile = new File(dir, "Info/Cities.xml");
        assertEquals(managerFile.getAbsolutePath(), table.getValueAt(1, 1));
        // Compared as a long, the type File.length returns, so the table must hold the size as a
        // Long equal to the file's byte count.
        assertEquals(managerFile.length(), table.getValueAt(1, 2));
        SwingUtilities.invokeAndWait(() -> field(d, ButtonCmdPanel.class).getButton(ButtonCmdPanel.CANCEL_BUTTON_ID).doClick());
        // Checked straight after the click returns, so Cancel must close the dialog synchronously.
        assertFalse(d.isShowing());
    }
}
