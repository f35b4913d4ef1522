package com.ixnebex.client;

import com.ixnebex.model.Manager;

import hec.map.MapGlyph;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Listens for the closing of an open model (manager).
 * If a manager has been modified, the user will be prompted to save
 * the changes prior to closing the schematic window.
 */
class MapSchematicCloseListener
    extends InternalFrameAdapter {
    final MapSchematic schematic;

    /**
     * MapSchematic makes one for each map window.
     */
    MapSchematicCloseListener(MapSchematic schematic) {
        this.schematic = schematic;
    }

    /**
     * When closing the internal window, user is prompted, yes or no to
     * save any changes to the manager.
     * @param e InternalFrameEvent
     */
    public void internalFrameClosing(InternalFrameEvent e) {

        MapGlyph glyph;
        // check for modified managers
        List list = schematic.getMapPanel().managerGlyphList();
        // Each modified manager is handled in turn. Null entries and glyphs whose map is not a
        // Manager are skipped.
        for (int i = 0; i < list.size(); i++) {
            glyph = (MapGlyph) list.get(i);
            if (glyph != null) {
                if (glyph.getMap() instanceof Manager) {
                    Manager mgr = (Manager) glyph.getMap();
                    // While the browser frame is hidden, or closes the project after asking to
                    // save it, nothing is asked and nothing is saved.
                    if (mgr.isModified() && Browser.getBrowserFrame().isVisible()
                            && !Browser.getBrowserFrame()._closingProject) {
                        // This is asked once per modified manager. If it returns true, the manager
                        // is saved without a second prompt.
                        boolean saveProject = Browser.getBrowserFrame().
                            askUserToSaveProject();
                        boolean saveProjectManager = true;
                        if (!saveProject) {
                            String title = BrowserI18n.getI18n(
                                "MapSchematic.SaveManagerMsgTitle").getText();
                            int response = JOptionPane.showConfirmDialog(schematic,
                                BrowserI18n.getI18n("MapSchematic.SaveManagerMsg").
                                format(mgr.getName()), title,
                                JOptionPane.YES_NO_OPTION);
                            // Closing the confirm dialog counts as No, because CLOSED_OPTION
                            // differs from YES_OPTION. The window still closes; declining only
                            // skips saving.
                            saveProjectManager = (response == JOptionPane.YES_OPTION);
                        }
                        if (saveProjectManager) {
                            mgr.saveData();
                        }
                    }
                }
            }
        }
    }
}
