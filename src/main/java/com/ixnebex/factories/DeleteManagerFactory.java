package com.ixnebex.factories;

import com.ixnebex.commands.DeleteManagerCmd;
import com.ixnebex.model.Manager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * a factory that deletes managers by instantiating the delete command class registered for the
 * Class of the Manager. DeleteManagerCmd is used when no class is registered.
 * 
 */
public class DeleteManagerFactory {

	/**
	 * map of manager classes to delete command class names used in the factory
	 */
	private static Map<Class, String> deleteCommandClassNames = new HashMap<Class, String>();

	/**
	 * do not allow the factory class to be constructed
	 */
	private DeleteManagerFactory() {}


	/**
	 * create the delete command for the given Manager
	 * 
	 * @param mgr the Manager to delete
	 * @return true if the delete command was created, false otherwise
	 */
	public static boolean deleteManager(Manager mgr) {
		if (mgr == null) {
			return false;
		}
		// The lookup uses the exact runtime class. A subclass of a mapped manager class gets
		// DeleteManagerCmd unless it is mapped itself.
		String curname = deleteCommandClassNames.get(mgr.getClass());
		if (curname == null) {
			curname = DeleteManagerCmd.class.getName();
		}
		// The constructor is resolved by name on every call, so a mapping whose class later fails
		// to load returns false here.
		Constructor curconst = findManagerConstructor(curname);
		if (curconst == null) {
			return false;
		}
		Object[] argList = {mgr};
		try {
			// Constructing the command is the whole effect; the instance is not kept. Exceptions
			// thrown inside its constructor arrive wrapped in InvocationTargetException.
			curconst.newInstance(argList);
		}
		catch (IllegalArgumentException iae) {
			System.out.println("deleteManager: IllegalArgumentException " + iae);
			return false;
		}
		catch (InstantiationException ie) {
			System.out.println("deleteManager: InstantiationException " + ie);
			return false;
		}
		catch (IllegalAccessException iae) {
			System.out.println("deleteManager:IllegalAccessException " + iae);
			return false;
		}
		catch (InvocationTargetException ite) {
			System.out.println("deleteManager:InvocationTargetException " + ite.getTargetException());
			ite.getTargetException().printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * add a Manager class Mapping to a DeleteManagerCmd class name. Null values are ignored. A class
	 * that can't be found or has no constructor taking a Manager results in an IllegalArgumentException.
	 * The DeleteManagerCmd Class does not need to be added to the factory since it is the default if no
	 * class is mapped
	 * 
	 * @param managerClass The Class object of a Manager to add to the factory
	 * @param commandClassName the class name of the DeleteManagerCmd to use for the Manager
	 */
	public static void addMapping(Class managerClass, String commandClassName) {
		if (managerClass == null || commandClassName == null) {
			// Nulls are silently ignored, but a name that cannot be resolved throws. Bad mappings
			// therefore fail at registration, not at delete time.
			return;
		}
		Constructor curconst = findManagerConstructor(commandClassName);
		if (curconst == null) {
			throw new IllegalArgumentException("Unable to find the class or the constructor that takes a Manager in class "
							+ commandClassName);
		}
		// A later mapping for the same manager class replaces the earlier one.
		deleteCommandClassNames.put(managerClass, commandClassName);
	}

	/**
	 * remove a Manager mapping from the factory. Any null values are ignored.
	 * 
	 * @param managerClass The Class object of a Manager to remove from the factory
	 */
	public static void removeMapping(Class managerClass) {
		if (managerClass == null) {
			return;
		}
		deleteCommandClassNames.remove(managerClass);
	}

	/**
	 * find the constructor for the Class using the class name. Return null if one can't be found.
	 * 
	 * @param commandClassName the name of the class that contains the constructor that takes a Manager
	 * @return the discovered constructor or null if one can't be found
	 */
	private static Constructor findManagerConstructor(String commandClassName) {
		Class manclass;
		try {
			// Resolved through Class.forName, so the class must be visible to this class's loader.
			manclass = Class.forName(commandClassName);
		}
		catch (ClassNotFoundException cnfe) {
			System.out.println("getConstructor: ClassNotFoundException " + cnfe);
			return null;
		}

		Class[] constparams = new Class[1];
		Class param0Class = Manager.class;
		constparams[0] = param0Class;
		try {
			// Only a public constructor whose single parameter is declared exactly as Manager is
			// found. A parameter declared as a Manager subclass does not match.
			return manclass.getConstructor(constparams);
		}
		catch (SecurityException se) {
			System.out.println("getConstructor:SecurityException " + se);
			return null;
		}
		catch (NoSuchMethodException nsme) {
			System.out.println("getConstructor: NoSuchMethodException " + nsme);
			return null;
		}
	}

}
