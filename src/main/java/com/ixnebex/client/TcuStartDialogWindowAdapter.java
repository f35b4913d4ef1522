/*
 * Once the dialog opens, keeps it above other windows and gives keyboard focus to its TCU text
 * component.
 */
package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import rma.util.RMAUtil;

/**
 *
 * @see java.awt.event.WindowAdapter
 */
class TcuStartDialogWindowAdapter extends WindowAdapter {

    @Override
    public void windowOpened(WindowEvent windowevent) {
        RMAUtil.setWindowAlwaysOnTop(dialog, true);
        // Focus is requested only after the dialog is showing, because of the window-opened
        // timing.
        TcuStartDialog.getTcuText(dialog).requestFocus();
    }

    TcuStartDialogWindowAdapter(TcuStartDialog tcustartdialog) {
        super();
        dialog = tcustartdialog;
    }

    final TcuStartDialog dialog;
}
