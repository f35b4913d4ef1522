/*
 * When its integer field loses focus, stores the typed value as the named plugin's execute time.
 * If the text does not parse, it resets the field to the plugin's current time.
 */
package com.ixnebex.examples.ensemble.ui;

import com.ixnebex.examples.ensemble.PluginRegistry;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import rma.swing.RmaJIntegerField;
import rma.util.RMAIO;

class TimingFocusListener implements FocusListener
{

    final RmaJIntegerField field;
    final String pluginId;
    final TimingsPanel panel;


    TimingFocusListener(TimingsPanel panel, RmaJIntegerField field, String pluginId)
    {
        this.panel      = panel;
        this.field      = field;
        this.pluginId   = pluginId;
    }


    @Override
    public void focusGained(FocusEvent e)
    {

    }


    @Override
    public void focusLost(FocusEvent e)
    {
        // Integer.MIN_VALUE is the sentinel passed to parseInt. Getting it back means "no usable
        // number", so a literal -2147483648 is also treated as invalid and reset.
        int time = RMAIO.parseInt(field.getText(), Integer.MIN_VALUE);

        if (time == Integer.MIN_VALUE)
            field.setText(PluginRegistry.getPlugin(pluginId).getExecuteTime() + "");
        else
            PluginRegistry.getPlugin(pluginId).setExecuteTime(time);
    }

}
