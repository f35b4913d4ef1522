/*
 * Edits a map glyph's drawing properties in one outer tab per map scale, and each outer tab holds
 * inner tabs with one property panel per data object in the glyph's list. buildPanels reads the
 * list from the glyph and takes the scales from the first element only. Scale 0 becomes the
 * default tab at index 0, and every other scale is a tab titled with its number. Apply saves every
 * outer tab, repaints the active map, and rebuilds all tabs if any tab changed its scale; the
 * inner TabPanel reports this through the static setNeedToRebuildPanels hook. While shown, the
 * dialog observes the map panel so that zoom events refresh the current-scale text.
 */
package com.ixnebex.editors;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.factories.DrawPropPanelFactory;
import com.ixnebex.map.AbstractDrawPropData;
import com.ixnebex.map.DrawPropMapGlyph;
import com.ixnebex.ui.DrawPropPanel;

import hec.gui.NameDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.swing.text.IntegerDocument;
import rma.util.RMAConst;
import rma.util.RMAIO;

public class DrawPropDialog extends RmaJDialog implements Observer, ChangeListener
{
    /**
     * Set to true only by okButtonAction and cleared on each show and on cancel; hiding while it
     * is true repaints the map once more.
     */
    boolean _isOK = false;

    private DrawPropMapGlyph _glyph = null;
    private RmaJTextField _currentScaleTxt;
    private RmaJTabbedPane _scaleTabbedPanel;
    private JMenuItem _deleteMenuItem;
    private ButtonCmdPanel _buttonPanel;
    private ReflectMultiListener _listener;
    /**
     * Cleared at the start of every apply and set by TabPanel.applyMapScale; it is read only after
     * all tabs have been saved.
     */
    private boolean _needToRebuildPanels = false;
    /**
     * The glyph's list as captured by the last buildPanels; TabPanel reads it through
     * getDrawingPropertiesList and casts every element to AbstractDrawPropData.
     */
    private List _drawingPropertiesList;

    /**
     * Delegates to the other constructor, then replaces its localized default title with the given
     * one.
     */
    public DrawPropDialog(Frame owner, String title, boolean modal, DrawPropMapGlyph glyph)
    {
        this(owner, modal, glyph);
        setTitle(title);
    }

    /**
     * The saved size and location from preferences are applied after pack, so they take precedence
     * over the packed size.
     */
    public DrawPropDialog(Frame owner, boolean modal, DrawPropMapGlyph glyph)
    {
        super(owner,modal);
        setTitle(BrowserI18n.getI18n("DrawingPropDialog.Title").getText());

        _glyph = glyph;

        buildControls();

        setLocationRelativeTo(owner);

        pack();
        Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(this, DrawPropDialog.class.getSimpleName());
    }

