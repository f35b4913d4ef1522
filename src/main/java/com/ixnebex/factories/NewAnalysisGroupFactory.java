/*
 * Turns the new-object panel for analysis groups into an analysis group. createNewObjectPanel
 * fills a GenericNewObjectPanel with the current project's analysis-group names and its directory.
 * createObject reads the name, description and folder back, adds the group extension to the file
 * name, asks before reusing a non-empty existing file, and hands the result to
 * CreateAnalysisGroup. isAvailable offers the option only inside a real project, and opening
 * existing groups has neither a panel nor an action.
 */
package com.ixnebex.factories;

import com.ixnebex.client.Browser;
import com.ixnebex.commands.CreateAnalysisGroup;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;
import com.ixnebex.ui.GenericNewObjectPanel;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import rma.util.RMAIO;

/**
 * NewAnalysisGroupFactory
 * is the Analysis Group implementation of NewObject Factory.
 *
 */
public class NewAnalysisGroupFactory extends AbstractNewObjectFactory {

    public NewAnalysisGroupFactory()
    {
        super(ProjectI18n.getI18n("AnalysisTab.AnalysisGroupInformation"));
    }
    
    public JComponent createNewObjectPanel()
    {
        GenericNewObjectPanel panel=new GenericNewObjectPanel();
        // A current project is needed here; isAvailable is false without one.
        Project currentProject=Project.getCurrentProject();
        panel.setExistingNamesList(currentProject.getManagerListForType(Browser.getBrowserFrame().getAnalysisGroupClass()));
        panel.setDirectory(currentProject.getProjectFile().getParent());
        return panel;
    }
    /**
     * 
     * createObject
     * 
     * @see com.ixnebex.factories.NewObjectFactory#createObject(JComponent panel)  
     * @param panel
     * @return the created analysis group, or null
     */
    public Object createObject(JComponent panel)
    {
        if(panel instanceof GenericNewObjectPanel){
            GenericNewObjectPanel gnop = (GenericNewObjectPanel)panel;
            RmaFile file=gnop.getSelectedFile();
            //if there is an extension, add it.
            String ext=ProjectI18n.getI18n("AnalysisGroup.FileExtension").getText();
            
            String name=gnop.getSelectedName();
            String fName=RMAIO.userNameToFileName(name);
            
           String path=file.getAbsolutePath() + File.separator + fName;
            
            RmaFile f;
            // The check is on the bare extension text. For file name 'g1' and extension 'xyz',
            // '.../g1' becomes '.../g1.xyz', while a path already ending in 'xyz' is kept.
            if(path.endsWith(ext)) {
                f=FileManagerImpl.getFileManager().getFile(path);
            }else{
                f=FileManagerImpl.getFileManager().getFile(path+"."+ext);  
            }
            boolean loadExisting=false;
            // Only an existing file with content prompts the user; a missing or empty file goes
            // straight to creation with loadExisting false.
            if(f.exists()&&f.length()>0L){
                String msg=ProjectI18n.getI18n("Manager.OnNewFileExistsMessage").format(f.getPath());
                String title=ProjectI18n.getI18n("Manager.OnNewFileExistsMessage.Title").getText();
                int select=JOptionPane.showConfirmDialog(Browser.getBrowserFrame(),msg,title,JOptionPane.YES_NO_CANCEL_OPTION);
                // 0 is Yes, which loads the existing file, and 2 is Cancel, which aborts with
                // null. No, or closing the dialog, goes on with loadExisting false.
                if(select==0){
                    loadExisting=true;
                }else if(select==2){
                    return null;
                }
            }
            return new CreateAnalysisGroup(name,gnop.getSelectedDescription(),f,loadExisting).getAnalysisGroup();
        }
        return null;
    }
    public void openObject(JComponent panel)
    {
        //no need
    }   
    
    /**
     * isAvailable
     * 
     * @see com.ixnebex.factories.NewObjectFactory#isAvailable()
     * @return true if it makes sense to show this option
     */
    public boolean isAvailable()
    {
        // Available only when the superclass allows it and the current project is neither null nor
        // the one Project.getNoProject returns.
        if(!super.isAvailable())
            return false;
        Project currentProject=Project.getCurrentProject();
        if(currentProject!=null&&currentProject!=Project.getNoProject()){
            return true;
        }else
            return false;
    }

	@Override
	public JComponent createOpenObjectPanel() {
		return null;
	}

}
