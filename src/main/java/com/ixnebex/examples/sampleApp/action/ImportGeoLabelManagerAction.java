/*
 * Menu action that imports a GeoLabelManager, using a fresh GeoLabelManagerImporter each time it
 * fires. Its label is the localized menu text from the sample bundle. As a project listener it
 * enables itself when a project opens and disables itself when one closes; other project events do
 * nothing.
 */
package com.ixnebex.examples.sampleApp.action;

import com.ixnebex.client.BrowserAction;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;
import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.factory.GeoLabelManagerImporter;

import java.awt.event.ActionEvent;

public class ImportGeoLabelManagerAction extends BrowserAction implements ProjectListener {

  public ImportGeoLabelManagerAction() {
    // The empty name given to super is replaced at once by the localized NAME value set below.
    super("", null, "ImportGeoLabelManagerAction");

    putValue(NAME, SampleAppI18n.getI18n("SampleApp.ImportGeoLabel.MenuItem").getText());
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    GeoLabelManagerImporter asm = new GeoLabelManagerImporter();
    asm.importObject();
  }

  @Override
  public void projectOpened(final ProjectEvent event) {
    setEnabled(true);
  }

  @Override
  public void projectClosed(final ProjectEvent event) {
    setEnabled(false);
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
