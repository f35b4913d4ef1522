package com.ixnebex.client;

import com.ixnebex.model.Manager;

import hec.map.MapObjectInterface;

import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Utility for removing a Manager from Map Windows.
 *
 * MapManagerRemover handles removing a manager and any of its
 * dependents from a Map Schematic.
 * If the associated Manager is removed, so are its dependents.
 * A Manager can be removed from any number of Map Schematics.
 *
 * @see Manager#getDependentManagers
 *
 */
public class MapManagerRemover {

    /**
     * The manager passed to the last removeManager(Manager) call or to setManager; getManager and
     * isMapDisplayable read it.
     */
    private Manager _manager;

    /**
     * Removes the specified Manager.
     * <p>
     * @param manager the associated Manager
     */
    public void removeManager( Manager manager ) {
        // Stored first, so getManager reflects this call even when nothing ends up removed.
        _manager = manager;

        BrowserFrame frame = Browser.getBrowserFrame();

        // Stays null unless an active map window exists and accepts the manager; a null array
        // makes the removal below only toggle the cursor.
        MapSchematic[] schematics = null;
        MapSchematic schematic = frame.getActiveMapWindow();
        // The manager must be non-null on this path, because the null guard in the array overload
        // runs later.
        if ( schematic != null && schematic.isManagerCompatible( manager, manager.getDependentManagers() ) )
            schematics = new MapSchematic[] {schematic};

        // if the active window contains the manager, confirm the removal first
        if( schematics != null && schematics[0].containsMapObject((MapObjectInterface)manager)){

            // Confirmation is asked only when the active schematic already holds the manager; No
            // or closing the dialog removes nothing.
            int returnVal = JOptionPane.showConfirmDialog(frame,
                BrowserI18n.getI18n("ManagerNode.MgrRemoveFromMap.Msg")
                            .format(manager),
                BrowserI18n.getI18n("ManagerNode.MgrRemoveFromMap.Msg.Title")
                           .getText(),
                JOptionPane.YES_NO_OPTION);
            if ( returnVal== JOptionPane.YES_OPTION){
                schematics = new MapSchematic[] {schematics[0]};
                this.removeManager( schematics, manager );
            }
            // Return in both cases so the unconfirmed removal below does not also run.
            return;
        }

        // Reached when there is no compatible window (a null array, so a no-op) or the window
        // lacks the manager; no prompt is shown.
        this.removeManager( schematics, manager );
    }




    /**
     * Remove the specified Manager from the specified Map Schematics.
     * <p>
     * @param schematics the optional Map Schematics to remove the manager
     *
     * @param manager the manager to remove from the Map Frames
     *
     * @see #removeSelectMapDialog
     * @see #isMapDisplayable
     */
    public void removeManager( MapSchematic[] schematics, Manager manager ) {

        // A null manager is ignored before the cursor changes.
        if ( manager == null ) return;

        // The finally block restores the default cursor even if a removal throws.
        try {
            Browser.getBrowserFrame().setWaitCursor();

            if ( schematics != null ) {
                for ( int i = 0; i < schematics.length; i ++ )
                    this.removeManager( schematics[i], manager );
                // The last schematic is activated, so a non-null array must hold at least one
                // element.
                schematics[schematics.length - 1].activate();
            }
        }
        finally {
            Browser.getBrowserFrame().setDefaultCursor();
        }
    }


    /**
     * Removes the dependents of the Manager, the Manager, its visual components and refreshes the Map Schematic.
     *
     * @see #removeManager(MapSchematic[],Manager)
     * @see MapSchematic#removeManagerMap(MapObjectInterface,boolean)
     * @see MapSchematic#removeManagerMap(MapObjectInterface)
     * @see MapSchematic#buildGlyphList
     */
    protected void removeManager( MapSchematic schematic, Manager manager ){

        // The order is the manager's glyphs, dependent glyphs, dependent maps, the manager's map,
        // then a glyph rebuild, node update and repaint.
        if ( manager == null || schematic == null) {
			return;
		}


        // The list may be null; both loops below then do nothing.
        List dependents = manager.getDependentManagers();

        schematic.cleanGlyphs(manager);

        // remove dependent manager's glyphs first (if shouldRemoveDepManager() accepts them)
        if (dependents != null) {
        	// The dependents are walked twice, so every dependent glyph is cleaned before any
        	// dependent map is removed.
        	for (Iterator itr = dependents.iterator(); itr.hasNext();) {
        		Object obj = itr.next();

        		// only manager derived objects
        		if(shouldRemoveDepManager(obj)) {
					// Anything shouldRemoveDepManager accepts is cast to Manager, so an override
					// must accept only managers.
					schematic.cleanGlyphs((Manager) obj);
        		}
        	}
        }

        // Remove any dependent maps
        if (dependents != null) {
        	for (Iterator itr = dependents.iterator(); itr.hasNext();) {

        		Object obj = itr.next();

       			// Accepted objects are cast to MapObjectInterface; an override accepting other
       			// types fails here.
       			if( shouldRemoveDepMap(obj) ) {
	          		schematic.removeManagerMap((MapObjectInterface) obj, true);
           		}

	       	}
        }
        // finally remove the manager's map from the schematic
        schematic.removeManagerMap( (MapObjectInterface)manager );

        // the glyph list is replaced with a new one in the map panel
        schematic.getMapPanel().buildGlyphList();

        // Runs after the glyph list is rebuilt and before the repaint.
        Browser.getBrowserFrame().updateActiveNodes(schematic);

        schematic.paintMap();
    }

    /*
     * Method to provide a hook for derived classes
     * to determine (based on the object being iterated)
     * if the map should remove the item
     *
     * @param obj
     * @return boolean true if map object should be removed
     * @see #removeManager
     *
     */
    protected boolean shouldRemoveDepMap(Object obj) {

        // remove any map objects
        return (obj instanceof MapObjectInterface);
    }
    /*
     * Method to provide a hook for derived classes
     * to determine (based on the object being iterated)
     * if the manager should be removed.
     *
     * @param obj
     * @return boolean true if the manager should be removed
     * @see #removeManager
     *
     */
    protected boolean shouldRemoveDepManager(Object obj) {

        // remove manager objects
        return (obj instanceof Manager);
    }


    /**
     *  Brings up a Select Map dialog
     *  @return the selected Map Schematic
     *  @see BrowserFrame#removeSelectMapDialog
     */
   protected MapSchematic[] removeSelectMapDialog() {

        // Returns null without a dialog when the current manager is not a MapObjectInterface.
        if ( !this.isMapDisplayable() ) return null;

        return Browser.getBrowserFrame().removeSelectMapDialog();
    }


    /**
     *  Is the Manager displayable on a Map Schematic.
     *  @return true when the associated Manager implements MapObjectInterface
     */
    public boolean isMapDisplayable() {
        // False when no manager has been set, since instanceof on null is false.
        return (this.getManager() instanceof MapObjectInterface);
    }

    /**
     *  Returns the associated Manager.
     *  @return the associated Manager
     */
    public Manager getManager() {
        return _manager;
    }

    protected void setManager( Manager manager ) {
        _manager = manager;
    }

}
