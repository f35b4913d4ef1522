package com.ixnebex.client;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reopening a project whose file is gone asks Yes/No: No keeps it in the Reopen list, Yes takes it off. */
class MissingProjectFileTest {

    @TempDir
    File dir;

    private static void answer(String button) throws Exception {
        JDialog box = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (JOptionPane pane : all(((JDialog) w).getContentPane(), JOptionPane.class))
                        if (String.valueOf(pane.getMessage()).contains("is missing"))
                            return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> button(box.getContentPane(), button).doClick());
    }

    @Test
    void missingProjectFileAsksWhetherToTakeItOffTheReopenList() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        String path = new File(dir, "Gone/Gone.prj").getPath();
        SwingUtilities.invokeAndWait(() -> frame.addReloadProjectMenu("Gone", path, false));
        int count = frame.getReopenMenu().getItemCount();
        SwingUtilities.invokeLater(() -> frame.projectOpen(path));
        answer("No");
        waitFor(() -> frame.getReopenMenu().getItemCount() == count);
        SwingUtilities.invokeLater(() -> frame.projectOpen(path));
        answer("Yes");
        waitFor(() -> frame.getReopenMenu().getItemCount() == count - 1);
        assertEquals(count - 1, frame.getReopenMenu().getItemCount());
    }
}
