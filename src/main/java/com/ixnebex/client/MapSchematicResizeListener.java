/*
 * Keeps the schematic's map panel viewport sized to the schematic's viewport size each time the
 * component is resized or shown. It then resets the panel's scrollbars so they match that new
 * size.
 */
package com.ixnebex.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MapSchematicResizeListener extends ComponentAdapter
{

  final MapSchematic schematic;

  MapSchematicResizeListener( MapSchematic schematic )
  {
    this.schematic = schematic;
  }

  public void componentResized( ComponentEvent event )
  {
    schematic.getMapPanel().viewport().setSize( schematic.getViewportSize() );
    schematic.getMapPanel().resetScrollbars();
  }

  public void componentShown( ComponentEvent event )
  {
    schematic.getMapPanel().viewport().setSize( schematic.getViewportSize() );
    schematic.getMapPanel().resetScrollbars();
  }


}
