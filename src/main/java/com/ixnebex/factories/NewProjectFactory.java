package com.ixnebex.factories;

import com.ixnebex.client.Browser;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;
import com.ixnebex.ui.GenericOpenObjectPanel;
import com.ixnebex.ui.NewProjectPanel;

import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

/**
 * NewProjectFactory
 * a concrete implementation of the NewObjectFactory for projects
 *
 */
public class NewProjectFactory implements NewObjectFactory {

	/*
	 * The project used to derive defaults.
	 */
	protected Project _existingProject;
	/*
	 * The directory where to start looking for an existing project.
	 */
	protected String _startDir;
	/**
	 * Constructor
	 */
	public NewProjectFactory(){
		super();
	}	
	/**
	 * The existing project fills in the panel's fields, and its project file cannot be chosen
	 * again in validatePanel.
	 */
	public NewProjectFactory(Project project){
		this();
		_existingProject = project;
	}

	/**
	 * createNewObjectPanel
	 * creates a JComponent that allows the user to enter data necessary to
	 * creat an object
	 * 
	 * @return JComponent 
	 */
	public JComponent createNewObjectPanel(){
		NewProjectPanel panel = new NewProjectPanel();
		if(_existingProject != null){
			panel.setSelectedName(_existingProject.getName());
			panel.setSelectedDescription(_existingProject.getDescription());
			panel.setSelectedFile(_existingProject.getProjectFile());
		}
		// Applied after the existing project's values, so a starting directory is set last.
		if(_startDir != null){
			panel.setDirectory(_startDir);
		}
		CoordinateReferenceSystem crs = getNewProjectCrs();
		if(crs != null){
			panel.setCoordinateReferenceSystem(crs);
		}
		return panel;
	}

	/**
	 * Subclasses override this to preset a CRS. Null leaves the panel's CRS untouched.
	 */
	protected CoordinateReferenceSystem getNewProjectCrs()
	{
		return null;
	}

	/**
	 * crs is not used here, and every project gets the same fixed ±1000 extents. A subclass may
	 * return null, and then createProject leaves the extents unset.
	 */
	protected WorldRect getDefaultExtents(CoordinateReferenceSystem crs){
		//default extents
		return new WorldRect(-1000d,1000d,1000d,-1000d);
	}


	public void setStartingDirectory(String s){
		_startDir = s;

	}

	/*
	 * Gets a JComponent for user input when opening existing projects.
	 */
    public JComponent createOpenObjectPanel(){
    	GenericOpenObjectPanel panel = new GenericOpenObjectPanel();
    	List filters = new ArrayList();
    	filters.add(new RMAFilenameFilter(getProjectFileExtension(), getProjectFileExtensionDescription()));
    	panel.configurePanel(filters, false);
    	return panel;
    }


	/**
	 * validPanel(JComponent panel)
	 * checks to see if the data in the panel is valid for creating a new
	 * object
	 * 
	 * @param panel - the panel to check for validity
	 * @throws IllegalStateException if the data in the panel is not valid
	 */
	public void validPanel(JComponent panel) throws IllegalStateException{

		// Panels of any other type pass without any check.
		if(panel instanceof NewProjectPanel){
			NewProjectPanel npp = (NewProjectPanel)panel;
			validatePanel(npp);
		}else if(panel instanceof GenericOpenObjectPanel){

			// The cast selects the GenericOpenObjectPanel overload instead of calling this method
			// again.
			validPanel((GenericOpenObjectPanel)panel);

		}
	}
	protected void validatePanel(NewProjectPanel panel){

		if(panel.getSelectedName().length() == 0){

			throw new IllegalStateException(ProjectI18n.getI18n("NewProject.MissingName").format(Browser.getBrowser().getProjectLabel()));
		}
		if(panel.getSelectedFile() == null){
			String msgKey = "NewProject.MissingFile";
			throw new IllegalStateException(ProjectI18n.getI18n(msgKey).getText());
		}
		File dir = panel.getSelectedFile();
		// Validation has a side effect: a missing directory is created here. Only a directory that
		// already existed goes through validateProjectPath, because a new one cannot hold a
		// project file yet.
		if(!dir.exists()){
			boolean test = dir.mkdirs();//try to make the dir
			if(!test){
				throw new IllegalStateException(
						ProjectI18n.getI18n("NewProject.CreateDirectoryFailed").format(dir.getAbsolutePath()));
			}
		}else{ //does exist
			// A path that exists as a plain file fails with the same message as a failed mkdirs.
			if(dir.isDirectory()){
				validateProjectPath(panel);
			}else{
				throw new IllegalStateException(
						ProjectI18n.getI18n("NewProject.CreateDirectoryFailed").format(dir.getAbsolutePath()));
			}
		}
		//check to see if the selected CoordinateReferenceSystem is valid
		validateCrs(panel);

		if(_existingProject != null){
			if(_existingProject.getProjectFile().equals(dir))
			{
				throw new IllegalStateException(ProjectI18n.getI18n("NewProject.ProjectExists").getText());
			}
		}
	}

