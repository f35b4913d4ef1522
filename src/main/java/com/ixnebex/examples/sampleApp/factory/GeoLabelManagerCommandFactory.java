/*
 * Factory for new GeoLabelManagers. Its title comes from the localized container-node key.
 * createCommand hands the project, label, description and file to a GeoLabelManagerCommand, and
 * getManagerClass reports GeoLabelManager.
 */
package com.ixnebex.examples.sampleApp.factory;

import com.ixnebex.commands.AbstractNewManagerCommand;
import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.factories.AbstractNewManagerFactory;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;

public class GeoLabelManagerCommandFactory extends AbstractNewManagerFactory {

  public GeoLabelManagerCommandFactory() {
    super(SampleAppI18n.getI18n("SampleApp.GeoLabelManagerContainerNode"));
  }

  @Override
  protected AbstractNewManagerCommand createCommand(Project project,
                                                    String label,
                                                    String discription,
                                                    RmaFile file) {
    // A new command is built for each request, and the factory passes itself so the command holds
    // a reference back to it.
    return new GeoLabelManagerCommand(this, project, label, discription, file);
  }

  @Override
  protected Class getManagerClass() {
    return GeoLabelManager.class;
  }

}
