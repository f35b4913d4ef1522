/*
 * Hands popup gestures on the value legend to the panel, at the point where the mouse was.
 */
package com.ixnebex.animation.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the value legend's popup menu where the platform's popup trigger is pressed or released.
 */
class ValueLegendMouseListener extends MouseAdapter
{
    final ValueDisplayPropLegendPanel panel;

    ValueLegendMouseListener(ValueDisplayPropLegendPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Both press and release are checked, because platforms differ on which one is the popup
     * trigger.
     */
    public void mousePressed(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            panel.displayPopupMenu(e.getPoint());
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            panel.displayPopupMenu(e.getPoint());
        }
    }
}
