package com.ixnebex.editors;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.factories.DrawPropPanelFactory;
import com.ixnebex.map.AbstractDrawPropData;
import com.ixnebex.ui.DrawPropPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTabbedPane;
import rma.util.RMAConst;

/**
 * One scale's tab. It holds a nested tab for each drawing-property entry that has a panel, filled
 * with that entry's data for this scale. For scale 0 the scale field is hidden, so the default's
 * scale cannot be edited.
 */
public class DrawPropDialog$TabPanel extends JPanel implements ChangeListener
{
    private int _mapScale;
    private JLabel _useScalelabel;
    private RmaJIntegerField _mapScaleFld;
    protected RmaJTabbedPane _tabbedPanel;
    final DrawPropDialog dialog;

    protected DrawPropDialog$TabPanel(DrawPropDialog dialog, int mapScale)
    {
        super(new GridBagLayout());
        this.dialog = dialog;
        _mapScale = mapScale;
        buildControls();
        if(_mapScale == 0)
        {
            _useScalelabel.setVisible(false);
            _mapScaleFld.setVisible(false);
        }
    }

    /**
     * Sub-panel data is saved before the scale edit is applied.
     */
    public void saveForm()
    {
        int cnt = _tabbedPanel.getTabCount();
        for (int i = 0; i < cnt; i++)
        {
            DrawPropPanel panel= (DrawPropPanel)_tabbedPanel.getComponent(i);
            panel.saveDrawPropData().save();
        }
        applyMapScale();
    }

    protected void buildControls()
    {
        _useScalelabel = BrowserI18n.getI18n("DrawPropDialog.UseBelowScaleLabel").createJLabel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=1;
        gbc.gridheight=1;
        gbc.gridwidth=1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_useScalelabel, gbc);

        _mapScaleFld = new RmaJIntegerField(_mapScale, 20);
        _useScalelabel.setLabelFor(_mapScaleFld);
        gbc.gridx=1;
        gbc.gridy=1;
        gbc.gridheight=1;
        gbc.gridwidth=1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_mapScaleFld, gbc);

        _tabbedPanel = new RmaJTabbedPane();
        gbc.gridx=0;
        gbc.gridy=10;
        gbc.gridheight=1;
        gbc.gridwidth=2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_tabbedPanel, gbc);

        // Reads the dialog's list, so buildPanels must have set it first. A null list leaves this
        // tab without sub-tabs.
        if(DrawPropDialog.getDrawingPropertiesList(dialog) == null)
            return;

        for (int i = 0; i < DrawPropDialog.getDrawingPropertiesList(dialog).size(); i++)
        {
            AbstractDrawPropData data = (AbstractDrawPropData)DrawPropDialog.getDrawingPropertiesList(dialog).get(i);
            DrawPropPanel panel = DrawPropPanelFactory.getPanel(data);
            // Entries the factory has no panel for get no sub-tab, and saveForm never saves them.
            if(panel == null)
                continue;
            panel.fillPanel(data.getDataForScale(_mapScale));
            _tabbedPanel.addTab(panel.getTabName(), panel);
        }

        _tabbedPanel.addChangeListener(this);
    }

    void fillFormFrom(DrawPropDialog$TabPanel currentPanel)
    {
        System.out.println("fillFormFrom:TODO implement me");
    }

    /**
     * setDefaults runs on every entry in the list, including those without a sub-tab, before the
     * shown panels are reset.
     */
    public void setToDefaults()
    {
        for (int i = 0; i < DrawPropDialog.getDrawingPropertiesList(dialog).size(); i++)
        {
            AbstractDrawPropData object = (AbstractDrawPropData)DrawPropDialog.getDrawingPropertiesList(dialog).get(i);
            object.setDefaults();
        }
        int cnt = _tabbedPanel.getTabCount();
        for (int i = 0; i < cnt; i++)
        {
            DrawPropPanel panel= (DrawPropPanel)_tabbedPanel.getComponent(i);
            panel.resetPanel();
        }
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
    }

    void applyMapScale()
    {
        // A blank or invalid field restores the current scale. An unchanged value leaves
        // everything as it is.
        final int mapScale = _mapScaleFld.getValueUndefined();
        if(RMAConst.isUndefinedValue(mapScale))
        {
            _mapScaleFld.setValue(_mapScale);
            return;
        }
        if(mapScale == _mapScale)
        {
            return;
        }
        // The title changes in place and the tab is not moved. The dialog rebuilds the tabs after
        // apply through the flag.
        int ndx = DrawPropDialog.getScaleTabbedPanel(dialog).indexOfComponent(this);
        DrawPropDialog.getScaleTabbedPanel(dialog).setTitleAt(ndx, String.valueOf(mapScale));

        _mapScale = mapScale;

        for (int i = 0; i < DrawPropDialog.getDrawingPropertiesList(dialog).size(); i++)
        {
                AbstractDrawPropData object = (AbstractDrawPropData)DrawPropDialog.getDrawingPropertiesList(dialog).get(i);
                object.setMapScale(mapScale);
        }
        DrawPropDialog.setNeedToRebuildPanels(dialog, true);
    }

    public int getMapScale()
    {
        return _mapScale;
    }
}
