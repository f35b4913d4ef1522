/*
 * Main window of the sample application, a BrowserFrame that fills in the framework's build hooks:
 * the menu config file, the toolbar set, an application toolbar holding the edit action, the help
 * menu and a null analysis tab. buildApplicationActions creates sampleAction and
 * buildApplicationToolbar reads that field. If the toolbar hook ran before the actions hook, the
 * group would receive null. After super() has built the frame, the constructor posts two sample
 * messages.
 */
package com.ixnebex.examples.sampleApp.client;

import com.ixnebex.client.ActionGroup;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ConfigurationStore;
import com.ixnebex.examples.sampleApp.action.EditGeoLabelManagerAction;
import com.ixnebex.examples.sampleApp.action.ImportGeoLabelManagerAction;
import com.ixnebex.message.Message;
import com.ixnebex.ui.AnalysisTab;
import com.ixnebex.model.Project;
import com.ixnebex.ui.ToolbarTypes;
import com.ixnebex.util.I18n;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JMenuBar;

public final class SampleAppFrame extends BrowserFrame {

  /**
   * GENERATED
   */
  private static final long serialVersionUID = 4241634393457177503L;
  private BrowserAction sampleAction;

  public SampleAppFrame() {
    super();

    //add messages
    addSampleMessages();

    getProjectTab();
  }

  @Override
  protected String getMenuBarConfigFilename() {
    return "com/ixnebex/examples/sampleApp/menusConfig.xml";
  }

  private void addSampleMessages() {
    String text = "Adding a message to the default view.";
    addMessage(text);

    text = "New View";
    // The second message goes to a separate view named by text and carries the two colors given
    // here.
    Message msg = new Message("Sample message showing color and a new view.", Color.pink, Color.blue);
    addMessage(text, msg);
  }

  @Override
  protected ToolbarTypes[] getToolbarsToAdd() {
    return new ToolbarTypes[]{ToolbarTypes.STANDARD, ToolbarTypes.CLIPBOARD, ToolbarTypes.MAPS};
  }

  @Override
  protected void buildApplicationToolbar() {
    // The group reuses the clipboard toolbar's localized title and, below, the clipboard help key
    // from the configuration store.
    ActionGroup sampleToolbarGroup = new ActionGroup(BrowserI18n.getI18n("BrowserFrame.ClipboardToolBar").getText());
    sampleToolbarGroup.add(sampleAction);

    String help = ConfigurationStore.getString("clipboardToolgroupHelp");
    // Help text is optional; when the key is absent the group gets no help string.
    if (help != null){
      sampleToolbarGroup.setHelpString(help);
    }

    addToolBarGroup(sampleToolbarGroup);
  }

  /**
   * Defines the sample action from its localized text and icon.
   */
  @Override
  protected void buildApplicationActions() {
    final I18n sampleI18n = SampleAppI18n.getI18n("Sample.Action");
    String name = sampleI18n.getText();
    Icon icon = sampleI18n.getIcon();
    sampleAction = new EditGeoLabelManagerAction(name, icon);
    // The import action is kept in no field; it is only registered as a static project listener,
    // so its enabled state follows project open and close.
    Project.addStaticProjectListener(new ImportGeoLabelManagerAction());
  }

  @Override
  protected void buildHelpMenu(JMenuBar menubar) {
    super.buildHelpMenu(menubar);

    // Looks up the registered about action by its name and appends it to the help menu after the
    // default entries built by super.
    BrowserAction action = BrowserAction.findAction("", "aboutAction");
    getHelpMenu().add(action);
  }

  //no analysis tab
  @Override
  protected AnalysisTab createAnalysisTab() {
    return null;
  }

  public BrowserAction getSampleAction() {
    return sampleAction;
  }
}
