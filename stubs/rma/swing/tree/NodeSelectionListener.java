// Stand-in for the maker's rma.swing.tree.NodeSelectionListener (not served by any registry):
// a click on a check box node of the tree toggles its check.
package rma.swing.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeNode;

public class NodeSelectionListener extends MouseAdapter {

    private final JTree _tree;

    public NodeSelectionListener(JTree tree) {
        _tree = tree;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!_tree.isEnabled()) {
            return;
        }
        TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
        if (path == null || !(path.getLastPathComponent() instanceof CheckBoxNode)) {
            return;
        }
        CheckBoxNode node = (CheckBoxNode) path.getLastPathComponent();
        node.setSelected(!node.isSelected());
        if (_tree.getModel() instanceof DefaultTreeModel && node instanceof TreeNode) {
            ((DefaultTreeModel) _tree.getModel()).nodeChanged((TreeNode) node);
        }
        _tree.repaint();
    }
}
