/*
 * Opens Edit > Options on a running browser and works each registered page as a user would. The
 * pages covered are general, the reopen-list editor, animation, debug, threads, system properties
 * and plug-ins. Every dialog is opened through an action run later, and every control is changed
 * inside invokeAndWait. The test thread then checks the saved preferences, the frame, Heclib or
 * the plug-in loader. Tests that change shared state put it back in finally or at the end, because
 * the browser and the preferences outlast each test.
 */
package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.awt.Point;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.jar.JarOutputStream;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.ProjectAutoSaver;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.editors.EditReloadProjectMenuDlg;
import com.ixnebex.util.PluginLoader;

import hec.heclib.util.Heclib;
import hec.heclib.util.stringContainer;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTable;

/** Edit > Options: the pages the program registers, driven as a user does. */
class OptionsDialogTest {

    /**
     * The action is run later and the test waits for the dialog, because the dialog may be modal.
     */
    private static OptionsDialog open() throws Exception {
        runLater("optionsAction");
        return showing(OptionsDialog.class);
    }

    /**
     * Buttons are taken from the dialog's ButtonCmdPanel by their id constants, not by their text.
     */
    private static void click(OptionsDialog d, int id) throws Exception {
        SwingUtilities.invokeAndWait(() -> field(d, ButtonCmdPanel.class).getButton(id).doClick());
    }

