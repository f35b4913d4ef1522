package com.ixnebex.rmi;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides utility methods for interacting with RMI registries.
 */
public class RmiRegistryUtil {
    private static final Logger logger =
            Logger.getLogger(RmiRegistryUtil.class.getName());

    private RmiRegistryUtil() {
    }

    /**
     * Get, or create, a Registry on the specified port.
     *
     * @param port The port of the Registry to get, or create.
     * @return A reference to the Registry.
     */
    public static Registry getRmiRegistry(int port) {
        Registry rmiReg = null;
        try {
            // getRegistry only builds a stub and does not contact anything, so the list() call
            // below is what proves a registry is actually listening.
            rmiReg = LocateRegistry.getRegistry(port);
            String[] objects = rmiReg.list();
            if (rmiReg == null || objects == null) {
                System.out.println("Creating registry on " + port);
                rmiReg = LocateRegistry.createRegistry(port);
            }
        } catch (Exception e) {
            System.out.println("Creating registry on " + port);
            try {
                rmiReg = LocateRegistry.createRegistry(port);
            } catch (Exception e1) {
                // When creation also fails (for example, the port is taken by something else),
                // null is returned and callers treat that as failure.
                System.out.println("getRmiRegistry:Error creating registry on port " +
                        port + " Error:" + e1);
            }
        }
        return rmiReg;
    }

    /**
     * Check to see if the specified host has an RMI registry on the specified port.
     *
     * @param host Host to check for registry.
     * @param port Port to check for registry.
     * @return true if host has registry running on the specified port, false otherwise.
     */
    public static boolean hasRmiRegistry(String host, int port) {
        // Naming URL of the form "//host:port". Any exception from list(), including a bad host,
        // yields false and is logged only at FINE.
        String url = "//" + host + ':' + port;

        try {
            Naming.list(url);
        } catch (Exception e) {
            logger.log(Level.FINE, "hasRmiRegistry:" + e);
            return false;
        }
        return true;
    }

    /**
     * Binds the specified object to the specified name in the specified registry.
     *
     * @param obj          Object to bind in the registry.
     * @param registryName Name to bind obj to in the registry.
     * @param port         Port on which to bind obj.
     * @return true if successful, false otherwise.
     */
    public static boolean bindObjectInRegistry(Remote obj, String registryName, int port) {
        // Makes sure a registry exists on the port first. Naming.rebind itself resolves the host
        // and port from registryName, defaulting to 1099 when none is given.
        Registry rmiReg = RmiRegistryUtil.getRmiRegistry(port);
        if (rmiReg == null) return false;
        try {
            // rebind replaces any object already bound under the name instead of failing.
            Naming.rebind(registryName, obj);
            System.out.println("rebinding to " + registryName);
            return true;
        } catch (Exception e) {
            System.out.println("bindObjectInRegistry:Exception bind object to registry on " +
                    port + " " + registryName + " Error:" + e);
            return false;
        }

    }

    /**
     * Unbinds the specified name in the specified registry.
     *
     * @param obj          Object bound in the registry (not used).
     * @param registryName Name to unbind from registry.
     * @param port         Port which to unbind.
     * @return true if successful, false otherwise.
     */
    public static boolean unbindObjectInRegistry(Remote obj, String registryName, int port) {
        Registry rmiReg = RmiRegistryUtil.getRmiRegistry(port);
        if (rmiReg == null) return false;
        try {
            // Fails, and returns false, if nothing is bound under the name.
            Naming.unbind(registryName);
            return true;
        } catch (Exception e) {
            System.out.println("unbindObjectInRegistry:Exception unbinding object to registry on " +
                    port + " " + registryName + " Error:" + e);
            return false;
        }
    }
}
