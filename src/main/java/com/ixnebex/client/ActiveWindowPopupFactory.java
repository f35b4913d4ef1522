package com.ixnebex.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * Popup factory that shows the popups of an inactive window on the
 * shared root frame of JOptionPane.
 */
final class ActiveWindowPopupFactory extends PopupFactory{

    public Popup getPopup(Component owner, Component contents, int x, int y) {
        
       
        // owner may be null or may have no window ancestor, then wa is null.
        Window wa = owner == null ? null : SwingUtilities.getWindowAncestor( owner);   
        if(wa == null || wa.isActive()){
            // Popups of the active window, or without a window, use the default behaviour.
            return super.getPopup(owner, contents, x, y);                       
        }    
        
        // the owner's window is not active: use the root frame instead
        Container root = JOptionPane.getRootFrame();
        
        return super.getPopup(root, contents, x, y);    
        
    }
}
