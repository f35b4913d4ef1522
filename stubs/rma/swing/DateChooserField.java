// Stand-in for the maker's rma.swing.DateChooserField (not served by any registry): a field that
// can show a date chooser.
package rma.swing;

public interface DateChooserField {

    void displayChooserDialog();
}
