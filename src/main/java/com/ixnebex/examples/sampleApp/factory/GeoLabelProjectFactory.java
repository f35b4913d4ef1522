/*
 * Creates a SampleAppModule project for the given file, applying the label and description only
 * when they are non-null.
 */
package com.ixnebex.examples.sampleApp.factory;

import com.ixnebex.client.BrowserProjectFactory;
import com.ixnebex.examples.sampleApp.model.SampleAppModule;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;

public class GeoLabelProjectFactory extends BrowserProjectFactory {

  @Override
  public Project createProject(String label, String discription, RmaFile file) {
    boolean isNew = false;
    // file must be non-null, since exists() is called on it directly.
    if (!file.exists()) {
      isNew = true;
    }
    SampleAppModule project = new SampleAppModule(file);
    if (label != null) {
      project.setName(label);
    }
    if (discription != null) {
      project.setDescription(discription);
    }

    return project;
  }

}
