package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for creating a new folder in the containing item
 */
class NewFolderListener implements ActionListener
{
    final FolderNode owner;

    NewFolderListener(FolderNode owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // Forwards to the folder node this listener was built for, which handles the new folder.
        owner.newFolderAction() ;
    }
}
