/*
 * Sets out what a project needs from each data set: its name, file and project, reading and
 * saving, who made and changed it, and change listening through both ModifiableListeners and
 * Observers. The *_CHANGED constants are the arguments observers receive; each value equals its
 * own name.
 */
package com.ixnebex.model;

import java.util.Date;
import java.util.List;
import java.util.Observer;

import com.ixnebex.event.ModifiableListener;
import com.ixnebex.io.RmaFile;

import rma.lang.Modifiable;

/**
 * A data set of a project, kept in its own file. Observers are told of changes with one of the
 * *_CHANGED strings below as the argument.
 */
public interface Manager extends Modifiable
{
	/**
	 * Observers should compare their argument with these using equals.
	 */
	String NAME_CHANGED = "NAME_CHANGED";
	String DESCRIPTION_CHANGED = "DESCRIPTION_CHANGED";
	String FILE_CHANGED = "FILE_CHANGED";
	String CREATED_BY_CHANGED = "CREATED_BY_CHANGED";
	String MODIFIED_BY_CHANGED = "MODIFIED_BY_CHANGED";
	String CREATE_DATE_CHANGED = "CREATE_DATE_CHANGED";
	String LASTMODIFIED_CHANGED = "LASTMODIFIED_CHANGED";

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	RmaFile getFile();

	void setFile(RmaFile file);

	Project getProject();

	void setProject(Project project);

	boolean isReadOnly();

	/** The type shown for this kind of manager. */
	String getManagerType();

	/** The managers this one needs. */
	List<Manager> getDependentManagers();

	/**
	 * Reads the manager's data from its file and returns false where it could not; loadManager and
	 * the importer treat false as a failed load.
	 */
	boolean readData();

	/** Saves to the manager's own file. */
	boolean saveData();

	boolean saveData(RmaFile file);

	/** Told that its project was saved as another project. */
	void projectSavedAs(Project project);

	String getCreatedBy();

	String getModifiedBy();

	Date getCreatedDate();

	long getLastModifiedTime();

	void addModifiableListener(ModifiableListener listener);

	void removeModifiableListener(ModifiableListener listener);

	void addObserver(Observer observer);

	void deleteObserver(Observer observer);
}
