/*
 * Builds a modal dialog that shows a project's name, description, file, units, coordinate
 * reference system, creator, creation date, map settings and lock owner, plus any extra property
 * pages from ProjectPropertiesPageFactory as tabs. The constructor runs buildControls,
 * addListeners and fillForm in that order, then shows the dialog. fillForm tries to take the
 * project lock and makes the form read-only if it fails. saveForm writes the edits back and pushes
 * the map settings to every open map. Hiding the dialog saves its geometry and releases only a
 * lock this dialog took, which it tells from the _heldLock value recorded in fillForm.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ConfigurationStore;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.commands.RedoCommand;
import com.ixnebex.commands.UndoCommand;
import com.ixnebex.factories.ProjectPropertiesPageFactory;
import com.ixnebex.model.Project;
import com.ixnebex.swing.RmaUndoDescriptionField;
import com.ixnebex.swing.RmaUndoJTextField;

import hec.map.crs.CoordinateReferenceSystem;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJColorButton;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;

/**
 * <P>ProjectPropertiesDialog displays the Browser project properties.
 */
public class ProjectPropertiesDialog extends RmaJDialog
{
  /**
   * Editable only when the project had no name at fill time; saveForm writes the name back only in
   * that case, so an existing name can't be changed here.
   */
  private RmaUndoJTextField _projectNameTxt;
  private RmaUndoDescriptionField _projectDescriptionTxt;
  private RmaJTextField _projectFileTxt;
  private JButton _exploreBtn;
  private RmaJTextField _projectUnitsTxt;
  private RmaJTextField _projectCreatedByTxt, _projectCreatedOnTxt;
  /**
   * Lock rows are filled when the lock could not be taken, and hidden when it was.
   */
  private JLabel _lockedAtLabel, _lockedByLabel;
  private RmaJTextField _lockedByTxt, _lockedAtTxt;

  /**
   * Every tab is a PropertiesPage (the map-settings wrapper or a factory page), which is why
   * saveForm, fillForm and getPage cast each tab component to that type.
   */
  private JTabbedPane _tabbedPane;
  private ButtonCmdPanel _cmdPanel;

  private SystemPropertiesPanel _sysPropsPanel;

  /**
   * May be null: the dialog is then never shown, and fillForm and saveForm return early.
   */
  private Project _project;
  /** whether the project already held its lock when the form was filled: then closing keeps it */
  private boolean _heldLock;

  /**
   * Per-dialog manager shared by the undo text fields, the factory pages and the undo/redo key
   * actions; fillForm clears it so loading values leaves no undo history.
   */
  private CommandManager _cmdManager;
  /**
   * saveForm stores this choice only while the checkbox is enabled.
   */
  private JCheckBox _syncMapWindowsCheck;
  private JCheckBox _drawMapGridCheck;
  /**
   * Starts white; fillForm replaces it with the project's background colour.
   */
  private RmaJColorButton _mapColorBtn;
  private RmaJTextField _projectCrsTxt;

  /**
   * Constructs a ProjectPropertiesDialog.
   * @param frame The parent frame this dialog belongs to.
   * @param project Project to edit. If <CODE>null</CODE>, the dialog
   * is not shown.
   */
  public ProjectPropertiesDialog(Frame frame, Project project)
  {
    // true makes the dialog modal, so the setVisible(true) below blocks until the dialog is
    // hidden.
    super(frame, true);

    _project = project;
    // Order matters: addListeners attaches to _cmdPanel, _tabbedPane and _exploreBtn, which
    // buildControls creates, and fillForm fills fields that must already exist.
    buildControls();
    addListeners();
    fillForm(project);
    // Packing after fillForm lets the lock rows' text and visibility count in the preferred size,
    // which then becomes the minimum size.
    pack();
    setMinimumSize(getPreferredSize());
    setLocationRelativeTo(getParent());
    // Runs after centring, so a stored size and location under this key replace the default
    // placement.
    Browser.getBrowserFrame().getPreferences().
      setWindowSizeLocation(this,"ProjectPropertiesDialog");

    // Only show the dialog when there is a project to display
    if (project != null)
    {
      setVisible(true);
    }
  }

