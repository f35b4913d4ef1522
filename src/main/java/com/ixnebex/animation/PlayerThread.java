/*
 * Advances a slider dialog one frame at a time on a daemon thread. Each pass sleeps for the
 * dialog's delay and waits while paused. It then computes the next position and moves the slider
 * on the event thread. Finally it blocks until every registered veto object reports the frame
 * complete, FRAME_TIMEOUT passes, or play stops. The veto list and the pending set are guarded by
 * this object's monitor. frameComplete, stopPlay and removeAllFrameAdvanceVetoObjects wake the
 * waiting loop with notifyAll. The flags are volatile, so writes from the event thread reach the
 * loop.
 */
package com.ixnebex.animation;

import com.ixnebex.animation.dialogs.SliderDialog;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays a slider dialog: after the dialog's delay it moves the slider on by the dialog's step, on
 * the event thread, then waits until every FrameAdvanceVetoObject has finished that frame, until
 * the slider reaches its end or play is stopped. While paused it waits.
 */
public class PlayerThread extends Thread implements AnimationThread
{
	/** Longest wait for the veto objects of one frame, in milliseconds (a hidden map window never paints). */
	private static final long FRAME_TIMEOUT = 3000;

	private final SliderDialog _dialog;
	private final List<FrameAdvanceVetoObject> _vetoObjects = new ArrayList<FrameAdvanceVetoObject>();
	/**
	 * Objects still to report on the current frame; refilled from _vetoObjects before each move
	 * and emptied by frameComplete.
	 */
	private final Set<FrameAdvanceVetoObject> _pending = new HashSet<FrameAdvanceVetoObject>();
	private volatile boolean _paused;
	private volatile boolean _stopped;
	private volatile boolean _processing;

	public PlayerThread(SliderDialog dialog)
	{
		super("PlayerThread");
		_dialog = dialog;
		setDaemon(true);
	}

	public synchronized void addFrameAdvanceVetoObject(FrameAdvanceVetoObject o)
	{
		_vetoObjects.add(o);
		// The object learns of this thread only here, so it must be added before it can report a
		// frame.
		o.setAnimationThread(this);
	}

	public synchronized void removeAllFrameAdvanceVetoObjects()
	{
		for (FrameAdvanceVetoObject o : _vetoObjects)
		{
			o.setAnimationThread(null);
		}
		_vetoObjects.clear();
		_pending.clear();
		// Wakes a loop waiting on a frame, which now sees an empty pending set and moves on.
		notifyAll();
	}

	public void setPaused(boolean paused)
	{
		_paused = paused;
	}

	public void stopPlay()
	{
		// Set before taking the lock, so a loop that wakes from notifyAll, or from its 100 ms
		// timed wait, sees the stop.
		_stopped = true;
		synchronized (this)
		{
			notifyAll();
		}
	}

	/** True while the thread moves the slider or waits for a frame to finish. */
	public boolean isProcessing()
	{
		return _processing && !_stopped;
	}

	@Override
	public synchronized void frameComplete(FrameAdvanceVetoObject o)
	{
		_pending.remove(o);
		notifyAll();
	}

	@Override
	public void run()
	{
		while (!_stopped)
		{
			try
			{
				// Thread.sleep rejects negative values, so a zero or negative delay becomes 1 ms.
				Thread.sleep(Math.max(_dialog.getDelay(), 1));
				// Polls every 100 ms instead of waiting on the monitor, so setPaused needs no lock
				// or notify.
				while (_paused && !_stopped)
				{
					Thread.sleep(100);
				}
				if (_stopped || _dialog.getCurrentPosition() >= _dialog.getMaxValue())
				{
					break;
				}
				_processing = true;
				// Clamped to the end: position 95, step 10 and max 100 give 100, so the last frame
				// lands exactly on the maximum and the next pass breaks.
				int next = Math.min(_dialog.getCurrentPosition() + _dialog.getStepSize(), _dialog.getMaxValue());
				synchronized (this)
				{
					// Filled before the move, so a veto object that completes inside
					// setCurrentPosition on the event thread is already in the set it removes
					// itself from.
					_pending.clear();
					_pending.addAll(_vetoObjects);
				}
				EventQueue.invokeAndWait(() -> {
					// Checked again on the event thread, because stopPlay may have run while this
					// task waited in the queue.
					if (!_stopped)
					{
						_dialog.setCurrentPosition(next);
					}
				});
				long end = System.currentTimeMillis() + FRAME_TIMEOUT;
				synchronized (this)
				{
					// Ends at the first of three: every object reported, play stopped, or the
					// timeout passed. A frame that never reports only costs FRAME_TIMEOUT.
					while (!_pending.isEmpty() && !_stopped && System.currentTimeMillis() < end)
					{
						wait(100);
					}
				}
			}
			catch (InterruptedException e)
			{
				break;
			}
			catch (java.lang.reflect.InvocationTargetException e)
			{
				e.printStackTrace();
				break;
			}
			finally
			{
				// Cleared after every pass, including a break, so isProcessing is false between
				// frames.
				_processing = false;
			}
		}
	}
}
