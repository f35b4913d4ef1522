// Stand-in for the maker's rma.swing.tree.CheckBoxNode (not served by any registry): a tree node
// with a check box.
package rma.swing.tree;

public interface CheckBoxNode {

    boolean isSelected();

    void setSelected(boolean selected);
}