  /**
   * Builds the user interface, setting the title, adding controls and buttons.
   */
  protected void buildControls()
  {
    // Must run first, because every undo field and page created below is given this manager.
    _cmdManager = CommandManager.getInstance(this);

    // Set the title
    getContentPane().setLayout(new GridBagLayout());
    String projectLabel = Browser.getBrowser().getProjectLabel();
    Object[] args = new Object[] {projectLabel};
    String title = ConfigurationStore.getString("ProjectPropertiesDialogTitle");
    // A title set in the configuration store takes precedence; otherwise the localized title is
    // formatted with the project label.
    if (title==null)
      title =
        BrowserI18n.getI18n("ProjectPropDialog.Title").format(projectLabel);
    setTitle(title);

    // Name of project
    JLabel projectNameLabel =
      BrowserI18n.getI18n("ProjectPropDialog.NameLabel").createJLabel(args);

    // One constraints object is reused for every row. Rows go in steps of three (0, 3, 6, …), and
    // GridBagLayout gives no height to the empty rows in between.
    GridBagConstraints gbcons = new GridBagConstraints();
    gbcons.gridx = 0;
    gbcons.gridy = 0;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    getContentPane().add(projectNameLabel, gbcons);

    _projectNameTxt = new RmaUndoJTextField();
    _projectNameTxt.setCommandManager(_cmdManager);
    gbcons.gridx = 1;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    getContentPane().add(_projectNameTxt, gbcons);

    // Description of project
    JLabel projectDescLabel =
      BrowserI18n.getI18n("ProjectPropDialog.DescLabel").createJLabel(args);
    gbcons.gridx = 0;
    gbcons.gridy = 3;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    getContentPane().add(projectDescLabel, gbcons);

    _projectDescriptionTxt = new RmaUndoDescriptionField();
    _projectDescriptionTxt.setCommandManager(_cmdManager);
    gbcons.gridx = 1;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    getContentPane().add(_projectDescriptionTxt, gbcons);

    // File location
    JLabel fileLabel =
      BrowserI18n.getI18n("ProjectPropDialog.FileLabel").createJLabel(args);
    gbcons.gridx = 0;
    gbcons.gridy = 6;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    getContentPane().add(fileLabel, gbcons);

    // Holds the file path field and, on Windows, the explore button, so both share column 1 of the
    // main grid.
    JPanel panel1 = new JPanel(new GridBagLayout());

    gbcons.weightx = 1.0;
    gbcons.weighty = 0.0;
    gbcons.gridx = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.insets = RmaInsets.INSETS0000;
    getContentPane().add(panel1, gbcons);

    _projectFileTxt = new RmaJTextField();
    _projectFileTxt.setEditable(false);
    _projectFileTxt.setModifiable(false);
    _projectFileTxt.setColumns(30);

    gbcons.gridx = 0;
    // This is the only row inside panel1, so the value only sets the order within that panel.
    gbcons.gridy = 9;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    panel1.add(_projectFileTxt, gbcons);

    // The explore action runs explorer.exe, so the button exists only on Windows; elsewhere
    // _exploreBtn stays null and addListeners skips it.
    if(System.getProperty("os.name").toLowerCase().contains("windows")){
      _exploreBtn = new JButton("...");
      gbcons.gridx = 2;
      gbcons.weightx = 0.0;
      gbcons.weighty = 0.0;
      gbcons.anchor = GridBagConstraints.NORTHWEST;
      gbcons.fill = GridBagConstraints.NONE;
      gbcons.insets = RmaInsets.INSETS5505;
      panel1.add(_exploreBtn, gbcons);
    }

    // Units
    JLabel unitsLabel =
      BrowserI18n.getI18n("ProjectDialog.UnitsLabel").createJLabel();
    gbcons.gridx = 0;
    gbcons.gridy = 12;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    getContentPane().add(unitsLabel, gbcons);

    _projectUnitsTxt = new RmaJTextField();
    _projectUnitsTxt.setEditable(false);
    _projectUnitsTxt.setModifiable(false);
    gbcons.gridx = 1;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    getContentPane().add(_projectUnitsTxt, gbcons);

    // Coordinate Reference System
    JLabel crsLabel =
        BrowserI18n.getI18n("ProjectDialog.CrsLabel").createJLabel();
      gbcons.gridx = 0;
      gbcons.gridy = 15;
      gbcons.gridheight = 1;
      gbcons.gridwidth = 1;
      gbcons.anchor = GridBagConstraints.NORTHWEST;
      gbcons.fill = GridBagConstraints.NONE;
      gbcons.weightx = 0.0;
      gbcons.weighty = 0.0;
      gbcons.insets = RmaInsets.INSETS5505;
      getContentPane().add(crsLabel, gbcons);

    _projectCrsTxt = new RmaJTextField();
    _projectCrsTxt.setEditable(false);
    _projectCrsTxt.setModifiable(false);
    gbcons.gridx = 1;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    getContentPane().add(_projectCrsTxt, gbcons);

    // Created by project on ...
    args = new Object[] {Browser.getBrowser().getProjectLabel()};
    JLabel createdByLabel =
      BrowserI18n.getI18n("ProjectDialog.CreatedByLabel").createJLabel(args);
    gbcons.gridx = 0;
    gbcons.gridy = 18;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    getContentPane().add(createdByLabel, gbcons);

    _projectCreatedByTxt = new RmaJTextField();
    _projectCreatedByTxt.setEditable(false);
    _projectCreatedByTxt.setModifiable(false);
    gbcons.gridx = 1;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    getContentPane().add(_projectCreatedByTxt, gbcons);

    JLabel createdOnLabel =
      BrowserI18n.getI18n("ProjectDialog.CreatedAtLabel").createJLabel(args);
    gbcons.gridx = 0;
    gbcons.gridy = 21;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    getContentPane().add(createdOnLabel, gbcons);

    _projectCreatedOnTxt = new RmaJTextField();
    _projectCreatedOnTxt.setEditable(false);
    _projectCreatedOnTxt.setModifiable(false);
    gbcons.gridx = 1;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    getContentPane().add(_projectCreatedOnTxt, gbcons);

    // Map properties panel: shown directly in the dialog when there are no
    // extra property pages, otherwise placed on its own tab below.
    JPanel mapPropertiesPanel = new JPanel(new GridBagLayout());

    gbcons.gridx = 0;
    gbcons.gridy = 24;
    gbcons.gridheight = 1;
    gbcons.gridwidth = 1;
    gbcons.anchor = GridBagConstraints.NORTHWEST;
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.weightx = 0.0;
    gbcons.weighty = 0.0;
    gbcons.insets = RmaInsets.INSETS5505;
    // With no factory pages, the map panel goes inline at row 24 with a titled border; otherwise
    // it is wrapped in its own tab further down and given no border.
    List pages = ProjectPropertiesPageFactory.getPages(_cmdManager);
    if(pages.size() == 0){
      mapPropertiesPanel.
        setBorder(BorderFactory.
                  createTitledBorder(BrowserI18n.
                                     getI18n("ProjectDialog.MapPropsPanel.Title").
                                     getText()));
      getContentPane().add(mapPropertiesPanel, gbcons);
    }

    _syncMapWindowsCheck =
      BrowserI18n.getI18n("ProjectDialog.SyncMapsCheck").createJCheckBox();
    // With RELATIVE placement, REMAINDER puts each checkbox on its own row. Setting gridwidth to 1
    // for the background label and then REMAINDER for the colour button puts those two on one row.
    GridBagConstraints gbconstraints2= new GridBagConstraints();
    gbconstraints2.gridx = GridBagConstraints.RELATIVE;
    gbconstraints2.gridy = GridBagConstraints.RELATIVE;
    gbconstraints2.gridwidth = GridBagConstraints.REMAINDER;
    gbconstraints2.weightx = 0.0;
    gbconstraints2.weighty = 0.0;
    gbconstraints2.anchor = GridBagConstraints.NORTHWEST;
    gbconstraints2.fill = GridBagConstraints.NONE;
    gbconstraints2.insets = RmaInsets.INSETS5505;
    mapPropertiesPanel.add(_syncMapWindowsCheck, gbconstraints2);

    _drawMapGridCheck =
      BrowserI18n.getI18n("GeoDialogDrawGridCheck").createJCheckBox();
    mapPropertiesPanel.add(_drawMapGridCheck, gbconstraints2);

    JLabel backgroundLabel =
      BrowserI18n.getI18n("GeoDialogBackgroundLabel").createJLabel();
    gbconstraints2.gridwidth = 1;
    mapPropertiesPanel.add(backgroundLabel, gbconstraints2);
    _mapColorBtn = new RmaJColorButton(Color.white);
    backgroundLabel.setLabelFor(_mapColorBtn);
    gbconstraints2.gridwidth = GridBagConstraints.REMAINDER;
    mapPropertiesPanel.add(_mapColorBtn, gbconstraints2);

    // Locked by user
    _lockedByLabel =
        BrowserI18n.getI18n("ProjectDialog.LockedByLabel").createJLabel();
      gbcons.gridx = 0;
      // below the inline map panel's row 24
      gbcons.gridy = 25;
      gbcons.gridheight = 1;
      gbcons.gridwidth = 1;
      gbcons.anchor = GridBagConstraints.NORTHWEST;
      gbcons.fill = GridBagConstraints.NONE;
      gbcons.weightx = 0.0;
      gbcons.weighty = 0.0;
      gbcons.insets = RmaInsets.INSETS5505;
      getContentPane().add(_lockedByLabel, gbcons);

    // These fields are filled with the lock file's owner and time only when fillForm cannot take
    // the lock.
    _lockedByTxt = new RmaJTextField();
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    gbcons.gridx = 1;
    getContentPane().add(_lockedByTxt, gbcons);

    // Locked at
    _lockedAtLabel =
        BrowserI18n.getI18n("ProjectDialog.LockedAtLabel").createJLabel();
      gbcons.gridx = 0;
      gbcons.gridy = 27;
      gbcons.gridheight = 1;
      gbcons.gridwidth = 1;
      gbcons.anchor = GridBagConstraints.NORTHWEST;
      gbcons.fill = GridBagConstraints.NONE;
      gbcons.weightx = 0.0;
      gbcons.weighty = 0.0;
      gbcons.insets = RmaInsets.INSETS5505;
      getContentPane().add(_lockedAtLabel, gbcons);

    _lockedAtTxt = new RmaJTextField();
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    gbcons.gridx = 1;
    getContentPane().add(_lockedAtTxt, gbcons);

    _tabbedPane = new JTabbedPane();
    if( pages.size() > 0 ){
      // Wraps the map panel so it can be a tab like the factory pages. fillPanel and savePanel do
      // nothing because fillForm and saveForm handle the map controls directly. When present, it
      // is tab 0.
      PropertiesPage propPage = new PropertiesPage(){
        @Override
        public String getTabName(){
          return BrowserI18n.getI18n("ProjectDialog.MapPropsPanel.Title").getText();
        }
        @Override
        public void fillPanel(Project p){}
        @Override
        public boolean savePanel(Project p){return true;}
      };
      propPage.setLayout(new GridBagLayout());
      gbcons = new GridBagConstraints();
      gbcons.gridx = 0;
      gbcons.gridy = 0;
      gbcons.gridheight = 1;
      gbcons.gridwidth = 1;
      gbcons.anchor = GridBagConstraints.NORTHWEST;
      gbcons.fill = GridBagConstraints.NONE;
      gbcons.weightx = 1.0;
      gbcons.weighty = 1.0;
      gbcons.insets = RmaInsets.INSETS5505;
      propPage.add(mapPropertiesPanel, gbcons);
      _tabbedPane.add(propPage.getTabName(), propPage);
    }

    for(int i = 0; i < pages.size(); i++){
      PropertiesPage pp = (PropertiesPage) pages.get(i);
      // Each page gets the dialog's command manager so its edits join the same undo and redo
      // history.
      pp.setCommandManager(_cmdManager);
      _tabbedPane.addTab(pp.getTabName(),pp);
    }

    // The tab pane is added only when it has tabs. gridy becomes 31 after the increment and spans
    // both columns, taking the spare space.
    if(_tabbedPane.getTabCount() > 0 ){
      gbcons.gridx = 0;
      gbcons.gridy = 30;
      gbcons.gridheight = 1;
      gbcons.gridwidth = 2;
      gbcons.anchor = GridBagConstraints.NORTHWEST;
      gbcons.fill = GridBagConstraints.BOTH;
      gbcons.weightx = 1.0;
      gbcons.weighty = 1.0;
      gbcons.insets = RmaInsets.INSETS5505;
      gbcons.gridy ++;
      getContentPane().add(_tabbedPane, gbcons);
    }

    _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.APPLY_BUTTON_ID | ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
    // Without tabs, weighty 0.1 lets the button row take the extra height, and the SOUTH anchor
    // keeps the buttons at the bottom.
    gbcons.gridy = 33;
    gbcons.anchor = GridBagConstraints.SOUTH;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.weightx = 1.0;
    if(_tabbedPane.getTabCount() > 0){
      gbcons.weighty = 0.0;
    }
    else{
      gbcons.weighty = 0.1;
    }
    gbcons.insets = RmaInsets.INSETS5555;
    getContentPane().add(_cmdPanel, gbcons);
  }

