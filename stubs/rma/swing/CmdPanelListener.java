// Stand-in for the maker's rma.swing.CmdPanelListener (not served by any registry). Callers
// implement it in two shapes, so both methods have empty defaults and the panel calls both.
package rma.swing;

public interface CmdPanelListener {

    default void cmdButtonPushed(CmdPanelEvent e) {
    }

    default void actionPerformed(CmdPanelEvent e) {
    }
}
