/*
 * Project type of the sample application. Its constructor disallows managers at container level,
 * registers the project as a static project listener and maps GeoLabelManager to its map glyph.
 * The overridden hooks register the project and GeoLabel manager factories. They also build the
 * project tree with a map container followed by the GeoLabel manager container and map
 * GeoLabelManager objects to GeoLabelManagerNode. Every project event callback is empty.
 */
package com.ixnebex.examples.sampleApp.model;

import com.ixnebex.client.BrowserProject;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;
import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.factory.GeoLabelManagerCommandFactory;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.map.GeoLabelManagerGlyph;
import com.ixnebex.examples.sampleApp.ui.GeoLabelManagerContainerNode;
import com.ixnebex.examples.sampleApp.ui.GeoLabelManagerNode;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.factories.ProjectNodeFactory;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.ui.MapContainerNode;

import hec.map.MapGlyphFactory;

public class SampleAppModule extends BrowserProject implements ProjectListener {

  public SampleAppModule(final RmaFile file) {
    super(file);
    setAllowsManagerAtContainerLevel(false);
    // Runs for every SampleAppModule constructed, so each instance adds itself as a static project
    // listener and repeats the glyph mapping.
    Project.addStaticProjectListener(this);
    
    MapGlyphFactory.addMapping(GeoLabelManager.class.getName(), GeoLabelManagerGlyph.class.getName());
  }

  @Override
  protected void addNewObjectFactories() {
    // Keeps the base class's factories and then adds the sample project factory and the GeoLabel
    // manager factory.
    super.addNewObjectFactories();

    NewObjectFactoryList.addNewObjectFactory(new GeoLabelProjectFactory());
    NewObjectFactoryList.addNewObjectFactory(new GeoLabelManagerCommandFactory());
  }

  @Override
  protected void addContainerNodes() {
     //add map container node. we'll want it first.
     MapContainerNode mcontainer = new MapContainerNode();
     mcontainer.setUserObject(SampleAppI18n.getI18n("ProjectTree.MapNode").getText());
     setMapContainer(mcontainer);

     //actual nodes
     addContainer(new GeoLabelManagerContainerNode());

     // Lets the project tree use GeoLabelManagerNode when it shows a GeoLabelManager object.
     ProjectNodeFactory.addObjectToNodeMapping(GeoLabelManager.class, GeoLabelManagerNode.class);    
  }

  @Override
  public void projectOpened(final ProjectEvent event) {
  }

  @Override
  public void projectClosed(final ProjectEvent event) {
  }

  @Override
  public void projectLoaded(final ProjectEvent event) {
  }

  @Override
  public void projectSaved(final ProjectEvent event) {
  }

  @Override
  public void childProjectOpened(final ProjectEvent event) {
  }

  @Override
  public void childProjectClosed(final ProjectEvent event) {
  }
}
