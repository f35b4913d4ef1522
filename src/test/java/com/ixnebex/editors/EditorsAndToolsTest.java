/*
 * Drives the sample program's Tools and Edit menu jobs through their real Swing windows and checks
 * what each leaves on disk and in the open project. Most tests call project(), which starts the
 * browser, writes text files into a JUnit temporary folder and creates a project there on the
 * event thread; closeProject saves and closes that project after every test, before JUnit deletes
 * the folder. Windows are found by polling Window.getWindows through waitFor, and buttons, mouse
 * clicks and window closes are sent on the event thread. Actions that raise a modal question are
 * started or closed with invokeLater or runLater, so the test thread stays free to answer them
 * with answer().
 */
package com.ixnebex.editors;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.run;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.ConfigurationStore;
import com.ixnebex.client.ManagerInfoDialog;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.factories.ImportManagerFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.FileEntry;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.swing.RmaFileChooserField;
import com.ixnebex.ui.ManagerNode;
import com.ixnebex.ui.OpenFileInProjectDialog;

import hec.map.crs.CoordinateReferenceSystem;

import rma.swing.ButtonCmdPanel;

/** Tools and Edit menu jobs of the sample program: files window, editors, manager tools. */
class EditorsAndToolsTest {

    /**
     * Class name of the geo label manager type; tests pick it in the import dialogs' type combo
     * box and pass it to FileEntry as the manager class.
     */
    private static final String GEO_LABELS = GeoLabelManager.class.getName();

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, which is why closeProject
     * must first release the project held in it.
     */
    @TempDir
    File dir;

    /**
     * Set by project() or directly by a test; closeProject uses it to close the project.
     */
    private BrowserFrame frame;

