/*
 * Tree node for one geo-label manager; it builds a new GeoLabelEditor each time its editor is
 * requested and has no child content nodes.
 */
package com.ixnebex.examples.sampleApp.ui;

import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.model.Project;
import com.ixnebex.ui.ContentNode;
import com.ixnebex.ui.ManagerNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import rma.swing.RmaImage;

/**
 * The project tree node of a geo-label manager; its editor is a GeoLabelEditor.
 */
public class GeoLabelManagerNode extends ManagerNode {

  private static final long serialVersionUID = 1L;

  public GeoLabelManagerNode() {
    super(null);
  }

  @Override
  public Object getEditor() {
    // A new editor on every call; the node keeps no editor state.
    GeoLabelEditor editor = new GeoLabelEditor();
    Project project = Project.getCurrentProject();
    if (project != null) {
      // The selection list is filled before fillForm, so the combo box already holds the managers
      // when fillForm selects this one.
      editor.setSelectionList(project.getManagerListForType(GeoLabelManager.class.getName()));
    }
    editor.fillForm((GeoLabelManager) getManager());
    editor.pack();
    return editor;
  }

  @Override
  public Icon getIcon() {
    return RmaImage.getImageIcon("Images/Icons/geoLabel.gif");
  }

  @Override
  public List<ContentNode> getContentNodes() {
    // A new empty list on every call, so callers can change it without affecting the node.
    return new ArrayList<ContentNode>();
  }
}
