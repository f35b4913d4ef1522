package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.CopyListener;
import com.ixnebex.io.CopyProgress;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.model.SaveAsProjectCmd;
import com.ixnebex.ui.ProjectTree;
import com.ixnebex.ui.ProjectTreeNode;

import java.awt.EventQueue;
import java.io.FilenameFilter;
import java.util.List;

/**
 * This command saves the specified old project under the specified new project. 
 * To save the old project to the new project the old project is saved then the old
 * project directory is copied to the new project directory. The project documents
 * are contained in the old project directory. Others may be managed by Projects 
 * and are contained elsewhere.
 *
 */
public class SaveAsProjectCommand extends AbstractCommand implements SaveAsProjectCmd, CopyListener {
    /** the original project name for this command */
    protected String _origName;
    protected String _origDesc;
    protected RmaFile _origFile;
    
    protected Project _origProject;
    protected Project _saveAsProject;
    protected RmaFile _saFile;
    protected boolean _openProject;
    
    /**
     * Constructor for this command.
     * Calling saveProjectAs must be defered to the user interface. The user needs
     * to use the project save as dialog and set the parameters of the new project.
     * Then saveProjectAs is called.
     * @see #saveProjectAs(Project, Project)
     */
    public SaveAsProjectCommand() {
        super();  // not really necessary
        
        // Only this constructor sets _openProject. With the two-argument constructor it stays
        // false, and copyFinished does not open the new project.
        _openProject = true;
    }
    
    public SaveAsProjectCommand( Project oldProject, Project newProject) {
        // Runs the command at once via saveProjectAs.
        saveProjectAs( oldProject, newProject);
    }
    
    /**
     * Save the old project under the new project.
     * @param oldProject the old project object
     * @param newProject the new project object
     * @return always false
     * @see com.ixnebex.model.SaveAsProjectCmd#saveProjectAs(com.ixnebex.model.Project, com.ixnebex.model.Project)
     */
    public boolean saveProjectAs( Project oldProject, Project newProject) {
        
        // If either project is null, nothing is recorded and the command is not invoked.
        if( oldProject == null || newProject == null)
            return false;
        _origProject = oldProject;
        _saveAsProject = newProject;
        _origName = _origProject.getName();
        _origDesc = _origProject.getDescription();
        _origFile = _origProject.getProjectFile();
        
        cmdManager.invokeCommand( this );
        
        return false;	//do not prompt to save changes
    }

    /**
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand(){
        // save the project to a *.sa file beside the original project file
        String path = _origFile.getAbsolutePath() + ".sa";
        _saFile = FileManagerImpl.getFileManager().getFile(path);
        _origProject.saveProject( _saFile );

        // close the project 
        if ( Browser.getBrowserFrame().closeProjectAction(_origProject ) )
        {
        	// The copy starts only if the original project closed. This command is the listener,
        	// so copyFinished runs once the files are in place.
        	new CopyProgress( 10, _origProject.getProjectDirectory(), 
    	    		_saveAsProject.getProjectDirectory(), 
    	        	"Copying Project Directory", "Number of Files Copied", getExcludeFilter(), this );
        }
        return true;
    }

    /**
     * Get the FileNameFilter for use by the project copier.
     * @return by default this is null.
     */
    protected FilenameFilter getExcludeFilter(){
        return null;
    }
    
    /**
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand(){
        // Undo restores only the name, description and file of the original project, then
        // refreshes its tree node. The copied directory is left as is.
        ProjectTree projectTree = Browser.getBrowserFrame().getProjectTree();
        ProjectTreeNode node = projectTree.getProjectNode( _origProject );
        _origProject.setName( _origName );
        _origProject.setDescription( _origDesc );
        _origProject.setProjectFile( _origFile );
        projectTree.nodeChanged( node );
        return true;
    }

    public String getCommandMessage(){
        Object[] args = { _origName, _saveAsProject.getName() };
        return BrowserI18n.getI18n("Project.SavedAs").format(args);
    }

    /**
     * Call back for the project copier. At this point the files are actually
     * in the project directory and we just have to tie up the loose ends.
     */
    public void copyFinished( int count ) {
        BrowserFrame frame = Browser.getBrowserFrame();
        ProjectTree projectTree = frame.getProjectTree();
        // Each manager is told of the new project before the new project file is written.
        List list = _origProject.getManagerList();
        for( int i = 0; i < list.size(); i++){
            Manager mgr = (Manager)list.get( i );
            mgr.projectSavedAs( _saveAsProject );
        }
        
        // load the copied *.sa file and save it as the new project file
        ProjectTreeNode node = projectTree.getProjectNode( _origProject );
        // The .sa file was copied with the directory, so it sits in the new directory under the
        // same name.
        String name = _saFile.getName();
        String dir = _saveAsProject.getProjectDirectory();
        String path = dir + RmaFile.separator + name;
        RmaFile dstFile = _saveAsProject.getProjectFile();
        RmaFile oldFile = FileManagerImpl.getFileManager().getFile(path);
        _saveAsProject.setProjectFile( oldFile );
        // Loading reads the original project's saved state. The new name and description are kept
        // here and put back afterwards.
        String n = _saveAsProject.getName();
        String d = _saveAsProject.getDescription();
        _saveAsProject.loadProjectFile();
        _saveAsProject.setName( n );
        _saveAsProject.setDescription( d );
        // The project file is switched back to its own file before saving, so the loaded state is
        // written there and not into the .sa copy.
        _saveAsProject.setProjectFile( dstFile );
        _saveAsProject.saveProject();
        
        String oldPath = oldFile.getAbsolutePath();
        // Stripping ".sa" gives the copy of the original project file. For example,
        // newdir/p.prj.sa becomes newdir/p.prj, which is deleted. If no ".sa" is found, nothing is
        // deleted here.
        int idx = oldPath.lastIndexOf( ".sa");
        if ( idx > 0 ){
            oldPath = oldPath.substring( 0, idx );
            RmaFile hmsFile = FileManagerImpl.getFileManager().getFile(oldPath);
            hmsFile.delete();
        }
        
        // Deletes both the .sa file beside the original project and its copy in the new directory.
        _saFile.delete();
        oldFile.delete();
        
        if ( _openProject )
        {
        	openProject();
        }
    }
    
    protected void openProject(){
    	
        // The Runnable guarantees that this happens later than now
        EventQueue.invokeLater( new Runnable(){
            public void run(){
                Browser.getBrowserFrame().projectOpen( _saveAsProject.getProjectFile().getAbsolutePath() );
            }
        });
    	
    }
}
