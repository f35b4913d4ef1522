/*
 * Listens to the dialog's tabbed pane and calls tabOpened on the newly selected page at each
 * change of selection.
 */
package com.ixnebex.ui;

import com.ixnebex.client.PropertiesPage;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tells the page whose tab is chosen that it opened.
 */
class ProjectPropertiesTabChangeListener implements ChangeListener
{
    final ProjectPropertiesDialog dialog;

    ProjectPropertiesTabChangeListener(ProjectPropertiesDialog dialog)
    {
        this.dialog = dialog;
    }

    public void stateChanged(ChangeEvent e)
    {
        Component page = ProjectPropertiesDialog.getTabbedPane(dialog).getSelectedComponent();
        // The instanceof test skips tabs that are not PropertiesPage components, and also a null
        // selection when no tab is selected.
        if (page instanceof PropertiesPage)
            ((PropertiesPage) page).tabOpened();
    }
}
