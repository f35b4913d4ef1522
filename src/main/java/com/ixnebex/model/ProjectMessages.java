package com.ixnebex.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The I18N messages class definition for the project package.
 * 
 *
 */

public class ProjectMessages {
    
    /** The bundle name. */
    private final static String bundleName = "com.ixnebex.model.Project";
    
    /** The resource bundle. */
    private final static ResourceBundle bundle =
        ResourceBundle.getBundle(bundleName);

    /**Private empty constructor. */
    private ProjectMessages() {
    }
    
    // Some Messages
    
    /** Project New - The message */
    public final static String NEW_PROJECT_MISSING_NAME = "NewProject.MissingName";
    
    /**
     * Each constant is a key into the com.ixnebex.model.Project bundle, not the message text; pass it
     * to getString.
     */
    public final static String NEW_PROJECT_MISSING_FILE = "NewProject.MissingFile";
    
    /**
     * Key for the message when the new project already exists.
     */
    public final static String NEW_PROJECT_PROJECT_EXISTS = "NewProject.ProjectExists";
    
    /**
     * Key for the message when creating the new project's directory fails.
     */
    public final static String NEW_PROJECT_CREATE_DIR_FAILED = "NewProject.CreateDirectoryFailed";
    
    /**
     * Key for the message when no CRS is selected for a new project.
     */
    public final static String NEW_PROJECT_NO_CRS_MSG = "NewProject.NoCrsSelected";
    
    /**
     * Key for the message when the file to open is missing.
     */
    public final static String OPEN_PROJECT_MISSING_FILE = "OpenProject.MissingFile";
    
    
    /**Indicate the project was opened read only.*/
    public final static String OPEN_READONLY_PROJECT_MSG = "Project.OpenedReadOnly";
    
    /**If preopen messages occured, post them in this format. */
    public final static String OPEN_PROJECT_MSG = "Project.Opened";
    
    /**The project was created.*/
    public final static String NEW_PROJECT_OPENED = "Project.Created";
    
    /**Manager was saved failed.*/
    public final static String MANAGER_SAVE_FAILED = "Manager.SaveFailed";
    
    /**Manager already exists on new save message. */
    public static final String MANAGER_FILE_EXISTS_MSG = "Manager.OnNewFileExistsMessage";
    
    /**Title for the manager already exists message.*/
    public static final String MANAGER_FILE_EXISTS_MSG_TITLE = 
    	"Manager.OnNewFileExistsMessage.Title";
    
    /**Message to indicate a manager was successfully saved. */
    public static final String MANAGER_SAVED_SUCESSFULLY = "Manager.SaveSuccessful";
    
    /**Indicates a manager type of stream alignment. */
    public static final String MGR_TYPE_STREAM_ALIGNMENT = "ManagerType.StreamAlignment";
    
    /**
     * Key for the label of the default project type.
     */
    public static final String DEFAULT_PROJECT_TYPE_LABEL = "Project.DefaultProject";
    
    /**If open a manager fails, use this label.*/
    public static final String MANAGER_FAILED_TO_LOAD_MSG = "Manager.FailedToLoadMessage";
    
    
    
    /**Information about a stream alignment uses this label.*/
    public static final String STREAM_ALIGNMENT_INFO = "StreamAlignment.Information";
    /**The file extension for a stream alignment. */
    public static final String STREAM_ALIGN_EXTENSION_LABEL = "StreamAlignment.FileExtension";
    /**The file extension description for a stream alignment. */
    public static final String STREAM_ALIGN_EXTENSION_DESCRIPTION_LABEL = "StreamAlignment.FileExtensionDescription";
    
    /**The file extension for a project.*/
    public static final String PROJECT_EXTENSION_LABEL =  "Project.ProjectExtension";
    /**The description for a project. For file dialog choosers. */
    public static final String PROJECT_EXTENSION_DESCRIPTION_LABEL = "Project.ProjectExtensionDescription";
    /**A default project label. */
    public static final String PROJECT_DEFAULT_LABEL = "Project.DefaultLabel";
    
    /**Label used when there is no project. */
    public static final String NO_PROJECT_LABEL = "Project.NoProjectLabel";
    
    /**Information about the analysis type of group.*/
    public static final String ANALYSIS_GROUP_INFO = "AnalysisTab.AnalysisGroupInformation";
    /**File Extension.*/
    public static final String ANALYSIS_GROUP_EXTENSION =  "AnalysisGroup.FileExtension";
    /**File extension description.*/
    public static final String ANALYSIS_GROUP_EXTENSION_DESC= "AnalysisGroup.FileExtension.Description";
    
    /**
     * Gets a resource from the project bundle. This is an externalized version of the
     * bundle so that errors are handled in this one place.
     * @param key The unique key of the resource.
     * @return The resource as a string.
     */
    public static String getString( String key )
    {
        // Only a missing key is handled here; a missing bundle already fails when this class is
        // initialised, as the bundle is loaded then.
        try {
            return bundle.getString( key );
        } catch ( MissingResourceException mre ) {
            // A missing key is returned wrapped in exclamation marks, such as "!Project.Created!",
            // so the gap shows in the text instead of throwing.
            return "!" + key + "!";
        }
    }
}