  /**
   * Sets the components listeners.
   */
  protected void addListeners()
  {
    // Apply, OK and Cancel presses go to ProjectPropertiesCmdListener, which gets this dialog.
    _cmdPanel.addCmdPanelListener(new ProjectPropertiesCmdListener(this));

    // Route the undo/redo key strokes through the command framework

    // Undo
    KeyStroke undoKey = BrowserI18n.getI18n("UndoKey").getKeyStroke();
    // A missing key stroke in the localized resources leaves undo unbound rather than failing.
    if (undoKey != null)
    {
      AbstractAction undoAction = new AbstractAction()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          new UndoCommand(getCommandManager(ProjectPropertiesDialog.this));
        }
      };

      JComponent contentPane = (JComponent) getContentPane();
      contentPane.getActionMap().put("undo", undoAction);
      // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component has focus.
      contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
        put(undoKey, "undo");
    }

    // Redo
    KeyStroke redoKey = BrowserI18n.getI18n("RedoKey").getKeyStroke();
    if (redoKey != null)
    {
      AbstractAction redoAction = new AbstractAction()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          new RedoCommand(getCommandManager(ProjectPropertiesDialog.this));
        }
      };

      JComponent contentPane = (JComponent) getContentPane();
      contentPane.getActionMap().put("redo", redoAction);
      contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
        put(redoKey, "redo");
    }
    // Added without a null check, since buildControls always creates _tabbedPane even when it ends
    // up with no tabs.
    _tabbedPane.addChangeListener(new ProjectPropertiesTabChangeListener(this));
    if (_exploreBtn != null)
      _exploreBtn.addActionListener(new ProjectPropertiesExploreListener(this));
  }

  protected void exploreProjectDirAction(){
    // Uses the project given to the constructor; a null project makes the call do nothing.
    exploreProjectDirAction(_project);
  }

  /**
   * Opens the folder that holds the project file by running explorer.exe on that folder's absolute
   * path; for example, a project file in folder D:\work gives the command "explorer.exe D:\work".
   * An IOException from starting the process is only printed.
   */
  public static void exploreProjectDirAction(Project project) {
    if(project == null)return;
    File dir = project.getProjectFile().getParentFile();
    String dirString = dir.getAbsolutePath();
    String command = "explorer.exe "+dirString;
    try{
      Runtime r = Runtime.getRuntime();
      r.exec(command);
    }
    catch(IOException io){
      System.out.println("exportProjectDirAction:Exception "+io);
    }
  }

  /**
   * Saves the form entries back into the project.
   * @return false if a properties page failed to save, true otherwise.
   */
  protected boolean saveForm()
  {
    // An unmodified form returns true without touching the project or the open maps.
    if(!isModified())
      return true;
    if (_project == null)
      return true;

    // Pages are saved in tab order, and the first failure stops the whole save. Pages saved before
    // it keep their changes, while the dialog's own fields and the modified flag stay untouched.
    for(int i=0; i < _tabbedPane.getTabCount(); i++){
      PropertiesPage page = (PropertiesPage) _tabbedPane.getComponent(i);
      if(!page.savePanel(_project))return false;
    }

    // Save the project description
    _project.setDescription(_projectDescriptionTxt.getText());

    // See if the mapwindows should be sync.
    if(_syncMapWindowsCheck.isEnabled()) {
      _project.setSyncMapWindows(_syncMapWindowsCheck.isSelected());
      // Make sure that if any map windows are currently open that they get
      // synchronized or desychronized
      List schems = Browser.getBrowserFrame().getMapSchematicList();
      for(int i=0; i < schems.size();i++){
        MapSchematic schem = (MapSchematic) schems.get(i);
        schem.synchronizeMapWindows();
      }
    }
    // The grid and background values are stored on the project and then pushed into every open
    // map's viewport, and each map is repainted so the change shows at once.
    boolean drawGrid = _drawMapGridCheck.isSelected();

    _project.setDrawMapGrids(drawGrid);

    Color backgroundColor = _mapColorBtn.getColor();

    _project.setMapBackgroundColor(backgroundColor);

    // Apply the grid and background settings to all open maps and repaint them
    List schems = Browser.getBrowserFrame().getMapSchematicList();
    for(int i=0; i < schems.size();i++){
      MapSchematic schem = (MapSchematic) schems.get(i);
      schem.getMapPanel().viewport().setDrawGrids(drawGrid);
      schem.getMapPanel().viewport().setBackgroundColor(backgroundColor);
      schem.getMapPanel().paintMap();
    }

    // True only when fillForm found no name, so an unnamed project gets its name here.
    if (_projectNameTxt.isEditable())
    {
      _project.setName(_projectNameTxt.getText());
    }
    // Cleared only after a full save, so a failed save leaves the form marked as modified.
    setModified(false);
    return true;
  }

  /**
   * Fills the form from the project's properties.
   * @param project Project to extract properties from
   */
  protected void fillForm(Project project)
  {
    if (project == null)
    {
      return;
    }

    // Recorded before lockProject is tried, so setVisible can tell a lock that already existed
    // from one this dialog took.
    _heldLock = project.isLocked();
    boolean gotLock = Browser.getBrowserFrame().lockProject();
    // If the lock can't be taken, the form becomes read-only and shows who holds the lock and
    // when, using the lock file's owner and last-modified time.
    if(!gotLock){

      setEditable(false);

      long lockedAt = project.getLockFile().lastModified();
      Date lockedAtDate = new Date(lockedAt);

      String lockedBy = project.getLockFile().getOwner();
      if (lockedBy == null)
      {
        lockedBy = null;
      }

      // Set the lock fields
      _lockedByTxt.setText(lockedBy);
      _lockedAtTxt.setText(lockedAtDate.toString());
      // Packs again because the lock rows now have text.
      pack();
    }
    else{
      // The project is locked by us, so allow editing and hide the lock fields
      setEditable(true);
      _lockedAtLabel.setVisible(false);
      _lockedAtTxt.setVisible(false);
     _lockedByLabel.setVisible(false);
      _lockedByTxt.setVisible(false);
    }

    // See if the project has a name
    String projectName = project.getName();

    // A project with a name shows it read-only; an unnamed project gets an editable empty field.
    if (projectName != null)
    {
      _projectNameTxt.setText(projectName);
      _projectNameTxt.setEditable(false);
    }
    else
    {
      _projectNameTxt.setEditable(true);
    }

    // See if the project has a description
    String projectDesc = project.getDescription();
    if (projectDesc != null)
    {
      _projectDescriptionTxt.setText(projectDesc);
    }

    // Creator and creation date
    String createdBy = project.getCreator();
    // A missing creator or creation date shows as an empty field; a missing coordinate reference
    // system leaves the field as it was.
    if (createdBy != null){
      _projectCreatedByTxt.setText(createdBy);
    }
    else{
      _projectCreatedByTxt.setText("");
    }

    Date createdAt = project.getCreationDate();
    if (createdAt != null){
      _projectCreatedOnTxt.setText(createdAt.toString());
    }
    else{
      _projectCreatedOnTxt.setText("");
    }
    CoordinateReferenceSystem crs = project.getCoordinateReferenceSystem();
    if(crs != null){
      _projectCrsTxt.setText(crs.getName());
    }

    // See if the project has units (1 = English, 2 = SI)
    int projectUnits = project.getUnitSystem();
    if (projectUnits == 1)
    {
      _projectUnitsTxt.setText("English");
    }
    else if (projectUnits == 2)
    {
      _projectUnitsTxt.setText("SI");
    }
    else
    {
      _projectUnitsTxt.setText("undef");
    }

    // Get the sync map windows value from the project.
    boolean syncMaps = project.shouldSyncMapWindows();
    _syncMapWindowsCheck.setSelected(syncMaps);

    // Get the grid value from the project.
    boolean drawGrid = project.shouldDrawMapGrids();
    // set the draw grid checkbox
    _drawMapGridCheck.setSelected(drawGrid);

    // Reads from the _project field, not the argument; when called from the constructor both are
    // the same project.
    Color backgroundColor = _project.getMapBackgroundColor();
    _mapColorBtn.setColor(backgroundColor);

    _projectFileTxt.setText(project.getProjectFile().getAbsolutePath());

    // Each tab is filled separately. An exception in one page is printed and the remaining pages
    // are still filled.
    for(int i=0; i < _tabbedPane.getTabCount();i++){
      PropertiesPage page =
        (PropertiesPage)_tabbedPane.getComponent(i);
      try{
        page.fillPanel(project);
      }catch(Exception ex){
        System.out.println("fillForm:Error filling tab "+ page.getTabName()+
                           " Error:"+ex);
      }
    }

    // The description is editable exactly when the project is not read-only and the lock was
    // taken. This runs after the lock branch's setEditable call.
    _projectDescriptionTxt.setEditable(!project.isReadOnly() && gotLock);

    // Clearing the command manager here means the setText calls above can't be undone, and
    // setModified(false) then makes the form start out unmodified.
    _cmdManager.clear();

    setModified(false);
  }


  @Override
  public void setVisible(boolean show){
    // The superclass call comes first; because the dialog is modal, showing it blocks here until
    // it is hidden.
    super.setVisible(show);
    if(show == false){
      // Hiding the dialog stores its size and location and releases the project lock it took;
      // a lock the open project held before stays. With file locking on, this needs a non-null
      // _project.
      Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this,
              "ProjectPropertiesDialog");
      if(Browser.getBrowser().useFileLocking()){
        if(_project.isLocked() && !_heldLock)
          _project.unlockFile();
      }
    }
  }

  /**
   * Returns the first tab that is an instance of the given class, or null. The anonymous
   * map-settings tab can match only PropertiesPage or a supertype.
   */
  public PropertiesPage getPage(Class clazz){
    for(int i=0; i<_tabbedPane.getTabCount(); i++){
      PropertiesPage page = (PropertiesPage) _tabbedPane.getComponent(i);
      if(clazz.isInstance(page))
        return page;
    }
    return null;
  }

  /**
   * Static, package-level access lets the companion listener classes reach this dialog's command
   * manager.
   */
  static CommandManager getCommandManager(ProjectPropertiesDialog dialog){
    return dialog._cmdManager;
  }

  /**
   * Gives the tab-change listener access to this dialog's tabs.
   */
  static JTabbedPane getTabbedPane(ProjectPropertiesDialog dialog){
    return dialog._tabbedPane;
  }

}
