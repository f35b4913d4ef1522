/*
 * Drives the script editor, the scripts window and the start-up script through the shared running
 * program. Most tests build a fresh project in their own temporary folder, with a scripts folder
 * holding once.py and a geo-label manager named Cities. What scripts print is checked through a
 * tee on System.out that keeps every byte written after it is installed. Dialogs are found by
 * title and answered later on the event thread, because their buttons often open further modal
 * dialogs.
 */
package com.ixnebex.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.ObjectChooser;
import com.ixnebex.client.TcuStartDialog;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.examples.sampleApp.SampleAppBrowser;
import com.ixnebex.examples.sampleApp.factory.GeoLabelManagerCommandFactory;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.ui.UiTestProjects;

import hec.map.crs.CoordinateReferenceSystem;

/** The script editor, the scripts window and the start-up script, as the Browser start joins them. */
class ScriptsTest {

    @TempDir
    File dir;

    /** What System.out receives from the moment it is first asked for. */
    private static ByteArrayOutputStream out;

    /**
     * The first call installs the tee; every call returns everything printed since then. Writes
     * take the same class lock this method holds, so the buffer is not copied while a byte is
     * being added.
     */
    private static synchronized String output() {
        if (out == null) {
            out = new ByteArrayOutputStream();
            PrintStream old = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    synchronized (ScriptsTest.class) {
                        out.write(b);
                    }
                    // Each byte also still reaches the original stream, so output stays visible in
                    // the console.
                    old.write(b);
                }
            }, true));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A new sample project in dir/name, with a geo-label manager, open in the program. */
    private Project project(String name) throws Exception {
        TestBrowser.start();
        if (!Project.getCurrentProject().isNoProject())
            TestBrowser.run("saveProjectAction");
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
        folder.mkdirs();
        new File(folder, "scripts").mkdirs();
        // once.py prints "window run 42", which the scripts window test looks for.
        Files.write(new File(folder, "scripts/once.py").toPath(), "print('window run %d' % (20 + 22))\n".getBytes());
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject(name, "", 1,
                new CoordinateReferenceSystem("Planar"), folder));
        Project project = Project.getCurrentProject();
        // An anonymous subclass's initializer creates the Cities manager command and runs it, on
        // the event thread.
        SwingUtilities.invokeAndWait(() -> new GeoLabelManagerCommandFactory() {
            {
                createCommand(project, "Cities", "", folder).doCommand();
            }
        });
        return project;
    }

    private static JDialog dialog(String title) throws Exception {
        // Waits for a showing JDialog whose title matches exactly.
        return TestBrowser.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            return null;
        });
    }

    /**
     * Types the text into the dialog's text field, where given, and presses its button, later on
     * the event thread, since pressing it may show another modal dialog.
     */
    private static void answer(String title, String text, String button) throws Exception {
        JDialog d = dialog(title);
        SwingUtilities.invokeLater(() -> {
            if (text != null)
                TestBrowser.field(d, JTextField.class).setText(text);
            TestBrowser.button(d, button).doClick();
        });
    }

    /**
     * The menu is picked by index: the tests use 0 for File and 1 for Edit. Null entries, such as
     * separators, are skipped, and the result is null when no item has that text.
     */
    private static javax.swing.JMenuItem menuItem(ScriptEditor editor, int menu, String text) {
        javax.swing.JMenu m = editor.getJMenuBar().getMenu(menu);
        for (int i = 0; i < m.getItemCount(); i++)
            if (m.getItem(i) != null && text.equals(m.getItem(i).getText()))
                return m.getItem(i);
        return null;
    }

    private static void waitForFile(File f, boolean exists) throws Exception {
        TestBrowser.waitFor(() -> f.exists() == exists);
    }

    @Test
    void editorNewRunSaveSaveAsDeleteErrorAndClose() throws Exception {
        project("Demo");
        output();
        TestBrowser.run("scriptEditorAction");
        ScriptEditor editor = TestBrowser.showing(ScriptEditor.class);
        ScriptTreePanel tree = editor.getScriptTreePanel();
        File scripts = new File(dir, "Demo/scripts");

        // New in the project's folder: a name already there is refused and asked again
        SwingUtilities.invokeAndWait(() -> tree.setSelectedScript(new File(scripts, "once.py").getPath()));
        // Run later because the New action shows a modal name dialog.
        SwingUtilities.invokeLater(editor::newScriptAction);
        answer("New Script", "Once", "OK");
        answer("Duplicate Name", null, "OK");
        answer("New Script", "hello", "OK");
        TestBrowser.waitFor(() -> editor.getScriptPanel() != null && "hello".equals(editor.getScriptPanel().getScript().toString()));

        // Run prints the project, its managers and some arithmetic; Save writes the file
        String text = "from com.ixnebex.script import BrowserWrapper\n"
                + "print('%s has %s, %d' % (BrowserWrapper.getProjectName(), ', '.join([m.getName() for m in BrowserWrapper.getProject().getManagerList()]), 6 * 7))\n";
        // Run should print "Demo has Cities, 42": the project name, its only manager and 6 * 7.
        SwingUtilities.invokeAndWait(() -> editor.getScriptPanel().setScriptText(text));
        assertTrue(editor.isModified());
        // the tab's label shows the changed script's "*"
        javax.swing.JTabbedPane tabs = ScriptEditor.getTabbedPane(editor);
        JLabel tab = TestBrowser.field((java.awt.Container) tabs.getTabComponentAt(tabs.indexOfComponent(editor.getScriptPanel())), JLabel.class);
        assertEquals("hello*", tab.getText());
        // Edit > Select All, Cut and Paste act on this tab
        javax.swing.JTextArea area = editor.getScriptPanel().getScriptTextArea();
        javax.swing.JMenuItem selectAll = menuItem(editor, 1, "Select All");
        // Select All and Cut run in one event-thread task, leaving the area empty; Paste then puts
        // the text back.
        SwingUtilities.invokeAndWait(() -> { selectAll.doClick(); menuItem(editor, 1, "Cut").doClick(); });
        assertEquals("", area.getText());
        SwingUtilities.invokeAndWait(() -> menuItem(editor, 1, "Paste").doClick());
        assertEquals(text, area.getText());
        // File > Run is enabled for the new script
        javax.swing.JMenuItem run = menuItem(editor, 0, "Run");
        assertTrue(run.isEnabled());
        SwingUtilities.invokeAndWait(run::doClick);
        TestBrowser.waitFor(() -> output().contains("Demo has Cities, 42"));
        SwingUtilities.invokeAndWait(editor::saveScriptAction);
        assertEquals(text, new String(Files.readAllBytes(new File(scripts, "hello.py").toPath())));
        assertFalse(editor.isModified());
        assertEquals("hello", tab.getText());
        // After the "*" is dropped the tab label is measured again, so its width ends up matching
        // its new preferred size.
        assertTrue(TestBrowser.waitFor(() -> tab.getWidth() == tab.getPreferredSize().width)); // measured again

        // Save As: a name in either list is refused, and closing the box then saves nothing; a new
        // one goes to the project's scripts
        SwingUtilities.invokeLater(editor::saveScriptAsAction);
        answer("Save Script As", "once", "OK");
        answer("Duplicate Name", null, "OK");
        JDialog refused = dialog("Save Script As");
        int open = tabs.getTabCount();
        // Sending WINDOW_CLOSING acts like closing the refused box with its window button; the tab
        // count is then checked to be unchanged.
        SwingUtilities.invokeAndWait(() -> refused.dispatchEvent(new java.awt.event.WindowEvent(refused, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> assertEquals(open, tabs.getTabCount()));
        SwingUtilities.invokeLater(editor::saveScriptAsAction);
        JDialog saveAs = dialog("Save Script As");
        // This button makes the project's scripts the target list before the name is typed.
        SwingUtilities.invokeAndWait(() -> TestBrowser.button(saveAs, "Demo Scripts").doClick());
        answer("Save Script As", "copy", "OK");
        waitForFile(new File(scripts, "copy.py"), true);
        assertEquals(text, new String(Files.readAllBytes(new File(scripts, "copy.py").toPath())));

        // Delete through the object chooser, once confirmed
        SwingUtilities.invokeLater(editor::deleteScriptAction);
        ObjectChooser chooser = TestBrowser.showing(ObjectChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = TestBrowser.field(chooser, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++)
                if ("copy".equals(table.getValueAt(row, 0)))
                    table.setRowSelectionInterval(row, row);
        });
        // Delete asks for confirmation in a modal dialog, so it is pressed later.
        SwingUtilities.invokeLater(() -> TestBrowser.button(chooser, "Delete").doClick());
        answer("Warning", null, "Yes");
        waitForFile(new File(scripts, "copy.py"), false);
        assertFalse(tree.getProjectScriptNames().contains("copy"));

        // A syntax error is reported
        SwingUtilities.invokeAndWait(() -> editor.getScriptPanel().setScriptText("x = (\n"));
        // Running the unfinished "x = (" is expected to show a dialog titled after the script
        // whose message contains SyntaxError.
        SwingUtilities.invokeAndWait(editor::runScriptAction);
        JDialog error = dialog("Script hello");
        assertTrue(TestBrowser.field(error, JOptionPane.class).getMessage().toString().contains("SyntaxError"));
        SwingUtilities.invokeAndWait(() -> TestBrowser.button(error, "OK").doClick());

        // Closing with the unsaved edit asks first; No closes without saving
        SwingUtilities.invokeLater(editor::closeEditorAction);
        answer("Save Changes", null, "No");
        TestBrowser.waitFor(() -> !editor.isShowing());
        assertEquals(text, new String(Files.readAllBytes(new File(scripts, "hello.py").toPath())));

        // Closing the project while the editor shows the unsaved edit asks first; Yes saves it
        TestBrowser.run("scriptEditorAction");
        TestBrowser.run("saveProjectAction");
        TestBrowser.runLater("closeProjectAction");
        answer("Save Changes", null, "Yes");
        TestBrowser.waitFor(() -> tabs.getTabCount() == 0);
        assertEquals("x = (\n", new String(Files.readAllBytes(new File(scripts, "hello.py").toPath())));
        assertFalse(editor.isModified());
    }

    @Test
    void scriptsWindowRunsOnceAddsEditsRemovesAndCloses() throws Exception {
        project("Win");
        output();
        File scripts = new File(dir, "Win/scripts");
        TestBrowser.run("scriptsWindowAction");
        ScriptsWindow window = TestBrowser.showing(ScriptsWindow.class);
        ScriptTreePanel tree = TestBrowser.field(window, ScriptTreePanel.class);
        String once = new File(scripts, "once.py").getPath();
        // Retried until the tree has loaded once.py and the selection succeeds.
        TestBrowser.waitFor(() -> tree.setSelectedScript(once));

        // The property is set only around this first Run, and finally clears it even if a check
        // fails.
        System.setProperty("UseJavaScripting", "true");
        try {
            SwingUtilities.invokeAndWait(() -> TestBrowser.button(window, "Run").doClick());
            TestBrowser.waitFor(() -> output().contains("window run 42"));
            // After three seconds the first and last occurrence of the line must be the same,
            // meaning the script printed it only once.
            Thread.sleep(3000);
            assertEquals(output().indexOf("window run 42"), output().lastIndexOf("window run 42"));
        } finally {
            System.clearProperty("UseJavaScripting");
        }

        SwingUtilities.invokeLater(() -> TestBrowser.button(window, "Add").doClick());
        // "once.py" names the existing script, so it is refused before "added" is accepted.
        answer("New Script", "once.py", "OK");
        answer("Duplicate Name", null, "OK");
        answer("New Script", "added", "OK");
        waitForFile(new File(scripts, "added.py"), true);
        assertEquals("print('window run %d' % (20 + 22))\n", new String(Files.readAllBytes(new File(scripts, "once.py").toPath())));
        // Run runs what the file holds now, as saved by an editor
        Files.write(new File(scripts, "added.py").toPath(), "print('hourly=%d' % (6 * 7))\n".getBytes());
        SwingUtilities.invokeAndWait(() -> TestBrowser.button(window, "Run").doClick());
        TestBrowser.waitFor(() -> output().contains("hourly=42"));
        SwingUtilities.invokeLater(() -> TestBrowser.button(window, "Remove").doClick());
        answer("Scripts", null, "Yes");
        waitForFile(new File(scripts, "added.py"), false);

        SwingUtilities.invokeAndWait(() -> {
            tree.setSelectedScript(once);
            TestBrowser.button(window, "Edit").doClick();
        });
        TestBrowser.waitFor(() -> {
            // The Edit button should open the editor with once.py as the current script.
            for (Window w : Window.getWindows())
                if (w instanceof ScriptEditor && w.isShowing() && ((ScriptEditor) w).getScriptPanel() != null
                        && once.equals(((ScriptEditor) w).getScriptPanel().getScript().getFileName()))
                    return true;
            return false;
        });

        javax.swing.AbstractButton close = TestBrowser.button(window, "Close");
        SwingUtilities.invokeAndWait(close::doClick);
        assertFalse(window.isShowing());
    }

    @Test
    void startUpScriptGetsItsArgumentsAndOpensAProject() throws Exception {
        project("Start");
        TestBrowser.run("saveProjectAction");
        TestBrowser.run("closeProjectAction");
        File script = new File(dir, "start.py");
        File result = new File(dir, "result.txt");
        // a project file that is missing gives None once its question is answered
        Files.write(script.toPath(), ("from com.ixnebex.script import BrowserWrapper\n"
                + "gone = BrowserWrapper.openProject(args[3])\n"
                + "p = BrowserWrapper.openProject(args[0])\n"
                + "with open(args[1], 'w') as f:\n"
                + "    f.write('%s %s %s' % (args[2], gone, p.getName()))\n").getBytes());
        // The arguments after the script path reach it as args[0..3]: the project file, the result
        // file, "b", and a project file that does not exist.
        SampleAppBrowser.main(new String[] {"-script", script.getPath(), new File(dir, "Start/Start.prj").getPath(),
                result.getPath(), "b", new File(dir, "Gone/Gone.prj").getPath()});
        TestBrowser.acceptTerms(TestBrowser.showing(TcuStartDialog.class));
        // Answering No to the missing-project question makes the first openProject return None.
        UiTestProjects.answer("is missing", "No");
        // Polls for up to 600 * 100 ms = 60 seconds until the script has written a non-empty
        // result file.
        for (int i = 0; i < 600 && !(result.exists() && result.length() > 0); i++)
            Thread.sleep(100);
        assertEquals("b None Start", new String(Files.readAllBytes(result.toPath())));
    }
}
