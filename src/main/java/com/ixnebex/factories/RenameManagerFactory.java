/*
 * Creates the command that renames a Manager, choosing the command class by the manager's type.
 * addMapping first checks that the class has a public constructor taking (Manager, String, String,
 * String), then registers the class name for a manager class. renameManager looks up the name for
 * the manager's class, then its superclasses, then its directly implemented interfaces, and falls
 * back to RenameManagerCmd. It then constructs the command reflectively. Failures are printed and
 * reported as false rather than thrown.
 */
package com.ixnebex.factories;

import com.ixnebex.commands.RenameManagerCmd;
import com.ixnebex.model.Manager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class RenameManagerFactory {

    /**
     * Maps a manager class or interface to the fully qualified name of its rename command class;
     * addMapping stores an entry only after its constructor is found.
     */
    private static Map<Class, String> managerCommandClassNames = new HashMap<Class, String>();


    private RenameManagerFactory() {
    }

    public static boolean renameManager(Manager manager, String commandPrefix,
            String oldName, String newName) {
        if (manager == null) {
            return false;
        }
        String className = findCommandClassName(manager);
        if (className == null) {
            className = RenameManagerCmd.class.getName();
        }
        Constructor ctor = findConstructor(className);

        if (ctor == null) {
            return false;
        }
        // Order must match the parameter types findConstructor looks up.
        Object[] initArgs = {manager, commandPrefix, oldName, newName};
        try {
            // The created command is not kept; true means only that its constructor returned
            // without throwing. An exception inside the constructor arrives wrapped in
            // InvocationTargetException, and its cause is printed.
            ctor.newInstance(initArgs);
        } catch (IllegalArgumentException e) {
            System.out.println("renameManager: IllegalArgumentException " + e);
            return false;
        } catch (InstantiationException e) {
            System.out.println("renameManager: InstantiationException " + e);
            return false;
        } catch (IllegalAccessException e) {
            System.out.println("renameManager:IllegalAccessException " + e);
            return false;
        } catch (InvocationTargetException e) {
            System.out.println("renameManager:InvocationTargetException "
                    + e.getTargetException());
            e.getTargetException().printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Finds the rename command class name registered for the manager's class,
     * its superclasses, or its interfaces.
     * @param manager the manager to rename
     * @return the command class name, or null if none is registered
     */
    private static String findCommandClassName(Manager manager) {
        Class managerClass = manager.getClass();

        while (managerClass != null) {
            String commandClassName = managerCommandClassNames.get(managerClass);
            if (commandClassName != null) {
                return commandClassName;
            }
            managerClass = managerClass.getSuperclass();
        }
        // check the interfaces of the manager's class and their superclasses
        Class[] interfaces = manager.getClass().getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                Class cls = interfaces[i];
                while (cls != null) {
                    String commandClassName = managerCommandClassNames.get(cls);
                    if (commandClassName != null) {
                        return commandClassName;

                    }
                    cls = cls.getSuperclass();
                }
            }
        }
        return null;
    }

    public static void addMapping(Class managerClass, String commandClassName) {
        if (managerClass == null || commandClassName == null) {
            return;
        }
        Constructor ctor = findConstructor(commandClassName);

        if (ctor == null) {
            // Registration fails with an exception, so a bad class name shows up when mapped
            // rather than at rename time.
            throw new IllegalArgumentException(
                    "Unable to find the class or the constructor that takes a Manager "
                    + "in class " + commandClassName);
        }
        // A later mapping for the same manager class replaces the earlier one.
        managerCommandClassNames.put(managerClass, commandClassName);
    }

    public static void removeMapping(Class managerClass) {
        if (managerClass == null) {
            return;
        }
        managerCommandClassNames.remove(managerClass);
    }

    private static Constructor findConstructor(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            System.out.println("getConstructor: ClassNotFoundException " + e);
            return null;
        }
        Class[] argClasses = {Manager.class, String.class, String.class,
            String.class};
        Constructor ctor = null;
        try {
            // getConstructor matches only a public constructor with exactly these parameter types.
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
