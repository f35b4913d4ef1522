package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ConfigurationStore;
import com.ixnebex.client.DisplayManager;
import com.ixnebex.client.MapManagerRemover;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.editors.ManagerPropertiesDialog;
import com.ixnebex.editors.TextEditorDialog;
import com.ixnebex.event.ModifiableListener;
import com.ixnebex.factories.DisplayManagerFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Computable;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerContainer;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

import hec.io.Identifier;
import hec.map.MapObjectInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import rma.lang.Modifiable;
import rma.util.RMAIO;

public abstract class ManagerNode extends DefaultMutableTreeNode implements EditorNode, PopupMenuTreeNode, HasContentNode, IconNode, ModifiableListener, ActionListener, ProjectPaneActionNode
{
  private ManagerProxy _proxy;
  protected ManagerPropertiesDialog _propDialog;
  protected JMenuItem _openMenu;
  protected JMenuItem _deleteMenu;
  /**
   * These initializers call overridable factory methods while the object is still being
   * constructed, before any subclass field initializers run. An override must not depend on
   * subclass state.
   */
  private DisplayManager _managerDisplayer = createManagerDisplayer();
  private MapManagerRemover _managerMapRemover = createManagerMapRemover();
  private boolean _shouldAlwaysExpand = true;
  private JMenuItem _closeMenu;
  private boolean _inContentTree;


  /**
   * Constructs a ManagerNode object
   */
  public ManagerNode(Object userObject)
  {
    super(userObject);
  }

  /**
   * This command is used to create a displayManager object
   * to display the manager in the map and optionally perhaps other
   * objects
   */
  protected DisplayManager createManagerDisplayer()
  {
    return DisplayManagerFactory.createDisplayManager();
  }

  /**
   * This command is used to create a MapManagerRemover object.
   * to remove the manager from the map and optionally perhaps other
   * objects
   */
  protected MapManagerRemover createManagerMapRemover()
  {
    return new MapManagerRemover();
  }

  /**
   * Sets the ManagerProxy inside this ManagerNode
   */
  public void setManagerProxy(ManagerProxy p)
  {
    // A null argument fails this instanceof test, so null only logs a warning and leaves the
    // current proxy and user object unchanged.
    if (p instanceof ManagerProxy)
    {
      // if there was another proxy set remove it
      if (_proxy != null)
      {
        // Detaches this node from the previous proxy so it no longer reacts to that proxy's
        // modified events.
        _proxy.removeModifiableListener(this);
      }
      _proxy = p;
      _proxy.addModifiableListener(this);
      Manager m = _proxy.getManager();
      if (m != null)
      {
        // Removing before adding keeps this node registered only once when the same manager is set
        // again.
        m.removeModifiableListener(this);
        m.addModifiableListener(this);
      }
      super.setUserObject(p);
    }
    else
    {
      System.out.println("setManagerProxy:WARNING ManagerProxy is null");
    }
  }

  /**
   * Loads the manager through the proxy, showing a loading message
   * and a wait cursor if it is not loaded yet.
   */
  public Manager getManager()
  {
    // Fetched outside the try so the finally block can restore the cursor. The cursor is reset on
    // every call, even when no wait cursor was set or loading throws.
    BrowserFrame frame = Browser.getBrowserFrame();

    try
    {
      if (_proxy == null)
      {
        return null;
      }
      // The loading message and wait cursor appear only when the manager is not in memory yet.
      // Later calls skip straight to loadManager.
      if (_proxy.getManager() == null)
      {
        TreeNode parentNode = getParent();
        Object[] args = new Object[2];
        args[1] = _proxy.getName();

        // The message names the parent container and the proxy. When the parent is not a
        // ManagerContainer, the container part is empty.
        if (parentNode instanceof ManagerContainer)
        {
          args[0] = parentNode.toString();
        }
        else
        {
          args[0] = "";
        }
        if (frame != null)
        {
          frame.addMessage(BrowserI18n.getI18n("LoadingManager.Msg").format(args));
          frame.setWaitCursor();
        }
      }
      Manager manager = _proxy.loadManager();
      if (manager != null)
      {
        // Runs on every successful load. Remove-then-add keeps a single registration however often
        // getManager is called.
        manager.removeModifiableListener(this);
        manager.addModifiableListener(this);
      }
      return manager;
    }
    finally
    {
      if (frame != null)
      {
        frame.setDefaultCursor();
      }
    }
  }

  /**
   * returns the Manager Proxy
   */
  public ManagerProxy getManagerProxy()
  {
    return _proxy;
  }

  public void displayPopupMenu(JTree tree, MouseEvent e)
  {
    (this.buildPopupMenu()).show(tree, e.getX(), e.getY());
  }

