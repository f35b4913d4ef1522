// Stand-in for the maker's hec.gui.NameDialog (not served by any registry): a modal dialog that
// asks for a name and, where shown, a description; OK or Cancel closes it, isCanceled tells which.
package hec.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

import rma.swing.RmaJDialog;

public class NameDialog extends RmaJDialog {

    private JLabel _nameLabel;
    private JTextField _nameField;
    private JLabel _descriptionLabel;
    private JTextField _descriptionField;
    private boolean _canceled = true;

    public NameDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public NameDialog(Window owner, String title, boolean modal) {
        super(owner, title, modal);
        getContentPane().setLayout(new GridBagLayout());
        createControls();
        pack();
        setLocationRelativeTo(owner);
    }

    /** The name and description rows (grid rows 1 and 2) and the OK/Cancel row (row 10). */
    protected void createControls() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(11, 12, 0, 11);
        _nameLabel = new JLabel("Name:");
        _nameField = new JTextField(25);
        _nameLabel.setLabelFor(_nameField);
        _descriptionLabel = new JLabel("Description:");
        _descriptionField = new JTextField(25);
        _descriptionLabel.setLabelFor(_descriptionField);
        gbc.gridy = 1;
        getContentPane().add(_nameLabel, gbc);
        gbc.gridy = 2;
        getContentPane().add(_descriptionLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 1;
        getContentPane().add(_nameField, gbc);
        gbc.gridy = 2;
        getContentPane().add(_descriptionField, gbc);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(this::cmdOk_Action);
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        buttons.add(ok);
        buttons.add(cancel);
        getRootPane().setDefaultButton(ok);
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(11, 12, 11, 11);
        getContentPane().add(buttons, gbc);
    }

    /** OK: the dialog closes as accepted. */
    protected void cmdOk_Action(ActionEvent event) {
        _canceled = false;
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            _canceled = true;
        }
        super.setVisible(visible);
    }

    public boolean isCanceled() {
        return _canceled;
    }

    /** The name typed. */
    @Override
    public String getName() {
        return _nameField == null ? super.getName() : _nameField.getText();
    }

    public String getDescription() {
        return _descriptionField.getText();
    }

    public void setDescription(String description) {
        _descriptionField.setText(description);
    }

    public void setNameLabel(String text) {
        _nameLabel.setText(text);
    }

    public void setNameFieldDocument(Document document) {
        _nameField.setDocument(document);
    }

    public void setDescriptionVisible(boolean visible) {
        _descriptionLabel.setVisible(visible);
        _descriptionField.setVisible(visible);
        pack();
    }
}
