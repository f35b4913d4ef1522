/*
 * Drives the draw-properties dialog on a small glyph, defined here, whose basin polygon data and
 * reservoir data are kept per map scale, and checks that Apply writes the panels' values into that
 * data. The test creates a project in a temporary folder and opens a map window, so the dialog has
 * an active map whose zoom updates its scale label. It then applies values on the Default tab,
 * chooses a name font, and adds, edits, rescales, resets and deletes a scale tab. It closes with
 * OK and clears the project at the end.
 */
package com.ixnebex.editors;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.TestBrowser;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.map.AbstractPolygonDrawPropData;
import com.ixnebex.map.DrawPropMapGlyph;
import com.ixnebex.map.ReservoirDrawPropData;
import com.ixnebex.model.Project;
import com.ixnebex.ui.PolygonDrawPropPanel;
import com.ixnebex.ui.ReservoirDrawPropPanel;

import hec.map.MapGlyph;
import hec.map.MapScale;
import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;
import rma.swing.RmaJColorComboBox;
import rma.swing.RmaJTabbedPane;

/** The draw-properties dialog on an application's glyph in the active map window. */
class DrawPropDialogTest {

    @TempDir
    File dir;

    /**
     * Minimal polygon data whose only own choice is its tab name. A fresh Basins' values serve as
     * the reference for Set to Defaults.
     */
    static class Basins extends AbstractPolygonDrawPropData {
        @Override
        public String getTabName() {
            return "Basins";
        }
    }

    /**
     * A glyph that draws nothing and only hands the dialog its two drawing-property objects,
     * keeping scale creation and deletion in step for both.
     */
    static class Glyph extends MapGlyph implements DrawPropMapGlyph {
        final Basins basins = new Basins();
        final ReservoirDrawPropData reservoir = new ReservoirDrawPropData();

        Glyph() {
            super(null);
        }

        @Override
        public void draw(Graphics2D g, MapScale scale) {
        }

        @Override
        public List getDrawingProperties() {
            // The list holds the two objects whose panels the test finds by type: Basins for the
            // polygon panel and the reservoir data for the reservoir panel.
            return List.of(basins, reservoir);
        }

        @Override
        public void newDrawPropData(int mapScale) {
            // Both data objects get the new scale, so basin and reservoir data stay in step; the
            // returned values are not used here.
            basins.getDataForScale(mapScale);
            reservoir.getDataForScale(mapScale);
        }

        @Override
        public void deleteDrawPropertiesForScale(int mapScale) {
            basins.deleteScale(mapScale);
            reservoir.deleteScale(mapScale);
        }
    }

