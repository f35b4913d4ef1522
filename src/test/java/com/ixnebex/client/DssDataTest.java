/*
 * Drives the sample program's data features end to end, the way a user would. One frame is started
 * and a project named Data is created in a temporary folder before any test runs, and the tests
 * share both. Helpers press buttons on the event thread, pick files in whichever file chooser is
 * showing, fill the save-as dialog by field position and wait for a text to appear in the messages
 * view. Waiting for that text is how a test learns that an action it started has finished. Results
 * are checked by reading the written DSS records back through the DSS file manager.
 */
package com.ixnebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.runLater;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.editors.AbstractTimeSeriesPanel;
import com.ixnebex.editors.AskForDataColumnsDialog;
import com.ixnebex.editors.DSSListSelector;
import com.ixnebex.editors.ExcelDialog;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.factories.NewObjectFactory;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.factories.NewTSDataSetFactory;
import com.ixnebex.io.DssFileManagerProvider;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.TSDataSet;
import com.ixnebex.ui.GenericNewObjectPanel;
import com.ixnebex.ui.ProjectTreeNode;
import com.ixnebex.ui.TSDataSetNode;
import com.ixnebex.ui.action.DssVueAction;

import hec.dssgui.ListSelection;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;
import hec.lang.NamedType;

/** The DSS data jobs, each from the sample program's start as a user drives it. */
class DssDataTest {

    /**
     * Static so that the class-level setup can put the project in it; every test of the class then
     * shares this one folder.
     */
    @TempDir
    static File dir;

    /**
     * Set once in the setup and used by the message helper, the save-as dialog and the project
     * close at the end.
     */
    static BrowserFrame frame;
    static Project project;

