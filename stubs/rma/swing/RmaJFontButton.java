// Stand-in for the maker's rma.swing.RmaJFontButton (not served by any registry): a plain JButton.
package rma.swing;

import javax.swing.JButton;

public class RmaJFontButton extends JButton {

    public RmaJFontButton(String text) {
        super(text);
    }
}
