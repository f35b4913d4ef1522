package com.ixnebex.client;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Displays information about the program in a modal dialog.
 */
public class AboutDialog extends RmaJDialog {
    private SplashPanel _panel;
    private ButtonCmdPanel _cmdPanel;
    private JButton _tcuButton;

    /**
     * Builds the dialog from the browser's splash information.
     */
    public AboutDialog(Frame frame) {
        // Modal. setVisible(true) at the end of buildControls blocks, so this constructor returns
        // only after the dialog is closed.
        super(frame, true);
        StartupConfig info = Browser.getBrowser().getSplashInformation();
        buildControls(new SplashPanel(info));

    }

    /**
     * Constructor.
     *
     * @param frame Parent frame of this dialog.
     * @param panel SplashPanel with about information.
     */
    public AboutDialog(Frame frame, SplashPanel panel) {
        super(frame, true);
        buildControls(panel);
    }

    /**
     * Builds the GUI controls.
     */
    protected void buildControls(SplashPanel panel) {
        // make GUI components
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // add _panel
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = RmaInsets.insets(0, 0, 0, 0);
        getContentPane().add(panel, c);

        // add tcuButton
        _tcuButton = new JButton(Browser.getBrowser().getTCUButtonText());
        // Row 1, column 0: the TCU button keeps its preferred size. weighty 0 leaves extra height
        // to the splash panel.
        c.gridy = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weighty = 0;
        getContentPane().add(_tcuButton, c);


        // add button cmd panel
        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
        // Row 1, column 1: the command panel stretches only horizontally.
        c.gridy = 1;
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        getContentPane().add(_cmdPanel, c);

        //_cmdPanel Listener
        AboutDialogButtonCmdListener cmdListener =
                new AboutDialogButtonCmdListener(this);
        _cmdPanel.addCmdPanelListener(cmdListener);

        // AboutDialogActionListener
        AboutDialogActionListener cmdListener1 =
                new AboutDialogActionListener(this);
        _tcuButton.addActionListener(cmdListener1);

        //dim and show
        StartupConfig info = Browser.getBrowser().getSplashInformation();
        // Without splash information the dialog sizes to its contents. Otherwise it uses the
        // splash size plus room for the command panel.
        if (info == null) {
            pack();
        } else {
            setSize(info.splashWidth, info.splashHeight + _cmdPanel.getHeight());
        }
        String title = panel.getFullVersion();
        if (title != null) setTitle(title);
        setLocationRelativeTo(getParent());
        // Must stay last, because for a modal dialog this call blocks until the dialog is
        // dismissed.
        setVisible(true);
    }

    /**
     * Displays Tcu dialog.
     */
    public void displayTcuAction() {
        new TcuDialog(this);
    }

}