    @Test
    void generalPageAppliesSavesAndKeepsThePlace() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        Preferences node = GeneralOptionsPanel.getPreferencesNode();
        try {
            OptionsDialog d = open();
            GeneralOptionsPanel page = field(d, GeneralOptionsPanel.class);
            List<RmaJIntegerField> numbers = all(page, RmaJIntegerField.class);
            SwingUtilities.invokeAndWait(() -> {
                button(page, "Ask before exiting").setSelected(false);
                // The page's integer fields are found by position. Index 0 is the auto-save
                // interval and index 1 the reopen count, as the Apply checks below show: 1 is
                // saved as AUTO_SAVE_INTERVAL_PROP and 3 as RELOAD_PROJECT_MENUS_CNT.
                numbers.get(0).setValue(1);
                numbers.get(1).setValue(3);
            });
            // The dialog is moved so that the later reopen can show it returns to where it was
            // left.
            SwingUtilities.invokeAndWait(() -> d.setLocation(37, 41));
            // Apply saves and applies without closing
            click(d, ButtonCmdPanel.APPLY_BUTTON_ID);
            assertTrue(d.isShowing());
            assertEquals(3, node.getInt(GeneralOptionsPanel.RELOAD_PROJECT_MENUS_CNT, 0));
            assertEquals(1, node.getInt(GeneralOptionsPanel.AUTO_SAVE_INTERVAL_PROP, 0));
            assertFalse(node.getBoolean(GeneralOptionsPanel.ASK_TO_EXIT_APP_PROP, true));
            assertEquals(3, frame.getMaxRepopenProjectCnt());
            // A nonzero interval of 1 has started the auto-saver thread.
            assertTrue(ProjectAutoSaver.getInstance().isAlive());
            // the place it is left at, read as it closes (a late placement by the display may have moved it again)
            Point[] left = new Point[1];
            SwingUtilities.invokeAndWait(() -> {
                field(d, ButtonCmdPanel.class).getButton(ButtonCmdPanel.OK_BUTTON_ID).doClick();
                // The location is read in the same event as OK, before anything else can move the
                // dialog.
                left[0] = d.getLocation();
            });
            assertFalse(d.isShowing());

            // opened again: the saved values, at the place it was left
            OptionsDialog again = open();
            GeneralOptionsPanel page2 = field(again, GeneralOptionsPanel.class);
            assertEquals(3, all(page2, RmaJIntegerField.class).get(1).getValue());
            assertFalse(button(page2, "Ask before exiting").isSelected());
            // Placement can be applied after the dialog shows, so the test polls for the location.
            assertTrue(waitFor(() -> left[0].equals(again.getLocation())));
            click(again, ButtonCmdPanel.CANCEL_BUTTON_ID);
        } finally {
            // Resetting here undoes what Apply and OK changed, so later tests see interval 0, a
            // count of 5 and no saved general options.
            node.clear();
            ProjectAutoSaver.getInstance().setSaveInterval(0);
            SwingUtilities.invokeAndWait(() -> frame.setMaxRepopenProjectCnt(5));
        }
    }

    @Test
    void reopenListEditorDeletesTheCheckedEntryFromTheMenu() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // The entries are added as C, B and A. The checks after Delete show "A" alone at
                // the top of the menu, so the latest added comes first.
                for (String name : new String[] {"C", "B", "A"})
                    frame.addReloadProjectMenu(name, new File(name + ".prj").getAbsolutePath(), true);
                // a lower count: the menu keeps A and B, the stored list holds more
                frame.setMaxRepopenProjectCnt(2);
            });
            OptionsDialog d = open();
            // The "..." button opens the editor dialog, which may block, so the click is posted.
            SwingUtilities.invokeLater(() -> button(field(d, GeneralOptionsPanel.class), "...").doClick());
            EditReloadProjectMenuDlg editor = showing(EditReloadProjectMenuDlg.class);
            RmaJTable table = field(editor, RmaJTable.class);
            AbstractButton delete = button(editor, "Delete");
            assertEquals(2, table.getRowCount());
            // Delete stays disabled until a row's box in column 0 is checked.
            assertFalse(delete.isEnabled());
            // Row 1 is "B". Deleting it leaves only "A" in the reopen menu.
            SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.TRUE, 1, 0));
            assertTrue(delete.isEnabled());
            SwingUtilities.invokeAndWait(delete::doClick);
            assertEquals(1, frame.getReopenMenu().getItemCount());
            assertEquals("A", frame.getReopenMenu().getItem(0).getText());
            SwingUtilities.invokeAndWait(() -> field(editor, ButtonCmdPanel.class).getButton(256).doClick());
            click(d, ButtonCmdPanel.CANCEL_BUTTON_ID);
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.setMaxRepopenProjectCnt(5));
        }
    }

    private static <T extends Component> T page(OptionsDialog d, Class<T> type) throws Exception {
        T page = field(d, type);
        // Selecting the tab shows the page as a user would before its controls are used.
        SwingUtilities.invokeAndWait(() -> field(d, JTabbedPane.class).setSelectedComponent(page));
        return page;
    }

    @Test
    void animationAndDebugPagesSaveAndApply() throws Exception {
        Preferences animation = TestBrowser.start().getPreferences().getNode("Animation");
        OptionsDialog d = open();
        AnimationOptionsPanel anim = page(d, AnimationOptionsPanel.class);
        // The stored value is flipped rather than set to a fixed value, so the test works whatever
        // was saved before. The last line of the test restores it.
        boolean jpeg = animation.getBoolean("SaveFrameAsJPEG", false);
        SwingUtilities.invokeAndWait(() -> button(anim, "Save Each Frame as JPEG").setSelected(!jpeg));
        DebugPanel debug = page(d, DebugPanel.class);
        // The debug page has a single integer field. After OK, 5 must be saved under
        // Debug/DssDebug and also passed to Heclib, where zquery reads it back as "MLEVEL".
        SwingUtilities.invokeAndWait(() -> field(debug, RmaJIntegerField.class).setValue(5));
        click(d, ButtonCmdPanel.OK_BUTTON_ID);
        assertEquals(!jpeg, animation.getBoolean("SaveFrameAsJPEG", jpeg));
        assertEquals(5, TestBrowser.start().getPreferences().getNode("Debug").getInt("DssDebug", 0));
        stringContainer level = new stringContainer();
        Heclib.zquery("MLEVEL", level, new int[1]);
        assertEquals("5", level.string);
        animation.putBoolean("SaveFrameAsJPEG", jpeg);
    }

    @Test
    void threadsRefreshAndSystemPropertyAdded() throws Exception {
        TestBrowser.start();
        OptionsDialog d = open();
        ThreadsPropertiesPanel threads = page(d, ThreadsPropertiesPanel.class);
        JList<?> list = field(threads, JList.class);
        // The thread parks until it is unparked, so it is alive when Refresh runs. It is a daemon
        // so that it cannot keep the JVM running. It inherits priority 5 from the test thread,
        // which gives the expected "[Priority=5]".
        Thread extra = new Thread(() -> LockSupport.park(), "OptionsTestThread");
        extra.setDaemon(true);
        extra.start();
        // The list was filled before the thread started, so only Refresh can add it.
        assertFalse(String.valueOf(list.getModel()).contains("OptionsTestThread[Priority=5]"));
        SwingUtilities.invokeAndWait(() -> button(threads, "Refresh").doClick());
        assertTrue(String.valueOf(list.getModel()).contains("OptionsTestThread[Priority=5]"));
        LockSupport.unpark(extra);

        SystemPropertiesPanel props = page(d, SystemPropertiesPanel.class);
        // The Add dialog may block, so its opening click is posted for later.
        SwingUtilities.invokeLater(() -> button(props, "Add...").doClick());
        SystemPropertiesPanel.PropDialog add = showing(SystemPropertiesPanel.PropDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            add._nameFld.setText("options.test");
            add._valueFld.setText("added");
            field(add, ButtonCmdPanel.class).getButton(ButtonCmdPanel.OK_BUTTON_ID).doClick();
        });
        // waitFor returns the property's value once OK has set it.
        assertEquals("added", waitFor(() -> System.getProperty("options.test")));
        JTable table = field(props, JTable.class);
        // The properties table may refresh after the property is set, so its rows are polled for
        // the new name.
        assertTrue(waitFor(() -> {
            for (int r = 0; r < table.getRowCount(); r++)
                if ("options.test".equals(table.getValueAt(r, 0)))
                    return true;
            return false;
        }));
        SwingUtilities.invokeLater(() -> button(props, "List...").doClick());
        SystemPropertiesPanel.PropListDialog all = showing(SystemPropertiesPanel.PropListDialog.class);
        assertTrue(field(all, JTextArea.class).getText().contains("options.test=added"));
        SwingUtilities.invokeAndWait(() -> field(all, ButtonCmdPanel.class).getButton(ButtonCmdPanel.CLOSE_BUTTON_ID).doClick());
        click(d, ButtonCmdPanel.CANCEL_BUTTON_ID);
    }

    /** A plug-in: counts its starts. */
    public static class Hello {
        /**
         * The loader calls main once per start, so this counter tells how many times the plug-in
         * was started.
         */
        static int started;

        public static void main(String[] args) {
            started++;
        }
    }

    /** A plug-in that fails to start. */
    public static class Broken {
        public static void main(String[] args) {
            // Throwing from main makes this plug-in's start fail, and its row should turn red.
            throw new IllegalStateException("broken plug-in");
        }
    }

    /**
     * A row matches when its column 0 text ends with the name, whatever the text starts with. The
     * method returns -1 if no row matches.
     */
    private static int row(RmaJTable table, String name) {
        for (int r = 0; r < table.getRowCount(); r++)
            if (String.valueOf(table.getValueAt(r, 0)).endsWith(name))
                return r;
        return -1;
    }

    @Test
    void pluginsListedStartedTurnedOffAndFailingRed(@TempDir File dir) throws Exception {
        TestBrowser.start();
        // The jar holds only a manifest that names both classes as plug-in main classes. The
        // classes themselves already load from the test class path.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "hello.jar")))) {
            jar.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            jar.write(("Manifest-Version: 1.0\nMainClass1: " + Hello.class.getName() + "\nMainClass2: "
                    + Broken.class.getName() + "\n").getBytes());
        }
        // PLUGINS points the loader at the temporary folder that holds the jar.
        System.setProperty("PLUGINS", dir.getPath());
        try {
            PluginLoader.loadPlugIns(); // as the program's start does
            // Hello started once. Broken's exception did not stop the loader from going on.
            assertEquals(1, Hello.started);
            OptionsDialog d = open();
            RmaJTable table = field(page(d, PluginPropertyPage.class), RmaJTable.class);
            int hello = row(table, "Hello");
            int broken = row(table, "Broken");
            // Column 2 is TRUE for the plug-in that started and FALSE for the one that failed.
            assertEquals(Boolean.TRUE, table.getValueAt(hello, 2));
            assertEquals(Boolean.FALSE, table.getValueAt(broken, 2));
            // The renderer may colour the row after it is first drawn, so its foreground is polled
            // until it is red.
            assertEquals(Color.RED, waitFor(() -> table.prepareRenderer(table.getCellRenderer(broken, 0), broken, 0).getForeground()));

            // Start Plugin follows the Enabled box at once, off and on again
            AbstractButton start = button(page(d, PluginPropertyPage.class), "Start Plugin");
            SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(broken, broken));
            assertTrue(start.isEnabled());
            // Each pass clicks the Enabled box's editor in column 1, first turning it off and then
            // on. Start Plugin must follow the box after each click.
            for (boolean enabled : new boolean[] {false, true}) {
                SwingUtilities.invokeAndWait(() -> {
                    table.editCellAt(broken, 1);
                    ((AbstractButton) table.getEditorComponent()).doClick();
                });
                assertEquals(enabled, table.getValueAt(broken, 1));
                assertEquals(enabled, start.isEnabled());
            }

            // turned off: the next start does not start it
            SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.FALSE, hello, 1));
            click(d, ButtonCmdPanel.OK_BUTTON_ID);
            PluginLoader.loadPlugIns();
            assertEquals(1, Hello.started);
        } finally {
            // Hello is allowed again and PLUGINS is removed, so loads in later tests are not
            // affected.
            PluginLoader.setClassAllowed(Hello.class.getName(), true);
            System.clearProperty("PLUGINS");
        }
    }
}
