/*
 * Drives the browser's date slider, delay dialog, frame saving and display-properties chooser
 * through their real Swing windows. One BrowserFrame is started for the whole class and given an
 * hourly date source over ten days plus stored delay preferences. Each test opens map windows and
 * dialogs through the frame's actions, acts on the Event Dispatch Thread with invokeAndWait or
 * invokeLater, and checks the results from the test thread. After every test the slider dialogs
 * get a closing event, other dialogs are disposed and map windows are closed, and tests that
 * change shared preferences put them back at their end.
 */
package com.ixnebex.animation;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.run;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.animation.dialogs.AbstractDateSliderDialog;
import com.ixnebex.animation.event.DateProgressListener;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;
import com.ixnebex.animation.map.DisplayPropertiesList;
import com.ixnebex.animation.map.ItemDisplayProperties;
import com.ixnebex.animation.map.ValueDisplayProperties;
import com.ixnebex.animation.model.DatesHolder;
import com.ixnebex.animation.ui.ItemDisplayPropLegendPanel;
import com.ixnebex.animation.ui.ValueDisplayPropLegendPanel;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.DisplayPropertiesChooser;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.editors.DisplayPropEditor;
import com.ixnebex.editors.MinMaxDialog;
import com.ixnebex.editors.PreferenceDelayStepSizeDialog;

import hec.heclib.util.HecTime;
import hec.map.MapScale;
import rma.swing.RmaJIntegerField;

/** The animation jobs from the sample program's Maps menu, with dated data and a glyph as an application gives them. */
class AnimationTest {

    /**
     * JUnit gives each test a fresh, empty directory, so the file counts in the JPEG test see only
     * that test's frames.
     */
    @TempDir
    File dir;

    /**
     * Started once and shared by all tests, so closeWindows must clear what each test leaves open.
     */
    static BrowserFrame frame;

    /** An application's dated data: hour by hour from start to end. */
    static class Levels implements DateProgressListener, DatesHolder {
        /**
         * Kept as text and parsed anew on each call, so each caller gets its own HecTime.
         */
        final String start;
        final String end;

        Levels(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public HecTime getStartDate() { return new HecTime(start); }
        public HecTime getEndDate() { return new HecTime(end); }
        /**
         * Hourly steps with a multiplier of one: from 01JAN2000 0100 to 11JAN2000 0100 that is 10
         * x 24 = 240 steps, the slider maximum the first test checks.
         */
        public int getTimeIncrement() { return HecTime.HOUR_INCREMENT; }
        public int getIncrementMultiplier() { return 1; }
        public void dateChanged(HecTime date, int index) { }
        public void selectorWindowClosed() { }
    }

    /** An application's glyph with display properties. */
    static class Gauges extends DisplayPropertiesGlyph {
        Gauges(DisplayPropertiesList sets) { super(null, sets); }
        /**
         * Draws a fixed filled circle, which gives the map something to paint.
         */
        public void draw(Graphics2D g, MapScale scale) { g.fillOval(20, 20, 40, 40); }
    }

