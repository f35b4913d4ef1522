// Stand-in for the maker's rma.swing.table.RmaTableModelInterface (not served by any registry).
package rma.swing.table;

import javax.swing.table.TableModel;

/** A table model whose rows are objects. */
public interface RmaTableModelInterface extends TableModel {
}