    /**
     * buildMenus must run before the change listener is added, because stateChanged uses the
     * Delete item. The listener is added before buildPanels, so the selection change caused by
     * adding the first tab already sets the Delete item's state.
     */
    protected void buildControls()
    {
        getContentPane().setLayout(new GridBagLayout());
        setSize(430, 400);

        // Serves as a read-only, borderless label whose text updateCurrentScaleLabel rewrites to
        // show the map's current scale.
        _currentScaleTxt = new RmaJTextField(BrowserI18n.getI18n("DrawingPropDialog.CurrentScaleLabel").getText());
        _currentScaleTxt.setEditable(false);
        _currentScaleTxt.setBorder(null);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.gridheight=1;
        gbc.gridwidth=1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        getContentPane().add(_currentScaleTxt, gbc);

        _scaleTabbedPanel = new RmaJTabbedPane();
        gbc.gridx=0;
        gbc.gridy=1;
        gbc.gridheight=1;
        gbc.gridwidth=1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        // The tabbed pane takes all extra width and height; the scale text and the buttons only
        // stretch horizontally.
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        getContentPane().add(_scaleTabbedPanel, gbc);

        _buttonPanel = new ButtonCmdPanel(ButtonCmdPanel.APPLY_BUTTON_ID | ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
        _buttonPanel.setApplyAlwaysOn(true);
        gbc.gridx=0;
        gbc.gridy=2;
        gbc.gridheight=1;
        gbc.gridwidth=1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        getContentPane().add(_buttonPanel, gbc);

        buildMenus();

        addWindowListener(new DrawPropDialogWindowListener(DrawPropDialog.this));
        registerEnterKey(true);
        registerEscapeKey(true);

        _scaleTabbedPanel.addChangeListener(this);
        _buttonPanel.addCmdPanelListener(new DrawPropDialogCmdListener(DrawPropDialog.this));

        updateCurrentScaleLabel();
        buildPanels();
    }

    /**
     * Builds the Scale menu. Each item is registered with the ReflectMultiListener together with
     * the name of one of this dialog's action methods.
     */
    protected void buildMenus()
    {
        _listener = new ReflectMultiListener();

        JMenuBar menuBar = new JMenuBar();
        JMenu scaleMenu = new JMenu("Scale");
        scaleMenu.setMnemonic('S');

        menuBar.add(scaleMenu);

        JMenuItem newMenuItem = new JMenuItem("New", KeyEvent.VK_N);
        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        newMenuItem.addActionListener(_listener.add(DrawPropDialog.this, newMenuItem, "addTabAction"));
        scaleMenu.add(newMenuItem);

        _deleteMenuItem = new JMenuItem("Delete", KeyEvent.VK_D);
        // Starts disabled; stateChanged enables it for any selected tab other than index 0.
        _deleteMenuItem.setEnabled(false);
        _deleteMenuItem.addActionListener(_listener.add(DrawPropDialog.this, _deleteMenuItem, "deleteTabAction"));
        scaleMenu.add(_deleteMenuItem);

        scaleMenu.addSeparator();

        JMenuItem setToDefaultsMenuItem = new JMenuItem("Set to Defaults", KeyEvent.VK_S);
        setToDefaultsMenuItem.addActionListener(_listener.add(DrawPropDialog.this, setToDefaultsMenuItem, "setToDefaultsAction"));
        scaleMenu.add(setToDefaultsMenuItem);

        this.setJMenuBar(menuBar);
    }


    /**
     * The early returns happen before removeAll, so a null, empty or non-AbstractDrawPropData list
     * leaves the existing tabs in place. Scale 0 is always inserted at index 0 wherever it appears
     * in the array, and the other scales are appended in array order. For example, scales {5000,
     * 0, 1000} give the tabs Default, 5000, 1000.
     */
    protected void buildPanels()
    {
        _drawingPropertiesList = _glyph.getDrawingProperties();
        if(_drawingPropertiesList == null || _drawingPropertiesList.size() == 0)
            return;
        Object object = _drawingPropertiesList.get(0);
        if(! (object instanceof AbstractDrawPropData))
        {
            return;
        }
        AbstractDrawPropData data = (AbstractDrawPropData)_drawingPropertiesList.get(0);
        int[] scales = data.getScales();
        _scaleTabbedPanel.removeAll();
        for (int i = 0; i < scales.length; i++)
        {
            String tabName;
            int mapScale = scales[i];
            if(mapScale == 0)
            {
                tabName = BrowserI18n.getI18n("DrawingPropDialog.DefaultScaleName").getText();
                _scaleTabbedPanel.insertTab(tabName, null, createTabPanel(mapScale), null, 0);
            }
            else
            {
                tabName = String.valueOf(mapScale);
                _scaleTabbedPanel.addTab(tabName, createTabPanel(mapScale));
            }

        }

    }

    /**
     * The TabPanel constructor reads _drawingPropertiesList through the dialog, so buildPanels
     * sets that field before it creates any tab.
     */
    public TabPanel createTabPanel(int mapScale)
    {
        return new TabPanel(this, mapScale);
    }

    /**
     * Resets only the selected outer tab, through TabPanel.setToDefaults.
     */
    public void setToDefaultsAction()
    {
        TabPanel panel = (TabPanel)_scaleTabbedPanel.getSelectedComponent();
        panel.setToDefaults();
    }

    /**
     * Asks for a new scale in a name dialog whose document accepts integers of at least 1.
     * Cancelling, or a parsed value that RMAConst treats as undefined, returns before anything
     * changes.
     */
    public void addTabAction()
    {
        final String title = BrowserI18n.getI18n("DrawPropDialog.CreateNewScaleTitle").getText();

        NameDialog dlg = new NameDialog(this, title, true);
        dlg.setNameLabel(BrowserI18n.getI18n("DrawPropDialog.ScaleLabel").getText());
        IntegerDocument doc = new IntegerDocument();
        doc.setMin(1);
        dlg.setNameFieldDocument(doc);
        dlg.setDescriptionVisible(false);
        dlg.setVisible(true);
        if(dlg.isCanceled())
            return;

        int mapScale = RMAIO.parseInt(dlg.getName());
        if(RMAConst.isUndefinedValue(mapScale))
            return;

        // The glyph gets data for the new scale before the panel is built, because the panel's
        // constructor fills each inner panel from the data for its scale.
        _glyph.newDrawPropData(mapScale);

        TabPanel currentPanel = (TabPanel)_scaleTabbedPanel.getSelectedComponent();
        TabPanel newPanel = new TabPanel(this, mapScale);
        newPanel.fillFormFrom(currentPanel);

        // the default tab stays first; the new tab goes before the first smaller scale
        for (int i = 1; i < _scaleTabbedPanel.getTabCount(); i++)
        {
            TabPanel panel = (TabPanel)_scaleTabbedPanel.getComponentAt(i);
            int scale = panel.getMapScale();
            // The tabs after index 0 run in descending order. For example, with Default, 10000,
            // 2000 and a new scale of 5000, the check fails at 10000 and succeeds at 2000, giving
            // Default, 10000, 5000, 2000. An equal existing scale is passed over, so the new tab
            // lands after it, and a scale smaller than all others is appended.
            if(mapScale > scale)
            {
                _scaleTabbedPanel.insertTab(String.valueOf(mapScale), null, newPanel, null, i);
                return;
            }
        }
        _scaleTabbedPanel.addTab(String.valueOf(mapScale), newPanel);
    }

    /**
     * The Delete item is disabled on tab 0, so this menu action is not reachable for the default
     * tab. After the glyph drops the scale, buildPanels recreates every tab from the glyph's data,
     * which drops unapplied edits on the other tabs.
     */
    public void deleteTabAction()
    {
        TabPanel currentPanel = (TabPanel)_scaleTabbedPanel.getSelectedComponent();
        int mapScale = currentPanel.getMapScale();
        int ret = JOptionPane.showConfirmDialog(this
                                        ,BrowserI18n.getI18n("DrawPropDialog.DeleteScaleMsg").format(String.valueOf(mapScale))
                                        ,BrowserI18n.getI18n("DrawPropDialog.DeleteScaleMsg.Title").getText()
                                        ,JOptionPane.YES_NO_OPTION);

        // Answering No or closing the prompt changes nothing.
        if(ret != JOptionPane.YES_OPTION)
            return;

        _glyph.deleteDrawPropertiesForScale(mapScale);

        getMapSchematic().paintMap();

        buildPanels();
    }

    /**
     * Can be null when there is no active map window; updateCurrentScaleLabel checks for that
     * case.
     */
    protected MapSchematic getMapSchematic()
    {
        return Browser.getBrowserFrame().getActiveMapWindow();
    }

    public DrawPropMapGlyph getMapGlyph()
    {
        return _glyph;
    }

    /**
     * Showing resets _isOK, starts observing the map panel for zoom events and refreshes the scale
     * text. Hiding repaints the map only after OK, stops observing, and saves the size and
     * location under the same key the constructor reads.
     */
    @Override
    public void setVisible(boolean visible)
    {
        MapSchematic mapSchematic = getMapSchematic();
        if(visible)
        {
            _isOK = false;
            mapSchematic.getMapPanel().addObserver(this);
            updateCurrentScaleLabel();
        }
        else
        {
            if(_isOK)
            {
                mapSchematic.paintMap();
            }
            mapSchematic.getMapPanel().deleteObserver(this);
            Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this, DrawPropDialog.class.getSimpleName());
        }
        super.setVisible(visible);
    }

