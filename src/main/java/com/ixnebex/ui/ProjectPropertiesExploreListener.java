/*
 * Forwards each click of the button it is attached to to the dialog's exploreProjectDirAction, and
 * holds no state of its own.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Explore button shows the project's folder.
 */
class ProjectPropertiesExploreListener implements ActionListener
{
    final ProjectPropertiesDialog dialog;

    ProjectPropertiesExploreListener(ProjectPropertiesDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.exploreProjectDirAction();
    }
}
