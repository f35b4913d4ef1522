/*
 * Lets managers be dragged onto the project tree and filed under a container node. dragEnter
 * accepts a drag only when a project is open, the ManagerInfo flavor is offered and its payload
 * holds a manager. drop repeats those checks and finds the tree row under the drop point. If that
 * row is a ManagerContainer able to hold the manager's proxy, drop detaches the manager's node
 * from its old parent and adds the proxy to the container. Every exit from drop calls
 * dropComplete, with true only after the container has received the manager.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.ManagerInfo;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerContainer;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ManagerDropTargetListener implements DropTargetListener {

    public static String[] supportedExtensions = {".asc", ".dem", ".dlg", ".dxf",  ".flt", ".img", ".net", ".shp", ".smrmp"};
    private AbstractBrowserTree browserTree;

    public ManagerDropTargetListener(AbstractBrowserTree tree) {
        this.browserTree = tree;
    }

    /**
     * Any drag is rejected while no project is open; an accepted drag is always treated as a move,
     * whatever action the user chose.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        if (Project.getCurrentProject().isNoProject()) {
            dtde.rejectDrag();
            return;
        }
        
        // We can convert the Flavor handled internally.
        if (dtde.isDataFlavorSupported(ManagerInfo.INFO_FLAVOR)) {
            Transferable transferable = dtde.getTransferable();
            if (shouldAcceptDrag(transferable)) {
                // Accept as a move regardless of the DropAction.
                dtde.acceptDrag(DnDConstants.ACTION_MOVE);
            } else {
                dtde.rejectDrag();
            }
        } else {
            // Transfers we don't support.
            dtde.rejectDrag();
        }
    }

    /**
     * Reads the ManagerInfo flavor from the transferable and answers true only for a ManagerInfo
     * whose manager is non-null; a missing flavor or an I/O failure while reading gives false
     * instead of an exception.
     */
    protected boolean shouldAcceptDrag(Transferable transferable) {
        // Only accept if the transferable contains a ManagerInfo
        // that holds a manager.
        try {
            Object data = transferable.getTransferData(ManagerInfo.INFO_FLAVOR);
            if (data instanceof ManagerInfo) {
                ManagerInfo info = (ManagerInfo) data;
                Manager manager = info.getManager();
                if (manager != null) {
                    return true;
                }
            }
        } catch (UnsupportedFlavorException e) {
        } catch (IOException e) {
        }
        return false;
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    public void drop(DropTargetDropEvent dtde) {
        if (Project.getCurrentProject().isNoProject()) {
            dtde.dropComplete(false);
            return;
        }        
        if (dtde.isDataFlavorSupported(ManagerInfo.INFO_FLAVOR)) {
            Transferable transferable = dtde.getTransferable();
            int dropAction = dtde.getDropAction();
            // The drop is accepted with the user's own action before the payload is examined,
            // because the check below reads the transfer data; a payload that then fails the check
            // still ends with dropComplete(false).
            dtde.acceptDrop(dropAction);
            if (shouldAcceptDrag(transferable) == false) {
                dtde.dropComplete(false);
                return;
            }
            Object willMove = (dropAction == DnDConstants.ACTION_MOVE) ? Boolean.TRUE : null;
            // Extract the ManagerInfo out of it.
            Object data;
            try {
                data = transferable.getTransferData(ManagerInfo.INFO_FLAVOR);
            } catch (UnsupportedFlavorException e) {
                dtde.dropComplete(false);
                return;
            } catch (IOException e) {
                dtde.dropComplete(false);
                return;
            }
            Project currentProject = Project.getCurrentProject();
            ManagerInfo managerInfo = (ManagerInfo) data;
            Manager manager = managerInfo.getManager();
            Point point = dtde.getLocation();
            ProjectTree projectTree = Browser.getBrowserFrame().getProjectTree();
            // A null path means the drop point is not over any row, so the drop fails.
            TreePath path = projectTree.getPathForLocation(point.x, point.y);
            if (path == null) {
                // Not dropped on valid object.
                dtde.dropComplete(false);
                return;
            }

            manager.setProject(currentProject);
            MutableTreeNode managerNode = projectTree.getNodeForManager(manager);
            Object pathTarget = path.getLastPathComponent();
            // Only a ManagerContainer row that can hold this manager's proxy takes the drop; any
            // other row falls through to the failing dropComplete at the end.
            if (pathTarget instanceof ManagerContainer) {
                ManagerContainer managerContainer = (ManagerContainer) pathTarget;
                ManagerProxy managerProxy = currentProject.getManagerProxy(manager);
                if (managerContainer.canHoldManager(managerProxy)) {

                    // Detach the node from its previous parent.
                    MutableTreeNode previousParent = (MutableTreeNode) managerNode.getParent();
                    // A node with no parent has nothing to detach; otherwise projectTree is told
                    // which node left which parent.
                    if (previousParent != null) {
                        previousParent.remove(managerNode);
                        projectTree.nodesWereRemoved(previousParent, new TreeNode[]{managerNode});
                    }
                    managerContainer.addManager(managerProxy);
                    dtde.dropComplete(true);
                    return;
                }
            }
        }
        // Not dropped on valid object.
        dtde.dropComplete(false);
    }
}