    /**
     * Runs before any test. It starts the program, saves any project left open by earlier use of
     * the shared program, then creates the Data project inside dir/Data on the event thread.
     */
    @BeforeAll
    static void startWithProject() throws Exception {
        frame = TestBrowser.start();
        // The folder is made before the project is created because createProject is handed it as
        // the place for the project.
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, "Data").getPath());
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> {
            if (!Project.getCurrentProject().isNoProject())
                Project.getCurrentProject().saveProject();
            new GeoLabelProjectFactory().createProject("Data", "", 1, new hec.map.crs.CoordinateReferenceSystem("Planar"), folder);
        });
        // Read after invokeAndWait has returned, so it is the project that was just created.
        project = Project.getCurrentProject();
    }

    /**
     * Saves the shared project and closes it through the frame's close action, both on the event
     * thread, after the last test.
     */
    @AfterAll
    static void closeProject() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            project.saveProject();
            frame.closeProjectAction();
        });
    }

    /**
     * invokeAndWait blocks until doClick returns, so use this only for buttons that open no modal
     * dialog; other places use invokeLater for buttons that do.
     */
    static void click(Container c, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(c, text).doClick());
    }

    /** Picks the file in the file chooser that the program shows. */
    static void choose(File file) throws Exception {
        // The search returns null until some showing window holds a JFileChooser, and waitFor
        // keeps retrying it until it returns the chooser.
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && !all(w, JFileChooser.class).isEmpty())
                    return all(w, JFileChooser.class).get(0);
            return null;
        });
        // The file is set and approved on the event thread, since the chooser belongs to a dialog
        // the program is showing.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Fills the parts of the showing save-as dialog, then presses OK; the file it saves to. */
    static String saveAs(String... parts) throws Exception {
        Window dialog = showing(DataContainerSaveAsDialog.class);
        // A one-element array lets the event-thread lambda hand the chosen file name back out.
        String[] file = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = all(dialog, JTextField.class);
            // Parts are matched to text fields by position, and a null part keeps the field's
            // current text. For example, saveAs(null, "GAUGE", "FLOW", null, "1DAY", "XL") fills
            // fields 1, 2, 4 and 5 and yields the path //GAUGE/FLOW//1DAY/XL/.
            for (int i = 0; i < parts.length; i++)
                if (parts[i] != null)
                    fields.get(i).setText(parts[i]);
            // The target file is read from the first combo box before OK closes the dialog.
            file[0] = (String) all(dialog, javax.swing.JComboBox.class).get(0).getSelectedItem();
        });
        click(dialog, "OK");
        return file[0];
    }

    static void waitForMessage(String text) throws Exception {
        // Matches any text component under the messages view whose text contains the given words.
        waitFor(() -> all(frame.getMessagesView(), JTextComponent.class).stream().anyMatch(t -> t.getText().contains(text)));
    }

    static TimeSeriesContainer read(String file, String path) {
        return DssFileManagerProvider.getDssFileManager().readTS(new DSSIdentifier(file, path), true);
    }

    static int time(String dateAndTime) {
        // HecTime's integer value, in the same form as the times array of a TimeSeriesContainer,
        // so expected times can be compared directly.
        return new HecTime(dateAndTime).value();
    }

    static String dss() {
        // The DSS file named after the project, inside the project directory.
        return new File(project.getProjectDirectory(), "Data.dss").getAbsolutePath();
    }

    /** Edit > Import Excel to DSS... on the workbook: cells A1:B3 of the sheet named, then OK. */
    private static void importRange(File book, String sheet) throws Exception {
        // Run later because the action shows a modal file chooser, which would block this thread
        // until the chooser closed.
        runLater("importExcelAction");
        choose(book);
        ExcelDialog excel = showing(ExcelDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            excel.setSelectedWorkbook(sheet);
            excel.setSelectedRange("A1:B3");
        });
        click(excel, "OK");
    }

    @Test
    void excelImportOfASecondSheetIsWrittenAndReadBack_aSheetWithoutDatesAsksForColumns() throws Exception {
        // The workbook has four sheets. "First" is a decoy holding one text cell, "Second" has
        // formatted dates and values, "NoDates" has plain numbers in both columns, and "TextDates"
        // has dates written as text.
        File book = new File(dir, "book.xlsx");
        try (Workbook wb = new XSSFWorkbook(); OutputStream out = new FileOutputStream(book)) {
            wb.createSheet("First").createRow(0).createCell(0).setCellValue("notes");
            Sheet second = wb.createSheet("Second");
            CellStyle date = wb.createCellStyle();
            // The date style makes POI store each date as a numeric cell shown in a date format.
            date.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd hh:mm"));
            Sheet plain = wb.createSheet("NoDates");
            Sheet text = wb.createSheet("TextDates");
            // For i = 0..2, Second gets 01-03 Jan 2020 12:00 with values 10.5, 21.0 and 31.5;
            // NoDates gets 0-2 and 100-102; TextDates gets "01Jan2020 1200" to "03Jan2020 1200"
            // with 7, 8 and 9.
            for (int i = 0; i < 3; i++) {
                Row row = second.createRow(i);
                Cell cell = row.createCell(0);
                cell.setCellValue(LocalDateTime.of(2020, 1, 1 + i, 12, 0));
                cell.setCellStyle(date);
                row.createCell(1).setCellValue(10.5 * (i + 1));
                plain.createRow(i).createCell(0).setCellValue(i);
                plain.getRow(i).createCell(1).setCellValue(100 + i);
                text.createRow(i).createCell(0).setCellValue("0" + (1 + i) + "Jan2020 1200");
                text.getRow(i).createCell(1).setCellValue(7 + i);
            }
            wb.write(out);
        }
        importRange(book, "Second");
        String file = saveAs(null, "GAUGE", "FLOW", null, "1DAY", "XL");
        waitForMessage("Saved 3 values from book.xlsx");
        // Three rows are read back; the last value is 10.5 * 3 = 31.5.
        TimeSeriesContainer tsc = read(file, "//GAUGE/FLOW//1DAY/XL/");
        assertEquals(3, tsc.numberValues);
        assertEquals(time("02Jan2020 1200"), tsc.times[1]);
        assertEquals(31.5, tsc.values[2]);

        // no date in the first row: the column dialog; Cancel stops the import
        importRange(book, "NoDates");
        // NoDates holds only numbers, so the column dialog appears.
        click(showing(AskForDataColumnsDialog.class), "Cancel");
        waitForMessage("Nothing was imported from book.xlsx.");

        // dates written as text: OK reads them from the date column chosen
        importRange(book, "TextDates");
        // The dialog preselects column 0 for dates and column 1 for values (it uses index 1 when
        // there are at least two columns), so OK takes the text dates and the values 7, 8 and 9;
        // values[1] is therefore 8.0.
        click(showing(AskForDataColumnsDialog.class), "OK");
        String stageFile = saveAs(null, "GAUGE", "STAGE", null, "1DAY", "XL");
        // No message is awaited here, so the read is retried until the record can be read.
        TimeSeriesContainer stage = waitFor(() -> read(stageFile, "//GAUGE/STAGE//1DAY/XL/"));
        assertEquals(time("01Jan2020 1200"), stage.times[0]);
        assertEquals(time("03Jan2020 1200"), stage.times[2]);
        assertEquals(8.0, stage.values[1]);
    }

    @Test
    void textImportDropsLinesWithoutDatesAndIsWrittenAndReadBack() throws Exception {
        // Of the four lines, the heading and "no date here" have no date, so only the 0100 and
        // 0200 readings should be saved.
        File text = new File(dir, "stage.txt");
        try (PrintWriter w = new PrintWriter(text)) {
            w.println("Stage readings");
            w.println("01Jan2020,0100,3.5");
            w.println("no date here");
            w.println("01Jan2020,0200,3.75");
        }
        runLater("importTextAction");
        choose(text);
        // The text-import form is recognised as the showing JDialog with exactly two text fields.
        JDialog form = (JDialog) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && all(w, JTextField.class).size() == 2)
                    return w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = all(form, JTextField.class);
            // Checks the first field's preset text, then sets the second field to a comma, the
            // separator the data lines use.
            assertEquals("1:1..4:19", fields.get(0).getText());
            fields.get(1).setText(",");
        });
        click(form, "OK");
        String file = saveAs(null, "LAKE", "STAGE", null, "1HOUR", "TXT");
        waitForMessage("Saved 2 values from stage.txt");
        TimeSeriesContainer tsc = read(file, "//LAKE/STAGE//1HOUR/TXT/");
        // times[1] is the 0200 reading; its value is 3.75.
        assertEquals(time("01Jan2020 0200"), tsc.times[1]);
        assertEquals(3.75, tsc.values[1]);
    }

    /** An application's time-series tab: three locations. */
    static class Locations extends AbstractTimeSeriesPanel {
        Locations() {
            for (String location : new String[] {"Upper", "Middle", "Lower"})
                timeSeriesTable.appendRow(new java.util.Vector<Object>(List.of(location, "Flow", "Default", "", "", "", "", "", "")));
        }

        /**
         * Exposes the inherited table so the test can select rows and read cells.
         */
        JTable table() {
            return timeSeriesTable;
        }

        public boolean savePanel() {
            return true;
        }

        public void fillPanel(NamedType comp) {
        }
    }

    @Test
    void timeSeriesTablePastesTheSelectedPathAndOpensTheDssListOfARow() throws Exception {
        // One value at 01Jan2020 2400 is written to obs.dss, so the DSS list has a record to pick.
        TimeSeriesContainer obs = new TimeSeriesContainer();
        obs.fileName = new File(dir, "obs.dss").getPath();
        obs.fullName = "/BASIN/UPPER/FLOW//1DAY/OBS/";
        obs.times = new int[] {time("01Jan2020 2400")};
        obs.values = new double[] {7};
        // A write status of 0 is taken as success.
        assertEquals(0, DssFileManagerProvider.getDssFileManager().write(obs));
        Locations[] panel = new Locations[1];
        JFrame window = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new Locations();
            window.add(panel[0]);
            window.pack();
            window.setVisible(true);
            // Only rows 0 and 1 are selected, so the paste should fill those two rows and leave
            // row 2 as it was.
            panel[0].table().setRowSelectionInterval(0, 1);
        });
        click(panel[0], "Select DSS File...");
        DSSListSelector selector = showing(DSSListSelector.class);
        SwingUtilities.invokeAndWait(() -> {
            selector.setDSSFilename(obs.fileName);
            all(selector, JList.class).get(0).setSelectedIndex(0);
        });
        click(selector, "OK");
        JTable table = panel[0].table();
        // After the paste, column 2 holds the path's F part, column 3 the file and column 5 the B
        // part.
        for (int row = 0; row < 2; row++) {
            assertEquals("OBS", table.getValueAt(row, 2));
            assertEquals(obs.fileName, table.getValueAt(row, 3));
            assertEquals("UPPER", table.getValueAt(row, 5));
        }
        assertEquals("", table.getValueAt(2, 3));
        assertTrue(panel[0].isModified());

        // no row selected: the error, and nothing pasted
        click(panel[0], "Select DSS File...");
        showing(DSSListSelector.class);
        // With the selection cleared there is no row to paste into.
        SwingUtilities.invokeAndWait(() -> {
            table.clearSelection();
            all(selector, JList.class).get(0).setSelectedIndex(0);
        });
        // invokeLater is used because OK now shows a modal error dialog, and invokeAndWait would
        // not return until that dialog closed.
        SwingUtilities.invokeLater(() -> button(selector, "OK").doClick());
        Window error = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && "Error".equals(((JDialog) w).getTitle()))
                    return w;
            return null;
        });
        click(error, "OK");
        // Row 2's file cell is still empty after the error.
        assertEquals("", table.getValueAt(2, 3));

        // a double click on a row's location opens the DSS list of its path
        SwingUtilities.invokeAndWait(() -> {
            // A MOUSE_CLICKED event with a click count of 2 at a point just inside row 0's
            // location cell stands in for a user's double click.
            Rectangle cell = table.getCellRect(0, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false));
        });
        // The class is compared exactly, so only a ListSelection window itself matches, not a
        // subclass.
        ListSelection list = (ListSelection) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.getClass() == ListSelection.class && w.isShowing())
                    return w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("/BASIN/UPPER/FLOW//1DAY/OBS/", all(list, JList.class).get(0).getModel().getElementAt(0));
            // Both windows are disposed so they don't stay open for the later tests.
            list.dispose();
            window.dispose();
        });
    }

    @Test
    void saveDataAsANewPathnameInAnotherFileStoredAsDoubles() throws Exception {
        // The record keeps its original path, so the dialog starts from
        // /BASIN/LOWER/FLOW//1DAY/OBS/.
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        tsc.fileName = dss();
        tsc.fullName = "/BASIN/LOWER/FLOW//1DAY/OBS/";
        tsc.times = new int[] {time("05Jan2020 2400"), time("06Jan2020 2400")};
        tsc.values = new double[] {1.25, 2.5};
        tsc.numberValues = 2;
        SwingUtilities.invokeLater(() -> new DataContainerSaveAsDialog(frame, tsc).setVisible(true));
        Window dialog = showing(DataContainerSaveAsDialog.class);
        List<JTextField> fields = all(dialog, JTextField.class);
        // By the positions saveAs uses, fields 3 and 4 hold the D and E parts and field 5 the F
        // part; only F can be edited for this data.
        assertFalse(fields.get(3).isEnabled());
        assertFalse(fields.get(4).isEnabled());
        assertTrue(fields.get(5).isEnabled());
        File other = new File(dir, "other.dss");
        click(dialog, "Store as doubles");
        // Browse shows a modal file chooser, so it is pressed later rather than waited on.
        SwingUtilities.invokeLater(() -> button(dialog, "Browse...").doClick());
        choose(other);
        // Only the B part changes, giving /BASIN/COPY/FLOW//1DAY/OBS/ in other.dss.
        saveAs(null, "COPY");
        // The dialog is disposed once the save is done; the check on the file waits for that.
        waitFor(() -> !dialog.isDisplayable());
        assertEquals(2.5, read(other.getAbsolutePath(), "/BASIN/COPY/FLOW//1DAY/OBS/").values[1]);
        assertTrue(tsc.storedAsdoubles);
    }

    @Test
    void newTimeSeriesDataSetIsListedInTheProjectAfterASave() throws Exception {
        // get() fails the test if no time-series data set factory is registered.
        NewObjectFactory factory = NewObjectFactoryList.getNewObjectFactories(false).stream()
                .filter(f -> f instanceof NewTSDataSetFactory).findFirst().get();
        Object[] created = new Object[1];
        // Creating the object and saving the project both run on the event thread, so the project
        // file is written before the checks below.
        SwingUtilities.invokeAndWait(() -> {
            GenericNewObjectPanel panel = (GenericNewObjectPanel) factory.createNewObjectPanel();
            panel.setSelectedName("Gauges");
            factory.validPanel(panel);
            created[0] = factory.createObject(panel);
            project.saveProject();
        });
        TSDataSet dataSet = (TSDataSet) created[0];
        assertTrue(new File(project.getProjectDirectory(), "Gauges.dss").isFile());
        assertEquals(dataSet.getFile().getAbsolutePath(), new File(project.getProjectDirectory(), "Gauges.dss").getAbsolutePath());
        String projectFile = new String(Files.readAllBytes(project.getProjectFile().toPath()));
        // The saved project file must name both the data set's class and its name, Gauges.
        assertTrue(projectFile.contains("Class=" + TSDataSet.class.getName()) && projectFile.contains("Name=Gauges"));
        assertTrue(ProjectTreeNode.findNode((javax.swing.tree.TreeNode) frame.getProjectTree().getModel().getRoot(),
                project.getManagerProxy(dataSet)) instanceof TSDataSetNode);
        waitForMessage("Created time-series data set Gauges");
        // Edit > Undo takes the new data set out of the project again
        SwingUtilities.invokeAndWait(() -> new com.ixnebex.commands.UndoCommand());
        assertFalse(project.getManagerListForType(TSDataSet.class).contains(dataSet));
    }

    @Test
    void dssVueLaunchSaysWhatWasStartedOrWhyNot() throws Exception {
        try {
            // "true" is a command that exits at once without error, so the launch succeeds and is
            // reported with the DSS file given.
            System.setProperty("DssVue.command", "true");
            SwingUtilities.invokeAndWait(() -> new DssVueAction(dss()).actionPerformed(null));
            waitForMessage("Started true " + dss());
            // A path in the temporary folder where no program exists, so starting it fails and the
            // failure message is expected.
            System.setProperty("DssVue.command", new File(dir, "no-viewer").getPath());
            SwingUtilities.invokeAndWait(() -> new DssVueAction().actionPerformed(null));
            waitForMessage("Could not start the DSS viewer " + new File(dir, "no-viewer").getPath());
        } finally {
            // Cleared in finally so the property can't leak into later tests even when a check
            // fails.
            System.clearProperty("DssVue.command");
        }
    }
}
