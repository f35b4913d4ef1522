/*
 * Non-modal date slider that steps through a time range and notifies DateProgressListeners
 * whenever the slider moves. Listeners that also hold dates widen the slider's start and end range
 * when added, and removing them narrows or resets it. Play and fast-forward run a PlayerThread
 * that moves the slider. Each slider change passes through applyStateChange, which updates the
 * forward button, stops play at the last position and then notifies listeners on the event
 * dispatch thread through the shared runner. The _stopping flag suppresses notifications while an
 * old player thread is being shut down.
 */
package com.ixnebex.animation.dialogs;

import com.ixnebex.animation.FrameAdvanceVetoObject;
import com.ixnebex.animation.PlayerThread;
import com.ixnebex.animation.event.DateProgressListener;
import com.ixnebex.animation.model.DatesHolder;
import com.ixnebex.animation.ui.VCRButtonPanel;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.editors.PreferenceDelayStepSizeDialog;

import hec.heclib.util.HecTime;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.WindowListener;
import java.util.EventListener;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import rma.swing.RmaInsets;
import rma.util.RMAIO;

public abstract class AbstractDateSliderDialog extends DateSliderSelector implements
		ChangeListener, SliderDialog
{
	/**
	 * Holds the DateProgressListeners; those that also implement FrameAdvanceVetoObject are handed
	 * to each new player thread.
	 */
	private EventListenerList _listenerList = new EventListenerList();

	protected VCRButtonPanel _buttonPanel;

	// worker thread that advances the slider during play
	private PlayerThread _playerThread;

	/**
	 * One runner is reused for every notification; notifyListeners does nothing while it is null.
	 */
	NotifyListenersRunner _runner;
	protected boolean _debug;

	/**
	 * keeps record in case the listeners get re-added
	 */
	private boolean _listenersAdded = false;

	/**
	 * True only while play() waits for an old player thread to finish.
	 */
	private boolean _stopping;

	public AbstractDateSliderDialog(Frame f, List timeProgressListeners, String title)
	{
		super(f);
		setModal(false);
		setTitle(title);
		// Each entry goes through addDateProgressListener, so dated listeners widen the range;
		// null entries are skipped there.
		for (int iii = 0; iii < timeProgressListeners.size(); iii++)
		{
			addDateProgressListener((DateProgressListener) timeProgressListeners.get(iii));
		}
		_runner = new NotifyListenersRunner(this);
		// Boolean.getBoolean reads a system property and is true only when SliderDialog.debug is
		// set to "true".
		_debug = Boolean.getBoolean("SliderDialog.debug");
	}

	/**
	 * Puts the VCR buttons in row 2 across three columns in place of the inherited command panel,
	 * then adds menus and listeners.
	 */
	protected void buildControls()
	{
		super.buildControls();
		_buttonPanel = new VCRButtonPanel(this);
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 1;
		c.weighty = 0;
		c.gridwidth = 3;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.INSETS5505;
		getContentPane().add(_buttonPanel, c);

		int delay = getStoredPlayDelay();
		_buttonPanel.setPlayDelay(delay);
		
		// The fast-forward delay equals the stored play delay unless getStoredFFDelay is
		// overridden.
		delay = getStoredFFDelay();
		_buttonPanel.setFfDelay(delay);		
		
		// Removing the inherited command panel from both the layout and the container drops it
		// entirely.
		getContentPane().getLayout().removeLayoutComponent(_cmdPanel);
		getContentPane().remove(_cmdPanel);

		buildMenus();
		addListeners();
	}

	public int getStoredFFDelay()
	{
		return getStoredPlayDelay();
	}

	
	public abstract int getStoredPlayDelay();	
	
	protected void buildMenus()
	{
		JMenuBar menuBar = new JMenuBar();
		JMenu configMenu = BrowserI18n.getI18n("DateSliderDialog.ConfigureMenu").createMenu();
		menuBar.add(configMenu);
		JMenuItem displayDelays = BrowserI18n.getI18n("DateSliderDialog.DelaysMenu").createMenuItem();
		configMenu.add(displayDelays);
		displayDelays.addActionListener(new DisplayDelaysActionListener(this));
		setJMenuBar(menuBar);
	}

	protected void displayDelaysDialogAction()
	{
		PreferenceDelayStepSizeDialog ddssd = createDelayStepSizeDialog();
		// A cancelled dialog leaves all three button-panel settings unchanged.
		if (ddssd.isCanceled())
		{
			return;
		}

		_buttonPanel.setPlayDelay(ddssd.getPlayDelay());
		_buttonPanel.setFfDelay(ddssd.getFastForwardDelay());
		_buttonPanel.setFfStepSize(ddssd.getFastForwardStepSize());
	}

	
	protected PreferenceDelayStepSizeDialog createDelayStepSizeDialog()
	{
		// The dialog is shown before it is returned, so the caller reads its values after
		// setVisible returns.
		PreferenceDelayStepSizeDialog ddssd = new PreferenceDelayStepSizeDialog(this);
		ddssd.setVisible(true);
		return ddssd;
	}	

	protected void setSizeAndLocation()
	{
		pack();
		setLocationRelativeTo(this.getParent());
	}

	public void addListeners()
	{
		// Keeps repeated calls from registering this dialog on the slider twice or adding a second
		// window listener.
		if (_listenersAdded == true)
		{
			return;
		}
		getSlider().addChangeListener(this);
		WindowListener wl = null;
		wl = new DateSliderWindowListener(this);
		addWindowListener(wl);
		super.addListeners();

		_listenersAdded = true;
	}

	public void stopPlay()
	{
		_buttonPanel.stopPlay();
		if (_playerThread != null)
		{
			_playerThread.stopPlay();
			// Veto objects are cleared here; the next play() attaches the current ones to its new
			// thread.
			_playerThread.removeAllFrameAdvanceVetoObjects();
		}
		_playerThread = null;
	}

	protected void removeChangeListeners()
	{
		super.removeChangeListeners();
		_slider.removeChangeListener(this);
	}

	
	public void addChangeListeners()
	{
		super.addChangeListeners();
		_slider.addChangeListener(this);
	}

	public DateProgressListener[] getDateProgressListeners()
	{
		// getListeners returns an array whose element type is the requested class, so this cast
		// holds.
		Object rtrn = _listenerList.getListeners(DateProgressListener.class);
		return (DateProgressListener[]) rtrn;
	}

	public void addDateProgressListener(DateProgressListener l)
	{

		if (l != null)
		{
			// make sure we don't add it twice
			_listenerList.remove(DateProgressListener.class, l);
			_listenerList.add(DateProgressListener.class, l);
			if (l instanceof DatesHolder)
			{
				updateTimes((DatesHolder) l);
			}
		}
	}

	public void removeDateProgressListener(DateProgressListener l)
	{
		_listenerList.remove(DateProgressListener.class, l);
		if (l instanceof DatesHolder)
		{
			DatesHolder dh = (DatesHolder) l;
			HecTime start = dh.getStartDate();
			// An end point that this listener supplied is cleared; the remaining dated listeners
			// then rebuild the range below.
			if (start != null && start.isDefined())
			{
				if (start.equalTo(getStartTime()))
				{
					setStartDate(new HecTime());
				}
			}
			HecTime end = dh.getEndDate();
			if (end != null && end.isDefined())
			{
				if (end.equalTo(getEndTime()))
				{
					setEndDate(new HecTime());
				}
			}
		}

		EventListener el[] = _listenerList.getListeners(DateProgressListener.class);

		// With no listeners left, the range is cleared but the current date is kept.
		if (el.length == 0)
		{
			setStartDate(new HecTime());
			setEndDate(new HecTime());
		}
		else
		{
			boolean gotADatesListener = false;
			for (int iii = 0; iii < el.length; iii++)
			{
				if (el[iii] instanceof DatesHolder)
				{
					updateTimes((DatesHolder) el[iii]);
					gotADatesListener = true;
				}
			}
			if (gotADatesListener == false)
			{
				// there were some listeners but none with dates so reset
				setStartDate(new HecTime());
				setEndDate(new HecTime());
				setCurrentDate(new HecTime());
			}

		}
		fillForm();
		updateCurrentLabelAction();
	}

	protected void updateTimes(DatesHolder dh)
	{
		if (dh == null)
		{
			return;
		}
		updateTimes(dh.getStartDate(), dh.getEndDate());
	}

	/**
	 * Widens the range to the union of the current range and the input. Example: a range of day 5
	 * to day 10 plus an input of day 1 to day 8 gives day 1 to day 10. A null or undefined input
	 * end leaves that end unchanged.
	 */
	public void updateTimes(HecTime start, HecTime end)
	{
		HecTime str = getStartTime();
		HecTime edt = getEndTime();
		HecTime definedStart = null;
		HecTime definedEnd = null;
		
		boolean gotADate = false;
		// use the start date only if it is not null and defined
		if (start != null && start.isDefined())
		{
			if (!str.isDefined())
			{
				// there is no defined start date yet
				// so set the start to input value
				definedStart = start;
			}
			else
			{
				// if input start is earlier than current start
				// then set the start to input start
				// else keep start as current start
				if (start.lessThan(str))
				{
					definedStart = start;
				}
				else
				{
					definedStart = str;
				}
			}
			// set the start date determined above
			setStartDate(definedStart);
			gotADate = true;
		}

		// use the end date only if it is not null and defined
		if (end != null && end.isDefined())
		{
			if (!edt.isDefined())
			{
				// there is no defined end date yet
				// so set the end to input value
				definedEnd = end;

			}
			else
			{
				// if input end is later than current end
				// then set the end to input end
				// else keep end as current end
				if (end.greaterThan(edt))
				{
					definedEnd = end;
				}
				else
				{
					definedEnd = edt;
				}
			}
			// set the end date determined above
			setEndDate(definedEnd);
			gotADate = true;
		}

		// The current time is clamped only when both ends were supplied in this call; an undefined
		// current time snaps to the start.
		if (definedStart != null && definedStart.isDefined() && definedEnd != null
			&& definedEnd.isDefined())
		{
			HecTime ct = getCurrentDate();
			if (ct.isDefined())
			{
				// if the current time is out of range
				// reset it to in range
				if (ct.lessThan(definedStart))
				{
					setCurrentDate(definedStart);
				}
				else if (ct.greaterThan(definedEnd))
				{
					setCurrentDate(definedEnd);
				}
			}
			else
			{
				setCurrentDate(definedStart);
			}
		}

		// The form is refreshed only if at least one input end was used.
		if (gotADate)
		{
			fillForm();
		}
	}

	
	public void stateChanged(ChangeEvent e)
	{
		applyStateChange(e, false);
	}

	private void applyStateChange(ChangeEvent e, boolean firstPlayFlg)
	{
		if (_debug)
		{
			System.out.println("DateSliderDialog.stateChanged()");
		}

		synchronized (this)
		{
			// A user drag during play stops the thread and re-posts the event later, returning
			// without notifying listeners.
			if (getSlider().getValueIsAdjusting() && _playerThread != null)
			{
				stopPlay();
				javax.swing.SwingUtilities.invokeLater(new DateSliderChangeRunnable(this, e));
				return;
			}

			int position = getSlider().getValue();

			// Example with maximum 10: position 9 enables forward and, on a first play, starts
			// playing from 9; position 10 stops play and disables forward.
			if (position <= getMaxValue())
			{
				if (position < getMaxValue())
				{
					_buttonPanel.setCanGoForward(true);
					if (firstPlayFlg)
					{
						play(getCurrentPosition());
					}
				}
				else
				{
					stopPlay();
					_buttonPanel.setCanGoForward(false);
				}
			}
			else
			{
				stopPlay();
				_buttonPanel.setCanGoForward(false);
			}
		}
		// Listeners are notified outside the lock, so their work does not hold this dialog's
		// monitor.
		notifyListeners();
	}

	protected void notifyListeners()
	{
		if (_stopping)
		{
			// ignore events fired while the player thread is being stopped
			return;
		}
		if (_runner == null)
		{
			return;
		}
		try
		{
			// Runs directly on the event dispatch thread; a call from any other thread, such as
			// the player thread, is queued onto it.
			if (EventQueue.isDispatchThread())
			{
				_runner.run();
			}
			else
			{
				EventQueue.invokeLater(_runner);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			String msg = ex.getMessage() + "\n" + ex.getStackTrace();
			RMAIO.postError(this, msg);
		}
	}

	protected void notifyListenersDialogClosed()
	{
		Object[] listeners = _listenerList.getListeners(DateProgressListener.class);
		// Listeners are told in reverse order of registration.
		for (int iii = listeners.length - 1; iii >= 0; iii--)
		{
			((DateProgressListener) listeners[iii]).selectorWindowClosed();
		}
	}

	public int getCurrentPosition()
	{
		return getSlider().getValue();
	}

	public int getMaxValue()
	{
		return getSlider().getMaximum();
	}

	public int getMinValue()
	{
		return getSlider().getMinimum();
	}

	public void setCurrentPosition(int currentPosition)
	{
		if (_debug)
		{
			System.out.println("DateSliderDialog.setCurrentPosition() - Current Pos = "
				+ getCurrentPosition() + " New Position = " + currentPosition);
		}
		// Example with maximum 10: position 10 is set and disables forward; position 11 leaves the
		// slider unchanged and disables forward.
		if (currentPosition <= getMaxValue())
		{
			if (currentPosition < getMaxValue())
			{
				_buttonPanel.setCanGoForward(true);
			}
			else
			{
				_buttonPanel.setCanGoForward(false);
			}
			getSlider().setValue(currentPosition);
		}
		else
		{
			_buttonPanel.setCanGoForward(false);
		}
	}

	public int getDelay()
	{
		return _buttonPanel.getDelay();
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

	public int getStepSize()
	{
		return _buttonPanel.getStepSize();
	}

	public void setVisible(boolean b)
	{
		// Hiding the dialog also stops any running play.
		super.setVisible(b);
		if (b == false)
		{
			stopPlay();
		}
	}

	public void play(int currentPosition)
	{
		// A running thread is replaced only when the requested position differs from the slider.
		// The calling thread blocks for 500 ms, then polls every 100 ms until the old thread stops
		// processing.
		if (_playerThread != null && currentPosition != getCurrentPosition())
		{
			_stopping = true;
			_playerThread.stopPlay();
			_playerThread.removeAllFrameAdvanceVetoObjects();
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				;
			}
			while (_playerThread.isProcessing())
			{
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					;
				}
			}
			_playerThread = null;
		}
		_stopping = false;
		if (_playerThread == null)
		{
			_playerThread = new PlayerThread(this);
			// getListenerList alternates class entries and listener entries; the instanceof test
			// picks only the listener objects that implement the veto type.
			Object[] listeners = _listenerList.getListenerList();
			if (listeners != null)
			{
				for (int iii = 0; iii < listeners.length; iii++)
				{
					if (listeners[iii] instanceof FrameAdvanceVetoObject)
					{
						_playerThread.addFrameAdvanceVetoObject((FrameAdvanceVetoObject) listeners[iii]);
					}
				}
			}
			if (_buttonPanel.isPaused())
			{
				_playerThread.setPaused(true);
			}
			_playerThread.setPriority(Thread.MIN_PRIORITY + 1);
			int max = getMaxValue();

			// reset for refreshing display
			if (currentPosition >= max)
			{
				setCurrentPosition(getMaxValue() - 1);
				currentPosition = max - 1;
			}

			setCurrentPosition(currentPosition);
			System.out.println("play: " + "starting new thread...");
			_playerThread.start();
		}
	}

	public void fastForward(int currentPosition)
	{
		// Starts play only when no player thread is alive; otherwise the running thread is left as
		// it is.
		if (_playerThread == null || !_playerThread.isAlive())
		{
			play(currentPosition);
		}
	}

	public void setPaused(boolean p)
	{
		if (_playerThread != null && _playerThread.isAlive())
		{
			_playerThread.setPaused(p);
		}
	} 

	/**
	 * Package-level static access for helper classes that need this dialog's private state.
	 */
	static void handleStateChange(AbstractDateSliderDialog dialog, ChangeEvent e, boolean firstPlayFlg)
	{
		dialog.applyStateChange(e, firstPlayFlg);
	}

	static boolean isStopping(AbstractDateSliderDialog dialog)
	{
		return dialog._stopping;
	}

	static EventListenerList getListenerList(AbstractDateSliderDialog dialog)
	{
		return dialog._listenerList;
	}
}