    /**
     * Finds a showing dialog by exact title, for the questions the draw-properties dialog asks in
     * their own dialogs.
     */
    private static JDialog dialogTitled(String title) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            return null;
        });
    }

    /**
     * Run later because addTabAction asks for the scale in a New Scale dialog; the text goes into
     * that dialog's first text field before OK.
     */
    private static void newScale(DrawPropDialog dialog, String scale) throws Exception {
        SwingUtilities.invokeLater(dialog::addTabAction);
        JDialog ask = dialogTitled("New Scale");
        SwingUtilities.invokeAndWait(() -> {
            field(ask.getContentPane(), JTextField.class).setText(scale);
            button(ask.getContentPane(), "OK").doClick();
        });
    }

    @Test
    void editPolygonAndReservoirByScaleApplyAddDeleteDefaultsAndTheScaleLabel() throws Exception {
        BrowserFrame frame = TestBrowser.start();
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, "Draw").getPath());
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> {
            Project.setCurrentProject(null);
            new GeoLabelProjectFactory().createProject("Draw", "", 1, new CoordinateReferenceSystem("Planar"), folder);
        });
        // The map window is opened through the frame's action and awaited as the active one, whose
        // zoom the scale label follows later.
        TestBrowser.run("newMapWindowAction");
        MapSchematic map = waitFor(frame::getActiveMapWindow);
        Glyph glyph = new Glyph();
        DrawPropDialog[] made = new DrawPropDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // setVisible returns inside invokeAndWait here, so the dialog does not hold the event
            // thread and the test can keep driving it.
            made[0] = new DrawPropDialog(frame, false, glyph);
            made[0].setVisible(true);
        });
        DrawPropDialog dialog = made[0];
        RmaJTabbedPane scales = field(dialog.getContentPane(), RmaJTabbedPane.class);
        assertEquals("Default", scales.getTitleAt(0));

        // polygon and reservoir values on the Default tab, applied
        SwingUtilities.invokeAndWait(() -> {
            PolygonDrawPropPanel polygon = field(dialog.getContentPane(), PolygonDrawPropPanel.class);
            // Red fill in the polygon panel's color box and 7 in the reservoir panel's first
            // spinner reach the Default data only when Apply is pressed.
            field(polygon, RmaJColorComboBox.class).setSelectedColor(Color.RED);
            ReservoirDrawPropPanel reservoir = field(dialog.getContentPane(), ReservoirDrawPropPanel.class);
            field(reservoir, JSpinner.class).setValue(7);
            button(dialog.getContentPane(), "Apply").doClick();
        });
        assertEquals(Color.RED, glyph.basins.fillColor);
        assertEquals(7, glyph.reservoir.minDamWidth);
        // the reservoir's connection width is offered, and Apply keeps the choice
        SwingUtilities.invokeAndWait(() -> {
            ReservoirDrawPropPanel reservoir = field(dialog.getContentPane(), ReservoirDrawPropPanel.class);
            // Takes the first combo box in the reservoir panel that is not a color box; selecting
            // "5" there is stored as the integer 5.
            all(reservoir, rma.swing.RmaJComboBox.class).stream().filter(c -> !(c instanceof RmaJColorComboBox)).findFirst().get().setSelectedItem("5");
            button(dialog.getContentPane(), "Apply").doClick();
        });
        assertEquals(5, glyph.reservoir.conWidth);
        // With only the Default scale present, a lookup at 2000 falls back to the default data, so
        // it is red.
        assertEquals(Color.RED, ((Basins) glyph.basins.getDataForMapScale(2000)).fillColor);

        // Name Font... lets the user choose the names' font, which Apply then keeps
        javax.swing.AbstractButton nameFont = button(field(dialog.getContentPane(), PolygonDrawPropPanel.class), "Name Font...");
        // Clicked later because the font button opens its own dialog. Its spinner sets size 23,
        // and the button's font shows the choice before Apply stores it.
        SwingUtilities.invokeLater(nameFont::doClick);
        JDialog fonts = dialogTitled("Name Font...");
        SwingUtilities.invokeAndWait(() -> {
            field(fonts.getContentPane(), JSpinner.class).setValue(23);
            button(fonts.getContentPane(), "OK").doClick();
        });
        waitFor(() -> nameFont.getFont().getSize() == 23);
        SwingUtilities.invokeAndWait(() -> button(dialog.getContentPane(), "Apply").doClick());
        assertEquals(23, glyph.basins.nameFont.getSize());

        // a new scale tab copies the default's values; a blank scale adds nothing
        newScale(dialog, "5000");
        newScale(dialog, "");
        assertEquals(2, scales.getTabCount());
        assertEquals("5000", scales.getTitleAt(1));
        assertArrayEquals(new int[] {5000, 0}, glyph.basins.getScales());
        SwingUtilities.invokeAndWait(() -> {
            scales.setSelectedIndex(1);
            field((java.awt.Container) scales.getComponentAt(1), RmaJColorComboBox.class).setSelectedColor(Color.GREEN);
            button(dialog.getContentPane(), "Apply").doClick();
        });
        // A map scale of 2000, below the tab's 5000, gets the tab's green, while 9000, above it,
        // still gets the default red.
        assertEquals(Color.GREEN, ((Basins) glyph.basins.getDataForMapScale(2000)).fillColor);
        assertEquals(Color.RED, ((Basins) glyph.basins.getDataForMapScale(9000)).fillColor);

        // the tab's scale changed to 8000: its values move there
        SwingUtilities.invokeAndWait(() -> {
            // Setting the tab's integer field to 8000 and applying moves the green entry to 8000,
            // so 7000, below it, now gets green.
            field((java.awt.Container) scales.getComponentAt(1), rma.swing.RmaJIntegerField.class).setValue(8000);
            button(dialog.getContentPane(), "Apply").doClick();
        });
        assertEquals("8000", scales.getTitleAt(1));
        assertArrayEquals(new int[] {8000, 0}, glyph.basins.getScales());
        assertEquals(Color.GREEN, ((Basins) glyph.basins.getDataForMapScale(7000)).fillColor);

        // Set to Defaults gives the tab's values their defaults again
        SwingUtilities.invokeAndWait(dialog::setToDefaultsAction);
        assertEquals(new Basins().fillColor, field((java.awt.Container) scales.getComponentAt(1), RmaJColorComboBox.class).getSelectedColor());

        // delete the scale tab after its question
        SwingUtilities.invokeLater(dialog::deleteTabAction);
        JDialog ask = dialogTitled("Delete Scale");
        SwingUtilities.invokeAndWait(() -> button(ask.getContentPane(), "Yes").doClick());
        waitFor(() -> scales.getTabCount() == 1);
        assertArrayEquals(new int[] {0}, glyph.basins.getScales());

        // the current-scale label follows a zoom
        JTextField label = all(dialog.getContentPane(), JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Extents of 10000 by 10000 shown in full give a known start, and zooming by 0.5 must
            // change the label's text.
            map.getMapPanel().setExtents(new WorldRect(0, 10000, 10000, 0));
            map.getMapPanel().showAll();
        });
        String before = label.getText();
        SwingUtilities.invokeAndWait(() -> map.getMapPanel().zoom(0.5));
        assertNotEquals(before, label.getText());

        SwingUtilities.invokeAndWait(() -> button(dialog.getContentPane(), "OK").doClick());
        assertFalse(dialog.isShowing());
        // Clears the current project so that later tests do not find this one still open.
        SwingUtilities.invokeAndWait(() -> Project.setCurrentProject(null));
    }
}
