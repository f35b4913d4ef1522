/*
 * Drives the browser's working-set UI end to end on a new project whose tree holds the geo-label
 * managers A, B and C. Each step clicks through the Select... dialog and the checkbox chooser,
 * then reads the project tree to see which managers the chosen set leaves showing. Clicks that
 * bring up a dialog are posted with invokeLater, so the test thread stays free to answer that
 * dialog through UiTestProjects.answer. Reads and plain actions run with invokeAndWait. The steps
 * share the frame and the static current project, so their order matters: create, edit, clear with
 * None, reselect, save and reopen, then delete.
 */
package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.CheckBoxObjectChooser;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.model.Project;

/** Working sets: New, Edit and Delete in the panel, Select... and None on the tree node, kept in their files. */
class WorkingSetTest {

    @TempDir
    File dir;

    /**
     * Gives the first child of parent that is an instance of type, or null where no child is.
     */
    private static TreeNode child(TreeNode parent, Class<?> type) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (type.isInstance(parent.getChildAt(i)))
                return parent.getChildAt(i);
        return null;
    }

    /** The names of the geo-label managers the project tree shows. */
    private static List<String> shownLabels(BrowserFrame frame) {
        List<String> names = new ArrayList<String>();
        // The names come in the tree's child order, so the List.of checks below also test that
        // order.
        TreeNode labels = child(frame.getProjectTree().getProjectNode(Project.getCurrentProject()), DefaultContainerNode.class);
        for (int i = 0; i < labels.getChildCount(); i++)
            names.add(labels.getChildAt(i).toString());
        return names;
    }

    private static WorkingSetContainerNode node(BrowserFrame frame) throws Exception {
        // Handed to waitFor rather than run once, since the node may not be in the tree yet.
        return waitFor(() -> (WorkingSetContainerNode) child(frame.getProjectTree().getProjectNode(Project.getCurrentProject()),
                WorkingSetContainerNode.class));
    }

    /** Opens Select... and gives its panel. */
    private static WorkingSetPanel select(BrowserFrame frame) throws Exception {
        WorkingSetContainerNode node = node(frame);
        // Posted with invokeLater; a dialog opened inside invokeAndWait could hold the test thread
        // until that dialog closed.
        SwingUtilities.invokeLater(node::selectWorkingSetAction);
        return waitFor(() -> {
            // Null until a showing dialog holds a WorkingSetPanel, which lets waitFor keep
            // looking.
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && field(((JDialog) w).getContentPane(), WorkingSetPanel.class) != null)
                    return field(((JDialog) w).getContentPane(), WorkingSetPanel.class);
            return null;
        });
    }

    /** Checks just the managers named in the chooser that shows, then Open. */
    private static void check(Set<String> names) throws Exception {
        CheckBoxObjectChooser<?> chooser = showing(CheckBoxObjectChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = field(chooser.getContentPane(), JTable.class);
            // Column 1 holds the manager's name and column 0 its checkbox; every row is set, so
            // unnamed rows are cleared. For example, Set.of("A", "B") on rows A, B, C gives true,
            // true, false.
            for (int row = 0; row < table.getRowCount(); row++)
                table.setValueAt(names.contains(table.getValueAt(row, 1).toString()), row, 0);
            // Clicked in the same EDT task, so Open sees the checks just made.
            button(chooser.getContentPane(), "Open").doClick();
        });
    }

    @Test
    void newEditSelectNoneReopenAndDelete() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        UiTestProjects.newProject(frame, dir, "Sets", "A", "B", "C");

        WorkingSetPanel panel = select(frame);
        SwingUtilities.invokeLater(() -> button(panel, "New...").doClick());
        // Names the new set Pair; the chooser that follows picks its members.
        UiTestProjects.answer("Name of the new working set", "Pair", "OK");
        check(Set.of("A", "B"));
        // The panel selects the new set only after the chooser closes, so the test waits before
        // reading it.
        waitFor(() -> panel.getSelectedWorkingSet() != null);
        assertEquals("Pair", panel.getSelectedWorkingSet().getName());
        assertEquals(2, panel.getSelectedWorkingSet().getWorkingSet().getEntries().size());

        SwingUtilities.invokeLater(() -> button(panel, "Edit...").doClick());
        CheckBoxObjectChooser<?> chooser = showing(CheckBoxObjectChooser.class);
        // Edit opens with the set's current members checked: A and B, every row but C.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = field(chooser.getContentPane(), JTable.class);
            for (int row = 0; row < table.getRowCount(); row++)
                assertEquals(!table.getValueAt(row, 1).toString().equals("C"), table.getValueAt(row, 0));
        });
        check(Set.of("A", "C"));
        // OK applies the selected set, so the tree drops B, and the set's file and the project's
        // working-set file are written.
        UiTestProjects.answer("WorkingSetPanel", "OK");
        waitFor(() -> shownLabels(frame).equals(List.of("A", "C")));
        assertTrue(new File(dir, "Sets/Pair.ws").isFile());
        assertTrue(new File(dir, "Sets/Sets.pws").isFile());

        WorkingSetContainerNode node = node(frame);
        // None shows every manager again; Select... followed by OK with no change brings Pair
        // back.
        SwingUtilities.invokeAndWait(node::noWorkingSetAction);
        waitFor(() -> shownLabels(frame).equals(List.of("A", "B", "C")));
        select(frame);
        UiTestProjects.answer("WorkingSetPanel", "OK");
        waitFor(() -> shownLabels(frame).equals(List.of("A", "C")));

        // Saved, cleared and reopened from Sets.prj on the EDT, to check that the selection
        // survives a reload.
        SwingUtilities.invokeAndWait(() -> {
            Project.getCurrentProject().saveProject();
            Project.setCurrentProject(null);
            frame.projectOpen(new File(dir, "Sets/Sets.prj").getPath());
        });
        waitFor(() -> !Project.getCurrentProject().isNoProject());
        waitFor(() -> shownLabels(frame).equals(List.of("A", "C")));
        assertEquals("Working Sets (Pair)", node(frame).toString());

        WorkingSetPanel again = select(frame);
        // Delete asks for confirmation, then empties the combo box and removes Pair.ws; Cancel
        // closes the panel with no set selected, so all three managers show again.
        SwingUtilities.invokeLater(() -> button(again, "Delete").doClick());
        UiTestProjects.answer("Delete the working set Pair?", "Yes");
        SwingUtilities.invokeAndWait(() -> assertEquals(0, field(again, JComboBox.class).getItemCount()));
        assertFalse(new File(dir, "Sets/Pair.ws").exists());
        UiTestProjects.answer("WorkingSetPanel", "Cancel");
        waitFor(() -> shownLabels(frame).equals(List.of("A", "B", "C")));
        assertNull(WorkingSetContainerNode.getSelectedWorkingSet(Project.getCurrentProject()));
    }
}
