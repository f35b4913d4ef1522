/*
 * Swing action that opens a GeoLabelEditor on the browser desktop for a GeoLabelManager in the
 * current project. editGeoLabelAction picks the manager to edit from the project tree's active
 * managers. If none of them is a GeoLabelManager, it falls back to the first GeoLabelManager the
 * project lists, then fills the editor with it and selects the new internal frame. As a project
 * listener it enables itself when a project opens and disables itself when one closes, and it
 * ignores the other project events.
 */
package com.ixnebex.examples.sampleApp.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.examples.sampleApp.ui.GeoLabelEditor;
import com.ixnebex.model.Project;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.Icon;

public class EditGeoLabelManagerAction extends BrowserAction implements ProjectListener {
  private static final long serialVersionUID = 8981426649808295453L;

  public EditGeoLabelManagerAction(String text, Icon icon) {
    super(text, null, "editGeoLabelAction");

    putValue(SMALL_ICON, icon);
    setNeedsProject(true);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    editGeoLabelAction();
  }

  public void editGeoLabelAction() {
    BrowserFrame frame = Browser.getBrowserFrame();

    //get active manager
    List list = frame.getProjectTree().getActiveManagers();
    GeoLabelManager asm = null;
    // If several active managers are GeoLabelManagers, the last one in the list wins.
    for (int i = 0; i < list.size(); i++) {
      Object objTemp = list.get(i);
      if (objTemp instanceof GeoLabelManager) {
        asm = (GeoLabelManager)objTemp;
      }
    }

    GeoLabelEditor editor = new GeoLabelEditor();

    Project proj = Project.getCurrentProject();
    List managers = proj.getManagerListForType(GeoLabelManager.class.getName());
    // The editor receives every GeoLabelManager of the project as its selection list, whichever
    // one is shown first.
    editor.setSelectionList(managers);
    // With no active manager, the editor shows the one its list names first.
    if (asm == null && !managers.isEmpty()) {
      asm = (GeoLabelManager)managers.get(0);
    }

    // asm is still null here when the project has no GeoLabelManager at all, and that null is
    // passed to fillForm unchanged.
    editor.fillForm(asm);

    frame.getDesktop().add(editor, 2);
    // The editor is sized with pack only after it is on the desktop and before it is made visible.
    editor.pack();
    editor.setVisible(true);
    try {
      // A listener may veto the selection; the veto is only printed, and the editor stays open but
      // unselected.
      editor.setSelected(true);
    }
    catch (PropertyVetoException ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void projectOpened(final ProjectEvent event) {
    // Toggled by project open and close so the action can only be used while a project is open.
    setEnabled(true);
  }

  @Override
  public void projectClosed(final ProjectEvent event) {
    setEnabled(false);
  }

  @Override
  public void projectLoaded(final ProjectEvent event)
  {
  }


  @Override
  public void projectSaved(final ProjectEvent event)
  {
  }


  @Override
  public void childProjectOpened(final ProjectEvent event)
  {
  }


  @Override
  public void childProjectClosed(final ProjectEvent event)
  {
  }

}
