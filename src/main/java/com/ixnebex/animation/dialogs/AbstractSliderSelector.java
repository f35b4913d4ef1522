/*
 * Builds a dialog with start and end labels on the top row, a horizontal slider spanning three
 * grid columns, a centred label for the selected value and an OK/Cancel button panel, then
 * attaches a slider change listener and a button listener. Subclasses decide how the selected
 * label is refreshed and how playback is started, paused and stopped. The cancel flag has no
 * instance setter; it is written only through the package-private static setCanceled, and
 * isCanceled reads it back.
 */
package com.ixnebex.animation.dialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import com.ixnebex.animation.resources.AnimationI18n;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Dialog for selecting dates and an interface that has methods for
 * communicating with other animation dialogs that use a map.
 *
 */
public abstract class AbstractSliderSelector extends RmaJDialog {

    protected JLabel _startLbl;
    protected JLabel _endLbl;

    protected JSlider _slider;
    protected JLabel _selectedLbl;
    protected ButtonCmdPanel _cmdPanel;
    protected ChangeListener _sliderListener;

    // pentru a returna selectia dialogului
    private boolean _canceled;
    /**
     * Guards addListeners so a second call does not attach duplicate slider and button listeners.
     */
    private boolean _listenersAdded = false;

    public AbstractSliderSelector(Frame frame) {
        super(frame, true);

        // buildControls must run before addListeners, because the listeners are attached to
        // _slider and _cmdPanel, which only exist once buildControls has created them.
        buildControls();
        addListeners();
    }

    public AbstractSliderSelector(Dialog d) {
        super(d, true);
        buildControls();
        addListeners();
    }

    /*
     * Creeaza controalele dialogului
     */
    protected void buildControls() {
        // The title comes from the DateSliderSelector.Title resource for every subclass that does
        // not set its own.
        setTitle(AnimationI18n.getI18n("DateSliderSelector.Title").getText());

        getContentPane().setLayout(new GridBagLayout());

        // data start
        _startLbl = new JLabel();

        GridBagConstraints gc = new GridBagConstraints();

        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = RmaInsets.INSETS5505;

        getContentPane().add(_startLbl, gc);

        // data sfirsit
        _endLbl = new JLabel();
        _endLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        // Start label sits in column 0 and end label in column 2, so the three-column slider row
        // below lines up between them.
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = RmaInsets.INSETS5505;

        getContentPane().add(_endLbl, gc);

        // slider
        _slider = new JSlider(SwingConstants.HORIZONTAL) {
            // The tooltip shows the raw slider integer, not a formatted date.
            @Override
            public String getToolTipText(MouseEvent event) {
                return String.valueOf(_slider.getValue());
            }
        };

        // Setting a non-null tooltip registers the slider with Swing's tooltip manager; without it
        // the overridden getToolTipText is never asked.
        _slider.setToolTipText("");

        gc.gridx = 0;
        gc.gridy = 1;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.gridwidth = 3;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = RmaInsets.INSETS5505;

        getContentPane().add(_slider, gc);

        // Runs before addListeners, so this initial value fires no listener.
        _slider.setValue(0);

        // eticheta care arata data curenta
        _selectedLbl = new JLabel();
        _selectedLbl.setHorizontalAlignment(SwingConstants.CENTER);

        gc.gridx = 1;
        gc.gridy = 3;
        gc.weightx = 1;
        // As the only row with non-zero weighty, this row takes all extra vertical space when the
        // dialog grows.
        gc.weighty = 0.01;
        gc.gridwidth = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = RmaInsets.INSETS5505;

        getContentPane().add(_selectedLbl, gc);

        // butonul de comanda
        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);

        gc.gridx = 0;
        gc.gridy = 4;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.gridwidth = 3;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = RmaInsets.INSETS5505;

        getContentPane().add(_cmdPanel, gc);

        // Overridable hook; the default gives a fixed 200 by 100 size centred on the parent.
        setSizeAndLocation();
    }

    protected void setSizeAndLocation() {
        setSize(200, 100);
        setLocationRelativeTo(getParent());
    }

    /**
     * Adauga event listeners 
     */
    protected void addListeners() {
        if (_listenersAdded) {
            return;
        }

        // Kept in a field so subclasses can detach and reattach the same listener, as
        // DateSliderSelector does while refilling its controls.
        _sliderListener = new SliderChangeListener(this);
        _slider.addChangeListener(_sliderListener);
        _cmdPanel.addCmdPanelListener(new SelectorButtonListener(this));
       
        _listenersAdded = true;
    }

    /**
     * @return true the dialog is closed and any saved data was not
     * retained
     */
    public boolean isCanceled() {
        return _canceled;
    }

    /**
     * Return the slider for selecting the dates
     *  
     *  @return the slider
     */
    public JSlider getSlider() {
        return _slider;
    }

 
    /**
     *  Actualizeaza panelul care arata data selectata
     */
    protected abstract void updateCurrentLabelAction();

    public abstract void setPaused(boolean pause);
    
    public abstract void play(int timeout);
    public abstract void stopPlay();
 
    /**
     * Returns the value it was given so a caller can set the flag and use the result in one
     * expression.
     */
    static boolean setCanceled(AbstractSliderSelector selector, boolean canceled) {
        selector._canceled = canceled;
        return canceled;
    }
  
  
}
