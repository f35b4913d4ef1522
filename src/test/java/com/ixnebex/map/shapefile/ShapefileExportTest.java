/*
 * Writes points, point Z, lines and regions through the exporters and reads the files back with
 * two small parsers, one for the shapefile format and one for dBase. It then drives
 * ShapeSourceSelector's file chooser. readShp checks the main header and walks the records by
 * their stated lengths, while readDbf walks the field descriptors and slices fixed-width rows.
 * Steps that show a dialog run off the test thread in a CompletableFuture; titled and chooser find
 * that dialog, and the test answers it on the event thread.
 */
package com.ixnebex.map.shapefile;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.client.TestBrowser;

import hec.io.Identifier;
import hec.map.WorldLine;
import hec.map.WorldLineHolder;
import hec.map.WorldPointHolder;
import hec.map.WorldPt;
import hec.map.WorldRegion;
import hec.map.WorldRegionHolder;
import hec.map.aishape.AiShapeFieldDescriptor;
import hec.map.aishape.Field;
import hec.map.importer.ShapeSource;

/** The exporters write shapefiles a reader reads back; the selector picks one by type. */
class ShapefileExportTest {

    @TempDir
    File dir;

    /** The shape type and each record's first coordinates (x, y, and z for point Z), from the .shp. */
    private static List<double[]> readShp(File shp, int type) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(shp.toPath()));
        // Bytes 0 and 24 of the main header are big-endian: the file code, and the file length in
        // 16-bit words. A 100-byte file with no records stores 50.
        assertEquals(9994, in.getInt(0));
        assertEquals(in.capacity(), in.getInt(24) * 2);
        // order changes the buffer itself, so the shape type at byte 32, and everything read after
        // it, is little-endian until the order is switched back.
        assertEquals(type, in.order(ByteOrder.LITTLE_ENDIAN).getInt(32));
        List<double[]> records = new ArrayList<double[]>();
        for (int at = 100; at < in.capacity(); ) {
            // The record header's content length is big-endian and counts 16-bit words.
            int length = in.order(ByteOrder.BIG_ENDIAN).getInt(at + 4) * 2;
            in.order(ByteOrder.LITTLE_ENDIAN);
            // For points, x comes right after the 8-byte record header and the 4-byte type. For
            // lines and polygons, the bytes after the record header hold the type, the bounding
            // box, the part count (read at at + 44) and the point count; one int per part then
            // precedes the points. With one part, the first point starts at at + 56.
            int first = type == 1 || type == 11 ? at + 12 : at + 8 + 44 + 4 * in.getInt(at + 44);
            records.add(new double[] {in.getDouble(first), in.getDouble(first + 8), type == 11 ? in.getDouble(first + 16) : 0});
            // Steps over the 8-byte header plus the content. A point record has 20 content bytes
            // (the type and two doubles), stored as 10, so at moves by 28.
            at += 8 + length;
        }
        return records;
    }

    /** The .dbf's column names, then each record's values, trimmed. */
    private static List<List<String>> readDbf(File dbf) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(dbf.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The dBase header holds the record count as a 32-bit int at byte 4, and the header and
        // record lengths as 16-bit values at bytes 8 and 10, all little-endian.
        int count = in.getInt(4), header = in.getShort(8), recordLength = in.getShort(10);
        List<String> names = new ArrayList<String>();
        List<Integer> widths = new ArrayList<Integer>();
        // Field descriptors are 32 bytes each, starting at byte 32 and ending at the 0x0D
        // terminator. Each has an 11-byte NUL-padded name and its width at byte 16.
        for (int at = 32; in.get(at) != 0x0D; at += 32) {
            names.add(new String(in.array(), at, 11, StandardCharsets.ISO_8859_1).replace("\0", ""));
            widths.add(in.get(at + 16) & 0xFF);
        }
        List<List<String>> rows = new ArrayList<List<String>>();
        rows.add(names);
        for (int r = 0; r < count; r++) {
            List<String> row = new ArrayList<String>();
            // The added 1 skips each record's leading deletion flag before the fixed-width values.
            int at = header + r * recordLength + 1;
            for (int w : widths) {
                row.add(new String(in.array(), at, w, StandardCharsets.ISO_8859_1).trim());
                at += w;
            }
            rows.add(row);
        }
        return rows;
    }

    private static WorldPt pt(double e, double n) {
        return new WorldPt(e, n);
    }

    @Test
    void pointsPlainAndWithZ() throws Exception {
        AiShapeFieldDescriptor name = new AiShapeFieldDescriptor(LineExporter.NAME_ID_FIELD, 'C', 32, 0);
        WorldPt high = pt(3, 4);
        high.z = 120;
        List<WorldPt> points = List.of(pt(1, 2), high);
        WorldPointHolder holder = new WorldPointHolder() {
            public int getPointCount() { return points.size(); }
            public WorldPt getPointAt(int i) { return points.get(i); }
            public List getFieldDescriptors() { return List.of(name); }
            public List getFields(int i) { return List.of(new Field("well " + i, name, i + 1)); }
        };
        File plain = new File(dir, "wells.shp");
        assertTrue(new PointExporter().exportToShapefile(null, holder, new Identifier(plain.getPath())));
        List<double[]> read = readShp(plain, 1);
        assertEquals(2, read.size());
        assertEquals(3, read.get(1)[0]);
        // The single character field comes back under the name ID_NAME, with one row per point in
        // holder order.
        assertEquals(List.of(List.of("ID_NAME"), List.of("well 0"), List.of("well 1")), readDbf(new File(dir, "wells.dbf")));
        assertTrue(new File(dir, "wells.shx").isFile());

        File withZ = new File(dir, "wellsz.shp");
        // With true, the exporter writes type 11, and the z of 120 set on the second point comes
        // back as its third coordinate.
        new PointExporter(true).exportToShapefile(null, holder, new Identifier(withZ.getPath()));
        assertEquals(120, readShp(withZ, 11).get(1)[2]);
    }

    @Test
    void linesAndRegionsWithTheirFieldsAndASelfIntersectingRegionRefused() throws Exception {
        WorldLine line = new WorldLine();
        line.pts.add(pt(0, 0));
        line.pts.add(pt(5, 5));
        WorldLineHolder lines = new WorldLineHolder() {
            public int getLineCount() { return 1; }
            public WorldLine getLine(int i) { return line; }
            public String getLineName(int i) { return "Main"; }
            public String getLineDescription(int i) { return "river"; }
            public Color getLineColor(int i) { return Color.BLUE; }
        };
        File shp = new File(dir, "streams.shp");
        assertTrue(LineExporter.exportToShapefile(null, List.of(lines), new Identifier(shp.getPath())));
        assertEquals(0, readShp(shp, 3).get(0)[0]);
        List<List<String>> table = readDbf(new File(dir, "streams.dbf"));
        // Lines get three columns; only the name and description values are checked, not the
        // colour.
        assertEquals(List.of("ID_NAME", "DESC", "COLOR"), table.get(0));
        assertEquals("Main", table.get(1).get(0));
        assertEquals("river", table.get(1).get(1));

        WorldRegion square = new WorldRegion();
        for (WorldPt p : List.of(pt(0, 0), pt(0, 10), pt(10, 10), pt(10, 0)))
            square.pts.add(p);
        WorldRegion bowTie = new WorldRegion();
        // Taken in this order, the four corners give edges that cross at (5, 5), unlike the
        // square, which goes round its border.
        for (WorldPt p : List.of(pt(0, 0), pt(10, 10), pt(10, 0), pt(0, 10)))
            bowTie.pts.add(p);
        File regions = new File(dir, "areas.shp");
        assertTrue(RegionExporter.exportToShapefile(null, List.of(regions(square)), new Identifier(regions.getPath())));
        assertEquals(1, readShp(regions, 5).size());
        assertEquals("area", readDbf(new File(dir, "areas.dbf")).get(1).get(0));

        File refused = new File(dir, "bad.shp");
        // Runs off the test thread so the test can find the Error dialog that the refusal shows
        // and close it on the event thread before reading the result.
        CompletableFuture<Boolean> export = CompletableFuture.supplyAsync(
                () -> RegionExporter.exportToShapefile(null, List.of(regions(bowTie)), new Identifier(refused.getPath())));
        JDialog error = titled("Error");
        SwingUtilities.invokeAndWait(error::dispose);
        assertFalse(export.get());
        // A refused export leaves no .shp behind.
        assertFalse(refused.exists());
    }

    private static WorldRegionHolder regions(WorldRegion region) {
        return new WorldRegionHolder() {
            public int getRegionCount() { return 1; }
            public WorldRegion getRegion(int i) { return region; }
            public String getRegionName(int i) { return "area"; }
            public String getRegionDescription(int i) { return ""; }
            public Color getRegionColor(int i) { return Color.RED; }
        };
    }

    @Test
    void selectorOffersShapefilesAndRefusesATypeNotAllowed() throws Exception {
        TestBrowser.start();
        File shp = new File(dir, "streams.shp");
        WorldLine line = new WorldLine();
        line.pts.add(pt(0, 0));
        line.pts.add(pt(1, 1));
        // A one-line file of type 3, which the selector is offered below.
        LineExporter.exportToShapefile(null, List.of(new WorldLineHolder() {
            public int getLineCount() { return 1; }
            public WorldLine getLine(int i) { return line; }
            public String getLineName(int i) { return "a"; }
            public String getLineDescription(int i) { return ""; }
            public Color getLineColor(int i) { return Color.BLACK; }
        }), new Identifier(shp.getPath()));

        // polygons only: the line file is refused with its message, then Cancel gives nothing
        CompletableFuture<ShapeSource> polygons = CompletableFuture.supplyAsync(() -> new ShapeSourceSelector(5).selectShapeSource());
        choose(shp);
        JDialog message = titled("Shape Type");
        SwingUtilities.invokeAndWait(() -> button(message.getContentPane(), "OK").doClick());
        // After the refusal the chooser is shown again, and cancelling it makes selectShapeSource
        // return null.
        JFileChooser again = chooser();
        SwingUtilities.invokeAndWait(again::cancelSelection);
        assertNull(polygons.get());

        // lines allowed: the loaded map comes back
        CompletableFuture<ShapeSource> lines = CompletableFuture.supplyAsync(() -> new ShapeSourceSelector(3).selectShapeSource());
        choose(shp);
        assertEquals(3, lines.get().getType());
    }

    private static JDialog titled(String title) throws Exception {
        // Returns the showing dialog whose title matches exactly, or null while none does.
        return waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            return null;
        });
    }

    private static JFileChooser chooser() throws Exception {
        return waitFor(() -> {
            // The chooser is found as a component inside a showing dialog's content pane, not as a
            // window of its own.
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && field(((JDialog) w).getContentPane(), JFileChooser.class) != null)
                    return field(((JDialog) w).getContentPane(), JFileChooser.class);
            return null;
        });
    }

    private static void choose(File file) throws Exception {
        JFileChooser fc = chooser();
        // The chooser's filter must accept the .shp and reject a .txt file.
        assertTrue(fc.getFileFilter().accept(file) && !fc.getFileFilter().accept(new File("a.txt")));
        // Selecting and approving run on the event thread, as Swing components expect.
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
    }
}
