package com.ixnebex.animation.ui;

import com.ixnebex.animation.map.ValueDisplayProperties;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.editors.MinMaxDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import rma.swing.RmaInsets;
import rma.swing.event.ReflectMultiListener;
import rma.util.contour.ColorContourJPanel;

/**
 * Legend panel showing the color ramp of value display properties
 */
public class ValueDisplayPropLegendPanel extends JPanel
{
    private ColorContourJPanel _colorRamp;
    private ReflectMultiListener _listener;
    private ValueDisplayProperties _properties;
    private MinMaxDialog _dialog;

    public ValueDisplayPropLegendPanel()
    {
        super(new GridBagLayout());
        buildControls();
    }

    /**
     * sets up the controls of this class.
     */
    protected void buildControls()
    {
        _colorRamp = new ColorContourJPanel();
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = .5;
        gc.weighty = 1.0;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = RmaInsets.INSETS5505;
        this.add(_colorRamp, gc);

        addListeners();
    }

    /**
     * Adds listeners to the controls of the panel.
     */
    protected void addListeners()
    {
        // The popup opens on mouse events from the value strip returned by getPanelValues, not
        // from the ramp panel as a whole.
        _colorRamp.getPanelValues().addMouseListener(new ValueLegendMouseListener(this));
    }

    // ---------------
    // name: displayPopupMenu
    // desc: this method generates and displays a popup menu containing the
    // option: Properties
    // ---------------
    protected void displayPopupMenu(Point p)
    {
        // The menu item reaches displayPropertiesAction by its method name, so renaming that
        // method breaks the Properties item. A new listener is made each time the menu is shown.
        _listener = new ReflectMultiListener();

        JPopupMenu popup = new JPopupMenu();

        JMenuItem item = BrowserI18n.getI18n("Properties.MenuItem").createMenuItem();
        item.setActionCommand("properties");
        item.addActionListener(_listener.add(this, item, "displayPropertiesAction"));
        popup.add(item);

        popup.show(_colorRamp.getPanelValues(), (int) p.getX(), (int) p.getY());
    }

    /**
     * fills the panel from the given value display properties
     */
    public void fillPanel(ValueDisplayProperties properties)
    {
        // Must run before displayPropertiesAction, which hands the stored properties to the
        // dialog.
        _properties = properties;
        _colorRamp.setDataRecord(properties);
        _colorRamp.paintScale();
    }

    public String getName()
    {
        return "valuePropPanel";
    }

    /**
     * returns the color contour panel
     */
    public ColorContourJPanel getColorContourPanel()
    {
        return _colorRamp;
    }

    /**
     * shows the min/max dialog and repaints the color ramp
     */
    public void displayPropertiesAction()
    {
        // initialize this dialog if it hasn't been setup yet.
        if (_dialog == null)
        {
            // The dialog is built only once, and only when this panel's window is a Dialog. Later
            // calls refill the same dialog with the current properties.
            Window w = SwingUtilities.windowForComponent(this);
            if (w instanceof Dialog)
            {
                _dialog = new MinMaxDialog((Dialog) w, _properties);
            }
        }
        else
        {
            _dialog.fillForm(_properties);
        }
        if (_dialog == null)
        {
            return;
        }
        _dialog.setVisible(true);
        if(!_dialog.isCanceled())
        {
        }
        // The scale is redrawn and repainted whether or not the dialog was canceled.
        _colorRamp.paintScale();
        _colorRamp.repaint();
    }



}
