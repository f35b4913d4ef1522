// Stand-in for the maker's hec.gui.NameDescriptionPanel (not served by any registry): a panel with
// a name field and a description field, to which callers may add rows of their own.
package hec.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.InputVerifier;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class NameDescriptionPanel extends JPanel {

    private final JLabel _nameLabel = new JLabel("Name:");
    private final JLabel _descriptionLabel = new JLabel("Description:");
    private final JTextField _name = new JTextField(30);
    private final JTextField _description = new JTextField(30);
    private int _maxNameLength = Integer.MAX_VALUE;

    /** The flags choose nothing in this stand-in: every panel has both fields. */
    public NameDescriptionPanel(long flags) {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 0, 5);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 0;
        add(_nameLabel, c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(_name, c);
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        add(_descriptionLabel, c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(_description, c);
        _nameLabel.setLabelFor(_name);
        _descriptionLabel.setLabelFor(_description);
        limitName(_name.getDocument());
    }

    private void limitName(Document document) {
        if (document instanceof AbstractDocument) {
            ((AbstractDocument) document).setDocumentFilter(new DocumentFilter() {
                @Override
                public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                    if (fb.getDocument().getLength() + text.length() <= _maxNameLength) {
                        super.insertString(fb, offset, text, attr);
                    }
                }

                @Override
                public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                    if (text == null || fb.getDocument().getLength() - length + text.length() <= _maxNameLength) {
                        super.replace(fb, offset, length, text, attrs);
                    }
                }
            });
        }
    }

    /** Lays out rows added after the two fields; they already follow them here. */
    public void fixupLayout() {
        revalidate();
    }

    public JTextField getNameField() {
        return _name;
    }

    @Override
    public String getName() {
        return _name == null ? super.getName() : _name.getText().trim();
    }

    @Override
    public void setName(String name) {
        if (_name == null) {
            super.setName(name);
        } else {
            _name.setText(name);
        }
    }

    public String getDescription() {
        return _description.getText();
    }

    public void setDescription(String description) {
        _description.setText(description);
    }

    public void setNameLabel(String text) {
        _nameLabel.setText(text);
    }

    public void setDescriptionLabel(String text) {
        _descriptionLabel.setText(text);
    }

    public void setNameDocument(Document document) {
        _name.setDocument(document);
        limitName(document);
    }

    public void addNameDocumentListener(DocumentListener listener) {
        _name.getDocument().addDocumentListener(listener);
    }

    public void removeNameDocumentListener(DocumentListener listener) {
        _name.getDocument().removeDocumentListener(listener);
    }

    public void setMaximumNameLength(int length) {
        _maxNameLength = length;
    }

    public void setNameInputVerifier(InputVerifier verifier) {
        _name.setInputVerifier(verifier);
    }

    /** Whether the name and description can be typed in. */
    public void setPanelEditable(boolean editable) {
        _name.setEditable(editable);
        _description.setEditable(editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _name.setEnabled(enabled);
        _description.setEnabled(enabled);
    }
}
