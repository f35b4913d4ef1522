/*
 * Helpers for the UI tests. One builds and saves a sample geo-label project on the event thread.
 * Another finds a showing JOptionPane box by part of its message, fills its field if asked, clicks
 * a button and waits for the box to close. A third finds a second showing window of a type. The
 * finders return null when nothing matches, which lets callers poll them through waitFor.
 */
package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.waitFor;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import hec.map.crs.CoordinateReferenceSystem;

/** Test helper: a new sample project with geo-label managers, and answers to message boxes. */
public final class UiTestProjects {

    /**
     * The class has only static helpers, so it is never instantiated.
     */
    private UiTestProjects() {
    }

    /** A new project in the folder, with a geo-label manager of each name, saved; no windows open. */
    static Project newProject(BrowserFrame frame, File dir, String name, String... managers) throws Exception {
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
        // The project folder is created through the file manager's RmaFile before the project is
        // built in it.
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> {
            // Clearing the current project and closing all windows means the new project starts
            // with nothing open from an earlier test.
            Project.setCurrentProject(null);
            frame.closeAllWindows();
            Project p = new GeoLabelProjectFactory().createProject(name, "", 1, new CoordinateReferenceSystem("Planar"), folder);
            for (String m : managers) {
                Manager manager = p.createManager(GeoLabelManager.class.getName(), m, "");
                // Each manager gets a file named after it with ".xml" in the project folder, and
                // is saved before it is added to the project.
                manager.setFile(FileManagerImpl.getFileManager().getFile(folder.getPath() + File.separator + m + ".xml"));
                manager.saveData();
                p.addManager(manager);
            }
            p.saveProject();
        });
        // The result is whatever Project.getCurrentProject() returns after the event-thread block,
        // not p itself.
        return Project.getCurrentProject();
    }

    /** Waits for the message box whose text holds the words, and clicks its button. */
    public static void answer(String words, String buttonText) throws Exception {
        answer(words, null, buttonText);
    }

    /** As answer, typing the text first in the box's field (an input box). */
    static void answer(String words, String text, String buttonText) throws Exception {
        // Every showing JDialog is searched for a JOptionPane whose message contains the words.
        // String.valueOf copes with messages that are not strings. Returning null keeps waitFor
        // polling until the box appears.
        JDialog box = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (JOptionPane pane : all(((JDialog) w).getContentPane(), JOptionPane.class))
                        if (String.valueOf(pane.getMessage()).contains(words))
                            return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // A null text means a plain message box with no field to fill.
            if (text != null)
                field(box.getContentPane(), JTextField.class).setText(text);
            button(box.getContentPane(), buttonText).doClick();
        });
        // Waiting for the box to close means the caller's next step sees the result of the answer.
        waitFor(() -> !box.isShowing());
    }

    /** A showing window of the type other than the one given. */
    static <T extends Window> T showingOtherThan(Class<T> type, Window other) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing() && w != other)
                return type.cast(w);
        // Null means no such window is showing yet, so a caller using waitFor keeps polling.
        return null;
    }
}
