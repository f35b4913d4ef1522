/*
 * Disposes the configuration viewer when its command panel reports the Close button; any other
 * button ID is ignored.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * The Close button of the configuration viewer closes it.
 */
class ConfigurationEditorCloseListener implements ButtonCmdPanelListener
{
    final ConfigurationManagerEditor editor;

    ConfigurationEditorCloseListener(ConfigurationManagerEditor editor)
    {
        this.editor = editor;
    }

    public void buttonCmdActionPerformed(ActionEvent e)
    {
        if (e.getID() == ButtonCmdPanel.CLOSE_BUTTON_ID)
            editor.dispose();
    }
}
