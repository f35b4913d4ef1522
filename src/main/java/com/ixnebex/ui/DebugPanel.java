/*
 * A properties page shows and edits the DSS library message level. The level is kept in the
 * browser's "Debug" preferences node under "DssDebug", not in the project. fillPanel loads the
 * stored level into an integer field and fills an HTML label with the Heclib version and, when it
 * can be had, the library date. savePanel writes an accepted level back to preferences and passes
 * it to Heclib as "MLEVEL". The static setDssDebug applies the stored level without any panel.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import hec.heclib.util.Heclib;
import hec.heclib.util.stringContainer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JLabel;

import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;
import rma.util.RMAConst;

public class DebugPanel extends PropertiesPage
{
    private RmaJIntegerField _dssDebugFld;
    private String _tabName;
    private JLabel _dssInfoLabel;

    private static final Logger LOGGER = Logger.getLogger(DebugPanel.class.getName());

    /**
     * The command manager is set first, then the controls are built; fillPanel and savePanel
     * dereference the field and label that buildControls creates, so it must run before them.
     */
    public DebugPanel(CommandManager commandManager)
    {
        super(new GridBagLayout());

        setCommandManager(commandManager);
        buildControls();
        addListeners();
    }

    protected void buildControls()
    {
        // Resolved once here and returned unchanged by getTabName.
        _tabName = BrowserI18n.getI18n("DebugPanel.Title").getText();

        // --- DEBUG LEVEL
        JLabel lab = BrowserI18n.getI18n("DebugPanel.Label.Dss").createJLabel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        add(lab, gbc);

        _dssDebugFld = new RmaJIntegerField();
        lab.setLabelFor(_dssDebugFld);
        gbc.gridx = 1;
        gbc.gridy = 0;
        // The field sits in row 0 beside its label; weightx 1.0 with HORIZONTAL fill lets it take
        // the spare width while the label keeps its own size.
        gbc.weightx = 1.0;
        gbc.weighty = 0.01;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        add(_dssDebugFld, gbc);

        _dssInfoLabel = new JLabel();
        gbc.gridx = 0;
        gbc.gridy = 2;
        // The shared constraints get gridwidth set only here, so the two earlier components keep
        // the default width of one column.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.01;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        add(_dssInfoLabel, gbc);
    }

    private void addListeners()
    {
        LOGGER.log(Level.FINE, "addListeners TODO implement me");
    }

    @Override
    public void fillPanel(Project project)
    {
        // DSS isn't project specific
        Preferences node = Browser.getBrowserFrame().getPreferences().getNode("Debug");
        // A missing key yields 3, the same default setDssDebug uses.
        int debugValue = node.getInt("DssDebug", 3);
        _dssDebugFld.setValue(debugValue);
        
        int major = Heclib.getLibraryVersion();
        int minor = Heclib.getLibraryMinorVersion();
        int sub = Heclib.getLibrarySubVersion();
        stringContainer vers = new stringContainer();
        int[] status = new int[1];
        // vers and the one-element status array act as out parameters that zquery fills.
        Heclib.zquery("VERS", vers, status);
        String vl = "<html><b>HecLib Version:</b> " + major + "." + minor + "." + sub + ",  " + vers.string;
        // The date is queried only when status[0] is 7; the second query reuses and overwrites
        // vers.
        if ( status[0] == 7 )
        {
            Heclib.zquery("date", vers, status);
            // The date is appended only if its trimmed text is longer than five characters, so a
            // blank reply adds nothing.
            if ( vers.string.trim().length() > 5 )
            {
                vl = vl.concat("<b>  Library Date:</b> " + vers.string.trim());
            }
        }
        
        _dssInfoLabel.setText(vl);
    }

    @Override
    public boolean savePanel(Project project)
    {
        // DSS isn't project specific
        Preferences node = Browser.getBrowserFrame().getPreferences().getNode("Debug");
        int debugValue = _dssDebugFld.getValueUndefined(); 
        
        // A rejected value leaves both the stored preference and the library level unchanged.
        if ( RMAConst.isValidValue(debugValue) )
        {
            node.putInt("DssDebug", debugValue);
            Heclib.zset("MLEVEL", "", debugValue);
        }
        
        // Returns true even when the entered value was rejected.
        return true;
    }

    /**
     * Reads the same node, key and default as fillPanel, so the saved level can be pushed to
     * Heclib without building the panel.
     */
    public static void setDssDebug()
    {
        // DSS isn't project specific
        Preferences node = Browser.getBrowserFrame().getPreferences().getNode("Debug");
        int debugValue = node.getInt("DssDebug", 3);
        
        Heclib.zset("MLEVEL", "", debugValue);
    }

    @Override
    public String getTabName()
    {
        return _tabName;
    }
}
