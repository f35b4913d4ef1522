// Stand-in for the maker's rma.swing.ButtonCmdPanelListener (not served by any registry).
package rma.swing;

import java.awt.event.ActionEvent;

/** Told of a ButtonCmdPanel button; the event's getID() is the button's id. */
public interface ButtonCmdPanelListener {

    void buttonCmdActionPerformed(ActionEvent e);
}
