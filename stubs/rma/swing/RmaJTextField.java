// Stand-in for the maker's rma.swing.RmaJTextField (not served by any registry): a text field
// that marks its dialog modified when edited, while it is modifiable.
package rma.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class RmaJTextField extends JTextField {

    private boolean _modifiable = true;

    public RmaJTextField() {
        this("", 0);
    }

    public RmaJTextField(String text) {
        this(text, 0);
    }

    public RmaJTextField(int columns) {
        this("", columns);
    }

    public RmaJTextField(String text, int columns) {
        this(null, text, columns);
    }

    public RmaJTextField(Document document, String text, int columns) {
        super(document, text, columns);
        DocumentListener listener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        };
        getDocument().addDocumentListener(listener);
        // a document set later is followed the same way
        addPropertyChangeListener("document", e -> {
            if (e.getOldValue() instanceof Document) {
                ((Document) e.getOldValue()).removeDocumentListener(listener);
            }
            if (e.getNewValue() instanceof Document) {
                ((Document) e.getNewValue()).addDocumentListener(listener);
            }
        });
    }

    private void changed() {
        if (_modifiable) {
            RmaJDialog.markModified(this);
        }
    }

    /** Whether edits mark the dialog modified. */
    public void setModifiable(boolean modifiable) {
        _modifiable = modifiable;
    }

    /** A true value marks the field's dialog modified, as an edit does. */
    public void setModified(boolean modified) {
        if (modified) {
            RmaJDialog.markModified(this);
        }
    }
}
