/*
 * Holds one process-wide set of configuration properties behind static methods. The class
 * initializer first loads configuration.properties from the com/ixnebex/client package on the
 * classpath. It then loads the file of the same name from the package of the running Browser
 * instance, if one exists, into the same map, so its keys override the defaults. If no Browser
 * exists at class-load time, every accessor except keyNames calls checkTryLoad, which retries that
 * second load until a Browser is found. Typed getters convert string values on first read and
 * store the converted object back into the map, and the put methods change only the in-memory map.
 */
package com.ixnebex.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

import rma.util.RMAIO;

/**
 * Stores the browser configuration information read from a file.
 */

public class ConfigurationStore {
    //the name of the file which stores the configuration properties
    private final static String configFileName = "configuration.properties";

    /**
     * Held by loadConfiguration while the classpath defaults and the Browser-package file are read
     * together.
     */
    private final static Object lock = new Object();
    //local store for the properties
    private static Properties properties;

    /**
     * Set once a Browser instance has been seen, even if its package has no configuration file,
     * which stops checkTryLoad from trying again.
     */
    private static boolean loaded = false;

    static {
        loadConfiguration();
    }

    /**
     * Private constructor as all values are static and hence this class cannot
     * be instantiated.
     */
    private ConfigurationStore() {}

    /**
     * Loads the configuration information into the store.
     */
    private static void  loadConfiguration() {
        synchronized (lock) {
            loadFromClasspath();
            loadFromBrowserPackage();
        }
    }

    private static void loadFromClasspath() {
        InputStream in = ConfigurationStore.class.getClassLoader().getResourceAsStream("com/ixnebex/client/"+configFileName);
        // A new Properties replaces any earlier map here, so this must run before the
        // Browser-package load or those keys would be lost. A missing resource leaves the map
        // empty, and a read error is logged, not thrown.
        properties = new Properties();

        if (in != null) {
            try {
                properties.load(in);
            } catch (IOException ex) {
                System.out.println("IOException "+ex);
                ex.printStackTrace();
            }
        }
    }

    private static void loadFromBrowserPackage() {
        Browser b = Browser.getBrowser();

        if (b == null) {
            return;
        }

        // Marked before the file lookup, so a Browser package without a configuration file is not
        // searched again.
        loaded = true;

        String className = b.getClass().getName();

        if (className == null) return;

        int index = className.lastIndexOf(".");

        // A Browser class in the default package has no dot and gets no package file.
        if (index == -1) return;

        // For a Browser class named a.b.MyBrowser, the substring is a.b, which becomes a/b/ and
        // then a/b/configuration.properties.
        className = className.substring(0,index).concat("/").replace('.','/').concat(configFileName);

        InputStream in = ConfigurationStore.class.getClassLoader().getResourceAsStream(className);

        if (in != null) {
            try {
                // Loaded into the same map, so any key in this file replaces the classpath default
                // of the same name.
                properties.load(in);
            } catch (IOException ex) {
                System.out.println("IOException "+ex);
                ex.printStackTrace();
            }
        }


    }

    /**
     * Returns the boolean value for a given keyName
     * @param keyName the name of the property
     * @return the boolean value. False by default.
     */
    public static boolean getBoolean(String keyName) {
        checkTryLoad();
        if (keyName == null) return false;
        Object obj = properties.get(keyName);

        if (obj instanceof Boolean) {
            return ((Boolean)obj).booleanValue();
        } else {
            if (obj instanceof String) {
                // Any string other than true, in any letter case, parses to false, and the result
                // is cached as a Boolean.
                Boolean value = Boolean.parseBoolean((String)obj);
                properties.put(keyName,value);
                return value.booleanValue();
            } else {
                // Missing keys and values of other types read as false.
                return false;
            }
        }
    }

    /**
     * Returns the integer representation for a given keyName; on failure the default
     * is returned.
     * @param keyName the name of the property
     * @return the int value with default value on failure.
     */
    public static int getInt(String keyName,int defaultValue) {
        checkTryLoad();
        if (keyName == null) return defaultValue;
        Object obj = properties.get(keyName);

        if (obj instanceof Integer) {
            return ((Integer)obj).intValue();
        } else {
            if (obj instanceof String) {
                // RMAIO.parseInt is given defaultValue, and whatever it returns is cached as an
                // Integer, so later calls return that cached value whatever default they pass.
                int value = RMAIO.parseInt((String)obj,defaultValue);
                properties.put(keyName,new Integer(value));
                return value;
            } else {
                return defaultValue;
            }
        }

    }

    public static String getString(String keyName) {
        checkTryLoad();

        if (keyName == null) return null;

        Object obj = properties.get(keyName);

        if (obj instanceof String) {
            return (String)obj;
        } else {
            // Non-string values, such as those cached by the typed getters or the put methods,
            // come back through toString.
            if (obj != null)
                return obj.toString();
            return null;

        }
    }


    public static String getString(String keyName,String defaultValue) {
        checkTryLoad();

        // A null key returns null, not defaultValue.
        if (keyName == null) return null;

        Object obj = properties.get(keyName);

        if (obj instanceof String) {
            return (String)obj;
        } else {
            if (obj != null)
                return obj.toString();
            return defaultValue;

        }
    }

    public static Set<Object> keyNames() {
        // Returns the map's live key set without calling checkTryLoad, so it may lack keys from
        // the Browser-package file if no Browser has been seen yet.
        return properties.keySet();
    }

    public static Object get(String keyName) {
        checkTryLoad();
        if (keyName == null) return null;

        return properties.get(keyName);
    }

    /**
     * Strips the package from className and returns ShortName.variableName when that key exists,
     * otherwise defaultName.variableName. For example, className x.Map, defaultName Base and
     * variableName color give Map.color if that key is set, else Base.color. A null className
     * makes both candidates use defaultName.
     */
    public static String getPropertyName(String className,String defaultName,String variableName) {
        checkTryLoad();
        String normalizedName = null;

        if (className == null) {
            normalizedName = defaultName;
        } else {
            int index = className.lastIndexOf(".");
            if (index > -1) {
                normalizedName = className.substring(index+1);
            } else {
                normalizedName = className;
            }
        }
        String value = normalizedName+"."+variableName;

        if (properties.get(value) != null) {
            return value;
        } else {
            return defaultName+"."+variableName;
        }
    }

    public static void putBoolean(String keyName,Boolean value) {
        checkTryLoad();
        // A null key or value is ignored, leaving the map unchanged.
        if (keyName == null || value == null) return;;
        properties.put(keyName,value);
    }

    public static void putInt(String keyName,int value) {
        checkTryLoad();

        if (keyName == null) return;
        properties.put(keyName,new Integer(value));
    }

    public static void putString(String keyName,String value) {
        checkTryLoad();
        if (keyName == null || value == null) return;;

        properties.put(keyName,value);
    }

    /**
     * Retries only the Browser-package load while no Browser has been seen; the classpath defaults
     * are not reloaded.
     */
    protected static void checkTryLoad() {
        if (!loaded) {
            loadFromBrowserPackage();
        }
    }
}
