/*
 * Shows one titled box per registered plugin, each holding a label that reads "Idle" in dark red
 * or "Computing <n>" in dark green. For every plugin it registers a pre-execute and a post-execute
 * callback that capture that box's label. The callbacks do not change the label themselves. They
 * queue the change with invokeLater, so the label is modified only on the Swing event thread.
 */
package com.ixnebex.examples.ensemble.ui;

import com.ixnebex.examples.ensemble.PluginRegistry;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rma.swing.RmaInsets;

public class StatusPanel extends JPanel
{

    private static final long serialVersionUID = -5395084595850415464L;

    public StatusPanel()
    {
        super(new GridBagLayout());

        buildPluginRows();
    }


    private void buildPluginRows()
    {
        // Rows are fixed when the panel is built, so a plugin registered afterwards gets no box.
        for (String pluginID : PluginRegistry.getAllPluginIDs())
        {
            // Per-plugin local box despite the field-style name.
            JPanel _statusPanel = new JPanel(new GridBagLayout());
            _statusPanel.setBorder(BorderFactory.createTitledBorder(pluginID));

            JLabel currentStatusLabel = new JLabel("Idle");
            // Matches the colour showIdle uses, so the starting look equals the look after a run.
            currentStatusLabel.setForeground(Color.RED.darker().darker());

            GridBagConstraints currentStatusLabelGbc = new GridBagConstraints();
            currentStatusLabelGbc.gridx         = GridBagConstraints.RELATIVE; currentStatusLabelGbc.gridy = GridBagConstraints.RELATIVE;
            currentStatusLabelGbc.gridwidth     = GridBagConstraints.REMAINDER;
            currentStatusLabelGbc.weightx       = 0.0; currentStatusLabelGbc.weighty = 0.0;
            currentStatusLabelGbc.anchor        = GridBagConstraints.NORTHWEST;
            currentStatusLabelGbc.fill          = GridBagConstraints.NONE;
            currentStatusLabelGbc.insets        = RmaInsets.INSETS5505;

            _statusPanel.add(currentStatusLabel, currentStatusLabelGbc);

            // Each StatusPanel built adds another pair of callbacks to every plugin.
            PluginRegistry.getPlugin(pluginID).addPreExecute(p -> onPreExecute(currentStatusLabel, p));
            PluginRegistry.getPlugin(pluginID).addPostExecute(p -> onPostExecute(currentStatusLabel, p));

            GridBagConstraints statusPanelGbc   = new GridBagConstraints();
            statusPanelGbc.gridx                = GridBagConstraints.RELATIVE; statusPanelGbc.gridy = GridBagConstraints.RELATIVE;
            // Width 1 with an equal small weightx places the plugin boxes side by side in one row
            // and shares spare width evenly.
            statusPanelGbc.gridwidth            = 1;
            statusPanelGbc.weightx              = 0.001; statusPanelGbc.weighty = 0.0;
            statusPanelGbc.anchor               = GridBagConstraints.NORTHWEST;
            statusPanelGbc.fill                 = GridBagConstraints.HORIZONTAL;
            statusPanelGbc.insets               = RmaInsets.INSETS5505;

            this.add(_statusPanel, statusPanelGbc);
        }
    }


    /**
     * The integer argument is unused when returning to idle.
     */
    private static void onPostExecute(JLabel currentStatusLabel, Integer p)
    {
        SwingUtilities.invokeLater(() -> showIdle(currentStatusLabel));
    }


    private static void showIdle(JLabel currentStatusLabel)
    {
        currentStatusLabel.setText("Idle");
        currentStatusLabel.setForeground(Color.RED.darker().darker());
    }


    /**
     * Runs on whatever thread calls the plugin's pre-execute hook.
     */
    private static void onPreExecute(JLabel currentStatusLabel, Integer p)
    {
        SwingUtilities.invokeLater(() -> showComputing(currentStatusLabel, p));
    }


    private static void showComputing(JLabel currentStatusLabel, Integer p)
    {
        // For p = 3 the label reads "Computing 3". A null p produces "Computing null" through
        // string concatenation.
        currentStatusLabel.setText("Computing " + p);
        currentStatusLabel.setForeground(Color.GREEN.darker().darker());
    }

}
