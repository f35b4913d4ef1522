package com.ixnebex.client;

import com.ixnebex.factories.NewProjectFactory;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;

import hec.map.crs.CoordinateReferenceSystem;

import java.io.IOException;

/**
 * This defines methods used to create and initialize projects
 * of various types.
 *
 */
public class BrowserProjectFactory extends NewProjectFactory {
/**
 * No argument constructor
 */
public BrowserProjectFactory() {
	super();
}
/**
 * Constructor
 * @param project The project associated with the factory
 */
public BrowserProjectFactory(Project project) {
	super(project);
}

/**
 * Opens a project - File/Open in Browser
 */
public void openProject(RmaFile file) {
	BrowserFrame browserFrame = Browser.getBrowserFrame();
	// Built with no name or description, so the project's own defaults apply.
	Project newProject = createProject(null, null, file);
	newProject.setMessageTaker(browserFrame);
	// Order matters: the current project is closed before the new one is installed on the frame.
	browserFrame.closeProjectAction();
	browserFrame.setProject(newProject);
	// Message arguments are the project name, its directory and the project label.
	Object[] args = {newProject.getName(),
	                 file.getParent(), Browser.getBrowser().getProjectLabel()};
	if (newProject.isReadOnly())
		browserFrame.addMessage(ProjectI18n.getI18n("Project.OpenedReadOnly").format(args));
	else if (!Project.getCurrentProject().isNoProject())
		browserFrame.addMessage(ProjectI18n.getI18n("Project.Opened").format(args));
}

/**
 * Creates a Project
 */
public Project createProject(String name, String description, int type,
		CoordinateReferenceSystem coordRef, RmaFile file)
{
	Project project = super.createProject(name, description, type, coordRef, file);
	// A null from the base factory means nothing was created, so no file is written and no message
	// shown.
	if(project == null){
		return null;
	}
	// The name argument is replaced by the created file's name for the message.
	name = project.getProjectFile().getName();
	BrowserFrame browserFrame = Browser.getBrowserFrame();
	
	Object[] args = new Object[]
	                           {name, file.getAbsolutePath(),
	                            Browser.getBrowser().getProjectLabel()};
	try{
		// create the project file before saving; a failure here is ignored
		project.getProjectFile().createNewFile();
	}catch(IOException ioe){
	}
	project.saveProject();
	browserFrame.addMessage(ProjectI18n.getI18n("Project.Created").format(args));
	// After announcing, the frame closes the old project, installs this one and saves it.
	browserFrame.closeProjectAction();
	browserFrame.setProject(project);
	browserFrame.saveProjectAction();
	return project;
}

/**
 * Creates a new empty project
 */
public Project createProject(String name, String description,
	RmaFile projectFile)
{
	Project project = new BrowserProject(projectFile);

	if (name != null)
		project.setName(name);
	
	if (description != null)
		project.setDescription(description);
	
	return project;
}

/**
 *	Returns the project label
 */
public String toString() {
	return Browser.getBrowser().getProjectLabel();
}

}
