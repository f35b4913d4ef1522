/*
 * Runs the compute example as its main does and drives its jobs through the program: computing
 * runs, compute message colours, the geo label map tool, tree popups and analysis groups. start()
 * runs once for the class, accepts the start dialog's terms, waits for the frame and creates one
 * "Demo" project that every test adds its runs to, so runs from earlier tests stay in it and each
 * test finds its own by object or unique name. Helpers locate a run's node in the compute
 * selector, read the colour it is drawn in, wait for a finished progress dialog and answer a
 * question by title and button.
 */
package com.ixnebex.examples.compute;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.run;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.editors.ComputeProgressDialog;
import com.ixnebex.editors.ComputeSelectorDialog;
import com.ixnebex.editors.TextEditorDialog;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.map.GeoLabelTool;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.AnalysisGroup;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;
import com.ixnebex.swing.tree.DefaultCheckBoxNode;
import com.ixnebex.ui.ComputeMessageColorPage;
import com.ixnebex.ui.DefaultAnalysisNode;
import com.ixnebex.ui.DefaultAnalysisTab;
import com.ixnebex.ui.GenericNewObjectPanel;
import com.ixnebex.ui.ManagerNode;

import hec.map.crs.CoordinateReferenceSystem;
import rma.swing.RmaJColorButton;

/** The README's compute example started as its main does, its jobs driven through the program. */
class ComputeExampleTest {

    /**
     * Static, so the one project made in start() lives in one folder for the whole class.
     */
    @TempDir
    static File dir;
    static BrowserFrame frame;
    static RmaFile folder;

