/*
 * Slider dialog over whole values that is played with VCR buttons. The constructor sets the range
 * and adds a window listener. buildControls swaps the command panel for the VCR panel, whose
 * delays and step sizes the getters pass on. play starts a PlayerThread at a position, stopPlay
 * and setPaused control that thread, and notifyListenersDialogClosed tells the progress listeners
 * that the window closed.
 */
package com.ixnebex.editors;

import com.ixnebex.animation.PlayerThread;
import com.ixnebex.animation.dialogs.AbstractSliderSelector;
import com.ixnebex.animation.dialogs.SliderDialog;
import com.ixnebex.animation.ui.VCRButtonPanel;
import com.ixnebex.event.ProgressListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

import rma.swing.RmaInsets;

/**
 * Non-modal dialog whose slider steps through whole values from a minimum to a maximum, played
 * with the VCR buttons; its progress listeners hear when it closes.
 */
public class ValueSliderDialog extends AbstractSliderSelector implements SliderDialog
{
	private final List<ProgressListener> _listeners = new ArrayList<ProgressListener>();
	private VCRButtonPanel _buttonPanel;
	private PlayerThread _playerThread;

	public ValueSliderDialog(Frame frame, int min, int max)
	{
		super(frame);
		setModal(false);
		getSlider().setMinimum(min);
		getSlider().setMaximum(max);
		addWindowListener(new ValueSliderDialogWindowListener(this));
	}

	protected void buildControls()
	{
		super.buildControls();
		_buttonPanel = new VCRButtonPanel(this);
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 2;
		c.gridwidth = 3;
		c.insets = RmaInsets.INSETS5505;
		// The VCR panel takes the command panel's place below the slider.
		getContentPane().remove(_cmdPanel);
		getContentPane().add(_buttonPanel, c);
		setSize(400, 200);
	}

	protected void updateCurrentLabelAction()
	{
		// The label shows the slider's whole value, for example 42.
		_selectedLbl.setText(String.valueOf(getSlider().getValue()));
	}

	public void addProgressListener(ProgressListener l)
	{
		_listeners.add(l);
	}

	void notifyListenersDialogClosed()
	{
		for (ProgressListener l : _listeners)
		{
			l.selectorWindowClosed();
		}
	}

	public void play(int position)
	{
		// A new thread starts only when none is running, so a second play while playing is
		// ignored.
		if (_playerThread == null || !_playerThread.isAlive())
		{
			setCurrentPosition(position);
			_playerThread = new PlayerThread(this);
			// The thread starts paused when the panel's pause is down.
			_playerThread.setPaused(_buttonPanel.isPaused());
			_playerThread.start();
		}
	}

	public void stopPlay()
	{
		_buttonPanel.stopPlay();
		if (_playerThread != null)
		{
			_playerThread.stopPlay();
		}
		// The reference is dropped even if the thread never started, so the next play makes a
		// fresh thread.
		_playerThread = null;
	}

	public void setPaused(boolean paused)
	{
		// With no thread, the pause takes effect only at the next play, through the panel's pause
		// state.
		if (_playerThread != null)
		{
			_playerThread.setPaused(paused);
		}
	}

	public int getCurrentPosition()
	{
		return getSlider().getValue();
	}

	public void setCurrentPosition(int position)
	{
		// The position is set through the button panel, not on the slider directly.
		_buttonPanel.setCurrentPosition(position);
	}

	public int getMinValue()
	{
		return getSlider().getMinimum();
	}

	public int getMaxValue()
	{
		return getSlider().getMaximum();
	}

	public int getDelay()
	{
		return _buttonPanel.getDelay();
	}

	public int getStepSize()
	{
		return _buttonPanel.getStepSize();
	}

	public int getPlayDelay()
	{
		return _buttonPanel.getPlayDelay();
	}

	public int getFastForwardDelay()
	{
		return _buttonPanel.getFfDelay();
	}

	public int getFastForwardStepSize()
	{
		return _buttonPanel.getFfStepSize();
	}
}