    /**
     * Closing the window goes through setVisible(false), so the observer is removed and the window
     * preferences are saved just as with the buttons.
     */
    private void onWindowClosing(WindowEvent wev)
    {
        setVisible(false);
    }

    /**
     * _isOK is set before apply and hide, so setVisible(false) sees it and repaints the map.
     */
    protected void okButtonAction(ActionEvent ev)
    {
        _isOK = true;
        applyButtonAction(ev);
        setVisible(false);
    }

    /**
     * The flag is cleared first, so only scale changes made in this pass trigger a rebuild. The
     * rebuild waits until every tab is saved because buildPanels replaces the tab components that
     * the loop indexes with a count taken beforehand.
     */
    protected void applyButtonAction(ActionEvent ev)
    {
        int cnt = _scaleTabbedPanel.getTabCount();
        _needToRebuildPanels = false;
        for (int i = 0; i < cnt; i++)
        {
            TabPanel tabPanel = (TabPanel)_scaleTabbedPanel.getComponentAt(i);
            tabPanel.saveForm();
        }
        getMapSchematic().paintMap();

        if(_needToRebuildPanels)
        {
            buildPanels();
        }
    }

    /**
     * The dialog hides before _isOK is cleared. Since showing resets _isOK to false and only OK
     * sets it, a cancel does not repaint the map.
     */
    void cancelAction(ActionEvent ev)
    {
        setVisible(false);
        _isOK = false;
    }

    public boolean isOK()
    {
        return _isOK;
    }

    public void setGlyph(DrawPropMapGlyph glyph)
    {
        _glyph = glyph;
    }

    /**
     * Refreshes the scale text only for the arguments "zoomIn", "zoomByFactor" and "showAll";
     * every other notification is ignored.
     */
    @Override
    public void update(Observable o, Object arg)
    {
        if("zoomIn".equals(arg)
                || "zoomByFactor".equals(arg)
                || "showAll".equals(arg))
        {
            updateCurrentScaleLabel();
        }
    }

