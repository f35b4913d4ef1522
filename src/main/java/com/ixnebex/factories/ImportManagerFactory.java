package com.ixnebex.factories;

import com.ixnebex.model.DefaultManagerImporter;
import com.ixnebex.model.FileEntry;
import com.ixnebex.model.ManagerImporter;

import java.util.HashMap;
import java.util.Map;

/**
 * a factory for importing file data for new Manager's based off the ManagerImporter object. The class names of the
 * importer to use for a given FileEntry class type is passed into the class; DefaultManagerImporter is used when
 * no mapping exists.
 * @see com.ixnebex.model.DefaultManagerImporter
 *
 */
public class ImportManagerFactory {


	/**
	 * map of FileEntry class types to the class names of the importers to use for them
	 */
	private static Map<String, String> importerClassNames = new HashMap<String, String>();

	/**
	 * do not allow the factory class to be constructed
	 */
	private ImportManagerFactory() {}

	/**
	 * create an instance of the ManagerImporter using the import class
	 * @param importFile The FileEntry object that contains the file to import
	 * @return the new ManagerImporter or null if one could not be created
	 */
	public static ManagerImporter getImporter(FileEntry importFile) {
		if (importFile == null) {
			return null;
		}
		// Keyed by the entry's class-type string, not by a Java class.
		String importerName = importerClassNames.get(importFile.getClassType());
		if (importerName == null) {
			importerName = DefaultManagerImporter.class.getName();
		}
		ManagerImporter retval;
		Class importClass;
		try {
			// Resolved through Class.forName on every call; an unknown name gives null.
			importClass = Class.forName(importerName);
		}
		catch (ClassNotFoundException cnfe) {
			System.out.println("getImporter:failed to create class "
							+ importerName + " Error:" + cnfe);
			return null;
		}
		try {
			// A class that is not a ManagerImporter throws ClassCastException, which is not caught
			// here.
			retval = (ManagerImporter)importClass.newInstance();
			// init runs before the importer is returned, so callers always receive one bound to
			// importFile. Exceptions from init propagate.
			retval.init(importFile);
			return retval;
		}
		catch (InstantiationException ie) {
			ie.printStackTrace();
		}
		catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
		return null;
	}

	/**
	 * add a FileEntry class tage maping to use an explicit importer class. Null or empty values are ignored.
	 * @param fileEntryClass the FileEntry clsas type to use for the import class
	 * @param importerClassName the name of the class to execute when getImporter is called. This class must extend
	 * ManagerImporter or getImporter will fail every time it is called.
	 */
	public static void addClassMapping(String fileEntryClass, String importerClassName) {
		// Null or empty keys and class names are ignored. A later mapping for the same key
		// replaces the earlier one.
		if (fileEntryClass == null || fileEntryClass.length() == 0) {
			return;
		}
		if (importerClassName == null || importerClassName.length() == 0) {
			return;
		}
		importerClassNames.put(fileEntryClass, importerClassName);
	}

	/**
	 * remove the mapping for a FileEntry class type to an importer class. Calling this method has no effect if the mapping doesn't
	 * exist.
	 * @param fileEntryClass the FileEntry class type to remove from the factory
	 */
	public void removeClassMapping(String fileEntryClass) {
		// Acts on the shared static map, so removal affects every caller. Afterwards the default
		// importer is used for this type.
		importerClassNames.remove(fileEntryClass);
	}
}