	public void validateProjectPath(NewProjectPanel panel) throws  IllegalStateException
	{
		// Verify we don't already have one.
		String projectName = panel.getSelectedName();

		String directory = panel.getSelectedPath();
		RmaFile usf = FileManagerImpl.getFileManager().getFile(directory, false);
		if(usf == null || usf.getAbsolutePath() == null){
			throw new IllegalStateException(ProjectI18n.getI18n("NewProject.MissingFile").getText());
		}
		directory = usf.getAbsolutePath();
		// The file name is built the same way createProject builds it, so this checks exactly the
		// file that would be written.
		String fileName = getProjectFileName(projectName);
		File file = FileManagerImpl.getFileManager().getFile(directory + File.separator + fileName, false);

		if(file.exists()) {

			throw new IllegalStateException(ProjectI18n.getI18n("NewProject.ProjectExists").format(projectName));
		}	
	}

	public void validateCrs(NewProjectPanel panel)
	{
		CoordinateReferenceSystem crs = panel.getCoordinateReferenceSystem();
		if(crs == null){
			String projectName = Browser.getBrowser().getProjectLabel();
			throw new IllegalStateException(ProjectI18n.getI18n("NewProject.NoCrsSelected").format(projectName));
		}
	}

	/**
	 * Open panels fail with the same message whether the file is null or does not exist.
	 */
	protected void validPanel(GenericOpenObjectPanel panel) throws IllegalStateException{
		if(panel.getSelectedFile() == null){
			String msgKey = "OpenProject.MissingFile";
			throw new IllegalStateException(ProjectI18n.getI18n(msgKey).getText());
		}
		File file = panel.getSelectedFile();
		if(!file.exists() ){
			String msgKey = "OpenProject.MissingFile";
			throw new IllegalStateException(ProjectI18n.getI18n(msgKey).getText());
		}
	}

	/**
	 * createObject
	 * this creates the object from the users data.
	 * 
	 * @param panel - the panel to use to get data from
	 * @return - the created object, in this case a Project
	 */
	public Object createObject(JComponent panel){

		// Open panels give null here, because opening goes through openObject.
		if(panel instanceof NewProjectPanel){
			NewProjectPanel npp = (NewProjectPanel)panel;
			return createNewProject(npp);
		}
		return null;
	}

	/**
	 * 
	 * openObject(JComponent panel)
	 *     Open the project selected in the panel.
	 * 
	 * 
	 * @param panel - panel to get data from
	 */
	public void openObject(JComponent panel)
	{
		if(panel instanceof GenericOpenObjectPanel){
			GenericOpenObjectPanel gop = (GenericOpenObjectPanel)panel;
			openProject(gop.getSelectedFile());

		}
	}

	public void openProject(RmaFile f)
	{
		System.out.println("********ERROR!*********   openProject(RmaFile f) method not implemented.");
	}

	protected Object createNewProject(NewProjectPanel npp)
	{
		RmaFile stagingDir = npp.getSelectedFile();
		if(!stagingDir.exists()){
			if(!stagingDir.mkdirs()){
			}
		}
		// The project is saved before lockFile is called, so the save has written the project file
		// before it is locked.
		Project project = createProject(npp.getSelectedName(), npp.getSelectedDescription(),npp.getSelectedUnitSystem(),npp.getCoordinateReferenceSystem(), stagingDir);
		project.saveProject();
		project.lockFile();
		return project;
	}

	public Project createProject(String name, String description, int unitSystem, CoordinateReferenceSystem crs, RmaFile stagingDir)
	{
		String fName = getProjectFileName(name);
		Project project = createProject(name, description, FileManagerImpl.getFileManager().getFile(stagingDir.getAbsolutePath() + File.separator + fName));
		project.setCreationDate(new Date());
		project.setCreator(Browser.getBrowser().getUser());
		project.setUnitSystem(unitSystem);
		project.setCoordinateReferenceSystem(crs);
		// A null extents rectangle leaves the project's extents as constructed.
		WorldRect rect = getDefaultExtents(crs);
		if(rect != null){
			project.setExtents(rect);
		}
		return project;
	}

	/**
	 * For example, if userNameToFileName gives MyRun and the extension is prj, the result is
	 * MyRun.prj. MyRun.prj itself is kept as it is.
	 */
	protected String getProjectFileName(String name)
	{
		String fName;
		fName = RMAIO.userNameToFileName(name);
		String ptype = getProjectFileExtension();
		if(!fName.endsWith(ptype)){
			fName = fName.concat(".").concat(ptype);
		}
		return fName;
	}

	protected Project createProject(String name, String description, RmaFile file)
	{
		// Null goes in the parent slot, in the (parent, file) order that ProjectFactory also uses.
		Project p = new Project(null, file);
		// A null name or description keeps whatever the constructor set.
		if(name != null)
			p.setName(name);
		if(description != null)
			p.setDescription(description);
		return p;
	}

	public String toString(){
		return ProjectI18n.getI18n("Project.DefaultLabel").getText();
	}

	/**
	 * isAvailable
	 * 
	 * @see com.ixnebex.factories.NewObjectFactory#isAvailable()
	 * @return true if it makes sense to show this option
	 */
	public boolean isAvailable()
	{
		//always true;
		return true;
	}

	/**
	 * Every NewProjectFactory, subclasses included, equals every other one, so list contains and
	 * remove treat them all as the same factory.
	 */
	public boolean equals(Object o){
		return o instanceof NewProjectFactory;

	}

	/**
	 * The extension comes from the browser, so naming, validation and the open filter all follow
	 * what the browser reports.
	 */
	public String getProjectFileExtension(){
		return Browser.getBrowser().getProjectFileExtension();
	}

	public String getProjectFileExtensionDescription(){
		return Browser.getBrowser().getProjectFileExtensionDescription();
	}

	public boolean isProjectFactory() {
		return true;
	}
}
