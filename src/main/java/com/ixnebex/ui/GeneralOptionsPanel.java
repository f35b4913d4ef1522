/*
 * Builds the General tab of the options pages and moves values between its controls and one
 * Preferences node named by GENERAL_OPTIONS_NODE_NAME. The constructor lays out the controls in a
 * GridBagLayout and then wires the "..." button to open the reopen-project menu editor. fillPanel
 * reads each key into its control, using a default when the key is absent. savePanel writes every
 * control back and then pushes the auto-save interval, tooltip switch, window cascading and reopen
 * count into live application objects. Both reach the node through getPreferencesNode, and neither
 * uses its Project argument.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ProjectAutoSaver;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.editors.EditReloadProjectMenuDlg;
import com.ixnebex.model.Project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;

public class GeneralOptionsPanel extends PropertiesPage
{
    /**
     * These key names are stored in the node returned by getPreferencesNode, so other code reading
     * that node must use the same strings.
     */
    public static final String GENERAL_OPTIONS_NODE_NAME="GeneralOptions";	
	public static final String LOAD_LAST_PROJECT_PROP = "LoadLastProjectOnStartup";
	public static final String ASK_TO_EXIT_APP_PROP = "AskToExitApp";
    public static final String AUTO_SAVE_INTERVAL_PROP = "AutoSaveInterval";
    public static final String SHOW_STARTUP_SCREEN_PROP = "ShowStartupScreen";
    public static final String ASK_TO_SAVE_PROJECT_PROP = "AskToSaveProject";
    public static final String RESTORE_LAYOUT_PROP = "RestoreLayout";
    public static final String SYNC_PROJECT_TREE_PROP = "SyncProjectTree";
    public static final String SHOW_TOOLTIPS_PROP = "ShowToolTips";
    public static final String CASCADE_INTERNAL_WINDOWS = "CascadeInternalWindows";
    public static final String RELOAD_PROJECT_MENUS_CNT = "ReloadProjectMenusCnt";
    /**
     * savePanel uses this as the fallback for an undefined reopen count, while fillPanel uses the
     * literal 5, so both must change together.
     */
    public static final int RELOAD_PROJECT_MENUS_CNT_DEFAULT = 5;

    
    private JCheckBox _loadLastProjectCheck;
    private JCheckBox _showStartupScreenCheck;
    private JCheckBox _askToSaveProjectCheck;
    private RmaJIntegerField _autoSaveIntervalFld;
    private JCheckBox _restoreLayoutCheck;
    private JCheckBox _syncProjectTreeCheck;
    private JCheckBox _showToolTipsCheck;
    private JCheckBox _cascadeInternalWindowsCheck;
    private RmaJIntegerField _reloadPrjMenuCntFld;
    private JButton _editReloadPrjBtn;
    private JCheckBox _showExitConfirmCheck;
    
    public GeneralOptionsPanel(CommandManager cmdMgr)
    {

        super(new GridBagLayout());
        setCommandManager(cmdMgr);
	    // buildControls must run first because addListeners dereferences _editReloadPrjBtn, which
	    // stays null until buildControls creates it.
	    buildControls();
	    addListeners();

	}
	
	protected void buildControls()
	{

	    // Single format argument carrying the project label, passed only to the texts that mention
	    // the project; the other checkboxes are created without arguments.
	    Object[] array = new Object[] {
	            Browser.getBrowser().getProjectLabel()};
	    
	    _loadLastProjectCheck = BrowserI18n.getI18n("GeneralOptionsPage.LoadLastProject").createJCheckBox(array);

	    // One constraints object is reused for every row: each row bumps gridy and resets the
	    // fields it needs, and the first rows span two columns with gridwidth 2.
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.weightx = 0.0;
	    gbc.weighty = 0.0;
	    gbc.gridwidth = 2;
	    gbc.anchor = GridBagConstraints.NORTHWEST;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.insets = RmaInsets.INSETS5505;
	    add(_loadLastProjectCheck, gbc);
	    
	    
       _showExitConfirmCheck = BrowserI18n.getI18n("GeneralOptionsPage.ShowExitConfirm").createJCheckBox(array);

       gbc.gridx = 0;
       gbc.gridy++;
       gbc.weightx = 0.0;
       gbc.weighty = 0.0;
       gbc.gridwidth = 2;
       gbc.anchor = GridBagConstraints.NORTHWEST;
       gbc.fill = GridBagConstraints.HORIZONTAL;
       gbc.insets = RmaInsets.INSETS5505;
       add(_showExitConfirmCheck, gbc);       
	    
	    _showStartupScreenCheck = BrowserI18n.getI18n("GeneralOptionsPage.ShowStartupScreenLabel").createJCheckBox();

	    gbc.gridx = 0;
     gbc.gridy++;
     gbc.weightx = 0.0;
     gbc.weighty = 0.0;
     gbc.gridwidth = 2;
     gbc.anchor = GridBagConstraints.NORTHWEST;
     gbc.fill = GridBagConstraints.HORIZONTAL;
     gbc.insets = RmaInsets.INSETS5505;
     add(_showStartupScreenCheck, gbc);	
	    
	    _askToSaveProjectCheck  = BrowserI18n.getI18n("GeneralOptionsPage.AskToSaveProject").createJCheckBox(array);
	    gbc.gridx = 0;
	    gbc.gridy++;
	    gbc.weightx = 0.0;
	    gbc.weighty = 0.0;
	    gbc.gridwidth = 2;
	    gbc.anchor = GridBagConstraints.NORTHWEST;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.insets = RmaInsets.INSETS5505;
	    add(_askToSaveProjectCheck, gbc);
	    
	    _restoreLayoutCheck = BrowserI18n.getI18n("GeneralOptionsPage.RestoreLayout").createJCheckBox();
	    gbc.gridx = 0;
	    gbc.gridy++;
	    gbc.weightx = 0.0;
	    gbc.weighty = 0.0;
	    gbc.gridwidth = 2;
	    gbc.anchor = GridBagConstraints.NORTHWEST;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.insets = RmaInsets.INSETS5505;
	    add(_restoreLayoutCheck, gbc);

        _syncProjectTreeCheck = BrowserI18n.getI18n("GeneralOptionsPage.SyncProjecTree").createJCheckBox(array);
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_syncProjectTreeCheck, gbc);

        JLabel autoSaveLabel = BrowserI18n.getI18n("GeneralOptionsPage.AutoSaveLabel").createJLabel(array);
        // The label keeps gridx 0, anchor and insets from the row above, but drops to one column
        // with no fill so the field can sit beside it.
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        add(autoSaveLabel, gbc);
 
        // No minimum or empty restriction is set here, unlike the reload-count field, so an empty
        // interval is possible and savePanel turns it into 0.
        _autoSaveIntervalFld = new RmaJIntegerField(0, 5);
        autoSaveLabel.setLabelFor(_autoSaveIntervalFld);
        gbc.gridx++;
        gbc.weighty = 0.;
        // weightx 1 gives this field the panel's spare width; the next row resets weightx to 0.
        gbc.weightx = 1.;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(_autoSaveIntervalFld, gbc);

        _showToolTipsCheck = BrowserI18n.getI18n("GeneralOptionsPage.ShowToolTips").createJCheckBox();
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_showToolTipsCheck, gbc);
        
        
        _cascadeInternalWindowsCheck = BrowserI18n.getI18n("GeneralOptionsPage.CascadeInternalWindows").createJCheckBox();
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 0.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_cascadeInternalWindowsCheck, gbc);

        // Uses the plural projects label, unlike the singular one in array.
        Object[] prjLabels = {Browser.getBrowser().getProjectsLabel()};
        JLabel reloadPrjMenuCntLabel = BrowserI18n.getI18n("GeneralOptionsPage.ReloadPrjMenuCnt").createJLabel(prjLabels);
        gbc.gridy ++;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        add(reloadPrjMenuCntLabel, gbc);
        _reloadPrjMenuCntFld = new RmaJIntegerField(0, 5);
        // A count below 1 or an empty field is rejected by the field; savePanel still supplies the
        // default if no value is defined.
        _reloadPrjMenuCntFld.setMinValue(1);
        _reloadPrjMenuCntFld.setEmptyOk(false);
        reloadPrjMenuCntLabel.setLabelFor(_reloadPrjMenuCntFld);
        gbc.gridx ++;
        gbc.weightx = 0;
        // With every other weighty at 0, GridBagLayout would center the rows vertically; this tiny
        // weight hands the spare height to the last row so the NORTHWEST-anchored rows stay at the
        // top.
        gbc.weighty = 0.0001;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(_reloadPrjMenuCntFld, gbc);
        _editReloadPrjBtn = new JButton("...");
        gbc.gridx ++;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        add(_editReloadPrjBtn, gbc);
	    
	}

    protected void addListeners() {
        _editReloadPrjBtn.addActionListener(this::onEditReloadProjectAction);
    }

    private void showEditReloadProjectMenuDlg() {
        // Returns null when the panel is not inside a window; that null is passed as the dialog
        // owner.
        Window window = SwingUtilities.windowForComponent(this);
        new EditReloadProjectMenuDlg(window).setVisible(true);
    }

	
    public static Preferences getPreferencesNode()
	{
	    // Static so callers can read the same settings without building the panel; the node is
	    // looked up through the browser frame on each call.
	    return Browser.getBrowserFrame().getPreferences().getNode(GENERAL_OPTIONS_NODE_NAME);
	}
	
	@Override
    public void fillPanel(Project project)
	{
	    // On a fresh node this gives: load last project off, exit confirm on, startup screen off,
	    // ask to save on, restore layout on, auto-save 0, sync tree off, tooltips on, cascade on,
	    // reload count 5.
	    Preferences p = getPreferencesNode();
	    {
	        boolean b = p.getBoolean(LOAD_LAST_PROJECT_PROP, false);
	        _loadLastProjectCheck.setSelected(b);
	    }
	    {
	        boolean b = p.getBoolean(ASK_TO_EXIT_APP_PROP, true);
	        _showExitConfirmCheck.setSelected(b);
	    }	    
	    {
	        boolean b = p.getBoolean(SHOW_STARTUP_SCREEN_PROP, false);
	        _showStartupScreenCheck.setSelected(b);
	    }
        {
          boolean b = p.getBoolean(ASK_TO_SAVE_PROJECT_PROP, true);
          _askToSaveProjectCheck.setSelected(b);
        }
        {
            boolean b = p.getBoolean(RESTORE_LAYOUT_PROP, true);
            _restoreLayoutCheck.setSelected(b);
        }
        {
          int n = p.getInt(AUTO_SAVE_INTERVAL_PROP, 0);
          _autoSaveIntervalFld.setValue(n);
        }
        {
            boolean b = p.getBoolean(SYNC_PROJECT_TREE_PROP, false);
            _syncProjectTreeCheck.setSelected(b);
        }
        {
            boolean b = p.getBoolean(SHOW_TOOLTIPS_PROP, true);
            _showToolTipsCheck.setSelected(b);
        }
        {
            boolean b = p.getBoolean(CASCADE_INTERNAL_WINDOWS, true);
            _cascadeInternalWindowsCheck.setSelected(b);
        }
        {
            int n = p.getInt(RELOAD_PROJECT_MENUS_CNT, 5);
            _reloadPrjMenuCntFld.setValue(n);
        }
	}
	
	@Override
    public boolean savePanel(Project project)
	{

        // All values are stored first, then the live objects below are updated from the same
        // values.
        Preferences p = getPreferencesNode();
        p.putBoolean(LOAD_LAST_PROJECT_PROP, _loadLastProjectCheck.isSelected());
        p.putBoolean(ASK_TO_EXIT_APP_PROP, _showExitConfirmCheck.isSelected());
        p.putBoolean(SHOW_STARTUP_SCREEN_PROP, _showStartupScreenCheck.isSelected());
        
        p.putBoolean(ASK_TO_SAVE_PROJECT_PROP, _askToSaveProjectCheck.isSelected());
        p.putBoolean(RESTORE_LAYOUT_PROP, _restoreLayoutCheck.isSelected());
        p.putBoolean(SYNC_PROJECT_TREE_PROP, _syncProjectTreeCheck.isSelected());
        p.putBoolean(SHOW_TOOLTIPS_PROP, _showToolTipsCheck.isSelected());
        p.putBoolean(CASCADE_INTERNAL_WINDOWS, _cascadeInternalWindowsCheck.isSelected());

        // 0 is the value passed for an undefined field, so an empty interval is stored as 0 and
        // also given to the auto-saver.
        int n = _autoSaveIntervalFld.getValueUndefined(0);
        p.putInt(AUTO_SAVE_INTERVAL_PROP, n);
        int reloadCnt = _reloadPrjMenuCntFld.getValueUndefined(RELOAD_PROJECT_MENUS_CNT_DEFAULT);
        p.putInt(RELOAD_PROJECT_MENUS_CNT, reloadCnt);
        // The new count is applied to the browser frame immediately as well as stored.
        Browser.getBrowserFrame().setMaxRepopenProjectCnt(reloadCnt);
        
        ProjectAutoSaver.getInstance().setSaveInterval(n);
        // ToolTipManager's shared instance is application-wide, so this turns tooltips on or off
        // for every component at once.
        ToolTipManager.sharedInstance().setEnabled(_showToolTipsCheck.isSelected());
        Browser.getBrowserFrame().getDesktop().setCascadeFrameOnAdd(_cascadeInternalWindowsCheck.isSelected());
        // Always reports success; no value here can cause the save to be refused.
        return true;
	}
	
	@Override
    public String getTabName()
	{

		return BrowserI18n.getI18n("GeneralOptionsPage.Pagename").getText();
	}

    /**
     * The event is ignored; every press simply opens a new dialog.
     */
    private void onEditReloadProjectAction(ActionEvent evt) {
        showEditReloadProjectMenuDlg();
    }
	


}
