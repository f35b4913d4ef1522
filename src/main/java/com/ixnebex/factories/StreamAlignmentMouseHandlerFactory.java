/*
 * Creates the mouse handler used for stream alignment on a map panel. With no class name set, it
 * returns a StreamAlignmentMenuHandler. Once setMouseHandler names a class, that class is loaded
 * and built through its public constructor taking a MapPanel.
 */
package com.ixnebex.factories;

import com.ixnebex.client.MapMouseHandler;
import com.ixnebex.client.StreamAlignmentMenuHandler;

import hec.map.MapPanel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class StreamAlignmentMouseHandlerFactory {

    private static String mouseHandlerClassName;

    private StreamAlignmentMouseHandlerFactory() {
    }

    public static MapMouseHandler getMouseHandler(
            MapPanel mapPanel) {
        // Passing null to setMouseHandler restores this default path.
        if (mouseHandlerClassName == null) {
            return new StreamAlignmentMenuHandler(mapPanel);
        }
        Class clazz;
        try {
            clazz = Class.forName(mouseHandlerClassName);
        } catch (ClassNotFoundException e) {
            System.out.println("getMouseHandler:failed to find Class "
                    + mouseHandlerClassName + " for the StreamAlignment mousehandler"
                    + e);
            // A configured but unusable class yields null, not the default handler, so callers
            // have to handle null.
            return null;
        }
        Constructor constructor;

        try {
            constructor = clazz.getConstructor(new Class[]{MapPanel.class});
        } catch (Exception e) {
            System.out.println("getMouseHandler:failed to find correct constructor "
                    + "for StreamAlignment MouseHandler" + e);
            return null;
        }
        MapMouseHandler mouseHandler;
        try {
            // A class that is not a MapMouseHandler fails the cast with ClassCastException, which
            // the general catch turns into null.
            mouseHandler = (MapMouseHandler) constructor.newInstance(new Object[]{mapPanel});
        } catch (InvocationTargetException e) {
            System.out.println("getMouseHandler:failed to create mousehandler "
                    + "for StreamAlignment " + e.getTargetException());
            return null;
        } catch (Exception e) {
            System.out.println("getMouseHandler:failed to create mousehandler "
                    + "for StreamAlignment " + e);
            return null;

        }
        return mouseHandler;
    }

    public static void setMouseHandler(String className) {
        mouseHandlerClassName = className;
    }
}