    /** A new open project in the temporary folder, holding the named text files. */
    private Project project(String... files) throws Exception {
        // The browser is started before any file is written, and each file's content is its own
        // relative name plus a newline, so "docs/readme.txt" holds "docs/readme.txt\n" and later
        // assertions can name the expected text.
        frame = TestBrowser.start();
        for (String name : files) {
            File f = new File(dir, "P/" + name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), (name + "\n").getBytes());
        }
        // createProject takes the folder as an RmaFile from the file manager, not as a
        // java.io.File.
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, "P").getPath());
        // Waited for on the event thread; the return value relies on the creation leaving the new
        // project as the current one.
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject("P", "", 1, new CoordinateReferenceSystem("Planar"), folder));
        return Project.getCurrentProject();
    }

    /** Saves and closes the test's project before its folder goes. */
    @AfterEach
    void closeProject() throws Exception {
        // Skipped when the test itself already closed the project, as the files window test does;
        // the configuration viewer test never opens one and also passes through this check.
        SwingUtilities.invokeAndWait(() -> {
            if (!Project.getCurrentProject().isNoProject()) {
                Project.getCurrentProject().saveProject();
                frame.closeProjectAction();
            }
        });
    }

    /**
     * Writes an empty geo label list document, creating missing parent folders, and returns the
     * same file so a test can write and use it in one expression.
     */
    private static File labels(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<geo-label-list />\n".getBytes());
        return file;
    }

    /**
     * Presses a button of the first ButtonCmdPanel found in the container; invokeAndWait means the
     * button's handlers have run when this returns.
     */
    private static void click(Container c, int id) throws Exception {
        SwingUtilities.invokeAndWait(() -> field(c, ButtonCmdPanel.class).getButton(id).doClick());
    }

    /**
     * Only a MOUSE_CLICKED event with a click count of 2 is sent, with no press or release, so
     * only mouseClicked listeners see the double click.
     */
    private static void doubleClick(JComponent c, Point p) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, p.x, p.y, 2, false, MouseEvent.BUTTON1)));
    }

    /**
     * invokeLater rather than invokeAndWait: a close that shows a modal save question would not
     * return until the question is answered, and the test thread must stay free to answer it.
     */
    private static void closeWindow(Window w) {
        SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    /** Answers the showing save question with the button of that text. */
    private static void answer(String text) throws Exception {
        // Takes the first showing dialog that holds a JOptionPane, so only one such question
        // should be open at a time.
        JDialog question = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && field((JDialog) w, JOptionPane.class) != null)
                    return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> button(question, text).doClick());
    }

    /** The showing window of that type other than the one given. */
    private static <T extends Window> T another(Class<T> type, Window not) throws Exception {
        // The excluded window lets a test reach a second dialog of the same type while the first
        // instance is still listed by Window.getWindows.
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w != not && w.isShowing())
                    return type.cast(w);
            return null;
        });
    }

    /**
     * The editor windows are expected to hold their text in the first JTextArea the search finds.
     */
    private static JTextArea editorText(Window w) {
        return field(w, JTextArea.class);
    }

    @Test
    void filesWindowListsOpensEditsAndSavesAndSaysWhenNoProjectIsOpen() throws Exception {
        // The project folder then holds P.prj, notes.txt and docs/readme.txt.
        project("notes.txt", "docs/readme.txt");
        run("filesWindowAction");
        FilesWindow files = showing(FilesWindow.class);
        JList<?> list = field(files, JList.class);
        java.util.List<Object> names = new java.util.ArrayList<Object>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            names.add(list.getModel().getElementAt(i));
        // The list shows paths relative to the project folder, including the project file, with
        // the platform separator inside nested names.
        assertTrue(names.contains("P.prj") && names.contains("docs" + File.separator + "readme.txt"), names.toString());
        int index = names.indexOf("notes.txt");
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
        click(files, ButtonCmdPanel.OPEN_BUTTON_ID);
        TextEditorDialog editor = showing(TextEditorDialog.class);
        // The appended text marks the editor changed, so closing it asks whether to save.
        SwingUtilities.invokeAndWait(() -> editorText(editor).append("more\n"));
        closeWindow(editor);
        answer("Yes");
        // Returns null until the editor has gone, then reads the file; the expected text is the
        // written content followed by the appended line.
        assertEquals("notes.txt\nmore\n", waitFor(() -> !editor.isShowing() ? new String(Files.readAllBytes(new File(dir, "P/notes.txt").toPath())) : null));

        // reopening shows the same window; without a project it says so
        click(files, ButtonCmdPanel.CLOSE_BUTTON_ID);
        run("filesWindowAction");
        // Running the action again brings back the same FilesWindow instance instead of making a
        // new one.
        assertSame(files, showing(FilesWindow.class));
        run("closeProjectAction");
        // Polls until the label's text starts with "No", since the window updates after the
        // project closes rather than within the action.
        assertEquals("No project is open.", waitFor(() -> field(files, JLabel.class).getText().startsWith("No") ? field(files, JLabel.class).getText() : null));
        assertEquals(0, list.getModel().getSize());
        // Hidden here because no project remains for closeProject to close.
        SwingUtilities.invokeAndWait(() -> files.setVisible(false));
    }

    @Test
    void openFileInProjectFiltersOpensOnOkAndNothingOnCancel() throws Exception {
        // The dialog's list is filtered by the text field each time an action event is posted to
        // it.
        project("a.txt", "b.txt");
        runLater("openFileInProjectAction");
        OpenFileInProjectDialog dialog = showing(OpenFileInProjectDialog.class);
        JTextField filter = field(dialog, JTextField.class);
        JList<?> list = field(dialog, JList.class);
        SwingUtilities.invokeAndWait(() -> {
            filter.setText("zzz");
            filter.postActionEvent();
        });
        // "zzz" matches none of the project's files.
        assertEquals(0, list.getModel().getSize());
        SwingUtilities.invokeAndWait(() -> {
            filter.setText("b.t");
            filter.postActionEvent();
        });
        assertEquals(1, list.getModel().getSize());
        // a star before a letter that comes again: the last 't' ends the name
        SwingUtilities.invokeAndWait(() -> {
            filter.setText("*t");
            filter.postActionEvent();
        });
        // Both text files match the star pattern; P.prj is not among the results.
        assertEquals(2, list.getModel().getSize());
        SwingUtilities.invokeAndWait(() -> {
            filter.setText("b.t");
            filter.postActionEvent();
        });
        // OK opens the single remaining match in a text editor titled with the file's name.
        click(dialog, ButtonCmdPanel.OK_BUTTON_ID);
        TextEditorDialog editor = showing(TextEditorDialog.class);
        assertEquals("b.txt", editor.getTitle());
        SwingUtilities.invokeAndWait(editor::dispose);

        runLater("openFileInProjectAction");
        OpenFileInProjectDialog again = another(OpenFileInProjectDialog.class, dialog);
        click(again, ButtonCmdPanel.CANCEL_BUTTON_ID);
        // Cancel leaves no selected file.
        assertNull(again.getSelectedFile());
        // Gives a wrongly opened editor time to appear before checking that none is showing.
        Thread.sleep(300);
        for (Window w : Window.getWindows())
            assertFalse(w instanceof TextEditorDialog && w.isShowing());
    }

    @Test
    void projectSelectorListsTheLibraryOpensOnDoubleClickAndCloseHides() throws Exception {
        // A project with no extra files, so the selector's library lists only P.prj.
        project();
        File prj = new File(dir, "P/P.prj");
        File lib = new File(dir, "lib");
        lib.mkdirs();
        // The library file lists the path of one project file per line; the selector reads it from
        // the folder set in the preferences.
        Files.write(new File(lib, "Some App.lib").toPath(), (prj.getPath() + "\n").getBytes());
        SwingUtilities.invokeAndWait(() -> {
            frame.getPreferences().getNode("library").put("folder", lib.getPath());
            // The project is closed so that opening it from the selector can be seen as a change
            // of the current project.
            frame.closeProjectAction();
        });
        // File > Project Selector, which the Project Library options page puts in the menu
        javax.swing.JMenu fileMenu = frame.getJMenuBar().getMenu(0);
        assertTrue(java.util.stream.IntStream.range(0, fileMenu.getItemCount())
                .anyMatch(i -> fileMenu.getItem(i) != null && "Project Selector".equals(fileMenu.getItem(i).getText())));
        run("projectSelectorAction");
        try {
            ProjectSelector selector = showing(ProjectSelector.class);
            JTable table = field(selector, JTable.class);
            assertEquals("P", table.getValueAt(0, 0).toString());
            doubleClick(table, table.getCellRect(0, 0, true).getLocation());
            // Yields null while no project is open and the opened project's path once the double
            // click has loaded it.
            assertEquals(prj.getAbsolutePath(), waitFor(() -> Project.getCurrentProject().isNoProject() ? null
                    : Project.getCurrentProject().getProjectFile().getAbsolutePath()));
            click(selector, ButtonCmdPanel.CLOSE_BUTTON_ID);
            assertFalse(selector.isShowing());
        } finally {
            // Removed even when an assertion fails, since the temporary folder it names is deleted
            // after the test.
            frame.getPreferences().getNode("library").remove("folder");
        }
    }

    @Test
    void managerInfoOpensForTheSelectedManagerAndADoubleClickShowsItInThatMapWindow() throws Exception {
        Project p = project();
        File file = labels(new File(dir, "P/Cities.xml"));
        RmaFile f = FileManagerImpl.getFileManager().getFile(file.getPath());
        // Source and target are the same file already inside the project, so nothing needs
        // copying; the import must report success.
        SwingUtilities.invokeAndWait(() -> assertTrue(ImportManagerFactory.getImporter(new FileEntry(f, f, "Cities", "", GEO_LABELS)).importManager(p)));
        Manager cities = p.getManagerListForType(GeoLabelManager.class).get(0);
        run("newMapWindowAction");
        // Waits for the new map window's schematic to be registered with the frame.
        MapSchematic map = waitFor(() -> frame.getMapSchematicList().isEmpty() ? null : frame.getMapSchematicList().get(0));
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.getProjectTree().getModel().getRoot();
            // Depth-first search of the project tree for the node of this manager; selecting it
            // gives managerInfoAction its subject.
            for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
                Object node = e.nextElement();
                if (node instanceof ManagerNode && ((ManagerNode) node).getManager() == cities)
                    frame.getProjectTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
            }
        });
        run("managerInfoAction");
        ManagerInfoDialog info = showing(ManagerInfoDialog.class);
        JTable table = field(info, JTable.class);
        // Before the double click the manager is not in the map, and column 1 reads "No"; it reads
        // "Yes" once the manager has been added.
        assertEquals("No", table.getValueAt(0, 1));
        assertEquals("Yes", table.getValueAt(0, 2));
        // A double click on the manager's row adds it to the map window opened above.
        doubleClick(table, table.getCellRect(0, 0, true).getLocation());
        assertTrue(map.containsMapObject((hec.map.MapObjectInterface) cities));
        assertEquals("Yes", table.getValueAt(0, 1));
        SwingUtilities.invokeAndWait(info::dispose);
    }

    @Test
    void importManagerCopiesTheFileInAndListsItAndClosingImportsNothing() throws Exception {
        Project p = project();
        // Created outside the project folder, so a successful import has to copy it in.
        File towns = labels(new File(dir, "outside/Towns.xml"));
        runLater("importManagerAction");
        ImportManagerDlg dialog = showing(ImportManagerDlg.class);
        SwingUtilities.invokeAndWait(() -> {
            field(dialog, RmaFileChooserField.class).setText(towns.getPath());
            field(dialog, JComboBox.class).setSelectedItem(GEO_LABELS);
        });
        click(dialog, ButtonCmdPanel.OK_BUTTON_ID);
        // The new manager takes its name from the file name without extension and becomes the
        // project's first manager proxy.
        assertEquals("Towns", waitFor(() -> p.getManagerProxyList().isEmpty() ? null : p.getManagerProxyList().get(0).getName()));
        assertTrue(new File(dir, "P/Towns.xml").isFile());

        File roads = labels(new File(dir, "outside/Roads.xml"));
        runLater("importManagerAction");
        ImportManagerDlg again = another(ImportManagerDlg.class, dialog);
        SwingUtilities.invokeAndWait(() -> field(again, RmaFileChooserField.class).setText(roads.getPath()));
        closeWindow(again);
        // Closing the window must add nothing; the short sleep gives a late import time to happen
        // before the checks.
        waitFor(() -> !again.isShowing());
        Thread.sleep(200);
        assertEquals(1, p.getManagerProxyList().size());
        assertFalse(new File(dir, "P/Roads.xml").exists());
    }

    @Test
    void aRefusedImportLeavesNoCopyInTheProject() throws Exception {
        Project p = project();
        File broken = new File(dir, "outside/Broken.xml");
        broken.getParentFile().mkdirs();
        // An unclosed root element, so the import's parse of the file fails.
        Files.write(broken.toPath(), "<geo-label-list>".getBytes());
        RmaFile source = FileManagerImpl.getFileManager().getFile(broken.getPath());
        RmaFile target = FileManagerImpl.getFileManager().getFile(new File(dir, "P/Broken.xml").getPath());
        // The file would be copied to the target inside the project; the refused import must
        // return false and leave no copy behind.
        SwingUtilities.invokeAndWait(() -> assertFalse(ImportManagerFactory.getImporter(new FileEntry(source, target, "Broken", "", GEO_LABELS)).importManager(p)));
        assertFalse(target.exists());
        assertTrue(p.getManagerProxyList().isEmpty());
    }

    @Test
    void addManagerImportStaysOpenOkAddsAndClosesCancelAddsNothing() throws Exception {
        Project p = project();
        runLater("addManagerProxyAction");
        AddManagerProxyDialog dialog = showing(AddManagerProxyDialog.class);
        RmaFileChooserField file = field(dialog, RmaFileChooserField.class);
        SwingUtilities.invokeAndWait(() -> field(dialog, JComboBox.class).setSelectedItem(GEO_LABELS));
        String roads = labels(new File(dir, "outside/Roads.xml")).getPath();
        SwingUtilities.invokeAndWait(() -> file.setText(roads));
        // Apply adds a proxy and keeps the dialog open for the next file.
        click(dialog, ButtonCmdPanel.APPLY_BUTTON_ID);
        assertEquals(1, p.getManagerProxyList().size());
        assertTrue(dialog.isShowing());
        // The proxy points at the outside file itself; adding a manager does not copy it into the
        // project.
        assertEquals(roads, p.getManagerProxyList().get(0).getFile().getAbsolutePath());
        String lakes = labels(new File(dir, "outside/Lakes.xml")).getPath();
        SwingUtilities.invokeAndWait(() -> file.setText(lakes));
        click(dialog, ButtonCmdPanel.OK_BUTTON_ID);
        assertEquals(2, p.getManagerProxyList().size());
        assertFalse(dialog.isShowing());

        runLater("addManagerProxyAction");
        AddManagerProxyDialog again = another(AddManagerProxyDialog.class, dialog);
        String hills = labels(new File(dir, "outside/Hills.xml")).getPath();
        SwingUtilities.invokeAndWait(() -> field(again, RmaFileChooserField.class).setText(hills));
        // Cancel closes the dialog without adding the file it was given.
        click(again, ButtonCmdPanel.CANCEL_BUTTON_ID);
        assertFalse(again.isShowing());
        assertEquals(2, p.getManagerProxyList().size());
    }

    @Test
    void configurationViewerShowsEveryKeyReadOnlyAndCloses() throws Exception {
        // Needs no project, only the started browser.
        frame = TestBrowser.start();
        run("configurationViewerAction");
        ConfigurationManagerEditor viewer = showing(ConfigurationManagerEditor.class);
        JTable table = field(viewer, JTable.class);
        // One row per configuration key known to ConfigurationStore.
        assertEquals(ConfigurationStore.keyNames().size(), table.getRowCount());
        assertEquals("Value", table.getColumnName(2));
        assertFalse(table.isCellEditable(0, 2));
        click(viewer, ButtonCmdPanel.CLOSE_BUTTON_ID);
        assertFalse(viewer.isShowing());
    }

    /** Picks the files in the text editor action's file chooser. */
    private static void pick(String action, File... files) throws Exception {
        // Runs the action later because the chooser dialog it shows is waited for and approved
        // from the test thread.
        runLater(action);
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && field((JDialog) w, JFileChooser.class) != null)
                    return field((JDialog) w, JFileChooser.class);
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // Sets all files and approves on the event thread, as a user selecting several files
            // and pressing the approve button would.
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
    }

    @Test
    void textEditorFramesAndTabbedEditorOpenTwoFilesAndAskToSaveTheChangedOne() throws Exception {
        project("one.txt", "two.txt");
        File one = new File(dir, "P/one.txt");
        File two = new File(dir, "P/two.txt");
        pick("textEditorAction", one, two);
        TextEditorFrame first = showing(TextEditorFrame.class);
        TextEditorFrame second = another(TextEditorFrame.class, first);
        // The two frames may appear in either order, so the changed one is chosen by its title.
        TextEditorFrame changed = first.getTitle().equals("one.txt") ? first : second;
        TextEditorFrame kept = changed == first ? second : first;
        SwingUtilities.invokeAndWait(() -> editorText(changed).append("frame\n"));
        // An unchanged frame closes without asking to save.
        closeWindow(kept);
        waitFor(() -> !kept.isShowing());
        closeWindow(changed);
        answer("Yes");
        waitFor(() -> !changed.isShowing());
        assertEquals("one.txt\nframe\n", new String(Files.readAllBytes(one.toPath())));

        pick("tabbedTextEditorAction", one, two);
        TabbedTextEditorDialog tabbed = showing(TabbedTextEditorDialog.class);
        javax.swing.JTabbedPane tabs = field(tabbed, javax.swing.JTabbedPane.class);
        assertEquals(2, tabs.getTabCount());
        int twoTab = tabs.indexOfTab("two.txt");
        JTextArea twoText = field((Container) tabs.getComponentAt(twoTab), JTextArea.class);
        SwingUtilities.invokeAndWait(() -> twoText.append("tab\n"));
        closeWindow(tabbed);
        // Cancel stops the closing part way: the unchanged tab has already closed, the changed one
        // stays and the window remains open.
        answer("Cancel");
        // cancelled: the changed file's tab stays, the unchanged one is closed
        assertEquals("two.txt", waitFor(() -> tabs.getTabCount() == 1 ? tabs.getTitleAt(0) : null));
        assertTrue(tabbed.isShowing());
        closeWindow(tabbed);
        // No discards the edit, so the file keeps its written content.
        answer("No");
        waitFor(() -> !tabbed.isShowing());
        assertEquals("two.txt\n", new String(Files.readAllBytes(two.toPath())));

        // a save that fails on closing keeps the window and its edit
        File lost = new File(dir, "P/docs/lost.txt");
        lost.getParentFile().mkdirs();
        Files.write(lost.toPath(), "lost.txt\n".getBytes());
        pick("textEditorAction", lost);
        TextEditorFrame failing = showing(TextEditorFrame.class);
        SwingUtilities.invokeAndWait(() -> editorText(failing).append("kept\n"));
        // Deleting the file and its folder makes the save on closing fail.
        assertTrue(lost.delete() && lost.getParentFile().delete());
        closeWindow(failing);
        answer("Yes");
        // Yes tries to save; the following OK dismisses the message that the save failed.
        answer("OK");
        assertTrue(failing.isShowing());
        // The window stays open with the edit still in its text.
        assertEquals("lost.txt\nkept\n", editorText(failing).getText());
        closeWindow(failing);
        answer("No");
        waitFor(() -> !failing.isShowing());
    }
}
