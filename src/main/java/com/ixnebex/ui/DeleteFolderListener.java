package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete folder from parent - ie the node this is attached to
 */
class DeleteFolderListener implements ActionListener
{
    final FolderNode owner;

    DeleteFolderListener(FolderNode owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // Deletion is left entirely to the owning folder node.
        owner.deleteFolderAction() ;
    }
}