  /**
   * Default popup menu that takes into account
   * if the manager is readonly, or is computable
   * Override this if you are in a ManagerNode
   * with special logic that needs to change the menu or
   * add a new menu.
   */
  protected JPopupMenu buildPopupMenu()
  {
    Manager manager;
    JMenuItem rename;
    JMenuItem save;
    JMenuItem saveAs;
    JMenuItem removeFromProject;
    JMenuItem report;
    JMenuItem freezeManager;
    JMenuItem unfreezeManager;

    JPopupMenu popupMenu = new JPopupMenu();
    // isMapDisplayable loads the manager, so just opening the popup can trigger a load and a wait
    // cursor.
    if (isMapDisplayable())
    {
      _openMenu = this.getDisplayInMapMenu();
      Font f = _openMenu.getFont();
      // Bold marks the default action. openManager displays in the map whenever the manager is
      // map-displayable.
      _openMenu.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

      _openMenu.addActionListener(this);
      _openMenu.setActionCommand("displayManager");
      popupMenu.add(_openMenu);

      manager = this.getManager();
      // The remove item is offered only when at least one map schematic already shows this
      // manager.
      if (Browser.getBrowserFrame().getMapSchematicsContainingManager(manager).size() > 0)
      {
        _closeMenu = this.getRemoveFromMapMenu();
        _closeMenu.addActionListener(this);
        _closeMenu.setActionCommand("removeManager");
        popupMenu.add(_closeMenu);
      }
    }
    this.buildEditMenus(popupMenu);
    this.buildComputeMenus(popupMenu);

    // This stays false unless the node is freezable and the project can be locked. The save,
    // rename, delete and remove gates below then depend only on their own flags.
    boolean isFrozen = false;
    boolean canLockProject = Browser.getBrowserFrame().canLockProject();
    if (this.isFreezable() && canLockProject)
    {
      ManagerProxy p = this.getManagerProxy();
      isFrozen = p.isFrozen();
      if (isFrozen)
      {
        String frozenBy = p.getFrozenBy();
        String comments = p.getFreezeComment();
        String tt = "Frozen By:" + frozenBy;
        if (comments != null && comments.length() > 0)
        {
          // Frozen-by and comment lines are joined with newlines and turned into HTML, so the
          // tooltip shows them on separate lines.
          tt = tt.concat("\n").concat("Comments:").concat(comments);
        }
        unfreezeManager = BrowserI18n.getI18n("ManagerNode.UnFreezeManagerMenu").createMenuItem();
        unfreezeManager.setToolTipText(RMAIO.toHtmlString(tt));
        unfreezeManager.addActionListener(this);
        unfreezeManager.setActionCommand("unfreezeManager");
        popupMenu.add(unfreezeManager);
      }
      else
      {
        freezeManager = BrowserI18n.getI18n("ManagerNode.FreezeManagerMenu").createMenuItem();
        freezeManager.addActionListener(this);
        freezeManager.setActionCommand("freezeManager");
        popupMenu.add(freezeManager);
      }
   }

    if (this.canSave() && !isFrozen)
    {
      save = BrowserI18n.getI18n("BrowserFrame.SaveMenu").createMenuItem();
      save.addActionListener(this);
      save.setActionCommand("saveManager");
      // Save is listed but disabled until the proxy reports unsaved changes.
      save.setEnabled(this.isManagerModified());
      popupMenu.add(save);
    }
    if (this.canSaveAs() && canLockProject)
    {
      saveAs = BrowserI18n.getI18n("BrowserFrame.SaveAsMenu").createMenuItem();
      saveAs.addActionListener(this);
      saveAs.setActionCommand("saveManagerAs");
      popupMenu.add(saveAs);
    }
    if (this.canRename() && !isFrozen && canLockProject)
    {
      rename = BrowserI18n.getI18n("BrowserFrame.RenameMenu").createMenuItem();
      rename.addActionListener(this);
      rename.setActionCommand("renameManager");
      popupMenu.add(rename);
    }
    if (this.canDelete() && !isFrozen && canLockProject)
    {
      Object[] params = new Object[]{Browser.getBrowser().getProjectLabel()};
      _deleteMenu = BrowserI18n.getI18n("BrowserFrame.DeleteFromMenu").createMenuItem(params);
      _deleteMenu.addActionListener(this);
      _deleteMenu.setActionCommand("deleteManager");
      popupMenu.add(_deleteMenu);
    }
    if (this.canRemoveFromProject() && !isFrozen && canLockProject)
    {
      Object[] params = new Object[]{Browser.getBrowser().getProjectLabel()};
      removeFromProject = BrowserI18n.getI18n("BrowserFrame.RemoveFromProjectMenu").createMenuItem(params);
      removeFromProject.addActionListener(this);
      removeFromProject.setActionCommand("removeManagerFromProject");
      popupMenu.add(removeFromProject);
    }
    if (this.canDisplayReport())
    {
      report = BrowserI18n.getI18n("BrowserFrame.ReportMenu").createMenuItem();
      report.addActionListener(this);
      report.setActionCommand("displayReport");
      popupMenu.add(report);        
    }
    if (this.hasProperties())
    {
      JMenuItem propMI = BrowserI18n.getI18n("Properties.MenuItem").createMenuItem();
      propMI.addActionListener(this);
      propMI.setActionCommand("properties");
      popupMenu.add(propMI);
    }
    if (this.isMoveable())
    {
      // isMoveable already proved the parent is a ReorderableTreeNode, so it is non-null here.
      TreeNode parentNode = getParent();
      int index = parentNode.getIndex(this);
      int childCount = parentNode.getChildCount();
      popupMenu.addSeparator();

      JMenuItem moveMI = BrowserI18n.getI18n("Tree.Menu.MoveToTop").createMenuItem();
      moveMI.addActionListener(this);
      moveMI.setActionCommand("moveToTop");
      // For the first of three children (index 0), up and to-top are disabled. For the last (index
      // 2 = childCount - 1), down and to-bottom are disabled.
      moveMI.setEnabled(index > 0);
      popupMenu.add(moveMI);

      moveMI = BrowserI18n.getI18n("Tree.Menu.MoveUp").createMenuItem();
      moveMI.addActionListener(this);
      moveMI.setActionCommand("moveUp");
      moveMI.setEnabled(index > 0);
      popupMenu.add(moveMI);

      moveMI = BrowserI18n.getI18n("Tree.Menu.MoveDown").createMenuItem();
      moveMI.addActionListener(this);
      moveMI.setActionCommand("moveDown");
      moveMI.setEnabled(index < childCount - 1);
      popupMenu.add(moveMI);

      moveMI = BrowserI18n.getI18n("Tree.Menu.MoveToBottom").createMenuItem();
      moveMI.addActionListener(this);
      moveMI.setActionCommand("moveToBottom");
      moveMI.setEnabled(index < childCount - 1);
      popupMenu.add(moveMI);

    }
    return popupMenu;
  }

