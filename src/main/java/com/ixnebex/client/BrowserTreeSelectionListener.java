/*
 * Keeps the frame's compute menu item in step with the tree selection. The item is enabled only
 * when the selected path ends in a ManagerNode whose manager is Computable and reports
 * isComputable as true.
 */
package com.ixnebex.client;

import com.ixnebex.model.Computable;
import com.ixnebex.ui.ManagerNode;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class BrowserTreeSelectionListener implements TreeSelectionListener {
    
    final BrowserFrame frame;
    
    BrowserTreeSelectionListener(BrowserFrame frame) {
        this.frame = frame;
    }

    

    public void valueChanged(TreeSelectionEvent e) {
        TreePath currentPath = e.getPath();
        
        // A null path, as when the selection is cleared, disables the item and stops here.
        if (currentPath == null) {
            BrowserFrame.getComputeMenuItem(frame).setEnabled(false);
            return;
        }
        
        Object obj = currentPath.getLastPathComponent();
        
        if(obj instanceof ManagerNode) {
            ManagerNode node = (ManagerNode)obj;
            if(node.getManager() instanceof Computable) {
                Computable manager = (Computable)node.getManager();
                BrowserFrame.getComputeMenuItem(frame).setEnabled(manager.isComputable());
                return;
            }            
        }
        
        // Reached for any other node type, or for a manager that is not Computable.
        BrowserFrame.getComputeMenuItem(frame).setEnabled(false);
    }

    
}
