/*
 * Command that creates a new GeoLabelManager through AbstractNewManagerCommand, supplying the
 * manager type name, the GeoLabelManager class name and the xml file extension. It also keeps a
 * reference to the factory that built it.
 */
package com.ixnebex.examples.sampleApp.factory;

import com.ixnebex.commands.AbstractNewManagerCommand;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;

class GeoLabelManagerCommand extends AbstractNewManagerCommand {
  final GeoLabelManagerCommandFactory factory;

  GeoLabelManagerCommand(GeoLabelManagerCommandFactory f,
                         Project project,
                         String label,
                         String discription,
                         RmaFile file) {
    super(project, label, discription, file);
    factory = f;
  }

  @Override
  public String getManagerType() {
    return "GeoLabelManager";
  }

  @Override
  public String getManagerClass() {
    return GeoLabelManager.class.getName();
  }

  @Override
  public String getExtension() {
    return "xml";
  }
}
