/*
 * Builds a sample project in a temporary folder and then works its tree's folder nodes through
 * their real pop-up menus. It creates a folder named Sub under the top folder, moves manager A
 * into it, and deletes Sub. The checks are that A returns to the folder above and that only the
 * nested folder offers Delete Folder. Menu clicks are posted for later, and the test thread
 * answers the resulting message boxes with UiTestProjects.answer.
 */
package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.model.Project;

/** New Folder and Delete Folder on the project tree's folders. */
class FolderNodeTest {

    /**
     * JUnit provides a fresh folder for each run, so project files never clash between runs.
     */
    @TempDir
    File dir;

    /**
     * This returns the first FolderNode child, or null if there is none. Returning null lets
     * waitFor keep polling until the tree has built the folder.
     */
    private static FolderNode folderIn(TreeNode parent) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (parent.getChildAt(i) instanceof FolderNode)
                return (FolderNode) parent.getChildAt(i);
        return null;
    }

    /** The texts of the node's pop-up menu; a click on the item named runs later. */
    private static List<String> menu(FolderNode node, String click) throws Exception {
        List<String> texts = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu popup = new JPopupMenu();
            node._popup = popup;
            node.createMenus(popup);
            for (Component c : popup.getComponents())
                if (c instanceof JMenuItem) {
                    texts.add(((JMenuItem) c).getText());
                    if (((JMenuItem) c).getText().equals(click))
                        SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                }
        });
        return texts;
    }

    @Test
    void newFolderInAContainerAndDeleteFolderGivesItsManagersToTheFolderAbove() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        UiTestProjects.newProject(frame, dir, "Fold", "A");
        // The first folder under the project node is the top folder, which holds manager "A".
        FolderNode labels = waitFor(() -> folderIn(frame.getProjectTree().getProjectNode(Project.getCurrentProject())));
        assertEquals(List.of("Geo Labels...", "Sort", "New Folder..."), menu(labels, "New Folder..."));
        UiTestProjects.answer("Name of the new folder", "Sub", "OK");
        FolderNode sub = waitFor(() -> folderIn(labels));
        assertEquals("Sub", sub.toString());
        // This moves the top folder's first child into Sub, so that Delete Folder has a manager to
        // hand back to the folder above.
        SwingUtilities.invokeAndWait(() -> sub.add((MutableTreeNode) labels.getChildAt(0)));
        assertEquals(1, sub.getChildCount());

        // Sub's menu matches the top folder's menu plus "Delete Folder", which the top folder's
        // menu at the earlier check does not have.
        assertEquals(List.of("Geo Labels...", "Sort", "New Folder...", "Delete Folder"), menu(sub, "Delete Folder"));
        UiTestProjects.answer("Delete the folder Sub?", "Yes");
        SwingUtilities.invokeAndWait(() -> {
            assertNull(folderIn(labels));
            // Sub is gone, and "A" is the only child left under the top folder.
            assertEquals(1, labels.getChildCount());
            assertEquals("A", labels.getChildAt(0).toString());
        });
    }
}