    /**
     * The text is the localized title followed by the computed scale truncated to an int, so
     * 2500.7 shows as 2500. Without a map window the text is the title alone.
     */
    private void updateCurrentScaleLabel()
    {
        MapSchematic mapSchematic = getMapSchematic();
        String currentScaleTitle = BrowserI18n.getI18n("DrawingPropDialog.CurrentScaleLabel").getText();
        if(mapSchematic == null)
        {
            _currentScaleTxt.setText(currentScaleTitle);
            return;
        }
        double computedScale =  mapSchematic.getMapPanel().viewport().computeMapScale();
        String msg = currentScaleTitle + (int)computedScale;
        _currentScaleTxt.setText(msg);
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // Index 0 is the default tab, so the Delete item is disabled there. An empty pane yields
        // -1, which leaves the item enabled.
        int ndx = _scaleTabbedPanel.getSelectedIndex();
        _deleteMenuItem.setEnabled(ndx != 0);
    }

    /**
     * This static hook and the ones below give TabPanel and the listener classes access to the
     * dialog's private members and methods.
     */
    static void closeWindow(DrawPropDialog drawPropDialog, WindowEvent wev)
    {
        drawPropDialog.onWindowClosing(wev);
    }

    static List getDrawingPropertiesList(DrawPropDialog drawPropDialog)
    {
        return drawPropDialog._drawingPropertiesList;
    }

    static RmaJTabbedPane getScaleTabbedPanel(DrawPropDialog drawPropDialog)
    {
        return drawPropDialog._scaleTabbedPanel;
    }

    /**
     * Returns the value it stores.
     */
    static boolean setNeedToRebuildPanels(DrawPropDialog drawPropDialog, boolean set)
    {
        drawPropDialog._needToRebuildPanels = set;
        return set;
    }

    /**
     * Editor for one map scale. It has a field for the scale, hidden for the default scale 0, and
     * inner tabs built by DrawPropPanelFactory from each element of the dialog's property list.
     */
    public static class TabPanel extends JPanel implements ChangeListener
    {
        /**
         * The scale shown on this tab's outer title; only applyMapScale changes it after
         * construction.
         */
        private int _mapScale;
        private JLabel _useScalelabel;
        private RmaJIntegerField _mapScaleFld;
        protected RmaJTabbedPane _tabbedPanel;
        final DrawPropDialog dialog;

        protected TabPanel(DrawPropDialog dialog, int mapScale)
        {
            super(new GridBagLayout());
            // The dialog must be assigned before buildControls runs, because buildControls reads
            // the property list through it.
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
         * Every inner panel saves its data first, and only then does applyMapScale move the data
         * objects to a changed scale and flag the rebuild.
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

            // Starts at this tab's scale, 20 columns wide; applyMapScale reads it back on save.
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
            // Row 10 places the inner tabs below the scale row, since the rows between hold
            // nothing.
            gbc.gridy=10;
            gbc.gridheight=1;
            gbc.gridwidth=2;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = RmaInsets.insets(5, 5, 0, 5);
            add(_tabbedPanel, gbc);

            // With no list yet, the tab keeps an empty inner tabbed pane.
            if(DrawPropDialog.getDrawingPropertiesList(dialog) == null)
                return;

            for (int i = 0; i < DrawPropDialog.getDrawingPropertiesList(dialog).size(); i++)
            {
                AbstractDrawPropData data = (AbstractDrawPropData)DrawPropDialog.getDrawingPropertiesList(dialog).get(i);
                DrawPropPanel panel = DrawPropPanelFactory.getPanel(data);
                // Elements the factory has no panel for are skipped, so there can be fewer inner
                // tabs than list elements. saveForm and setToDefaults walk the inner tabs, not the
                // list.
                if(panel == null)
                    continue;
                // Each inner panel is filled with its data object's values for this tab's scale.
                panel.fillPanel(data.getDataForScale(_mapScale));
                _tabbedPanel.addTab(panel.getTabName(), panel);
            }

            _tabbedPanel.addChangeListener(this);
        }

        void fillFormFrom(TabPanel currentPanel)
        {
            System.out.println("fillFormFrom:TODO implement me");
        }

        /**
         * Calls setDefaults on every element of the shared list, then resetPanel on each inner
         * panel, so the panels show the reset data.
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

        /**
         * An undefined field value puts the old scale back, and an unchanged value does nothing;
         * on the default tab the hidden field keeps 0, so it always ends here. Otherwise, for
         * example changing 5000 to 4000 retitles this outer tab "4000", stores 4000, passes it to
         * every data object and flags the dialog to rebuild its tabs.
         */
        void applyMapScale()
        {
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

}
