// Stand-in for the maker's rma.swing.plaf.basic.BasicDateFieldUI (not served by any registry): the
// look of a date field, here that of a plain text field.
package rma.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class BasicDateFieldUI extends BasicTextFieldUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicDateFieldUI();
    }
}