  protected boolean isMoveable()
  {
    if (this.getParent() instanceof ReorderableTreeNode)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the menu item that displays the manager in a map.
   * Override to change the label used in popup menus.
   */
  protected JMenuItem getDisplayInMapMenu()
  {
    return BrowserI18n.getI18n("MapItem.DisplayInMap").createMenuItem();
  }

  protected JMenuItem getRemoveFromMapMenu()
  {
    return BrowserI18n.getI18n("MapItem.RemoveFromMap").createMenuItem();
  }

  protected void buildEditMenus(JPopupMenu popupMenu)
  {
    if (this.hasEditor())
    {
      // a frozen or unlockable manager can only be viewed
      boolean isFrozen = false;
      ManagerProxy proxy = this.getManagerProxy();
      if ( this.isFreezable() )
      {
        isFrozen = proxy.isFrozen();
      }
      boolean canLockManager = Browser.getBrowserFrame().canLockManager(proxy);
      JMenuItem edit;
      if( !isFrozen && canLockManager )
      {
        edit = BrowserI18n.getI18n("ManagerNode.EditManagerMenu").createMenuItem();
      }
      else
      {
        edit = BrowserI18n.getI18n("ManagerNode.ViewManagerMenu").createMenuItem();
      }      

      // Bold marks Edit as the default action when there is no map display, matching openManager.
      if (!this.isMapDisplayable())
      {
        Font f = edit.getFont();
        edit.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
      }
      edit.addActionListener(this);
      edit.setActionCommand("editManager");
      popupMenu.add(edit);
    }
  }

  protected void buildComputeMenus(JPopupMenu popupMenu)
  {
    Manager man = this.getManager();
    // A null or non-Computable manager adds no compute or log items.
    if (!(man instanceof Computable)){
      return;
    }
    Computable computable = (Computable) man;
    
    JMenuItem menuItem = BrowserI18n.getI18n("ManagerNode.ComputeManagerMenu").createMenuItem();
    menuItem.addActionListener(this);
    menuItem.setActionCommand("computeManager");
    menuItem.setEnabled(computable.isComputable());
    popupMenu.add(menuItem);

    // The log item appears only when the log path is non-null and the file exists now.
    if (this.hasComputeLogFile(computable))
    {
      menuItem = this.buildViewComputeLogMenuItem();
      menuItem.addActionListener(this);
      menuItem.setActionCommand("viewComputeLog");
      popupMenu.add(menuItem);
    }
  }

  protected boolean hasComputeLogFile(Computable computable)
  {
    String s = this.getLogFile(computable);

    if ((s != null) && FileManagerImpl.getFileManager().fileExists(s))
    {
      return true;
    }
    return false;
  }

  protected JMenuItem buildViewComputeLogMenuItem()
  {
    return BrowserI18n.getI18n("ManagerNode.ViewComputeLogMenu").createMenuItem();
  }

  protected String getLogFile(Computable computable)
  {
    String s = null;
    if (computable != null)
    {
      s = computable.getLogFile();
    }
    return s;
  }

  public void openManager()
  {
    // Map-displayable managers open in the map, all others in their editor.
    if (this.isMapDisplayable())
    {
      this.displayManager();
    }
    else
    {
      this.editManager();
    }
  }

  /**
   * returns true if the manager proxy is modified.
   * @see com.ixnebex.model.ManagerProxy
   */
  public boolean isManagerModified()
  {
    // Requires a proxy. Called while the popup is built to enable Save.
    return _proxy.isModified();
  }

  /**
   * asks the user to select maps.
   * @see #displayManager
   */
  protected MapSchematic[] displaySelectMapDialog()
  {
    // Returns null for non-map managers, so callers must handle null.
    if (!this.isMapDisplayable())
    {
      return null;
    }

    BrowserFrame bf = Browser.getBrowserFrame();
    return bf.displaySelectMapDialog();
  }

  /**
   * gets the manager and shows it in a map
   * through the manager displayer.
   * @see com.ixnebex.client.DisplayManager
   */
  protected void displayManager()
  {
    Manager manager = this.getManager();
    _managerDisplayer.displayManager(manager);
  }

  /**
   * shows the given manager in a map
   * through the manager displayer.
   * @see com.ixnebex.client.DisplayManager
   */
  protected void displayManager(Manager manager)
  {
    _managerDisplayer.displayManager(manager);
  }

  /**
   * gets the manager and shows it in the given maps.
   * @see com.ixnebex.client.DisplayManager
   */
  protected void displayManager(MapSchematic[] maps)
  {
    Manager manager = this.getManager();
    this.displayManager(maps, manager);
  }

  /**
   * shows the given manager in the given maps
   * through the manager displayer.
   * @see com.ixnebex.client.DisplayManager
   */
  protected void displayManager(MapSchematic[] maps, Manager manager)
  {
    _managerDisplayer.displayManager(maps, manager);
  }

  /**
   * asks the user to select maps.
   * @see #removeManager
   */
  protected MapSchematic[] removeSelectMapDialog()
  {
    // Returns null for non-map managers, so callers must handle null.
    if (!this.isMapDisplayable())
    {
      return null;
    }

    BrowserFrame bf = Browser.getBrowserFrame();
    return bf.removeSelectMapDialog();
  }

  /**
   * calls MapManagerRemover.removeManager(manager)
   * @see com.ixnebex.client.MapManagerRemover
   */
  protected void removeManager()
  {
    Manager manager = this.getManager();
    _managerMapRemover.removeManager(manager);
  }

  /**
   * calls MapManagerRemover.removeManager(manager)
   * @see com.ixnebex.client.MapManagerRemover
   */
  protected void removeManager(Manager manager)
  {
    _managerMapRemover.removeManager(manager);
  }

  /**
   * gets the manager and removes it from the given maps.
   * @see com.ixnebex.client.MapManagerRemover
   */
  protected void removeManager(MapSchematic[] maps)
  {
    Manager manager = this.getManager();
    this.removeManager(maps, manager);
  }

  /**
   * calls MapManagerRemover.removeManager(maps, manager)
   * @see com.ixnebex.client.MapManagerRemover
   */
  protected void removeManager(MapSchematic[] maps, Manager manager)
  {
    _managerMapRemover.removeManager(maps, manager);
  }

  public boolean hasEditor()
  {
    Object o = this.getEditor();
    return (o != null);

  }

  /**
   * returns true if the Browser can put the manager on
   * a map.
   */
  public boolean isMapDisplayable()
  {
    // Goes through getManager, so this check loads the manager if needed.
    Manager manager = this.getManager();
    return (manager instanceof MapObjectInterface);
  }

  /**
   * If canRename is true.
   * then the Rename menu item is added to the popup menu for this Node.
   * @see #renameManager
   */
  public boolean canRename()
  {
    // A read-only project always blocks renaming. Otherwise the setting is looked up under this
    // node's concrete class name, so each subclass is configured separately.
    if (this.getProject().isReadOnly())
    {
      return false;
    }
    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode", "canRename"));

  }

  /**
   * If true, the a delete menu item is added to the popup menu for this Node.
   * @see #deleteManager
   */
  public boolean canDelete()
  {
    // A read-only project always blocks deleting. Otherwise the per-class setting decides.
    if (this.getProject().isReadOnly())
    {
      return false;
    }
    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode", "canDelete"));
  }

  /**
   * If true, the a remove menu item is added to the popup menu for this Node.
   * @see #removeManagerFromProject
   */
  public boolean canRemoveFromProject()
  {
    // A read-only project always blocks removal. Otherwise the per-class setting decides.
    if (this.getProject().isReadOnly())
    {
      return false;
    }
    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode",
                                                  "canRemoveFromProject"));

  }

  /**
   * If this returns true, then the save menu is displayed
   */
  public boolean canSave()
  {
    return true;
  }
  /**
   * returns true if this node can be frozen.
   *
   */
  public boolean isFreezable()
  {
    // Unlike the rename and delete checks, this does not consult the project's read-only state.
    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode",
                                                  "canFreeze"));
  }
  /**
   * If true, then a save as menu is displayed.
   * @see #saveManagerAs
   */
  public boolean canSaveAs()
  {
    // A read-only project always blocks Save As. Otherwise the per-class setting decides.
    if (this.getProject().isReadOnly())
    {
      return false;
    }

    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode", "canSaveAs"));
  }

  /**
   * If true, then a displayReport  menu is displayed.
   * @see #displayReport
   */
  public boolean canDisplayReport()
  {
    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode",
                                                  "canDisplayReport"));
  }

  /**
   * returns true if the properties menu should show up.
   * The properties menu displays the ManagerPropertiesDialog
   */
  public boolean hasProperties()
  {
    return ConfigurationStore.getBoolean(
               ConfigurationStore.getPropertyName(this.getClass().getName(),
                                                  "ManagerNode",
                                                  "hasProperties"));
  }
  /**
   * if m1 == _proxy.getManager(); refreshes this node in its tree.
   */
  public void modifiedStateChanged(Modifiable m1, boolean isManagerModified)
  {

    // Only events whose source is the currently loaded manager refresh the node. While no manager
    // is loaded, no non-null source matches.
    if (m1 == _proxy.getManager())
    {

      BrowserFrame bf = Browser.getBrowserFrame();
      if (bf != null)
      {
        BrowserTree tree = this.getProjectTree();
        // Nodes shown in the content tree are refreshed there instead of in the project tree.
        if (this.inContentTree())
        {
          tree = bf.getContentTree();
        }

        if (isManagerModified)
        {
          TreeNode selectedTreeNode = tree.getSelectedNode();
          // The refresh task runs only when this node is the tree's selection. It runs at once on
          // the event dispatch thread, and is queued there from any other thread.
          if (selectedTreeNode == this)
          {
            Runnable runOnTreeNode = new NodeRefreshTask(this, bf);
            if (!SwingUtilities.isEventDispatchThread())
            {
              SwingUtilities.invokeLater(runOnTreeNode);
            }
            else
            {
              runOnTreeNode.run();
            }
          }

        }
        //Refresh the nodes.
        tree.nodeChanged(this);

      }

    }

  }

  /**
   * returns the name found in the Manager Proxy.
   * @see com.ixnebex.model.ManagerProxy#getName()
   */
  public String toString()
  {
    ManagerProxy proxy = this._proxy;
    if (proxy == null)
    {
      return super.toString();
    }
    else if (proxy.isModified())
    {
      // A trailing "*" marks unsaved changes, e.g. "Basin" becomes "Basin*". The label is rebuilt
      // on each nodeChanged.
      return proxy.getName() + "*";
    }
    return proxy.getName();
  }

  public void actionPerformed(ActionEvent e)
  {
    Object o = e.getSource();
    String cmd = e.getActionCommand();

    if ("displayManager".equals(cmd))
    {
      this.displayManager();
    }
    // Each command string is distinct, so at most one branch runs despite this plain if.
    if ("removeManager".equals(cmd))
    {
      this.removeManager();
    }
    else if ("saveManager".equals(cmd))
    {
      this.saveManager();
    }
    else if ("saveManagerAs".equals(cmd))
    {
      this.saveManagerAs();
    }
    else if ("renameManager".equals(cmd))
    {
      this.renameManager();
    }
    else if ("deleteManager".equals(cmd))
    {
      this.deleteManager();
    }
    else if ("editManager".equals(cmd))
    {
      this.editManager();
    }
    else if ("computeManager".equals(cmd))
    {
      this.computeManager();
    }
    else if ("viewComputeLog".equals(cmd))
    {
      this.viewComputeLog();
    }
    else if ("properties".equals(cmd))
    {
      this.properties();
    }
    else if ("displayReport".equals(cmd))
    {
      this.displayReport();
    }
    else if ("removeManagerFromProject".equals(cmd))
    {
      this.removeManagerFromProject();
    }
    else if ("freezeManager".equals(cmd))
    {
      this.freezeManager(true);
    }
    else if ("unfreezeManager".equals(cmd))
    {
      this.freezeManager(false);
    }
    else if ("moveToTop".equals(cmd))
    {
      this.moveToTop();
    }
    else if ("moveUp".equals(cmd))
    {
      this.moveUp();
    }
    else if ("moveDown".equals(cmd))
    {
      this.moveDown();
    }
    else if ("moveToBottom".equals(cmd))
    {
      this.moveToBottom();
    }
  }

  /**
   * Moves the Node to the bottom of the ChildList.
   */
  public void moveToBottom()
  {
    TreeNodeMover.moveToBottom(this);
  }

  /**
   * Moves the ManagerNode down one position in the ChildList.
   */
  public void moveDown()
  {
    TreeNodeMover.moveNodeDown(this);
  }

  /**
   * Moves the ManagerNode up in position.
   */
  public void moveUp()
  {
    TreeNodeMover.moveNodeUp(this);
  }

  /**
   * Moves the ManagerNode to the top of the ChildList.
   */
  public void moveToTop()
  {
    TreeNodeMover.moveToTop(this);
  }

  /**
   * shows the ManagerPropertiesDialog.
   */
  public void properties()
  {
    // A dialog that is already visible is refreshed and raised instead of opening a second one.
    if (_propDialog != null && _propDialog.isVisible())
    {
      _propDialog.fillForm();
      _propDialog.toFront();
    }
    else
    {
      _propDialog = new ManagerPropertiesDialog(Browser.getBrowserFrame(), this.getManager());
    }
  }


  /**
   * Freezes or unfreezes the manager while the project is locked.
   */
  public void freezeManager(boolean freezeFlag)
  {
    ManagerProxy proxy = this.getManagerProxy();
    // Nothing changes unless the project lock is obtained. The finally block releases the lock on
    // every path after that, including a cancelled input dialog.
    if (Browser.getBrowserFrame().lockProject() == false)
    {
      return;
    }
    try
    {
      if (freezeFlag)
      {
        String msg = BrowserI18n.getI18n("Manager.EnterFreezeComments.Msg").getText();
        String okTX = BrowserI18n.getI18n("Button.OK").getText();
        String title = BrowserI18n.getI18n("Manager.EnterFreezeComments.Msg.Title").getText();
        String comments = JOptionPane.showInputDialog(Browser.getBrowserFrame(), msg, title, JOptionPane.PLAIN_MESSAGE);

        // Null means the user cancelled. An empty string is accepted and still freezes the
        // manager.
        if (comments == null)
        {
          return;
        }
        proxy.setFrozen(Browser.getBrowser().getUser(), comments);
      }
      else //unfreeze
      {
        String fb = proxy.getFrozenBy();
        String comments = proxy.getFreezeComment();
        // Replaced so the confirmation message does not show the word "null" for a missing
        // comment.
        if (comments == null)
        {
          comments = "";
        }
        Object[] params = new Object[]{proxy, fb, comments};
        String msg = BrowserI18n.getI18n("Manager.Unfreeze.Msg").format(params);
        int i = JOptionPane.showConfirmDialog(Browser.getBrowserFrame(), msg, "", JOptionPane.YES_NO_OPTION );
        // Only an explicit Yes unfreezes. No or closing the dialog leaves the manager frozen.
        if (i == JOptionPane.YES_OPTION)
        {
          proxy.setUnFrozen();
        }

      }
    }
    finally
    {
      Browser.getBrowserFrame().unlockProject();
    }
  }

  /**
   * opens the editor for this node in the project tree.
   */
  public void editManager()
  {
    this.getProjectTree().openEditor(this);
  }

  /**
   * Runs the compute action on the manager,
   * which must implement the Computable interface
   */
  public void computeManager()
  {
    BrowserFrame fr = Browser.getBrowserFrame();
    // The cast requires a Computable manager. The compute item is only built for those.
    fr.computeRunAction((Computable) this.getManager());
  }

  /**
   * View the log file
   */
  public void viewComputeLog()
  {
    // Same Computable precondition as computeManager. This is reached only from the log item,
    // which requires an existing log file.
    Computable com = (Computable) getManager();
    String logFile = this.getLogFile(com);
    RmaFile file = FileManagerImpl.getFileManager().getFile(logFile);
    // The log may have been removed since the menu was built. A missing file just does nothing.
    if (!file.exists())
    {
      return;
    }

    Identifier ident = new Identifier(logFile);
    ident.setFile(file);
    TextEditorDialog ted = new TextEditorDialog(Browser.getBrowserFrame(), false, ident, false);
    ted.setSize(700, 600);
    ted.setLocationRelativeTo(ted.getParent());
    ted.setVisible(true);
  }

  /**
   * call Browser.getBrowserFrame().deleteManager(manager, parentType);
   * @see BrowserFrame#deleteManager
   */
  public void deleteManager()
  {
    //A parent node of the manager node may have to decide if it can delete a child
    TreeNode parentNode = getParent();
    // Requires a loaded manager. The manager's own type is preferred, then the parent node's
    // label, then "" when there is no parent.
    Manager manager = getManager();
    String parentType = manager.getManagerType();
    //Get a parent type if one exists.
    if (parentType == null)
    {
      parentType = parentNode != null ? parentNode.toString() : "";
    }
    boolean didDelete = Browser.getBrowserFrame().deleteManager(manager, parentType);
    // The editor is closed only when the frame reports that the delete actually happened.
    if ( didDelete )
    {
      this.closeEditor();
    }
  }

  /**
   * A subclass that has an editor should implement
   * this to close the editor.
   */
  public void closeEditor()
  {

  }

  /**
   * call Browser.getBrowserFrame().removeManagerFromProject(manager, parentType);
   * @see BrowserFrame#removeManagerFromProject
   */
  public void removeManagerFromProject()
  {
    //A parent node of the manager node may have to decide if it can delete a child
    TreeNode parentNode = getParent();
    // Requires a loaded manager. The type falls back to the parent's label, or "" without a
    // parent.
    Manager manager = getManager();
    String parentType = manager.getManagerType();
    //Get a parent type if one exists.
    if (parentType == null)
    {
      parentType = parentNode != null ? parentNode.toString() : "";
    }
    Browser.getBrowserFrame().removeManagerFromProject(manager, parentType);
  }

  /**
   * call Browser.getBrowserFrame().renameManager(manager, parentType);
   * @see BrowserFrame#renameManager
   */
  public void renameManager()
  {
    //A parent node of the manager node may have to decide if it can delete a child
    TreeNode parentNode = getParent();
    // Requires a loaded manager. The type falls back to the parent's label, or "" without a
    // parent.
    Manager manager = getManager();
    String parentType = manager.getManagerType();
    //Get a parent type if one exists.
    if (parentType == null)
    {
      parentType = parentNode != null ? parentNode.toString() : "";
    }
    Browser.getBrowserFrame().renameManager(manager, parentType);
  }

  /**
   * call Browser.getBrowserFrame().saveManagerAs(manager, parentType);
   * @see BrowserFrame#saveManagerAs
   */
  public void saveManagerAs()
  {
    //A parent node of the manager node may have to decide if it can save a child
    TreeNode parentNode = getParent();
    // Requires a loaded manager. The type falls back to the parent's label, or "" without a
    // parent.
    Manager manager = getManager();
    String parentType = manager.getManagerType();
    //Get a parent type if one exists.
    if (parentType == null)
    {
      parentType = parentNode != null ? parentNode.toString() : "";
    }
    Browser.getBrowserFrame().saveManagerAs(manager, parentType);
  }

  /**
   * saves the manager if it is loaded.
   */
  protected void saveManager()
  {
    // Reads the proxy directly so saving never triggers a load. A manager that was never loaded
    // has nothing to save and is skipped.
    Manager manager = this._proxy.getManager();
    if (manager != null)
    {
      manager.saveData();
    }
  }
  /**
   * gets the manager's file and opens it
   * with the program the operating system associates with it.
   * @see #getManager()
   * @see com.ixnebex.io.RmaFile
   */
  protected void displayReport()
  {
    Manager manager = this.getManager();
    RmaFile file = manager.getFile();
    try
    {
      // A missing file ends the call quietly.
      if (!file.exists())
      {
        return;
      }
    }
    catch (Exception e)
    {
      throw e;
    }

    try
    {
        String outPutFileNameQuotted = file.toString();
        // Hands the file to Windows' file-protocol handler, which opens it with the associated
        // program. The path is quoted so spaces survive.
        String[] winCmd =
            {
            "rundll32", "url.dll,FileProtocolHandler",
            '"' + outPutFileNameQuotted.toString() + '"'
        }; //This runs the document with windows exe
        Runtime.getRuntime().exec(winCmd);
    }
    catch (Exception e)
    {
      // Launch failures are only printed and never reach the caller.
      System.out.println("displayReport:Error running command " + e);
      e.printStackTrace();
    }
  }

  public boolean shouldExpandContentTree()
  {
    return true;
  }

  /**
   * returns the manager proxies project if it has one
   * else returns the manager's project, else
   * the current Browser Project.
   */
  protected Project getProject()
  {
    // The proxy's project wins whenever a proxy is set. The current browser project is used only
    // when neither a proxy nor a loaded manager exists.
    ManagerProxy mp = this.getManagerProxy();
    if (mp != null)
    {
      return mp.getProject();
    }
    else
    {
      Manager m = this.getManager();
      if (m != null)
      {
        return m.getProject();
      }
    }
    return Browser.getBrowserFrame().getCurrentProject();
  }

  /**
   * Returns the browser frame getProjectTree()
   */
  protected ProjectTree getProjectTree()
  {
    return Browser.getBrowserFrame().getProjectTree();
  }

  public void remove(int childIndex)
  {
    // The child is captured before removal because its index no longer refers to it afterwards.
    // The tree model needs it for the removal event.
    TreeNode child = this.getChildAt(childIndex);
    super.remove(childIndex);
    BrowserFrame frame = Browser.getBrowserFrame();
    // Without a browser frame the model changes but no tree events are fired.
    if ( (frame != null) && (child != null) )
    {
      TreeNode[] children = new TreeNode[]{child};
      ProjectTree tree = this.getProjectTree();
      tree.nodesWereRemoved(this, children);
      tree.nodeChanged(this);
      //Should we expand all the child nodes.
      if (this.shouldAlwaysExpand() && (getChildCount() > 0))
      {
        tree.expandNode(this);
      }
    }
  }

  public void remove(MutableTreeNode mutableTreeNode)
  {
    super.remove(mutableTreeNode);
    BrowserFrame frame = Browser.getBrowserFrame();
    if ( frame != null )
    {
      TreeNode[] children = new TreeNode[]{mutableTreeNode};
      ProjectTree tree = this.getProjectTree();
      tree.nodesWereRemoved(this, children);
      tree.nodeChanged(this);
      //Should we expand all the child nodes.
      if (this.shouldAlwaysExpand() && (getChildCount() > 0))
      {
        tree.expandNode(this);
      }
    }
  }

  public void removeAllChildren()
  {
    // Children are copied before the superclass clears them, so the removal event can list them.
    // An empty node fires no events.
    List childNodes = new ArrayList();
    for(int i = 0; i < this.getChildCount(); i++)
    {
      childNodes.add(this.getChildAt(i));
    }
    super.removeAllChildren();
    BrowserFrame frame = Browser.getBrowserFrame();
    if ((frame != null) && !childNodes.isEmpty())
    {
      TreeNode[] children = (TreeNode[])childNodes.toArray(new TreeNode[0]);
      ProjectTree tree = this.getProjectTree();
      tree.nodesWereRemoved(this, children);
      tree.nodeChanged(this);
      //Should we expand all the child nodes.
      if (this.shouldAlwaysExpand() && (getChildCount() > 0))
      {
        tree.expandNode(this);
      }
    }
  }

  public void add(MutableTreeNode mutableTreeNode)
  {
    super.add(mutableTreeNode);
    BrowserFrame frame = Browser.getBrowserFrame();
    if ( frame != null )
    {
      TreeNode[] children = new TreeNode[]{mutableTreeNode};
      ProjectTree tree = this.getProjectTree();
      tree.nodesWereInserted(this, children);
      tree.nodeChanged(this);
      //Should we expand all the child nodes.
      if (this.shouldAlwaysExpand())
      {
        tree.expandNode(this);
      }
    }
  }

  /**
   * Checks to see if the node in the tree should be expanded
   */
  public boolean shouldAlwaysExpand()
  {
    return _shouldAlwaysExpand;
  }
  public void setShouldAlwaysExpand(boolean b)
  {
    _shouldAlwaysExpand = b;
  }

  /**
   * Returns null or up to 2 lines; one line with
   * Manager.ReadOnlyStatus if the manager is read only,
   * the other line gets the description.
   */
  public String getToolTipText()
  {
    ManagerProxy p = this.getManagerProxy();
    if( p == null )
    {
      return null;
    }
    // Reads the proxy's manager directly so hovering never loads it. The read-only line is omitted
    // while unloaded.
    Manager m = p.getManager();
    String rs = "";
    if (m != null && m.isReadOnly())
    {
      rs = BrowserI18n.getI18n("Manager.ReadOnlyStatus").getText();
      rs = rs + "\n";
    }
    String s = p.getDescription();
    if (s == null)
    {
      s = "";
    }
    // For example, a read-only manager with description "Basin" yields the status text, a newline,
    // then "Basin". With no status and no description, this returns null.
    rs = rs + s;
    if (rs.length() > 0)
    {
      return RMAIO.toHtmlString(rs);
    }
    return null;
  }

  /**
   * allows a subclass to over ride the getnode foreground
   * by default return null
   */
  public Color getNodeForeground()
  {
    return null;
  }
  
  /**
   * Supported actions:
   * "editManager", "displayManager", "deleteManager" (not the same as remove from project)
   * and "computeManager".
   * will need to override this in a child class to get other actions.
   * 
   * @see ProjectPaneActionNode#supportsAction(String)
   */
  public boolean supportsAction(String action)
  {
    if("editManager".equals(action))
    {
      return this.hasEditor();
    }
    if( "displayManager".equals(action) )
    {
      return this.isMapDisplayable();
    }
    if( "deleteManager".equals(action) )
    {
      return this.canDelete();
    }
    if("computeManager".equals(action))
    {
      // Checking this loads the manager if it is not loaded yet.
      return (this.getManager() instanceof Computable);
    }
    return false;
  }
 

  public void setInContentTree(boolean b)
  {
    _inContentTree = b;
  }

  public boolean inContentTree()
  {
    return _inContentTree;
  }
}
