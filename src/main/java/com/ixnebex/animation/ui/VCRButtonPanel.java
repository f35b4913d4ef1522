/*
 * Builds a row of eight playback buttons for an AbstractSliderSelector and keeps the playback
 * settings that ButtonCommandListener reads and writes. Each button carries one of the int
 * constants below as its action command. One shared listener turns presses into slider moves and
 * into play, stop or pause calls on the parent. The panel holds the play and fast-forward delays,
 * the fast-forward step size, the delay and step size currently in force, and STATE. Position and
 * bounds are read from the parent's slider, and setCurrentPosition and setCanGoForward keep the
 * forward buttons and STATE in line with whether that slider is at its maximum.
 */
package com.ixnebex.animation.ui;

import com.ixnebex.animation.dialogs.AbstractSliderSelector;
import com.ixnebex.animation.resources.AnimationI18n;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * the button panel of the Rewind etc...
 */
public class VCRButtonPanel extends JPanel
{
    /**
     * Each button's action command is one of these written as a decimal string, and the listener
     * parses it back and compares with ==, so the values must stay distinct.
     */
    public static final int SKIP_TO_BEGINING = 0;
    public static final int PAUSE = 1;
    public static final int UNPAUSE = 2;
    public static final int STOP = 3;
    public static final int PLAY = 4;
    public static final int FAST_FORWARD = 5;
    public static final int SLIDER = 6;
    public static final int STEPBACK = 7;
    public static final int STEPFORWARD = 8;
    public static final int SKIP_TO_END = 9;

    // current playback state: STOP, PLAY or FAST_FORWARD
    int STATE = STOP;

    private JButton _rewindButton;

    private JButton _stepBackButton;

    /**
     * A toggle rather than a plain button: its selected state is what isPaused reports and what
     * the listener checks to block play and fast forward.
     */
    private JToggleButton _pauseButton;

    private JButton _stopButton;

    private JButton _playButton;

    private JButton _stepForwardButton;

    private JButton _fastForwardButton;

    private JButton _skipForwardButton;

    /**
     * Copied into _currentDelay when fast forward is pressed.
     */
    private int _ffDelay = 100;

    /**
     * Copied into _currentDelay on play, and when a step or skip-to-start restarts playing.
     */
    private int _playDelay = 1000;

    /**
     * Delay in force, read through getDelay; set by the listener and setDelay, and reset to 0 by
     * stopPlay.
     */
    private int _currentDelay = 0;

    private int _ffStepSize = 1;

    /**
     * Step size in force: 1 for play and _ffStepSize for fast forward; getStepSize raises anything
     * below 1 to 1.
     */
    private int _currentStepSize = 1;

    private AbstractSliderSelector _parent;

    /**
     * constructor
     */
    public VCRButtonPanel(AbstractSliderSelector parent)
    {
        super(new GridBagLayout());
        _parent = parent;
        // buildControls is overridable, so a subclass override runs here before that subclass's
        // own field initializers.
        buildControls();
    }

    /**
     * builds the panel buttons
     */
    protected void buildControls()
    {
        // insets for control panel buttons.
        Insets butInsets = new Insets(0, 0, 0, 0);
        // Leaves a 2-pixel gap above the button row, while butInsets gives the buttons themselves
        // zero margins.
        Insets controlInsets = new Insets(2, 0, 0, 0);

        _rewindButton = AnimationI18n.getI18n("DateSliderDialog.SkipBackButton").createJButton();
        _rewindButton.setMargin(butInsets);
        _rewindButton.setActionCommand("" + SKIP_TO_BEGINING);

        // One constraints object is reused for all eight buttons; GridBagLayout copies constraints
        // when a component is added, so later changes to gridx do not move earlier buttons.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        // All buttons share row 2 with weightx 1.0, so spare width is split evenly across columns
        // 0 to 7, and fill NONE keeps each button at its preferred size.
        this.add(_rewindButton, gc);

        _stepBackButton = AnimationI18n.getI18n("DateSliderDialog.StepBackButton").createJButton();
        _stepBackButton.setMargin(butInsets);
        _stepBackButton.setActionCommand("" + STEPBACK);
        gc.gridx = 1;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_stepBackButton, gc);

