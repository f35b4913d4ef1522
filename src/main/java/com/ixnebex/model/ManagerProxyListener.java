/*
 * Listens to the manager held by one ManagerProxy and mirrors its changes onto that proxy.
 * Modified-state events count only when they come from the proxy's current manager. They record or
 * clear the modified manager and the modifying user, then are re-fired through the proxy. Observer
 * updates copy the property named by the string argument onto the proxy, then pass the same event
 * to every observer the proxy holds. Instances come from the tag constructor, since the
 * one-argument constructor is private.
 */
package com.ixnebex.model;

import com.ixnebex.event.ModifiableListener;

import java.util.Observable;
import java.util.Observer;

import rma.lang.Modifiable;

/**
 * Forwards modification and change events of a manager to its ManagerProxy
 * and to the proxy's observers.
 */
class ManagerProxyListener implements ModifiableListener, Observer {

    final ManagerProxy proxy;

    private ManagerProxyListener(ManagerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
	public void modifiedStateChanged(Modifiable modifiable, boolean newState) {
        Manager currentManager = proxy.getManager();
        // Events from any other Modifiable are ignored entirely, including the re-fire below.
        if (modifiable == currentManager) {
            if (newState) {
                ManagerProxy.setModifiedManager( proxy, currentManager );
                ManagerProxy.setModifyingUser( proxy, System.getProperty("user.name") );
            } else {
                // When the manager becomes unmodified, the modified reference is cleared unless
                // the proxy keeps its manager loaded; the user recorded earlier is left untouched.
                if (!ManagerProxy.isKeepManagerLoaded( proxy ))
                    ManagerProxy.setModifiedManager( proxy, null );
            }
            ManagerProxy.fireModifiedStateChanged( proxy, modifiable, newState );
        }
    }

    @Override
	public void update(Observable o, Object arg) {
        Manager mgr = proxy.getManager();
        // Only updates from the proxy's own non-null manager are handled; an unrecognised argument
        // copies nothing but is still forwarded below.
        if ((o == mgr) && mgr != null) {
            if ("NAME_CHANGED".equals(arg)) {
                proxy.setName(mgr.getName());
            } else if ("DESCRIPTION_CHANGED".equals(arg)) {
                proxy.setDescription(mgr.getDescription());
            } else if ("FILE_CHANGED".equals(arg)) {
                proxy.setFile(mgr.getFile());
            } else if ("CREATED_BY_CHANGED".equals(arg)) {
                proxy.setCreatedBy(mgr.getCreatedBy());
            } else if ("MODIFIED_BY_CHANGED".equals(arg)) {
                proxy.setModifiedBy(mgr.getModifiedBy());
            } else if ("CREATE_DATE_CHANGED".equals(arg)) {
                proxy.setCreatedDate(mgr.getCreatedDate());
            } else if ("LASTMODIFIED_CHANGED".equals(arg)) {
                proxy.setLastModifiedTime(mgr.getLastModifiedTime());
            }
            // Forwarding runs after the proxy field is updated, so observers querying the proxy
            // see the new value.
            for (Observer listener : ManagerProxy.getObservers(proxy)) {
                listener.update(o, arg);
            }
        }
    }

    /**
     * The tag argument is unused; requiring a PrivateConstructorTag limits construction to code
     * that can reach that package-private type.
     */
    ManagerProxyListener(ManagerProxy proxy, PrivateConstructorTag tag) {
        this(proxy);
    }

}
