/*
 * importObject asks for a file, starting in the current project's folder, and hands it to
 * importFile. importFile creates the manager, reads the file into it and adds it to the project
 * only when reading succeeds. A cancelled dialog, a missing project or a failure at any step
 * returns false.
 */
package com.ixnebex.examples.sampleApp.factory;

import com.ixnebex.client.Browser;
import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Adds a geo-label file the user picks to the current project as a new geo-label manager, named
 * after the file.
 */
public class GeoLabelManagerImporter {

  /** Returns whether a manager was added. */
  public boolean importObject() {
    Project project = Project.getCurrentProject();
    // No project, or the no-project placeholder, means there is nowhere to add a manager.
    if (project == null || project == Project.getNoProject()) {
      return false;
    }
    JFileChooser chooser = new JFileChooser(project.getProjectFile().getParent());
    chooser.setFileFilter(new FileNameExtensionFilter(
        SampleAppI18n.getI18n("SampleApp.ImportGeoLabel.FileDescription").getText(), "xml"));
    if (chooser.showOpenDialog(Browser.getBrowserFrame()) != JFileChooser.APPROVE_OPTION) {
      return false;
    }
    return importFile(project, new RmaFile(chooser.getSelectedFile().getAbsolutePath()));
  }

  boolean importFile(Project project, RmaFile file) {
    // Strips only the last extension: "roads.v2.xml" becomes "roads.v2", and a name with no dot is
    // kept whole.
    String name = file.getName().replaceFirst("\\.[^.]*$", "");
    Manager manager = project.createManager(GeoLabelManager.class.getName(), name, "");
    // A null manager means none was created, so nothing is read or added.
    if (manager == null) {
      return false;
    }
    manager.setFile(file);
    if (!manager.readData()) {
      JOptionPane.showMessageDialog(Browser.getBrowserFrame(),
          SampleAppI18n.getI18n("SampleApp.ImportGeoLabel.Failed").format(file.getAbsolutePath()));
      return false;
    }
    // The manager's data was just read from its file, so it starts out unmodified.
    manager.setModified(false);
    // The manager is added last, so one whose file failed to read never joins the project.
    project.addManager(manager);
    return true;
  }
}
