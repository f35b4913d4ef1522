// Stand-in for the maker's hec.plugins.excel.ExcelPanel (not served by any registry): shows the
// sheets of an .xls or .xlsx workbook, read through Apache POI, one tab each, with a range field
// that follows the cells selected ("A1:B10"). OK and Cancel tell the observers; getSelectedData
// gives the range's rows, each a list of Date (date-formatted cells, as UTC wall-clock time),
// Double, or String ("" for blanks). The sheets show the cells as the workbook formats them.
package hec.plugins.excel;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

import rma.swing.ButtonCmdPanel;

public class ExcelPanel extends JPanel {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final DataFormatter FORMATTER = new DataFormatter();

    private final JTabbedPane _sheetTabs = new JTabbedPane(JTabbedPane.BOTTOM);
    private final JTextField _rangeField = new JTextField(14);
    private final JMenuBar _menuBar = new JMenuBar();
    private final Observable _observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };
    private Workbook _workbook;
    private boolean _canceled = true;

    public ExcelPanel() {
        super(new BorderLayout(5, 5));
        JPanel range = new JPanel(new BorderLayout(5, 5));
        range.add(new JLabel("Range:"), BorderLayout.WEST);
        range.add(_rangeField, BorderLayout.CENTER);
        add(range, BorderLayout.NORTH);
        add(_sheetTabs, BorderLayout.CENTER);
        ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
        buttons.addCmdPanelListener(e -> {
            _canceled = e.getID() != ButtonCmdPanel.OK_BUTTON_ID;
            _observable.notifyObservers(_canceled);
        });
        add(buttons, BorderLayout.SOUTH);
        JMenu edit = new JMenu("Edit");
        JMenuItem selectAll = new JMenuItem("Select All");
        selectAll.addActionListener(e -> {
            JTable table = selectedTable();
            if (table != null) {
                table.selectAll();
            }
        });
        edit.add(selectAll);
        _menuBar.add(edit);
    }

    public JMenuBar getJMenuBar() {
        return _menuBar;
    }

    public void addObserver(Observer observer) {
        _observable.addObserver(observer);
    }

    /** Reads the workbook, one tab per sheet; false where it cannot be read. */
    public boolean loadFile(String path) {
        close();
        try (InputStream in = new FileInputStream(path)) {
            _workbook = WorkbookFactory.create(in);
        } catch (IOException | RuntimeException e) {
            System.out.println("ExcelPanel: cannot read " + path + ": " + e);
            return false;
        }
        for (Sheet sheet : _workbook) {
            JTable table = new JTable(new SheetModel(sheet));
            table.setCellSelectionEnabled(true);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.getSelectionModel().addListSelectionListener(e -> showSelection(table));
            table.getColumnModel().getSelectionModel().addListSelectionListener(e -> showSelection(table));
            _sheetTabs.addTab(sheet.getSheetName(), new JScrollPane(table));
        }
        return true;
    }

    private JTable selectedTable() {
        JScrollPane pane = (JScrollPane) _sheetTabs.getSelectedComponent();
        return pane == null ? null : (JTable) pane.getViewport().getView();
    }

    private void showSelection(JTable table) {
        int[] rows = table.getSelectedRows();
        int[] cols = table.getSelectedColumns();
        if (rows.length > 0 && cols.length > 0) {
            _rangeField.setText(new CellRangeAddress(rows[0], rows[rows.length - 1], cols[0], cols[cols.length - 1]).formatAsString());
        }
    }

    public boolean isCanceled() {
        return _canceled;
    }

    /** The sheet shown, or null. */
    public String getSelectedWorkbook() {
        int i = _sheetTabs.getSelectedIndex();
        return i < 0 ? null : _sheetTabs.getTitleAt(i);
    }

    /** Shows the sheet of that name; false where there is none. */
    public boolean setSelectedWorkbook(String name) {
        int i = _sheetTabs.indexOfTab(name);
        if (i >= 0) {
            _sheetTabs.setSelectedIndex(i);
        }
        return i >= 0;
    }

    public String getSelectedRange() {
        return _rangeField.getText().trim();
    }

    public void setSelectedRange(String range) {
        _rangeField.setText(range);
    }

    /** The rows of the range in the sheet shown; empty where the range or sheet is wrong. */
    public List getSelectedData() {
        List<List<Object>> rows = new ArrayList<>();
        String sheetName = getSelectedWorkbook();
        Sheet sheet = _workbook == null || sheetName == null ? null : _workbook.getSheet(sheetName);
        if (sheet == null) {
            return rows;
        }
        CellRangeAddress range;
        try {
            range = CellRangeAddress.valueOf(getSelectedRange());
        } catch (RuntimeException e) {
            return rows;
        }
        for (int r = range.getFirstRow(); r <= range.getLastRow(); r++) {
            List<Object> row = new ArrayList<>();
            for (int c = range.getFirstColumn(); c <= range.getLastColumn(); c++) {
                row.add(value(sheet, r, c));
            }
            rows.add(row);
        }
        return rows;
    }

    private static Object value(Sheet sheet, int r, int c) {
        Row row = sheet.getRow(r);
        Cell cell = row == null ? null : row.getCell(c);
        if (cell == null) {
            return "";
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                double d = cell.getNumericCellValue();
                return DateUtil.isCellDateFormatted(cell) ? DateUtil.getJavaDate(d, UTC) : (Object) d;
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }

    /** Lets the workbook go and removes its sheets. */
    public void close() {
        _sheetTabs.removeAll();
        if (_workbook != null) {
            try {
                _workbook.close();
            } catch (IOException e) {
                System.out.println("ExcelPanel: " + e);
            }
            _workbook = null;
        }
    }

    /** A sheet's cells as a table, columns named A, B, C... */
    private static final class SheetModel extends AbstractTableModel {
        private final Sheet _sheet;
        private final int _columns;

        SheetModel(Sheet sheet) {
            _sheet = sheet;
            int columns = 0;
            for (Row row : sheet) {
                columns = Math.max(columns, row.getLastCellNum());
            }
            _columns = Math.max(columns, 1);
        }

        @Override
        public int getRowCount() {
            return Math.max(_sheet.getLastRowNum() + 1, 1);
        }

        @Override
        public int getColumnCount() {
            return _columns;
        }

        @Override
        public String getColumnName(int column) {
            return CellReference.convertNumToColString(column);
        }

        @Override
        public Object getValueAt(int row, int column) {
            Row cells = _sheet.getRow(row);
            return cells == null ? "" : FORMATTER.formatCellValue(cells.getCell(column));
        }
    }
}
