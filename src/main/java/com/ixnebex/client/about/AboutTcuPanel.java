package com.ixnebex.client.about;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.util.HelpContent;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rma.swing.RmaInsets;
import rma.swing.print.DocumentRenderer;

/**
 * Panel which handles the TCU Information.
 * 
 */
public class AboutTcuPanel extends JPanel
{
    /**
     * Constructor for the panel
     * @param helpcontent HelpContent with the tcu information
     */
    public AboutTcuPanel(HelpContent helpcontent)
    {
        super(new GridBagLayout());
        buildTcuPanel(helpcontent);
    }

    /**
     * Builds a panel wit the TCU information.
     * @param helpcontent HelpContent with the tcu information
     */
    private void buildTcuPanel(HelpContent helpcontent)
    {
        // The help content's MIME type decides how the text is rendered.
        _tcuText = new JEditorPane(helpcontent.getMimeType(), helpcontent.getText());
        _tcuText.setEditable(false);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.insets = RmaInsets.INSETS5505;
        add(new JScrollPane(_tcuText), gridbagconstraints);
        JPanel jpanel = new JPanel(new GridBagLayout());
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        // Rows 1 and 2 are empty and collapse, so the button row sits directly below the text. Its
        // zero weighty leaves all spare height to the text.
        gridbagconstraints.gridy = 3;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.insets = RmaInsets.INSETS5505;
        add(jpanel, gridbagconstraints);
        JButton jbutton = BrowserI18n.getI18n("BrowserFrame.PrintMenu")
        .createJButton();
        // Removing the icon leaves a text-only print button.
        jbutton.setIcon(null);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.insets = RmaInsets.INSETS5505;
        jpanel.add(jbutton, gridbagconstraints);
        jbutton.addActionListener(new PrintActionListener(this));
        // Queued so it runs only after construction has finished.
        EventQueue.invokeLater(new TcuPanelLaterTask(this));
    }
    /**
     * Prints the TCU Content.
     */
    public void printTcuAction()
    {
        (new DocumentRenderer()).print(_tcuText);
    }
    /**
     * Returns the name of the panel.
     * @return String name of panel
     */
    @Override
    public String getName()
    {
        return "TCU";
    }

    static JEditorPane getTcuText(AboutTcuPanel panel)
    {
        // Package-level access to the private editor pane.
        return panel._tcuText;
    }
    /**
     * JEditorPane which contains the TCU 
     */
    private JEditorPane _tcuText;
}