    @BeforeAll
    static void start() throws Exception {
        ComputeExample.main(new String[0]);
        // The start dialog must be accepted before the browser frame shows.
        com.ixnebex.client.TestBrowser.acceptTerms(com.ixnebex.client.TestBrowser.showing(com.ixnebex.client.TcuStartDialog.class));
        frame = waitFor(() -> Browser.getBrowserFrame() != null && Browser.getBrowserFrame().isShowing() ? Browser.getBrowserFrame() : null);
        folder = FileManagerImpl.getFileManager().getFile(new File(dir, "Demo").getPath());
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject("Demo", "", 1,
                new CoordinateReferenceSystem("Planar"), folder));
    }

    /** A new run of the open project with geo labels of these names. */
    private static ComputeExample.Run newRun(String name, String... labels) throws Exception {
        Project project = Project.getCurrentProject();
        // Creates the run directly through its factory's command, skipping the New dialog; the run
        // is then found by name, which is why names must be unique across tests.
        SwingUtilities.invokeAndWait(() -> new ComputeExample.RunFactory().createCommand(project, name, "", folder).doCommand());
        ComputeExample.Run run = (ComputeExample.Run) project.getManagerListForType(ComputeExample.Run.class).stream()
                .filter(m -> m.getName().equals(name)).findFirst().get();
        for (String label : labels) {
            // Every label is placed at 1, 2, so its log line reads, for example, "Alpha at 1.0,
            // 2.0".
            GeoLabel gl = new GeoLabel(1, 2);
            gl.setName(label);
            run.addGeoLabel(gl);
        }
        return run;
    }

    /**
     * Searches only the root's direct children, comparing user objects by identity, and gives null
     * when the run is not listed.
     */
    private static DefaultCheckBoxNode nodeOf(JTree tree, Object sim) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject() == sim)
                return (DefaultCheckBoxNode) root.getChildAt(i);
        return null;
    }

    /**
     * Draws the node unselected, collapsed and without focus, as a leaf in row 0, and reads the
     * foreground of the renderer's second child component; this relies on the renderer being laid
     * out that way.
     */
    private static boolean red(JTree tree, Object sim) {
        Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, nodeOf(tree, sim), false, false, true, 0, false);
        return Color.RED.equals(((java.awt.Container) c).getComponent(1).getForeground());
    }

    /**
     * An enabled Close button on a progress dialog whose title ends with the run's name is taken
     * as that run's compute having ended.
     */
    private static ComputeProgressDialog finished(String name) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof ComputeProgressDialog && w.isShowing() && ((JDialog) w).getTitle().endsWith(name)
                        && button(w, "Close").isEnabled())
                    return (ComputeProgressDialog) w;
            return null;
        });
    }

    private static void answer(String title, String buttonText) throws Exception {
        JDialog pane = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())
                        && field(w, JOptionPane.class) != null)
                    return (JDialog) w;
            return null;
        });
        // Clicked later, and then waited for, since the click may start work that shows yet
        // another modal window.
        SwingUtilities.invokeLater(() -> button(pane, buttonText).doClick());
        waitFor(() -> !pane.isShowing());
    }

    @Test
    void computeOfTheSelectedRunShowsProgressAndColouredMessages() throws Exception {
        ComputeExample.Run a = newRun("RunA", "Alpha", "Beta");
        ComputeExample.Run empty = newRun("Empty");
        // The first colour button is set to blue and saved before any compute, so the run's
        // messages below are drawn in blue.
        ComputeMessageColorPage page = new ComputeMessageColorPage(null);
        page.fillPanel(null);
        all(page, RmaJColorButton.class).get(0).setColor(Color.BLUE);
        page.savePanel(null);

        SwingUtilities.invokeAndWait(() -> frame.getProjectTree().setSelectedNode(frame.getProjectTree().getNodeForManager(a)));
        // The compute action is enabled because the selected run has labels.
        assertTrue(BrowserAction.findAction("", "computeAction").isEnabled());
        run("computeAction");
        ComputeSelectorDialog selector = showing(ComputeSelectorDialog.class);
        JTree tree = field(selector, JTree.class);
        assertTrue(nodeOf(tree, a).isSelected());
        // The run without labels is listed but cannot be checked.
        assertFalse(nodeOf(tree, empty).isEnabled());
        // Running the action computes the checked run without a further click.
        finished("RunA");
        assertTrue(new File(a.getLogFile()).isFile());

        Component tab = frame.getMessagesView().getMessageTab("RunA", true);
        SwingUtilities.invokeAndWait(() -> frame.getMessagesView().getTabbedPane().setSelectedComponent(tab));
        JTextPane messages = field((java.awt.Container) tab, JTextPane.class);
        // Waits until the message of the first label has reached the run's message tab, then keeps
        // the whole text for locating it.
        String text = waitFor(() -> messages.getText().contains("Alpha at 1.0, 2.0") ? messages.getText() : null);
        StyledDocument doc = messages.getStyledDocument();
        assertEquals(Color.BLUE, StyleConstants.getForeground(doc.getCharacterElement(text.indexOf("Alpha")).getAttributes()));
        SwingUtilities.invokeAndWait(selector::dispose);
    }

    @Test
    void twoComputesAtOnceFailureRedUntilSuccessCloseWaitsAndNoneChecked() throws Exception {
        ComputeExample.Run good = newRun("Good", "x");
        ComputeExample.Run bad = newRun("Bad", "");
        // Opens the selector and starts computing Good at once.
        SwingUtilities.invokeAndWait(() -> frame.computeRunAction(good));
        ComputeSelectorDialog selector = showing(ComputeSelectorDialog.class);
        JTree tree = field(selector, JTree.class);
        finished("Good");
        SwingUtilities.invokeAndWait(() -> {
            nodeOf(tree, bad).setSelected(true);
            // The combo box is set to 2 before Bad is computed.
            field(selector, JComboBox.class).setSelectedItem(2);
            button(selector, "Compute").doClick();
            // Close is pressed while Bad is still computing, and the dialog stays open until the
            // compute is over.
            button(selector, "Close").doClick();
        });
        assertTrue(selector.isShowing());
        finished("Bad");
        // Bad's empty label fails its compute and its node turns red; Good, which succeeded, stays
        // uncoloured.
        waitFor(() -> red(tree, bad));
        assertFalse(red(tree, good));

        // Naming the label lets Bad's next compute succeed, which clears the red.
        bad.getGeoLabelList().get(0).setName("y");
        SwingUtilities.invokeAndWait(() -> {
            nodeOf(tree, good).setSelected(false);
            button(selector, "Compute").doClick();
        });
        waitFor(() -> !red(tree, bad));
        // The new compute rewrote the log, which now holds the named label.
        assertTrue(Files.readString(new File(bad.getLogFile()).toPath()).contains("y at"));

        SwingUtilities.invokeAndWait(() -> nodeOf(tree, bad).setSelected(false));
        // With no run checked, pressing Compute shows a message titled "Compute"; the click is
        // queued so the test thread can answer it.
        SwingUtilities.invokeLater(() -> button(selector, "Compute").doClick());
        answer("Compute", "OK");
        // With nothing computing, Close hides the dialog.
        SwingUtilities.invokeAndWait(() -> button(selector, "Close").doClick());
        assertFalse(selector.isShowing());
    }

    @Test
    void aRunsGeoLabelToolPlacesALabelWhereTheMapIsClicked() throws Exception {
        ComputeExample.Run run = newRun("Placed");
        SwingUtilities.invokeAndWait(() -> frame.displayManager(run));
        // Displaying the run opens a map window; waitFor yields it once it is active.
        hec.map.MapPanel panel = waitFor(frame::getActiveMapWindow).getMapPanel();
        hec.map.MapToolPanel tools = field(panel, hec.map.MapToolPanel.class);
        // Selects the tool button whose name is the geo label tool's mouse adapter class.
        SwingUtilities.invokeAndWait(() -> tools.selectButton(tools.findToolButtonIndex(GeoLabelTool.GeoLabelMouseAdapter.class.getName())));
        // A single synthesized click at 20, 20 in the map viewport; sent later because it raises a
        // modal question.
        SwingUtilities.invokeLater(() -> panel.viewport().dispatchEvent(
                new MouseEvent(panel.viewport(), MouseEvent.MOUSE_CLICKED, 0, 0, 20, 20, 1, false)));
        JDialog ask = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && field(w, JOptionPane.class) != null)
                    return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            field(ask, javax.swing.JTextField.class).setText("Here");
            button(ask, "OK").doClick();
        });
        // Waits for the click to add exactly one label carrying the typed name.
        waitFor(() -> run.getGeoLabelList().size() == 1 && "Here".equals(run.getGeoLabelList().get(0).getName()));
    }

    private static JMenuItem popupItem(ManagerNode node, String text) throws Exception {
        // A mouse press marked as a popup trigger, at 5, 5 in the project tree.
        SwingUtilities.invokeAndWait(() -> node.displayPopupMenu(frame.getProjectTree(),
                new MouseEvent(frame.getProjectTree(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true)));
        // a popup that does not fit in the frame is shown in a window of its own
        JPopupMenu popup = waitFor(() -> {
            JPopupMenu found = field(frame.getLayeredPane(), JPopupMenu.class);
            for (Window w : Window.getWindows())
                if (found == null && w.isShowing())
                    found = field(w, JPopupMenu.class);
            return found;
        });
        // Keeps the last popup item whose text matches, and null when none does, which lets tests
        // check that an item is absent.
        JMenuItem item = null;
        for (JMenuItem i : all(popup, JMenuItem.class))
            if (text.equals(i.getText()))
                item = i;
        // The popup is hidden before the item is used, so no menu is left showing between calls.
        SwingUtilities.invokeAndWait(() -> popup.setVisible(false));
        return item;
    }

    @Test
    void treePopupComputesThatRunAloneThenViewsItsLog() throws Exception {
        newRun("Other", "o");
        ComputeExample.Run alone = newRun("Alone", "p");
        ManagerNode node = (ManagerNode) frame.getProjectTree().getNodeForManager(alone);
        // Before its first compute the run has no log to view, so the popup offers no such item.
        assertNull(popupItem(node, "View Compute Log"));
        JMenuItem compute = popupItem(node, "Compute");
        SwingUtilities.invokeAndWait(compute::doClick);
        ComputeSelectorDialog selector = showing(ComputeSelectorDialog.class);
        // Computing from the popup checks only that run, not the other run added just before it.
        assertEquals(List.of(alone), selector.getCheckedSims());
        finished("Alone");

        JMenuItem log = popupItem(node, "View Compute Log");
        SwingUtilities.invokeAndWait(log::doClick);
        TextEditorDialog viewer = showing(TextEditorDialog.class);
        // The log viewer shows the run's log, with its single label's line.
        assertTrue(field(viewer, javax.swing.text.JTextComponent.class).getText().contains("p at 1.0, 2.0"));
        SwingUtilities.invokeAndWait(() -> {
            viewer.dispose();
            selector.dispose();
        });
    }

    private static void newGroup(DefaultAnalysisTab tab, String name) throws Exception {
        // Queued because New... opens a modal window.
        SwingUtilities.invokeLater(() -> button(tab, "New...").doClick());
        GenericNewObjectPanel panel = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && field(w, GenericNewObjectPanel.class) != null)
                    return field(w, GenericNewObjectPanel.class);
            return null;
        });
        SwingUtilities.invokeAndWait(() -> panel.setSelectedName(name));
        // Finish is queued as well: when a file of that name exists it asks a question, which the
        // caller answers.
        SwingUtilities.invokeLater(() -> button(SwingUtilities.getWindowAncestor(panel), "Finish").doClick());
    }

    /**
     * Only the root's direct children are searched, matching their text; null until the group
     * appears.
     */
    private static DefaultAnalysisNode groupNode(JTree tree, String name) {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).toString().equals(name))
                return (DefaultAnalysisNode) root.getChildAt(i);
        return null;
    }

    /**
     * Each item as "+" or "-" for checked or unchecked, followed by its name, in tree order.
     */
    private static List<String> items(DefaultAnalysisNode group) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            DefaultAnalysisNode item = (DefaultAnalysisNode) group.getChildAt(i);
            list.add((item.isSelected() ? "+" : "-") + item);
        }
        return list;
    }

    @Test
    void analysisGroupChecksAndOrderAreSavedAndAnExistingFileIsAskedAbout() throws Exception {
        newRun("First", "f");
        newRun("Second", "s");
        DefaultAnalysisTab tab = (DefaultAnalysisTab) frame.getAnalysisTab();
        JTree tree = (JTree) tab.getAnalysisTree();
        newGroup(tab, "Grp");
        // The new group lists every run of the shared project checked, including runs made by
        // earlier tests.
        DefaultAnalysisNode grp = waitFor(() -> groupNode(tree, "Grp"));
        waitFor(() -> all(frame.getMessagesView(), javax.swing.text.JTextComponent.class).stream()
                .anyMatch(t -> t.getText().contains("Created analysis group Grp")));
        List<String> before = items(grp);
        int first = before.indexOf("+First");
        // First and Second were made one after the other, so they sit next to each other, both
        // checked.
        assertTrue(first >= 0 && before.indexOf("+Second") == first + 1);

        DefaultAnalysisNode firstNode = (DefaultAnalysisNode) grp.getChildAt(first);
        SwingUtilities.invokeAndWait(() -> {
            Rectangle r = tree.getPathBounds(new TreePath(firstNode.getPath()));
            // A click four pixels inside the node's left edge unchecks First before Move Down is
            // pressed.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 4, r.y + r.height / 2, 1, false));
            tree.setSelectionPath(new TreePath(firstNode.getPath()));
            button(tab, "Move Down").doClick();
        });
        List<String> moved = items(grp);
        // Move Down swaps First below Second, keeping First unchecked.
        assertEquals(List.of("+Second", "-First"), moved.subList(first, first + 2));
        DefaultAnalysisNode last = (DefaultAnalysisNode) grp.getLastChild();
        SwingUtilities.invokeAndWait(() -> {
            tree.setSelectionPath(new TreePath(last.getPath()));
            button(tab, "Move Down").doClick();
        });
        // Move Down on the last item leaves the order unchanged.
        assertEquals(moved, items(grp));

        run("saveProjectAction");
        String path = Project.getCurrentProject().getProjectFile().getPath();
        run("closeProjectAction");
        SwingUtilities.invokeAndWait(() -> frame.projectOpen(path));
        // After save, close and reopen, the group keeps its order and checks.
        assertEquals(moved, items(waitFor(() -> groupNode(tree, "Grp"))));

        // An analysis group file that exists: Cancel stops, Yes loads it, No replaces it
        String saved = Files.readString(new File(dir, "Demo/Grp.ag").toPath());
        for (String name : new String[] {"Kept", "Fresh"})
            Files.writeString(new File(dir, "Demo/" + name + ".ag").toPath(), saved.replace("_name=Grp", "_name=" + name));
        String title = ProjectI18n.getI18n("Manager.OnNewFileExistsMessage.Title").getText();
        newGroup(tab, "Kept");
        answer(title, "Cancel");
        // Cancel creates no group, so Grp is still the only analysis group.
        assertTrue(Project.getCurrentProject().getManagerListForType(AnalysisGroup.class).size() == 1);
        newGroup(tab, "Kept");
        answer(title, "Yes");
        // Yes loads the existing file, so Kept has Grp's saved order and checks.
        assertEquals(moved, items(waitFor(() -> groupNode(tree, "Kept"))));
        newGroup(tab, "Fresh");
        answer(title, "No");
        // No replaces the file with a new group whose runs are all checked, so no item shows First
        // unchecked.
        assertFalse(items(waitFor(() -> groupNode(tree, "Fresh"))).contains("-First"));
    }
}
