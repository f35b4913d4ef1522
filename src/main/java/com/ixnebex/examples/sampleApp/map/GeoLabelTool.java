/*
 * Declares a map toolbar tool through ButtonGifStrings, naming its mouse adapter by class name,
 * and supplies that adapter. On a click, the adapter finds the first geo-label manager glyph on
 * the panel, asks for a name, converts the click to world coordinates, adds the new label and
 * repaints the map.
 */
package com.ixnebex.examples.sampleApp.map;

import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;

import hec.map.ButtonGifStrings;
import hec.map.LocalPt;
import hec.map.MapCanvas;
import hec.map.MapGlyph;
import hec.map.MapMouseAdapter;
import hec.map.MapPanel;
import hec.map.WorldPt;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * The map tool of geo-label managers: a click on the map places a new label there, in the geo-label
 * manager the map shows.
 */
public class GeoLabelTool extends ButtonGifStrings {

  public GeoLabelTool() {
    // The adapter is named by its class-name string, so renaming or moving GeoLabelMouseAdapter
    // changes this value.
    adapter = GeoLabelMouseAdapter.class.getName();
    toolTipText = SampleAppI18n.getI18n("GeoLabelTool.ToolTip").getText();
  }

  /** Asks for the label's name where the user clicked and adds it to the map's geo-label manager. */
  public static class GeoLabelMouseAdapter extends MapMouseAdapter {

    public GeoLabelMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
      super(mapPanel, mapCanvas);
    }

    @Override
    public Cursor getCursor() {
      return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      // the map's geo-label manager, of this class or an application's subclass of it
      MapGlyph glyph = null;
      // The whole list is walked but only the first match is kept, so when several geo-label
      // managers are shown, new labels go to the earliest one in the list.
      for (MapGlyph shown : _mapPanel.managerGlyphList()) {
        if (glyph == null && shown.getMap() instanceof GeoLabelManager) {
          glyph = shown;
        }
      }
      if (glyph == null) {
        return;
      }
      String name = JOptionPane.showInputDialog(_mapCanvas,
          SampleAppI18n.getI18n("GeoLabelTool.NamePrompt").getText());
      // Cancel gives null and blank input is refused; in either case no label is added.
      if (name == null || name.trim().isEmpty()) {
        return;
      }
      // The click's pixel position is converted to world coordinates through the panel's current
      // scale.
      WorldPt point = _mapPanel.scale().lp2wp(new LocalPt(e.getX(), e.getY()));
      GeoLabel label = new GeoLabel(point.e, point.n);
      // The name is trimmed, so "  Dam  " is stored as "Dam".
      label.setName(name.trim());
      ((GeoLabelManager) glyph.getMap()).addGeoLabel(label);
      // Repaints so the new label shows at once.
      _mapPanel.paintMap();
    }
  }
}
