// Stand-in for the maker's hec.dssgui.AbstractSaveAsDialog (not served by any registry): a modal
// dialog that saves a record under a new pathname or in another DSS file. It shows the six parts
// of _path, a combo box of files (getFileList, Browse... calls openDssDialog) and a store-as-doubles
// box, hidden until a subclass shows it. OK puts the parts into _path and the box into the
// container, then calls saveData; the dialog closes where that succeeds.
package hec.dssgui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import hec.heclib.dss.DSSPathname;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;
import rma.swing.ButtonCmdPanel;

public abstract class AbstractSaveAsDialog extends javax.swing.JDialog {

    protected Frame _parent;
    protected DataContainer _dataContainer;
    protected DSSPathname _path;
    protected JTextField APartTextField = new JTextField(20);
    protected JTextField BPartTextField = new JTextField(20);
    protected JTextField CPartTextField = new JTextField(20);
    protected JTextField DPartTextField = new JTextField(20);
    protected JTextField EPartTextField = new JTextField(20);
    protected JTextField FPartTextField = new JTextField(20);
    protected JComboBox<String> _fileComboBox = new JComboBox<>();
    protected JCheckBox storeAsDoubles = new JCheckBox("Store as doubles");

    protected AbstractSaveAsDialog(Frame parent, boolean modal) {
        super(parent, "Save As", modal);
    }

    /** The files offered in the combo box. */
    protected abstract Vector getFileList();

    /** The file selected at first. */
    protected abstract String getFileName();

    /** Lets the user add a file to the combo box. */
    protected abstract void openDssDialog();

    /** Saves the record under _path in the selected file; false where it was not saved. */
    public abstract boolean saveData();

    private JTextField[] partFields() {
        return new JTextField[] {APartTextField, BPartTextField, CPartTextField, DPartTextField, EPartTextField, FPartTextField};
    }

    /** Builds the controls. */
    protected void setup() {
        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 5, 3, 5);
        gbc.anchor = GridBagConstraints.WEST;
        JTextField[] fields = partFields();
        for (int i = 0; i < fields.length; i++) {
            gbc.gridy = i;
            gbc.gridx = 0;
            form.add(new JLabel((char) ('A' + i) + " part:"), gbc);
            gbc.gridx = 1;
            form.add(fields[i], gbc);
        }
        gbc.gridy = fields.length;
        gbc.gridx = 0;
        form.add(new JLabel("File:"), gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        form.add(_fileComboBox, gbc);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        JButton browse = new JButton("Browse...");
        browse.addActionListener(e -> openDssDialog());
        form.add(browse, gbc);
        gbc.gridy++;
        gbc.gridx = 1;
        form.add(storeAsDoubles, gbc);
        storeAsDoubles.setVisible(false);

        ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
        buttons.addCmdPanelListener(e -> {
            if (e.getID() == ButtonCmdPanel.OK_BUTTON_ID) {
                okAction();
            } else {
                dispose();
            }
        });
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Fills the controls from _path and the file list. */
    protected void setText() {
        JTextField[] fields = partFields();
        String[] parts = {_path.aPart(), _path.bPart(), _path.cPart(), _path.dPart(), _path.ePart(), _path.fPart()};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(parts[i]);
        }
        _fileComboBox.removeAllItems();
        for (Object file : getFileList()) {
            _fileComboBox.addItem(String.valueOf(file));
        }
        _fileComboBox.setSelectedItem(getFileName());
    }

    /** Sized to the controls when shown, after a subclass has shown or hidden some. */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            pack();
            setLocationRelativeTo(getParent());
        }
        super.setVisible(visible);
    }

    private void okAction() {
        JTextField[] fields = partFields();
        for (int i = 0; i < fields.length; i++) {
            _path.setPart(i, fields[i].getText());
        }
        if (storeAsDoubles.isVisible()) {
            if (_dataContainer instanceof TimeSeriesContainer) {
                ((TimeSeriesContainer) _dataContainer).storedAsdoubles = storeAsDoubles.isSelected();
            } else if (_dataContainer instanceof PairedDataContainer) {
                ((PairedDataContainer) _dataContainer).storedAsdoubles = storeAsDoubles.isSelected();
            }
        }
        if (saveData()) {
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Could not save " + _path.getPathname() + " to " + _fileComboBox.getSelectedItem(),
                    getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
