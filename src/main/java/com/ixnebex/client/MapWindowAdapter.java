package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 *
 * @see MapWindowImpl
 * @see java.awt.event.WindowAdapter
 */
class MapWindowAdapter extends WindowAdapter
{

     /**
      * Updates the active node list to this window and calls the listeners for a
      * internal frame activated
      *
      */
     @Override
     public void windowActivated(WindowEvent windowevent)
     {
        Browser.getBrowserFrame().updateActiveNodes(mapWindow);
        List list = Browser.getBrowserFrame().getDesktop().getInternalFrameListeners();
        if(list != null)
        {
                // A map window is a separate top-level window, so the desktop's internal frame
                // listeners get a built activation event carrying its internal frame.
                InternalFrameEvent internalframeevent = new InternalFrameEvent(MapWindowImpl.getInternalFrame(mapWindow), 25554);
                // Listeners are called from last to first; null entries are skipped.
                for(int i = list.size() - 1; i >= 0; i--)
                if(list.get(i) != null)
                    ((InternalFrameListener)list.get(i)).internalFrameActivated(internalframeevent);
        }

    }

    @Override
    public void windowClosing(WindowEvent windowevent)
    {
        mapWindow.windowClosingAction();
    }

    MapWindowAdapter(MapWindowImpl mapwindowimpl)
    {
        super();
        mapWindow = mapwindowimpl;
    }
    /**
     * The map window to which this listener will be used
     */
    final MapWindowImpl mapWindow;
}
