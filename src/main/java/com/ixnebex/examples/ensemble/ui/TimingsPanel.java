/*
 * Builds a two-column form with a label and an integer field for each registered plugin, each
 * field preloaded with that plugin's current execute time. Typed values reach the registry only
 * when a field loses focus, through a TimingFocusListener. setEnabled is overridden to cascade to
 * every child so the whole form can be locked during a run.
 */
package com.ixnebex.examples.ensemble.ui;

import com.ixnebex.examples.ensemble.PluginRegistry;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;

public class TimingsPanel extends JPanel
{

    private static final long serialVersionUID = 2315221466325979251L;

    public TimingsPanel()
    {
        super(new GridBagLayout());

        buildRows();
    }


    private void buildRows()
    {
        // Plugin order and count come from the registry at construction time, and later
        // registrations are not shown.
        for (String pluginID : PluginRegistry.getAllPluginIDs())
        {
            JLabel label         = new JLabel(pluginID + ": ");
            GridBagConstraints labelGbc   = new GridBagConstraints();
            labelGbc.gridx                = GridBagConstraints.RELATIVE; labelGbc.gridy = GridBagConstraints.RELATIVE;
            // The label takes one cell and the field below ends the row with REMAINDER, so each
            // plugin gets its own row.
            labelGbc.gridwidth            = 1;
            labelGbc.weightx              = 0.0; labelGbc.weighty = 0.0;
            labelGbc.anchor               = GridBagConstraints.WEST;
            labelGbc.fill                 = GridBagConstraints.NONE;
            labelGbc.insets               = RmaInsets.INSETS5505;

            this.add(label, labelGbc);

            RmaJIntegerField timeVox = new RmaJIntegerField();
            // Concatenating with "" turns the int time into field text.
            timeVox.setText(PluginRegistry.getPlugin(pluginID).getExecuteTime() + "");
            timeVox.setColumns(10);

            // Pins the minimum to the ten-column preferred width so GridBagLayout, which falls
            // back to minimum sizes when space is short, does not shrink the field to nothing.
            timeVox.setMinimumSize(timeVox.getPreferredSize());

            GridBagConstraints voxGbc   = new GridBagConstraints();
            voxGbc.gridx                = GridBagConstraints.RELATIVE; voxGbc.gridy = GridBagConstraints.RELATIVE;
            voxGbc.gridwidth            = GridBagConstraints.REMAINDER;
            voxGbc.weightx              = 1.0; voxGbc.weighty = 0.0;
            voxGbc.anchor               = GridBagConstraints.WEST;
            voxGbc.fill                 = GridBagConstraints.HORIZONTAL;
            voxGbc.insets               = RmaInsets.INSETS5505;

            this.add(timeVox, voxGbc);

            // The listener writes the value into the registry and may rewrite this field's text.
            timeVox.addFocusListener(new TimingFocusListener(this, timeVox, pluginID));
        }
    }


    @Override
    public void setEnabled(boolean enabled)
    {
        // JPanel.setEnabled does not reach children on its own, so the loop below applies the
        // state to each label and field.
        super.setEnabled(enabled);

        Component[] components = this.getComponents();

        // Only direct children are visited, which covers every component this panel adds.
        for (Component component : components)
            component.setEnabled(enabled);
    }
}
