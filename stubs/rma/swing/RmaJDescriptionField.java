// Stand-in for the maker's rma.swing.RmaJDescriptionField (not served by any registry): a text
// field for a description.
package rma.swing;

public class RmaJDescriptionField extends RmaJTextField {

    public RmaJDescriptionField() {
        super();
    }

    public RmaJDescriptionField(String text) {
        super(text);
    }

    public RmaJDescriptionField(String text, int columns) {
        super(text, columns);
    }
}
