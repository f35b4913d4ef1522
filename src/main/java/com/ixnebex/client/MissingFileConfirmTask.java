/*
 * Runnable that shows a yes/no confirmation over the browser frame, with the localized
 * missing-file text filled in from messageArgs. It stores the chosen option for getSelectedOption.
 */
package com.ixnebex.client;

import javax.swing.JOptionPane;

class MissingFileConfirmTask implements Runnable {
    final BrowserFrame frame;
    private Object[] messageArgs;
    int result;
    
    public MissingFileConfirmTask(BrowserFrame frame, Object[] messageArgs) {
        this.frame = frame;
        this.messageArgs = messageArgs;
    }

    

    public void run() {
        result = JOptionPane.showConfirmDialog(frame, BrowserI18n.getI18n("MissingFile.Text").format(messageArgs),
            BrowserI18n.getI18n("MissingFile.TextTitle").getText(),JOptionPane.YES_NO_OPTION);
    }

    /**
     * Returns the JOptionPane option code from the last run, such as YES_OPTION, NO_OPTION or
     * CLOSED_OPTION.
     */
    public int getSelectedOption() {
        return result;
    }
}
