/*
 * Supplies the project library properties page and hooks library saving into the browser frame.
 * The constructor adds a "Project Selector" action at index 4 of the frame's first menu and
 * registers a listener for all projects through a static hook. Only save events do work: each save
 * builds a ".lib" path in the configured library folder and passes it, with the project file's
 * absolute path, to a new ProjectSaver.
 */
package com.ixnebex.factories;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;
import com.ixnebex.io.ProjectSaver;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.ui.ProjectLibraryPanel;

public class ProjectLibraryPageFactory implements PropertyPageFactory {

    
    
    public PropertiesPage createPropertyPage(CommandManager manager) {
        return new ProjectLibraryPanel(manager);
    }
    
    public ProjectLibraryPageFactory() {
        // Each construction adds another menu item and registers another listener.
        BrowserAction projLibAction = new BrowserAction("Project Selector", 
                Browser.getBrowserFrame(), "projectSelectorAction");
        Browser.getBrowserFrame().getJMenuBar().getMenu(0).insert(projLibAction, 4);
        
        Project.addStaticProjectListener(new ProjectListener() {
            public void projectLoaded(ProjectEvent ev) {

            }

            public void projectClosed(ProjectEvent ev) {

            }

            public void projectOpened(ProjectEvent ev) {
            }

            public void projectSaved(ProjectEvent ev) {
                String libDir = Browser.getBrowserFrame().getPreferences()
                        .getNode("library").get("folder", null);
                // With no "folder" preference under the "library" node, the save event is ignored.
                if (libDir == null) {
                    return;
                }
                Project proj = ev.getProject();
                String name = Browser.getBrowserFrame().getDefaultTitle(); 
                libDir = libDir.concat(RmaFile.separator);
                // Example: folder /libs and frame title Demo give /libs, then RmaFile.separator,
                // then Demo.lib, so the file is named after the browser title rather than the
                // project.
                String libName = libDir . concat( name) . concat( ".lib" );
                ProjectSaver saver = new ProjectSaver(libName,
                        proj.getProjectFile().getAbsolutePath());
            }

            public void childProjectOpened(ProjectEvent ev) {

            }

            public void childProjectClosed(ProjectEvent ev) {

            }
        });

    }
}
