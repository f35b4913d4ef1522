/*
 * Supplies drag and clipboard data for the analysis browser tree. createTransferable accepts only
 * the tree this handler was built with and takes its selected node. If that node is an
 * AnalysisNode whose manager implements MapObjectInterface, the manager is wrapped in a
 * ManagerInfo. In every other case there is nothing to transfer. The tree offers only copying, and
 * the remaining overrides defer to TransferHandler.
 */
package com.ixnebex.client;

import com.ixnebex.model.Manager;
import com.ixnebex.ui.AnalysisNode;
import com.ixnebex.ui.AnalysisBrowserTree;

import hec.map.MapObjectInterface;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.tree.MutableTreeNode;

public class AnalysisItemTransferHandler extends TransferHandler {
    AnalysisBrowserTree _tree;

    public AnalysisItemTransferHandler(AnalysisBrowserTree tree) {
        _tree = tree;
    }

    protected Transferable createTransferable(JComponent c) {
        // should come from the selected tree node
        Object source = c;
        // A component other than the tree returns null, so no drag or clipboard export starts from
        // it.
        if (source != _tree) return null;
        MutableTreeNode node = _tree.getSelectedNode();
        if (node instanceof AnalysisNode)
            return managerTransferable((AnalysisNode) node);
        else
            return null;
    }

    private Transferable managerTransferable(AnalysisNode node) {
        Manager mng = node.getManager();
        // Managers that are not map objects give null, so nodes without map content cannot be
        // dragged.
        if (!(mng instanceof MapObjectInterface)) return null;
        ManagerInfo info = new ManagerInfo(mng);
        return (info != null) ? info : null;
    }


    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        super.exportAsDrag(comp, e, action);
    }

    protected void exportDone(JComponent source, Transferable data, int action) {
        super.exportDone(source, data, action);
    }

    public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
        super.exportToClipboard(comp, clip, action);
    }

    /**
     * Copy is the only source action, so a drop never asks the tree to remove the node.
     */
    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY;
    }

    public Icon getVisualRepresentation(Transferable t) {
        return super.getVisualRepresentation(t);
    }


    public boolean importData(JComponent comp, Transferable t) {
        return super.importData(comp, t);
    }

}