    @BeforeAll
    static void start() throws Exception {
        frame = TestBrowser.start();
        // Closing leftover windows and registering the date source happen on the Event Dispatch
        // Thread before any slider opens, so every slider built later spans these dates.
        SwingUtilities.invokeAndWait(() -> {
            frame.closeAllWindows();
            frame.getDateSliderDialogAction().addDateProgressListener(new Levels("01JAN2000 0100", "11JAN2000 0100"));
        });
        // The delays test puts these same values back at its end; they are the play delay,
        // fast-forward delay and fast-forward step size, as that test's checks show.
        Preferences delays = frame.getPreferences().getNode("DelayStepSizeDialog");
        delays.putInt("playDelay", 30);
        delays.putInt("ffDelay", 10);
        delays.putInt("ffStepSize", 1);
    }

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Slider dialogs get a closing event instead of dispose so their own close handling
            // runs as it does for a user's close; other dialogs are simply disposed.
            for (Window w : Window.getWindows())
                if (w instanceof AbstractDateSliderDialog && w.isShowing())
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                else if (w instanceof JDialog && w.isShowing())
                    w.dispose();
            // Map windows close after the dialogs, in the same task on the Event Dispatch Thread.
            for (MapSchematic ms : frame.getMapSchematicList())
                ms.closeWindow();
        });
    }

    static void click(Container c, String text) throws Exception {
        // invokeAndWait returns only after the click's listeners have run, so the effects of
        // buttons that act at once can be checked right after.
        SwingUtilities.invokeAndWait(() -> button(c, text).doClick());
    }

    static MapSchematic[] openMaps(int n, DisplayPropertiesList sets) throws Exception {
        MapSchematic[] maps = new MapSchematic[n];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < n; i++) {
                // Each map gets its own Gauges glyph, but all of them share the one list of
                // property sets.
                maps[i] = frame.createMapSchematic(null);
                if (sets != null)
                    maps[i].getMapPanel().managerGlyphList().add(new Gauges(sets));
            }
        });
        return maps;
    }

    static AbstractDateSliderDialog openSlider() throws Exception {
        run("dateSliderAction");
        return showing(AbstractDateSliderDialog.class);
    }

    static int value(JSlider slider) throws Exception {
        return waitFor(slider::getValue);
    }

    @Test
    void dateSliderPlaysStepsAndRepaintsEachMapWindow() throws Exception {
        MapSchematic[] maps = openMaps(2, null);
        AtomicInteger[] paints = {new AtomicInteger(), new AtomicInteger()};
        for (int i = 0; i < 2; i++) {
            AtomicInteger count = paints[i];
            // Counts completed paints per map window, to show that play repaints both.
            maps[i].getMapPanel().addPaintCompleteListener(e -> count.incrementAndGet());
        }
        AbstractDateSliderDialog d = openSlider();
        JSlider slider = d.getSlider();
        List<String> labels = new ArrayList<>();
        for (JLabel l : all(d.getContentPane(), JLabel.class))
            labels.add(l.getText());
        assertTrue(labels.containsAll(List.of("01JAN2000 0100", "11JAN2000 0100")), labels.toString());
        assertEquals(240, slider.getMaximum());

        // play: each frame repaints both map windows; pause holds it, stop ends it
        click(d, ">");
        // Once the value reaches 4, each map window must have completed at least 3 paints.
        waitFor(() -> slider.getValue() >= 4);
        assertTrue(paints[0].get() >= 3 && paints[1].get() >= 3, paints[0] + " " + paints[1]);
        click(d, "||");
        // The first sleep lets a step already under way land; the value is then read twice, 250 ms
        // apart, and must not move.
        Thread.sleep(150);
        int paused = value(slider);
        Thread.sleep(250);
        assertEquals(paused, value(slider));
        // The same button resumes play from the paused value.
        click(d, "||");
        waitFor(() -> slider.getValue() > paused);
        click(d, "Stop");
        Thread.sleep(150);
        int stopped = value(slider);
        Thread.sleep(250);
        assertEquals(stopped, value(slider));

        // steps, to the end (forward buttons off) and back to the start
        click(d, ">|");
        // >| steps one forward and < steps one back from the stopped value.
        assertEquals(stopped + 1, value(slider));
        click(d, "<");
        assertEquals(stopped, value(slider));
        click(d, ">>");
        // Fast forward must pass at least three steps; >>| then jumps to the last step, 240, where
        // every forward button is disabled.
        waitFor(() -> slider.getValue() >= stopped + 3);
        click(d, ">>|");
        assertEquals(240, value(slider));
        assertFalse(button(d, ">").isEnabled() || button(d, ">>").isEnabled() || button(d, ">|").isEnabled());
        click(d, "|<");
        // |< returns to 0, which enables play again.
        assertEquals(0, value(slider));
        assertTrue(button(d, ">").isEnabled());

        // dragging during play stops that play; it goes on from where the thumb is dropped
        click(d, ">");
        waitFor(() -> slider.getValue() >= 2);
        SwingUtilities.invokeAndWait(() -> {
            // Sets the value as a user's drag would, with adjusting turned on, then a new value,
            // then adjusting turned off, so listeners see a drop at 100.
            slider.setValueIsAdjusting(true);
            slider.setValue(100);
            slider.setValueIsAdjusting(false);
        });
        waitFor(() -> slider.getValue() > 100);
        click(d, "Stop");
        // Play went on from 100, and Stop halted it before 130.
        assertTrue(value(slider) < 130);

        // a date source whose end is before its start leaves the range as it was
        SwingUtilities.invokeAndWait(() -> d.addDateProgressListener(new Levels("05JAN2000 0100", "02JAN2000 0100")));
        // Both ends still show the first source's dates.
        assertEquals("01JAN2000 0100", d.getStartTime().dateAndTime(104));
        assertEquals("11JAN2000 0100", d.getEndTime().dateAndTime(104));

        // closed and opened again, it comes back where it was
        SwingUtilities.invokeAndWait(() -> d.setLocation(123, 77));
        // the place it is left at (a late placement by the display may have moved it again)
        Point[] left = new Point[1];
        SwingUtilities.invokeAndWait(() -> left[0] = d.getLocation());
        // Closed with a closing event so the dialog's own close handling sees where it was left.
        SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !d.isShowing());
        AbstractDateSliderDialog again = openSlider();
        // The reopened slider must come up at the point where the first one was left.
        assertTrue(waitFor(() -> left[0].equals(again.getLocation())));
    }

    @Test
    void delaysDialogAppliesAndKeepsOrCancels() throws Exception {
        openMaps(1, null);
        AbstractDateSliderDialog d = openSlider();
        // Queued with invokeLater so the test thread is free to find the delays dialog even if the
        // click doesn't return while the dialog is open.
        SwingUtilities.invokeLater(() -> d.getJMenuBar().getMenu(0).getItem(0).doClick());
        PreferenceDelayStepSizeDialog delays = showing(PreferenceDelayStepSizeDialog.class);
        // The fields, in order, are play delay, fast-forward delay and fast-forward step size, as
        // the checks after OK show.
        List<RmaJIntegerField> fields = all(delays.getContentPane(), RmaJIntegerField.class);
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setValue(250);
            fields.get(1).setValue(40);
            fields.get(2).setValue(6);
        });
        click(delays, "OK");
        waitFor(() -> d.getPlayDelay() == 250);
        assertEquals(List.of(40, 6), List.of(d.getFastForwardDelay(), d.getFastForwardStepSize()));

        SwingUtilities.invokeLater(() -> d.getJMenuBar().getMenu(0).getItem(0).doClick());
        // Looked for apart from the first dialog, so the checks read the new one.
        PreferenceDelayStepSizeDialog cancelled = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof PreferenceDelayStepSizeDialog && w != delays && w.isShowing())
                    return (PreferenceDelayStepSizeDialog) w;
            return null;
        });
        List<RmaJIntegerField> fields2 = all(cancelled.getContentPane(), RmaJIntegerField.class);
        // The new dialog opens with the applied play delay, 250.
        assertEquals(250, fields2.get(0).getValue());
        SwingUtilities.invokeAndWait(() -> fields2.get(0).setValue(999));
        click(cancelled, "Cancel");
        waitFor(() -> !cancelled.isShowing());
        // Cancel must discard 999: after a pause the slider still has 250.
        Thread.sleep(100);
        assertEquals(250, waitFor(d::getPlayDelay));

        SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !d.isShowing());
        // A new slider reads back 250, 40 and 6, so OK stored them as preferences and not only in
        // the open slider.
        AbstractDateSliderDialog next = openSlider();
        assertEquals(List.of(250, 40, 6), List.of(next.getPlayDelay(), next.getFastForwardDelay(), next.getFastForwardStepSize()));
        // Puts back the values that start set, for the tests that follow.
        Preferences stored = frame.getPreferences().getNode("DelayStepSizeDialog");
        stored.putInt("playDelay", 30);
        stored.putInt("ffDelay", 10);
        stored.putInt("ffStepSize", 1);
    }

    @Test
    void framesSavedAsJpegWhileSavingIsOn() throws Exception {
        Preferences animation = frame.getPreferences().getNode("Animation");
        // Frames go to this test's directory, and the flag starts off so the action's toggle turns
        // it on.
        animation.put("StorageDirectory", dir.getPath());
        animation.putBoolean("SaveFrameAsJPEG", false);
        run("EnableAnimationStoringAction");
        assertTrue(animation.getBoolean("SaveFrameAsJPEG", false));

        MapSchematic[] maps = openMaps(2, null);
        AbstractDateSliderDialog d = openSlider();
        // Three single steps write img00001.jpg through img00003.jpg; the name built here fits
        // single-digit frame numbers only.
        for (int i = 0; i < 3; i++)
            click(d, ">|");
        for (int i = 1; i <= 3; i++)
            assertTrue(new File(dir, "img0000" + i + ".jpg").isFile(), "frame " + i);
        // One image spans both map windows: its width is the sum of the two viewport widths.
        int width = maps[0].getMapPanel().viewport().getWidth() + maps[1].getMapPanel().viewport().getWidth();
        assertEquals(width, ImageIO.read(new File(dir, "img00001.jpg")).getWidth());

        int written = dir.list().length;
        // The second run toggles saving off, so a further step adds no file.
        run("EnableAnimationStoringAction");
        click(d, ">|");
        assertEquals(written, dir.list().length);

        // with no map window open, writing the first frame fails with the writer's message
        SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> {
            for (MapSchematic ms : frame.getMapSchematicList())
                ms.closeWindow();
        });
        // The third run turns saving back on; with no map window open, the first frame written
        // must bring up a File Error dialog.
        run("EnableAnimationStoringAction");
        runLater("dateSliderAction");
        JDialog error = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && "File Error".equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            return null;
        });
        SwingUtilities.invokeAndWait(error::dispose);
        // The flag is set off again so later tests don't save frames.
        animation.putBoolean("SaveFrameAsJPEG", false);
    }

    @Test
    void displayPropertiesChooserFollowsTheActiveMapWindow() throws Exception {
        DisplayPropertiesList sets = new DisplayPropertiesList("Gauge Colours");
        ItemDisplayProperties byGauge = new ItemDisplayProperties("By gauge");
        // A value-range set from 0 to 100, green to red, alongside a set by item.
        ValueDisplayProperties byLevel = new ValueDisplayProperties("By level", 0, 100, java.awt.Color.GREEN, java.awt.Color.RED);
        sets.add(byGauge);
        sets.add(byLevel);
        MapSchematic[] maps = openMaps(2, sets);
        Gauges first = (Gauges) maps[0].getMapPanel().managerGlyphList().get(0);
        // Activating the first map makes its glyph the one the chooser edits.
        SwingUtilities.invokeAndWait(maps[0]::activate);

        run("displayPropertiesAction");
        DisplayPropertiesChooser chooser = showing(DisplayPropertiesChooser.class);
        JList list = all(chooser.getContentPane(), JList.class).get(0);
        // The list starts with the "Default" entry, followed by the list's own sets in order.
        assertEquals(List.of("Default", byGauge, byLevel), List.of(list.getModel().getElementAt(0), list.getModel().getElementAt(1), list.getModel().getElementAt(2)));
        // Default has no scale: Edit Scale's dialog opens and its OK stores nothing
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
        SwingUtilities.invokeLater(() -> button(chooser, "Edit Scale...").doClick());
        MinMaxDialog noScale = showing(MinMaxDialog.class);
        click(noScale, "OK");
        assertFalse(noScale.isShowing());
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));
        // An item set shows the item legend and has no scale to edit.
        assertTrue(all(chooser.getContentPane(), ItemDisplayPropLegendPanel.class).get(0).isShowing());
        assertFalse(button(chooser, "Edit Scale...").isEnabled());
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(2));
        assertTrue(all(chooser.getContentPane(), ValueDisplayPropLegendPanel.class).get(0).isShowing());

        // Both editors are opened with invokeLater and cancelled, which leaves the sets unchanged.
        SwingUtilities.invokeLater(() -> button(chooser, "Edit...").doClick());
        click(showing(DisplayPropEditor.class), "Cancel");
        SwingUtilities.invokeLater(() -> button(chooser, "Edit Scale...").doClick());
        click(showing(MinMaxDialog.class), "Cancel");

        // Apply keeps it open, Cancel discards, OK saves and closes
        click(chooser, "Apply");
        // Apply gives the first glyph the selected set, byLevel, and keeps the chooser open.
        assertSame(byLevel, first.getCurrentDisplayProperties());
        assertTrue(chooser.isShowing());
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));
        click(chooser, "Cancel");
        assertSame(byLevel, first.getCurrentDisplayProperties());
        assertFalse(chooser.isShowing());

        run("displayPropertiesAction");
        DisplayPropertiesChooser next = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof DisplayPropertiesChooser && w != chooser && w.isShowing())
                    return (DisplayPropertiesChooser) w;
            return null;
        });
        JList nextList = all(next.getContentPane(), JList.class).get(0);
        // A new chooser starts on the glyph's current set.
        assertSame(byLevel, nextList.getSelectedValue());
        SwingUtilities.invokeAndWait(() -> nextList.setSelectedIndex(1));
        click(next, "OK");
        // OK applies byGauge and closes the chooser.
        assertSame(byGauge, first.getCurrentDisplayProperties());

        // another map window activated: the chooser shows its glyph
        run("displayPropertiesAction");
        DisplayPropertiesChooser third = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof DisplayPropertiesChooser && w != chooser && w != next && w.isShowing())
                    return (DisplayPropertiesChooser) w;
            return null;
        });
        // Activating the second map while this chooser is open switches the chooser to that map's
        // glyph, which has had no set applied, so Default is selected.
        SwingUtilities.invokeAndWait(maps[1]::activate);
        assertSame(maps[1].getMapPanel().managerGlyphList().get(0), waitFor(third::getGlyph));
        assertEquals("Default", all(third.getContentPane(), JList.class).get(0).getSelectedValue());
    }
}
