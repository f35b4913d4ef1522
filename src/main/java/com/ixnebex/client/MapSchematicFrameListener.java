package com.ixnebex.client;

import java.awt.EventQueue;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class MapSchematicFrameListener extends InternalFrameAdapter {
	
	final MapSchematic schematic;
	MapSchematicFrameListener(MapSchematic mapSch) {
		schematic = mapSch;
	}
	
	
	/**
	 * Called when the window is activated by the user.
	 * Queues a viewport reset to run after the pending events.
	 */
	public void internalFrameActivated( InternalFrameEvent e ) {
		// put in the event queue to occur after all
		// pending window-resizing events have occurred.
		Runnable r = new ViewportResetTask(this);
		// Activation queues ViewportResetTask, while deiconifying queues ViewportResetLaterTask.
		java.awt.EventQueue.invokeLater( r );
	}
	
	
	/**
	 * Called when the window is deiconified.
	 * Queues a viewport reset to run after the pending events.
	 */
	public void internalFrameDeiconified( InternalFrameEvent e ) {
		// put in the event queue to occur after all
		// pending window-resizing events have occurred.
		Runnable r = new ViewportResetLaterTask(this);
		java.awt.EventQueue.invokeLater( r );
	}
    
    public void internalFrameClosing( InternalFrameEvent e ) {
        // Closing the internal frame closes the schematic window. The closed event below does
        // nothing.
        schematic.closeWindow();        
    }
    
    public void internalFrameClosed( InternalFrameEvent e ) {
        
    }
	

}
