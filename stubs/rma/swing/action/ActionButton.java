// Stand-in for the maker's rma.swing.action.ActionButton (not served by any registry): a tool bar
// button for an Action.
package rma.swing.action;

import javax.swing.Action;
import javax.swing.JButton;

public class ActionButton extends JButton {

    public ActionButton(Action action) {
        super(action);
        if (action.getValue(Action.SMALL_ICON) != null) {
            setHideActionText(true);
        }
    }
}
