/*
 * Builds a Project by reflection. The class named in the summary's directory field is loaded, its
 * public (Project, File) constructor is found, and that constructor is called with the parent
 * project and the project file. Each caught failure is printed to standard output and yields null
 * instead of an exception.
 */
package com.ixnebex.factories;

import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectSummary;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ProjectFactory {
	private ProjectFactory(){}
	private static Class[] constructorParameterTypes = new Class[] {Project.class, File.class};

	public static Project createProject(ProjectSummary summary, File projectFile, Project parent){
		Class c = null;
		try {
			// summary.directory must hold a fully qualified class name; an unknown name returns
			// null.
			c = Class.forName(summary.directory);
		} catch (ClassNotFoundException e) {
			System.out.println("createProject:No Project Class found "+e);
			return null;
		}
		//get the constructor
		Constructor cts = null;
		try {
			cts = c.getConstructor(constructorParameterTypes);
		} catch (SecurityException e) {
			System.out.println("createProject:SecurityException occurred "+e);
			e.printStackTrace(System.out);
			return null;
		} catch (NoSuchMethodException e) {
			System.out.println("createProject:NoSuchMethodException occurred "+e);
			e.printStackTrace(System.out);
			return null;
		}

		Project p = null;

		Object[] params = new Object[] {parent, projectFile};
		try {
			// An exception thrown inside the constructor arrives wrapped in
			// InvocationTargetException, so its cause is printed and p stays null.
			p = (Project)cts.newInstance(params);
		} catch (InvocationTargetException e) { 
			System.out.println("createProject::failed to create project "+e.getCause());
			e.getCause().printStackTrace(System.out);
		} catch (Exception e) {
			System.out.println("createProject:failed to create project "+e);
		}
		return p;
	}
}
