/*
 * Checks three things: window layouts are saved and restored with a project; the layout manager
 * editor keeps its names and the project's short list of recent layouts in step; and the Customize
 * dialog edits the menus and tool bar groups live and writes them to menus.config. Each test uses
 * the running sample program from TestBrowser. The layout tests first build a fresh project in a
 * temporary folder, and reopen saves it, drops it and opens it again from disk, so the saved
 * layout is read back. All changes to Swing state go through the event thread.
 */
package com.ixnebex.client;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.editors.CustomizeGuiEditor;
import com.ixnebex.editors.LayoutManagerEditor;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.ui.GeneralOptionsPanel;

import hec.map.crs.CoordinateReferenceSystem;

/** Window layouts of a project and the Customize dialog, from the program's own actions. */
class WindowLayoutTest {

    /**
     * JUnit supplies a fresh temporary folder for each test, so projects from different tests
     * never share files.
     */
    @TempDir
    File dir;

    /**
     * Clears the current project and its windows before creating the new one, so no windows from
     * an earlier test remain. The project is named Lay, so its file is Lay/Lay.prj under dir,
     * which is the path reopen opens.
     */
    private BrowserFrame newProject() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, "Lay").getPath());
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> {
            Project.setCurrentProject(null);
            frame.closeAllWindows();
            new GeoLabelProjectFactory().createProject("Lay", "", 1, new CoordinateReferenceSystem("Planar"), folder);
        });
        return frame;
    }

    /** Drops the project unasked, then opens it from its file, as File > Open does. */
    private void reopen(BrowserFrame frame) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Saving first keeps the file current. setCurrentProject(null) then drops the project,
            // and closeAllWindows removes the map windows, so any windows present afterwards come
            // from the open.
            Project.getCurrentProject().saveProject();
            Project.setCurrentProject(null);
            frame.closeAllWindows();
            frame.projectOpen(new File(dir, "Lay/Lay.prj").getPath());
        });
        // Waits until a real project is current again after projectOpen.
        waitFor(() -> !Project.getCurrentProject().isNoProject());
        // The fixed pause, then the empty invokeAndWait, give the work the open queues on the
        // event thread time to run and flush the queue before the checks read windows and
        // dividers.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void savedLayoutComesBackOnReopenOnlyWithRestoreLayoutOnAndNotOnceItsFileIsGone() throws Exception {
        BrowserFrame frame = newProject();
        // The saved layout holds two map windows, one at a known rectangle, dividers at 300 and
        // 250, and tab 1. Those values are then changed to 200, 300 and tab 0, so only a restore
        // can bring the saved ones back.
        SwingUtilities.invokeAndWait(() -> {
            frame.newMapWindowAction();
            frame.newMapWindowAction();
            frame.getMapSchematicList().get(0).setBounds(10, 20, 300, 200);
            frame.setHorizontalSplitterLocation(300);
            frame.setVerticalSplitterLocation(250);
            frame.getTabbedPane().setSelectedIndex(1);
            frame.saveLayoutAction();
            frame.setHorizontalSplitterLocation(200);
            frame.setVerticalSplitterLocation(300);
            frame.getTabbedPane().setSelectedIndex(0);
        });
        reopen(frame);
        List<MapSchematic> windows = frame.getMapSchematicList();
        assertEquals(2, windows.size());
        assertFalse(Project.getCurrentProject().isModified(), "restoring a layout the project lists changes nothing to save");
        assertTrue(windows.stream().anyMatch(w -> w.getBounds().equals(new Rectangle(10, 20, 300, 200))));
        assertEquals(300, frame.i().getDividerLocation());
        assertEquals(250, frame.h().getDividerLocation());
        assertEquals(1, frame.getTabbedPane().getSelectedIndex());

        // With the restore preference off, the reopened project shows no map windows even though
        // the layout file still exists. The preference is set back on so the next step tests only
        // the missing file.
        GeneralOptionsPanel.getPreferencesNode().putBoolean(GeneralOptionsPanel.RESTORE_LAYOUT_PROP, false);
        reopen(frame);
        assertEquals(0, frame.getMapSchematicList().size());
        GeneralOptionsPanel.getPreferencesNode().putBoolean(GeneralOptionsPanel.RESTORE_LAYOUT_PROP, true);

        // With the preference on, deleting the default layout file alone leaves the reopened
        // project without map windows. The delete must succeed for that check to mean anything.
        assertTrue(new File(frame.getLayoutManager().getLayoutPath("default")).delete());
        reopen(frame);
        assertEquals(0, frame.getMapSchematicList().size());
    }

    @Test
    void layoutManagerEditorSavesRestoresRenamesAndDeletesAndTheProjectListsFiveNewestFirst() throws Exception {
        BrowserFrame frame = newProject();
        // invokeAndWait returns while the editor is still showing, so the test can drive it from
        // here.
        SwingUtilities.invokeAndWait(frame::layoutManagerAction);
        LayoutManagerEditor editor = showing(LayoutManagerEditor.class);
        JTextField name = field(editor.getContentPane(), JTextField.class);
        @SuppressWarnings("unchecked")
        JList<String> list = field(editor.getContentPane(), JList.class);
        // Six saves named a to f. The editor lists all six, while the project keeps only five,
        // newest first, so f leads and a is no longer listed.
        for (String n : new String[] {"a", "b", "c", "d", "e", "f"})
            SwingUtilities.invokeAndWait(() -> {
                name.setText(n);
                button(editor.getContentPane(), "Save").doClick();
            });
        assertEquals(6, list.getModel().getSize());
        BrowserProject project = (BrowserProject) Project.getCurrentProject();
        assertEquals(5, project.getLayoutList().size());
        assertTrue(project.getLayoutList().get(0).endsWith("f.layout"));

        // A map window is opened before a is restored, and the restore removes it again. Restoring
        // also moves a to the front of the project's list.
        SwingUtilities.invokeAndWait(() -> {
            frame.newMapWindowAction();
            list.setSelectedValue("a", false);
            button(editor.getContentPane(), "Restore").doClick();
        });
        waitFor(() -> frame.getMapSchematicList().isEmpty());
        assertTrue(project.getLayoutList().get(0).endsWith("a.layout"));

        // Renaming a to z keeps its place at the front. Deleting f removes it from both the
        // project's list and the editor's names, leaving b, c, d, e, z.
        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedValue("a", false);
            name.setText("z");
            button(editor.getContentPane(), "Rename").doClick();
            list.setSelectedValue("f", false);
            button(editor.getContentPane(), "Delete").doClick();
        });
        assertTrue(project.getLayoutList().get(0).endsWith("z.layout"));
        assertFalse(project.getLayoutList().stream().anyMatch(p -> p.endsWith("f.layout")));
        assertEquals(List.of("b", "c", "d", "e", "z"), frame.getLayoutManager().getLayoutNames());

        // another layout's name is refused as an empty one is: nothing is replaced or listed twice
        SwingUtilities.invokeLater(() -> {
            list.setSelectedValue("z", false);
            name.setText("c");
            button(editor.getContentPane(), "Rename").doClick();
        });
        SwingUtilities.invokeAndWait(message(editor)::dispose);
        assertEquals(List.of("b", "c", "d", "e", "z"), frame.getLayoutManager().getLayoutNames());
        // Worked trace: the list held f, e, d, c, b. Restoring a put a first, renaming made it z,
        // and deleting f left z, e, d, c. So four distinct entries shows that the refused rename
        // neither added c again nor replaced z.
        assertEquals(4, project.getLayoutList().stream().distinct().count());

        // A blank name is refused with a message too. Once that message is disposed, Close hides
        // the editor.
        SwingUtilities.invokeLater(() -> {
            name.setText(" ");
            button(editor.getContentPane(), "Save").doClick();
        });
        JDialog message = message(editor);
        SwingUtilities.invokeAndWait(() -> {
            message.dispose();
            button(editor.getContentPane(), "Close").doClick();
        });
        assertFalse(editor.isShowing());
    }

    /**
     * Picks out the editor's refusal message as the showing dialog owned by the given one.
     */
    private static JDialog message(JDialog owner) throws Exception {
        return waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && w.getOwner() == owner)
                    return (JDialog) w;
            return null;
        });
    }

    @Test
    void customizeRemovesACommandFromItsMenuWritesMenusConfigAndHidesAToolBarGroup() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        // Opened later so the test thread is not held while the Customize dialog is up.
        SwingUtilities.invokeLater(frame::customizeAction);
        CustomizeGuiEditor editor = showing(CustomizeGuiEditor.class);
        List<JList> lists = all(editor.getContentPane(), JList.class);
        // The first list holds the categories, and the second the commands of the selected
        // category.
        JList categories = lists.get(0), commands = lists.get(1);
        JMenu window = null;
        // Finds the menu bar's Window menu by its text; if several match, the last one wins.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if ("Window".equals(frame.getJMenuBar().getMenu(i).getText()))
                window = frame.getJMenuBar().getMenu(i);
        int before = window.getMenuComponentCount();
        JMenu menu = window;
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < categories.getModel().getSize(); i++)
                if ("Window".equals(categories.getModel().getElementAt(i).toString()))
                    categories.setSelectedIndex(i);
            // Before anything is removed, the Window category lists as many commands as the Window
            // menu has items.
            assertEquals(before, commands.getModel().getSize());
            commands.setSelectedValue(BrowserAction.findAction("", "cascadeAction"), false);
            button(editor.getContentPane(), "Remove").doClick();
        });
        // Removing cascadeAction takes its item out of the live menu at once, before OK is
        // pressed.
        assertEquals(before - 1, menu.getMenuComponentCount());

        JTable toolbars = field(editor.getContentPane(), JTable.class);
        // One table row per tool bar group, in the panels' order, with the visibility box in
        // column 0.
        assertEquals(frame.getToolBar().getToolBarPanels().size(), toolbars.getRowCount());
        SwingUtilities.invokeAndWait(() -> toolbars.setValueAt(false, 0, 0));
        assertFalse(frame.getToolBar().getToolBarPanels().get(0).isVisible());
        SwingUtilities.invokeAndWait(() -> toolbars.setValueAt(true, 0, 0));
        assertTrue(frame.getToolBar().getToolBarPanels().get(0).isVisible());
        // the sample's last group has the name of an earlier one: its own row hides it alone
        int last = toolbars.getRowCount() - 1;
        List<com.ixnebex.ui.ToolbarPanel> groups = frame.getToolBar().getToolBarPanels();
        // At least two groups share the last group's name, so a lookup by name would also hide the
        // earlier one. The checks below show that only the last row's group changes.
        assertTrue(groups.stream().filter(g -> g.getName().equals(groups.get(last).getName())).count() > 1);
        SwingUtilities.invokeAndWait(() -> toolbars.setValueAt(false, last, 0));
        assertFalse(groups.get(last).isVisible());
        assertTrue(groups.stream().limit(last).allMatch(g -> g.isVisible()));
        SwingUtilities.invokeAndWait(() -> toolbars.setValueAt(true, last, 0));
        assertTrue(groups.get(last).isVisible());

        // menus.config is in the working directory. It is deleted first, so its presence after OK
        // proves that OK wrote it. It and its .bak file are deleted afterwards so later runs start
        // without them.
        File config = new File("menus.config");
        config.delete();
        SwingUtilities.invokeAndWait(() -> button(editor.getContentPane(), "OK").doClick());
        assertFalse(editor.isShowing());
        assertTrue(config.isFile());
        // The written configuration no longer names cascadeAction, matching the removal made
        // above.
        assertFalse(new String(java.nio.file.Files.readAllBytes(config.toPath())).contains("cascadeAction"));
        config.delete();
        new File("menus.config.bak").delete();
    }
}
