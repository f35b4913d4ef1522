// Stand-in for the maker's hec.dssgui.ListSelection (not served by any registry): a window that
// lists the record pathnames of a DSS file, a Browse... button to pick another file, and a filter
// of pathname parts (an empty part matches any). The selection mode is a ListSelectionModel mode;
// the two flags are kept for the callers' form and change nothing here.
package hec.dssgui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import hec.heclib.dss.DSSPathname;
import hec.heclib.dss.HecDataManager;
import rma.util.RMAFilenameFilter;

public class ListSelection extends JFrame {

    protected final JTextField _fileField = new JTextField(30);
    protected final JTextField _filterField = new JTextField(30);
    protected final DefaultListModel<String> _pathModel = new DefaultListModel<>();
    protected final JList<String> _pathList = new JList<>(_pathModel);
    /** Buttons of subclasses go here, below the list. */
    protected final JPanel _buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    /** Where Browse... starts where no file is set. */
    protected String _directory;
    private String[] _pathnames = new String[0];

    public ListSelection(String title, int selectionMode, boolean flag1, boolean flag2) {
        super(title);
        _pathList.setSelectionMode(selectionMode);
        _pathList.setVisibleRowCount(12);
        _fileField.setEditable(false);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(e -> browse());
        _filterField.addActionListener(e -> setFilter(_filterField.getText()));
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(new JLabel("DSS file:"), BorderLayout.WEST);
        top.add(_fileField, BorderLayout.CENTER);
        top.add(browse, BorderLayout.EAST);
        JPanel filter = new JPanel(new BorderLayout(5, 5));
        filter.add(new JLabel("Filter:"), BorderLayout.WEST);
        filter.add(_filterField, BorderLayout.CENTER);
        top.add(filter, BorderLayout.SOUTH);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(_pathList), BorderLayout.CENTER);
        getContentPane().add(_buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        pack();
    }

    /** Shows the records of the file. */
    public void setDSSFilename(String fileName) {
        _fileField.setText(fileName);
        _pathnames = new HecDataManager(fileName).getPathnames();
        setFilter(_filterField.getText());
    }

    /** Lists only the pathnames whose parts equal the filter's non-empty parts. */
    public void setFilter(String filter) {
        _filterField.setText(filter);
        _pathModel.clear();
        DSSPathname f = new DSSPathname(filter);
        String[] want = {f.aPart(), f.bPart(), f.cPart(), f.dPart(), f.ePart(), f.fPart()};
        for (String pathname : _pathnames) {
            DSSPathname p = new DSSPathname(pathname);
            String[] have = {p.aPart(), p.bPart(), p.cPart(), p.dPart(), p.ePart(), p.fPart()};
            boolean match = true;
            for (int i = 0; i < 6; i++) {
                match &= want[i].isEmpty() || want[i].equalsIgnoreCase(have[i]);
            }
            if (match) {
                _pathModel.addElement(pathname);
            }
        }
    }

    private void browse() {
        String file = _fileField.getText();
        JFileChooser chooser = new JFileChooser(file.isEmpty() ? _directory : new File(file).getParent());
        chooser.setFileFilter(new RMAFilenameFilter("dss", "DSS files"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            setDSSFilename(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /** The selected records of the file shown. */
    protected Vector<DataReference> getSelectedReferences() {
        Vector<DataReference> refs = new Vector<>();
        for (String pathname : _pathList.getSelectedValuesList()) {
            refs.add(new DataReference(_fileField.getText(), pathname));
        }
        return refs;
    }
}
