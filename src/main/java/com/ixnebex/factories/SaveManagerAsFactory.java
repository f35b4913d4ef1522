package com.ixnebex.factories;

import com.ixnebex.commands.SaveManagerAsCmd;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks a save-as command class per manager class and builds it by reflection. The class needs a
 * public (Manager, String, String, RmaFile) constructor.
 */
public class SaveManagerAsFactory {

    private static Map<Class, String> saveAsCommandClassNames = new HashMap<Class, String>();

    private SaveManagerAsFactory() {
    }

    /**
     * Creates a CommandManager command for the given manager that will save the
     * manager to a different name
     * @param manager the Manager that will be saved to a different name
     * @param commandPrefix the text for the undo-redo stack
     * @param name the new name for the manager
     * @param file the RmaFile where the manager will be stored.
     * @return true if the undo redo command was successfully invoked.
     */
    public static boolean saveManagerAs(Manager manager, String commandPrefix,
            String name, RmaFile file) {
        if (manager == null) {
            return false;
        }
        // Lookup uses the manager's runtime class.
        String className = findCommandClassName(manager.getClass());
        if (className == null) {
            className = SaveManagerAsCmd.class.getName();
        }
        Constructor ctor = findConstructor(className);

        if (ctor == null) {
            return false;
        }
        // Order must match the constructor: manager, prefix, new name, file.
        Object[] initArgs = {manager, commandPrefix, name, file};
        try {
            Object cmd = ctor.newInstance(initArgs);
            // Only SaveManagerAsCmd instances go to its shared command manager. Other command
            // classes are constructed but not invoked, and true is still returned.
            if( cmd instanceof SaveManagerAsCmd ) {
                SaveManagerAsCmd.cmdManager.invokeCommand((SaveManagerAsCmd)cmd);
            }
        } catch (IllegalArgumentException e) {
            System.out.println("saveManagerAs: IllegalArgumentException " + e);
            return false;
        } catch (InstantiationException e) {
            System.out.println("saveManagerAs: InstantiationException " + e);
            return false;
        } catch (IllegalAccessException e) {
            System.out.println("saveManagerAs:IllegalAccessException " + e);
            return false;
        } catch (InvocationTargetException e) {
            System.out.println("saveManagerAs:InvocationTargetException "
                    + e.getTargetException());
            e.getTargetException().printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * This method is used to find the class name of the class that saves the manager
     * to another file.
     * @param managerClass the class that will be searched for
     * @return the classname that corresponds to the SaveAsCmd class for the
     * manager class.  If not found, null is returned so that the default can be
     * used.
     */
    private static String findCommandClassName(Class<? extends Manager> managerClass) {
        // Lookup order differs from RenameManagerFactory: exact class first, then that class's
        // directly declared interfaces, then its superclasses.
        String commandClassName = saveAsCommandClassNames.get(managerClass);
        if (commandClassName != null) {
            return commandClassName;
        }
        try {
            // check the interfaces of the manager's class, then its superclasses
            Class[] interfaces = managerClass.getInterfaces();
            if (interfaces != null) {
                for (int i = 0; i < interfaces.length; i++) {
                    Class cls = interfaces[i];
                    String commandClassNameTmp = saveAsCommandClassNames.get(cls);

                    if (commandClassNameTmp != null) {
                        return commandClassNameTmp;
                    }
                }
            }
            Class cls = managerClass;
            // Starts at the superclass, since the exact class was checked above. Interfaces of
            // superclasses are never checked.
            while ((cls = cls.getSuperclass()) != null) {

                String commandClassNameTmp = saveAsCommandClassNames.get(cls);

                if (commandClassNameTmp != null) {
                    return commandClassNameTmp;
                }
            }

        } catch (Exception e) {
            System.out.println("getSaveAsCmdClassname:exception finding saveManagerAs "
                    + "command class " + e);
        }
        return null;
    }

    public static void addMapping(Class managerClass, String commandClassName) {
        if (managerClass == null || commandClassName == null) {
            return;
        }
        // Validated at registration, so a bad name fails here with IllegalArgumentException rather
        // than at save time.
        Constructor ctor = findConstructor(commandClassName);

        if (ctor == null) {
            throw new IllegalArgumentException(
                    "Unable to find the class or the constructor that takes a Manager "
                    + "in class " + commandClassName);
        }
        saveAsCommandClassNames.put(managerClass, commandClassName);
    }

    public static void removeMapping(Class managerClass) {
        if (managerClass == null) {
            return;
        }
        saveAsCommandClassNames.remove(managerClass);
    }

    private static Constructor findConstructor(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            System.out.println("getConstructor: ClassNotFoundException " + e);
            return null;
        }
        // getConstructor finds public constructors only.
        Class[] argClasses = {Manager.class, String.class, String.class,
            RmaFile.class};
        Constructor ctor = null;
        try {
            ctor = clazz.getConstructor(argClasses);
        } catch (SecurityException e) {
            System.out.println("getConstructor:SecurityException " + e);
            return null;
        } catch (NoSuchMethodException e) {
            System.out.println("getConstructor: NoSuchMethodException " + e);
            return null;
        }
        return ctor;
    }
}
