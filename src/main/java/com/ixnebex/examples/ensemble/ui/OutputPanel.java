/*
 * Shows console output in a scrollable text area. Building the panel wraps the area in a
 * TextAreaOutputStream and installs it on System.out, and clear() empties the area between runs.
 */
package com.ixnebex.examples.ensemble.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.swing.RmaInsets;

public class OutputPanel extends JPanel
{

    private static final long serialVersionUID = 4714108649518187818L;

    private JTextArea _outputTextArea;

    private TextAreaOutputStream _outputStream;


    public OutputPanel()
    {
        super(new GridBagLayout());

        buildLayout();
    }


    private void buildLayout()
    {
        _outputTextArea = new JTextArea();
        _outputTextArea.setBorder(BorderFactory.createEtchedBorder());

        _outputStream = new TextAreaOutputStream(_outputTextArea);
        // Each OutputPanel constructed redirects System.out again, and the stream that was current
        // at that moment becomes the delegate, so printed text still reaches it as well.
        _outputStream.installOnSystemOut();

        GridBagConstraints gbc  = new GridBagConstraints();
        gbc.gridx               = GridBagConstraints.RELATIVE; gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth           = GridBagConstraints.REMAINDER;
        gbc.weightx             = 1.0; gbc.weighty = 1.0;
        gbc.anchor              = GridBagConstraints.NORTHWEST;
        gbc.fill                = GridBagConstraints.BOTH;
        gbc.insets              = RmaInsets.INSETS5555;

        add(new JScrollPane(_outputTextArea), gbc);
    }


    public void clear()
    {
        // Empties only the visible text. Appends already queued with invokeLater before this call
        // still land afterwards.
        _outputTextArea.setText("");
    }

}
