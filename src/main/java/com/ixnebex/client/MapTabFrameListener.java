package com.ixnebex.client;

import com.ixnebex.ui.MapTab;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Every handler casts the event's internal frame to MapSchematic, so this listener must only be
 * attached to MapSchematic frames.
 */
public class MapTabFrameListener
    extends InternalFrameAdapter {

  /** Tells the maps tab that a map window opened. */
  public void internalFrameOpened(InternalFrameEvent e) {


    MapTab mapTab = Browser.getBrowserFrame().getMapsTab();
    // If there is no maps tab, the event is ignored.
    if (mapTab != null) {
        mapTab.mapOpened((MapSchematic)e.getInternalFrame());
    }
  }

  /** Tells the maps tab that a map window closed. */
  public void internalFrameClosed(InternalFrameEvent e) {
    MapTab mapTab = Browser.getBrowserFrame().getMapsTab();
    if (mapTab != null) {
        mapTab.mapClosed((MapSchematic)e.getInternalFrame());
    }
  }

  /** When a map window is activated tell the mapstab to activate it.*/
  public void internalFrameActivated(InternalFrameEvent e) {
    MapTab mapTab = Browser.getBrowserFrame().getMapsTab();
    if (mapTab != null) {
        mapTab.mapActivated((MapSchematic)e.getInternalFrame());
    }
  }
}
