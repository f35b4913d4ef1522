package com.ixnebex.animation.dialogs;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class DelayDialogButtonListener implements ButtonCmdPanelListener {
	final DelayStepSizeDialog dialog;
	DelayDialogButtonListener(DelayStepSizeDialog stepSizeDialog) {
        dialog = stepSizeDialog;
    }

    public void buttonCmdActionPerformed(ActionEvent event)
    {
        switch(event.getID())
        {
        // The flag is set before hiding, so callers reading isCanceled after close see this
        // choice; only OK calls save.
        case ButtonCmdPanel.CANCEL_BUTTON_ID:
        	dialog._canceled = true;
            dialog.setVisible(false);
            break;

        case ButtonCmdPanel.OK_BUTTON_ID:
        	dialog._canceled = false;
            dialog.setVisible(false);
            dialog.save();
            break;
        }
    }
}
