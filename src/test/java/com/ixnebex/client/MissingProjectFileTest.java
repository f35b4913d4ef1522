/*
 * Checks that opening a project whose file is gone asks a Yes/No question, and that only Yes
 * shortens the Reopen menu, by counting its items before and after each answer.
 */
package com.ixnebex.client;

import static com.ixnebex.client.TestBrowser.waitFor;
import static com.ixnebex.ui.UiTestProjects.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reopening a project whose file is gone asks Yes/No: No keeps it in the Reopen list, Yes takes it off. */
class MissingProjectFileTest {

    @TempDir
    File dir;

    @Test
    void missingProjectFileAsksWhetherToTakeItOffTheReopenList() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        String path = new File(dir, "Gone/Gone.prj").getPath();
        SwingUtilities.invokeAndWait(() -> frame.addReloadProjectMenu("Gone", path, false));
        // This count is taken after the Gone entry is added, so No must leave exactly this many
        // items and Yes one fewer.
        int count = frame.getReopenMenu().getItemCount();
        // Queued with invokeLater because invokeAndWait would hold this thread until the modal
        // question closed, so answer could never reach it.
        SwingUtilities.invokeLater(() -> frame.projectOpen(path));
        answer("is missing", "No");
        waitFor(() -> frame.getReopenMenu().getItemCount() == count);
        SwingUtilities.invokeLater(() -> frame.projectOpen(path));
        answer("is missing", "Yes");
        waitFor(() -> frame.getReopenMenu().getItemCount() == count - 1);
        assertEquals(count - 1, frame.getReopenMenu().getItemCount());
    }
}
