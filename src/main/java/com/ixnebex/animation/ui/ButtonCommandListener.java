/*
 * Turns VCR panel button presses into playback actions. Each button's action command is parsed as
 * one of the VCRButtonPanel constants, and the matching branch moves the parent's slider, sets the
 * panel's current delay and step size, and calls play, stopPlay or setPaused on the panel's parent
 * selector. The panel's package-private STATE field records whether playback was last started as
 * PLAY or FAST_FORWARD. The step and skip-to-start branches read it to decide whether to restart
 * playing after the move.
 */
package com.ixnebex.animation.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * listens to the VCR panel buttons and acts on their action commands
 */
class ButtonCommandListener implements ActionListener
{
    /**
     * Panel whose buttons this listener serves; its private buttons, delays, step sizes and parent
     * are reached through the panel's static accessors.
     */
    final VCRButtonPanel panel;

	ButtonCommandListener(VCRButtonPanel panel) {
		this.panel = panel;
	}

	/**
     * handles a button press
     */
    public void actionPerformed(ActionEvent e)
    {
        Object o = e.getSource();
        if (o instanceof AbstractButton)
        {
            int s = -1;
            AbstractButton b = (AbstractButton) o;
            String command = b.getActionCommand();
            System.out.println("actionPerformed:got button press " + command);
            try
            {
                // Commands are the decimal strings of the panel constants set in buildControls, so
                // "4" parses to PLAY.
                s = Integer.parseInt(command);

                //if the pause button was unselected change setting to
                // unpause
                if (b == this.panel.pauseButtonOf(this.panel) && !this.panel.pauseButtonOf(this.panel).isSelected())
                {
                    // The pause toggle sends command "1" whether it is being selected or cleared,
                    // so its selected state after the click decides between PAUSE and UNPAUSE.
                    s = VCRButtonPanel.UNPAUSE;
                }

                // if we're paused and we've selected either
                // fastforward or play ignore the event
                if(this.panel.pauseButtonOf(this.panel).isSelected() && ((s == VCRButtonPanel.PLAY) || (s == VCRButtonPanel.FAST_FORWARD)))
                {
                    return;
                }

                if (s == VCRButtonPanel.STOP)
                {
                    this.panel.parentOf(this.panel).stopPlay();
                    // Only the STOP, SKIP_TO_END, PLAY and FAST_FORWARD branches write STATE; the
                    // step, skip-to-start and pause branches leave it as it was.
                    this.panel.STATE = VCRButtonPanel.STOP;
                }
                else if (s == VCRButtonPanel.STEPFORWARD)
                {
                    this.panel.parentOf(this.panel).stopPlay();
                    // Stepping onto the maximum calls setCanGoForward(false), which sets STATE to
                    // STOP, so the restart below is skipped. For example, with maximum 10 and the
                    // slider at 9, the slider moves to 10 and playback stays stopped.
                    this.panel.setCurrentPosition(this.panel.parentOf(this.panel).getSlider().getValue() + 1);
                    if(this.panel.STATE == VCRButtonPanel.PLAY){
                        this.panel.setCurrentDelayOf(this.panel, this.panel.playDelayOf(this.panel));
                        this.panel.setCurrentStepSizeOf(this.panel, 1);
                        // Restarts from the new slider value minus one, which is the position
                        // before the step when the slider moved.
                        this.panel.parentOf(this.panel).play(this.panel.parentOf(this.panel).getSlider().getValue()-1);
                    }
                }
                else if (s == VCRButtonPanel.STEPBACK)
                {
                	this.panel.parentOf(this.panel).stopPlay();
                    // setCurrentPosition checks only the upper bound, so a value below the minimum
                    // is handed straight to the slider.
                    this.panel.setCurrentPosition(this.panel.parentOf(this.panel).getSlider().getValue() - 1);
                    if(this.panel.STATE == VCRButtonPanel.PLAY){
                        this.panel.setCurrentDelayOf(this.panel, this.panel.playDelayOf(this.panel));
                        this.panel.setCurrentStepSizeOf(this.panel, 1);
                        // As with step forward, playback restarts from one below the new slider
                        // value.
                        this.panel.parentOf(this.panel).play(this.panel.parentOf(this.panel).getSlider().getValue()-1);
                    }
                }
                else if (s == VCRButtonPanel.SKIP_TO_END)
                {
                	this.panel.parentOf(this.panel).stopPlay();
                    this.panel.STATE = VCRButtonPanel.STOP;
                    // Moving to the maximum disables the forward buttons and sets STATE to STOP a
                    // second time.
                    this.panel.setCurrentPosition(this.panel.getMaxValue());
                }
                else if (s == VCRButtonPanel.SKIP_TO_BEGINING)
                {
                	this.panel.parentOf(this.panel).stopPlay();
                    this.panel.setCurrentPosition(this.panel.getMinValue());
                    if(this.panel.STATE == VCRButtonPanel.PLAY){
                        this.panel.setCurrentDelayOf(this.panel, this.panel.playDelayOf(this.panel));
                        this.panel.setCurrentStepSizeOf(this.panel, 1);
                        // Unlike the step branches, this restarts from the new slider value
                        // itself, which is the minimum.
                        this.panel.parentOf(this.panel).play(this.panel.parentOf(this.panel).getSlider().getValue());
                    }
                }
                else if (s == VCRButtonPanel.PLAY)
                {
                    this.panel.setCurrentDelayOf(this.panel, this.panel.playDelayOf(this.panel));
                    this.panel.setCurrentStepSizeOf(this.panel, 1);
                    // Play installs the play delay with single steps and starts from the current
                    // slider value through the panel's play.
                    this.panel.play(this.panel.getCurrentPosition());
                    this.panel.STATE = VCRButtonPanel.PLAY;
                }
                else if (s == VCRButtonPanel.FAST_FORWARD)
                {
                    this.panel.setCurrentDelayOf(this.panel, this.panel.ffDelayOf(this.panel));
                    // Fast forward differs from play only in the delay and step size it installs.
                    this.panel.setCurrentStepSizeOf(this.panel, this.panel.ffStepSizeOf(this.panel));
                    this.panel.play(this.panel.getCurrentPosition());
                    this.panel.STATE = VCRButtonPanel.FAST_FORWARD;
                }
                else if (s == VCRButtonPanel.PAUSE)
                {
                	// Pause and unpause only forward to the parent and leave STATE untouched.
                	this.panel.parentOf(this.panel).setPaused(true);
                }
                else if (s == VCRButtonPanel.UNPAUSE)
                {
                	this.panel.parentOf(this.panel).setPaused(false);
                }
            }
            catch (NumberFormatException nfe)
            {
                // A non-numeric action command is only printed, and the press is otherwise
                // ignored.
                nfe.printStackTrace();
            }
        }
    }

}
