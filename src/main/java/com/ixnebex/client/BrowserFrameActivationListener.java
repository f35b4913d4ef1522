/*
 * Keeps three frame-dependent controls of one BrowserFrame in step with an internal frame:
 * activation enables all three, while deactivation and closing disable them. The controls are
 * reached through BrowserFrame's static accessors with the frame given at construction, so one
 * listener can serve every internal frame it is added to.
 */
package com.ixnebex.client;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Enables the frame-dependent controls of the browser frame while an
 * internal frame is active.
 */
class BrowserFrameActivationListener extends InternalFrameAdapter {

	final BrowserFrame browserFrame;
    BrowserFrameActivationListener( BrowserFrame bf) {
    	browserFrame = bf;
    }
    /**
     * Enables the controls when the frame is activated.
     */
    public void internalFrameActivated( InternalFrameEvent e ) {
        BrowserFrame.getPrimaryFrameControl( browserFrame ).setEnabled( true );
        BrowserFrame.getSecondaryFrameControl( browserFrame ).setEnabled( true );
        BrowserFrame.getTertiaryFrameControl( browserFrame ).setEnabled( true);
	}

    /**
     * Closing disables the controls directly, without waiting for a deactivation event.
     */
    public void internalFrameClosing( InternalFrameEvent e ) {
        BrowserFrame.getPrimaryFrameControl( browserFrame ).setEnabled( false );
        BrowserFrame.getSecondaryFrameControl( browserFrame ).setEnabled( false );
        BrowserFrame.getTertiaryFrameControl( browserFrame ).setEnabled( false);
    }

    public void internalFrameDeactivated( InternalFrameEvent e ) {
        BrowserFrame.getPrimaryFrameControl( browserFrame ).setEnabled( false );
        BrowserFrame.getSecondaryFrameControl( browserFrame ).setEnabled( false );
        BrowserFrame.getTertiaryFrameControl( browserFrame ).setEnabled( false);
	}
    
}
