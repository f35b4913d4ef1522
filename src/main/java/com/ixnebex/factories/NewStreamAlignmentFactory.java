/*
 * Creates and opens stream alignments through new-object and open-object panels.
 * createNewObjectPanel seeds a GenericNewObjectPanel with the existing StreamAlignmentContainer
 * names and the project directory. createObject derives the file from the name and extension,
 * confirms reuse of a non-empty existing file and runs CreateStreamAlignment.
 * createOpenObjectPanel builds a GenericOpenObjectPanel filtered on the alignment extension, and
 * openObject passes the chosen file to OpenStreamAlignmentCommand. The static
 * allowMoreThanOneStreamAlignment flag, shared by every instance, lets isAvailable hide the option
 * once the project holds an alignment.
 */
package com.ixnebex.factories;

import com.ixnebex.client.Browser;
import com.ixnebex.commands.CreateStreamAlignment;
import com.ixnebex.commands.OpenStreamAlignmentCommand;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;
import com.ixnebex.model.StreamAlignmentContainer;
import com.ixnebex.ui.GenericNewObjectPanel;
import com.ixnebex.ui.GenericOpenObjectPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

/**
 * NewStreamAlignmentFactory
 * NewObjectFactory for creating new stream alignments
 *
 */
public class NewStreamAlignmentFactory extends AbstractNewObjectFactory {
    //when false, only one stream alignment may exist in a project
    private static boolean allowMoreThanOneStreamAlignment = true;

    public NewStreamAlignmentFactory()
    {
        super(ProjectI18n.getI18n("StreamAlignment.Information"));
    }

    public JComponent createNewObjectPanel()
    {
        GenericNewObjectPanel panel = new GenericNewObjectPanel();
        Project currentProject = Project.getCurrentProject();
        panel.setExistingNamesList(currentProject.getManagerListForType(StreamAlignmentContainer.class));
        panel.setDirectory(currentProject.getProjectFile().getParent());
        return panel;
    }

    /**
     *
     * createObject
     *
     * @see com.ixnebex.factories.NewObjectFactory#createObject(JComponent panel)
     * @param panel
     */
    public Object createObject(JComponent panel)
    {
        if(panel instanceof GenericNewObjectPanel){
            GenericNewObjectPanel gnop = (GenericNewObjectPanel)panel;
            RmaFile f = gnop.getSelectedFile();

            //if there is an extension, add it.
            String ext = ProjectI18n.getI18n("StreamAlignment.FileExtension").getText();
            String name = gnop.getSelectedName();
            String fName = RMAIO.userNameToFileName(name);
            // For file name 'a1' and extension 'xyz', '.../a1' gets '.xyz' appended; a path
            // already ending in 'xyz' is used as is.
            String path = f.getAbsolutePath() + File.separator + fName;
            RmaFile file;
            if(!path.endsWith(ext)){
                file = FileManagerImpl.getFileManager().getFile(path + "." + ext);
            }else{
                file = FileManagerImpl.getFileManager().getFile(path);
            }
            boolean loadExisting = false;
            if(file.exists() && file.length() > 0){
                String msg = ProjectI18n.getI18n("Manager.OnNewFileExistsMessage").format(file.getPath());
                String title = ProjectI18n.getI18n("Manager.OnNewFileExistsMessage.Title").getText();
                // 0 (Yes) reuses the non-empty file and 2 (Cancel) stops with null. No, or a
                // closed dialog, creates with loadExisting false.
                int select = JOptionPane.showConfirmDialog(Browser.getBrowserFrame(),msg,title,JOptionPane.YES_NO_CANCEL_OPTION);
                if(select == 0){
                    loadExisting = true;
                }else if(select == 2){
                    return null;
                }
            }
            // The command's result is not kept, so this method returns null on every path.
            new CreateStreamAlignment(name, gnop.getSelectedDescription(), file, loadExisting);
        }
        return null;
    }

    /** An open panel's file is checked as the project's open panel checks it: missing or not there, it is refused. */
    public void validPanel(JComponent panel) throws IllegalStateException
    {
        super.validPanel(panel);
        // The superclass check runs first. The throwaway NewProjectFactory then acts only on
        // NewProjectPanel and GenericOpenObjectPanel and ignores any other panel.
        new NewProjectFactory().validPanel(panel);
    }

    public void openObject(JComponent panel)
    {
        if(panel instanceof GenericOpenObjectPanel){
            GenericOpenObjectPanel gop = (GenericOpenObjectPanel)panel;
            new OpenStreamAlignmentCommand(gop.getSelectedFile());
        }
    }

    /**
     * isAvailable
     *
     * @see com.ixnebex.factories.NewObjectFactory#isAvailable()
     */
    public boolean isAvailable()
    {
        if(!super.isAvailable())
            return false;
        Project currentProject = Project.getCurrentProject();
        if(currentProject!=null&&currentProject!=Project.getNoProject()){
            // With the flag false, a project already holding one alignment gives size 1 > 0 and
            // the option is hidden; an empty list keeps it available.
            if(!allowMoreThanOneStreamAlignment){
                List available=currentProject.getManagerListForType(StreamAlignmentContainer.class);
                if(available.size() > 0)  
                    return false;
                else
                    return true;
            }else{
                return true;
            }
        }else
            return false;
    }
    /**
     * The flag is static, so this changes availability for every instance on its next isAvailable
     * call.
     */
    public static void setAllowMoreThanOneStreamAlignment(boolean allow){
        NewStreamAlignmentFactory.allowMoreThanOneStreamAlignment = allow;
    }

    public JComponent createOpenObjectPanel() {
    	GenericOpenObjectPanel panel = new GenericOpenObjectPanel();
    	List filters = new ArrayList();
    	filters.add(new RMAFilenameFilter(
    			ProjectI18n.getI18n("StreamAlignment.FileExtension").getText(),
    			ProjectI18n.getI18n("StreamAlignment.FileExtensionDescription").getText()));
    	panel.configurePanel(filters, false);
    	return panel;
	}
}
