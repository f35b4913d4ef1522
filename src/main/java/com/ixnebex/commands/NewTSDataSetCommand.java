package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.TSDataSet;

import java.io.File;

import rma.util.RMAIO;

public class NewTSDataSetCommand extends AbstractCommand
{
	/**	Project that will contain the new TSDataSet */
	private Project project = null;
	
	/**	DataSet that will be added to the Project */
	private TSDataSet dataSet = null;
	
	String name;
	String description;
	String directory;

	/**
	 * Constructor initializes this command for use, but does not create the object.
	 * @param directory1 the directory path where the data set is located
	 * @param description2 the description field
	 * @param name3 the name of the data set to be created
	 */
	public NewTSDataSetCommand(Project project,String name3, String description2, String directory1)
	{
		this.project = project;
		this.name = name3;
		this.description = description2;
		this.directory = directory1;
	}
	
	/** 
	 * @see com.ixnebex.commands.Command#undoCommand()
	 */
	public boolean undoCommand()
	{
		// Nothing is undone if doCommand never ran. Maps are cleared only when the project
		// actually dropped the data set.
		if (project != null && dataSet != null)
		{
			if (project.removeManager(dataSet))
				Browser.getBrowserFrame().removeManagerFromAllMaps(dataSet);
		}
			
		return true;
	}

	/** 
	 * @see com.ixnebex.commands.Command#getCommandMessage()
	 */
	public String getCommandMessage()
	{
		// Valid only after doCommand has set dataSet. Before that, dataSet is null and this line
		// throws.
		Object[] args = { dataSet.getName(), dataSet.getFile().getParent() };
		return BrowserI18n.getI18n("TSDataSet.Created").format(args);
	}
	

	/** 
	 * @see com.ixnebex.commands.Command#doCommand()
	 */
	public boolean doCommand()
	{
		String directory = this.directory;
		String name = this.name;
		String description = this.description;
		
		//append user-supplied name to directory location to form actual file location
		String fileNameString = directory + File.separator + RMAIO.userNameToFileName(name);
		
		//append extension to directory and DSS File
		String extension = BrowserI18n.getI18n("TSDataSet.File").getText();
		if (!fileNameString.endsWith(extension))
			fileNameString += "." + extension;
		
		//gets the DSS File
		RmaFile dssFile = FileManagerImpl.getFileManager().getFile(fileNameString);
				
		//create (add) this DataSet to the project 
		dataSet = (TSDataSet)project.createManager(TSDataSet.class.getName(), name, description);

		//add the properties
		dataSet.setFile(dssFile);
	    project.addManager(dataSet);

	    dataSet.saveData();
		
	    return true;
	}
	
    public TSDataSet getTSDataSet(){
        return dataSet;
    }

}