        _pauseButton = AnimationI18n.getI18n("DateSliderDialog.PauseButton").createJToggleButton();
        _pauseButton.setMargin(butInsets);
        _pauseButton.setActionCommand("" + PAUSE);
        gc.gridx = 2;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_pauseButton, gc);

        _stopButton = AnimationI18n.getI18n("DateSliderDialog.StopButton").createJButton();
        _stopButton.setMargin(butInsets);
        _stopButton.setActionCommand("" + STOP);
        gc.gridx = 3;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_stopButton, gc);

        _playButton = AnimationI18n.getI18n("DateSliderDialog.PlayButton").createJButton();
        _playButton.setMargin(butInsets);
        _playButton.setActionCommand("" + PLAY);
        gc.gridx = 4;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_playButton, gc);


        // Fast forward sits at column 5 and step forward at column 6, so column order does not
        // follow the constant values.
        _fastForwardButton = AnimationI18n.getI18n("DateSliderDialog.FastForwardButton").createJButton();
        _fastForwardButton.setMargin(butInsets);
        _fastForwardButton.setActionCommand("" + FAST_FORWARD);
        gc.gridx = 5;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_fastForwardButton, gc);

        _stepForwardButton = AnimationI18n.getI18n("DateSliderDialog.StepForwardButton").createJButton();
        _stepForwardButton.setMargin(butInsets);
        _stepForwardButton.setActionCommand("" + STEPFORWARD);
        gc.gridx = 6;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_stepForwardButton, gc);

        _skipForwardButton = AnimationI18n.getI18n("DateSliderDialog.SkipToEndButton").createJButton();
        _skipForwardButton.setMargin(butInsets);
        _skipForwardButton.setActionCommand("" + SKIP_TO_END);
        gc.gridx = 7;
        gc.gridy = 2;
        gc.insets = controlInsets;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        this.add(_skipForwardButton, gc);

        // Must run after the buttons exist, since addListeners dereferences all eight button
        // fields.
        addListeners();
    }

    public void setPlayDelay(int delay)
    {
        _playDelay = delay;
    }

    public void setFfDelay(int delay)
    {
        _ffDelay = delay;
    }

    /**
     * adds the listener to the buttons
     */
    protected void addListeners()
    {
        // One listener instance serves all eight buttons and tells them apart by action command.
        ButtonCommandListener listener = new ButtonCommandListener(this);
        _rewindButton.addActionListener(listener);
        _pauseButton.addActionListener(listener);
        _stopButton.addActionListener(listener);
        _playButton.addActionListener(listener);
        _fastForwardButton.addActionListener(listener);
        _skipForwardButton.addActionListener(listener);
        _stepBackButton.addActionListener(listener);
        _stepForwardButton.addActionListener(listener);
    }

    /**
     * unselects the pause button and resets the current delay
     */
    public void stopPlay()
    {
        // The listener's branches call _parent.stopPlay, not this method directly.
        if (_pauseButton.isSelected())
        {
            _pauseButton.setSelected(false);
        }
        _currentDelay = 0;
    }

    /**
     * returns the current delay
     */
    public int getDelay()
    {
        return _currentDelay;
    }

    public void setDelay(int delay)
    {
        _currentDelay = delay;
    }

    public int getPlayDelay()
    {
        return _playDelay;
    }

    public int getFfDelay()
    {
        return _ffDelay;
    }

    public boolean isPaused()
    {
        return _pauseButton.isSelected();
    }

    public int getCurrentPosition()
    {
        // The position lives in the parent's slider; the panel keeps no copy.
        return _parent.getSlider().getValue();
    }

    public void setCurrentPosition(int pos)
    {
        // With maximum 10: pos 9 enables the forward buttons and moves the slider. Pos 10 moves
        // the slider but disables the buttons and sets STATE to STOP. Pos 11 disables them and
        // leaves the slider where it was. No lower bound is checked.
        if (pos <= getMaxValue())
        {
            if (pos < getMaxValue())
            {
                this.setCanGoForward(true);
            }
            else
            {
                this.setCanGoForward(false);
            }
            _parent.getSlider().setValue(pos);
        }
        else
        {
            this.setCanGoForward(false);
        }

    }

    public int getFfStepSize()
    {
        return _ffStepSize;
    }

    public void setFfStepSize(int ffStepSize)
    {
        _ffStepSize = ffStepSize;
    }

    public int getStepSize()
    {
        // A fast-forward step size of 0 or -2 set through setFfStepSize is raised to 1 here, and
        // the raised value is stored.
        if (_currentStepSize < 1)
        {
            _currentStepSize = 1;
        }
        return _currentStepSize;
    }

    public int getMinValue()
    {
        return _parent.getSlider().getMinimum();
    }

    public int getMaxValue()
    {
        return _parent.getSlider().getMaximum();
    }

    /**
     * starts playing through the parent selector
     * 
     * @param minutesInc
     */
    protected void play(int minutesInc)
    {
        // Callers in this package pass a slider position here.
        _parent.play(minutesInc);
    }

    /**
     * enables or disables the forward buttons; stops when going forward is not possible
     */
    public void setCanGoForward(boolean canGoForward)
    {
        // Pause, stop and the two backward buttons stay enabled, so the user can still rewind
        // after reaching the end.
        _playButton.setEnabled(canGoForward);
        _fastForwardButton.setEnabled(canGoForward);
        _stepForwardButton.setEnabled(canGoForward);
        _skipForwardButton.setEnabled(canGoForward);
        if (canGoForward == false)
        {
            // With STATE at STOP, the step and skip-to-start branches of the listener do not
            // restart playback.
            STATE = STOP;
        }
    }

    public void setEnabled(boolean enable)
    {
        // Unlike setCanGoForward, enabling here turns on the forward buttons too, whatever the
        // slider position.
        super.setEnabled(enable);
        _pauseButton.setEnabled(enable);
        _fastForwardButton.setEnabled(enable);
        _playButton.setEnabled(enable);
        _rewindButton.setEnabled(enable);
        _skipForwardButton.setEnabled(enable);
        _stepBackButton.setEnabled(enable);
        _stepForwardButton.setEnabled(enable);
        _stopButton.setEnabled(enable);
    }

    // accessors used by ButtonCommandListener
    static JToggleButton pauseButtonOf(VCRButtonPanel panel)
    {
        // These static accessors let ButtonCommandListener reach private fields, taking the panel
        // as an explicit argument.
        return panel._pauseButton;
    }

    static AbstractSliderSelector parentOf(VCRButtonPanel panel)
    {
        return panel._parent;
    }

    /**
     * Returns the delay it stores, as setCurrentStepSizeOf does for the step size.
     */
    static int setCurrentDelayOf(VCRButtonPanel panel, int delay)
    {
        panel._currentDelay = delay;
        return delay;
    }

    static int playDelayOf(VCRButtonPanel panel)
    {
        return panel._playDelay;
    }

    static int setCurrentStepSizeOf(VCRButtonPanel panel, int stepSize)
    {
        panel._currentStepSize = stepSize;
        return stepSize;
    }

    static int ffDelayOf(VCRButtonPanel panel)
    {
        return panel._ffDelay;
    }

    static int ffStepSizeOf(VCRButtonPanel panel)
    {
        return panel._ffStepSize;
    }

}
