/*
 * Builds the main window body from four sub-panels in a GridBagLayout and records whether a
 * computation is running. The timings, compute-options and status panels share the first row, with
 * the status panel ending that row through REMAINDER, and the output panel fills the next row.
 * setComputing is the only way the running flag changes: it locks or unlocks the timings form and
 * clears old output when a run starts.
 */
package com.ixnebex.examples.ensemble.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import rma.swing.RmaInsets;

public class ComputePanel extends JPanel
{

    private static final long serialVersionUID = -4880930658974131804L;

    private TimingsPanel _timingsPanel;

    private ComputeOptionsPanel _computeOptionsPanel;

    private StatusPanel _statusPanel;

    private OutputPanel _outputPanel;

    /**
     * Written only by setComputing and read back through isComputing.
     */
    private boolean _computing;


    public ComputePanel()
    {
        super(new GridBagLayout());

        buildLayout();
    }


    /**
     * Needs buildLayout to have run first, which the constructor ensures, because it uses the
     * timings and output panels. Passing true disables every timing field so execute times cannot
     * change mid-run and clears the output area. Passing false re-enables the fields and leaves
     * the output in place.
     */
    public void setComputing(boolean computing)
    {
        _computing = computing;

        _timingsPanel.setEnabled(!computing);

        if (computing)
            _outputPanel.clear();
    }


    public boolean isComputing()
    {
        return _computing;
    }


    /**
     * Components are added left to right; RELATIVE placement plus gridwidth decides the rows, so
     * changing the add order or widths rearranges the grid.
     */
    private void buildLayout()
    {
        _timingsPanel = new TimingsPanel();
        _timingsPanel.setBorder(BorderFactory.createTitledBorder("Timings (seconds)"));

        GridBagConstraints timingsPanelGbc  = new GridBagConstraints();
        timingsPanelGbc.gridx               = GridBagConstraints.RELATIVE; timingsPanelGbc.gridy = GridBagConstraints.RELATIVE;
        timingsPanelGbc.gridwidth           = 1;
        // The small 0.01 weights let these two panels keep their preferred size while the status
        // panel, with weight 1.0, takes nearly all spare width.
        timingsPanelGbc.weightx             = 0.01; timingsPanelGbc.weighty = 0.0;
        timingsPanelGbc.anchor              = GridBagConstraints.NORTHWEST;
        timingsPanelGbc.fill                = GridBagConstraints.NONE;
        timingsPanelGbc.insets              = RmaInsets.INSETS0000;

        add(_timingsPanel, timingsPanelGbc);

        // Receives this panel so the options panel can call back into it.
        _computeOptionsPanel = new ComputeOptionsPanel(this);
        _computeOptionsPanel.setBorder(BorderFactory.createTitledBorder("Compute Options"));

        GridBagConstraints computeOptionsPanelGbc  = new GridBagConstraints();
        computeOptionsPanelGbc.gridx               = GridBagConstraints.RELATIVE; computeOptionsPanelGbc.gridy = GridBagConstraints.RELATIVE;
        computeOptionsPanelGbc.gridwidth           = 1;
        computeOptionsPanelGbc.weightx             = 0.01; computeOptionsPanelGbc.weighty = 0.0;
        computeOptionsPanelGbc.anchor              = GridBagConstraints.NORTHWEST;
        computeOptionsPanelGbc.fill                = GridBagConstraints.NONE;
        computeOptionsPanelGbc.insets              = RmaInsets.INSETS0000;

        add(_computeOptionsPanel, computeOptionsPanelGbc);

        _statusPanel = new StatusPanel();

        GridBagConstraints statusPanelGbc  = new GridBagConstraints();
        statusPanelGbc.gridx               = GridBagConstraints.RELATIVE; statusPanelGbc.gridy = GridBagConstraints.RELATIVE;
        // REMAINDER makes the status panel the last cell of the first row, so the output panel
        // starts a new row.
        statusPanelGbc.gridwidth           = GridBagConstraints.REMAINDER;
        statusPanelGbc.weightx             = 1.0; statusPanelGbc.weighty = 0.0;
        statusPanelGbc.anchor              = GridBagConstraints.NORTHWEST;
        statusPanelGbc.fill                = GridBagConstraints.HORIZONTAL;
        statusPanelGbc.insets              = RmaInsets.INSETS5505;

        add(_statusPanel, statusPanelGbc);

        _outputPanel = new OutputPanel();
        _outputPanel.setBorder(BorderFactory.createTitledBorder("Output"));

        GridBagConstraints outputPanelGbc  = new GridBagConstraints();
        outputPanelGbc.gridx               = GridBagConstraints.RELATIVE; outputPanelGbc.gridy = GridBagConstraints.RELATIVE;
        outputPanelGbc.gridwidth           = GridBagConstraints.REMAINDER;
        // Only the output panel has a non-zero weighty, so it absorbs all extra height when the
        // window grows.
        outputPanelGbc.weightx             = 1.0; outputPanelGbc.weighty = 1.0;
        outputPanelGbc.anchor              = GridBagConstraints.NORTHWEST;
        outputPanelGbc.fill                = GridBagConstraints.BOTH;
        outputPanelGbc.insets              = RmaInsets.INSETS0050;

        add(_outputPanel, outputPanelGbc);

    }

}
