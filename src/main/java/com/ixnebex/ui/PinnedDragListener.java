package com.ixnebex.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse motion listener
 * Set _dragging if window is pinned, if dragged.
 */
class PinnedDragListener implements MouseMotionListener
{
    final ToolTipPlotWindow window;

    PinnedDragListener(ToolTipPlotWindow window)
    {
        this.window = window;
    }

    public void mouseDragged(MouseEvent e)
    {
        // Drags on an unpinned window leave _dragging untouched, and this listener never clears
        // it.
        if (window.isPinned()) window._dragging = true;
    }

    /**
     * Not used
     * @param e
     */
    public void mouseMoved(MouseEvent e)
    {
    }
}
