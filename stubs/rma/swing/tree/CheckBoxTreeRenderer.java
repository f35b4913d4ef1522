// Stand-in for the maker's rma.swing.tree.CheckBoxTreeRenderer (not served by any registry): a
// tree cell renderer that draws a check box (child 0) and the node's text (child 1).
package rma.swing.tree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class CheckBoxTreeRenderer extends JPanel implements TreeCellRenderer {

    private final JCheckBox _checkBox = new JCheckBox();
    private final JLabel _label = new JLabel();

    public CheckBoxTreeRenderer() {
        super(new BorderLayout());
        setOpaque(false);
        _checkBox.setOpaque(false);
        add(_checkBox, BorderLayout.WEST);
        add(_label, BorderLayout.CENTER);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        _checkBox.setVisible(value instanceof CheckBoxNode);
        _checkBox.setSelected(value instanceof CheckBoxNode && ((CheckBoxNode) value).isSelected());
        _label.setText(tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus));
        _label.setForeground(UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground"));
        setEnabled(tree.isEnabled());
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _checkBox.setEnabled(enabled);
        _label.setEnabled(enabled);
    }
}
