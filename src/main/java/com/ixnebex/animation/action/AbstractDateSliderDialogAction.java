/*
 * Manages a single date-slider dialog for each action. When the action fires and a dialog is
 * already visible, that dialog is brought to the front; otherwise the subclass builds a new
 * dialog. The new dialog receives the action's progress listeners plus a frame image writer over
 * the viewport of each map schematic. Progress and window listeners registered on the action are
 * kept in lists, so each new dialog gets them, and a live dialog also gets them directly. A close
 * handler hides the dialog and drops the reference, so the next trigger builds a fresh dialog.
 */
package com.ixnebex.animation.action;

import com.ixnebex.animation.FrameImageWriter;
import com.ixnebex.animation.dialogs.AbstractDateSliderDialog;
import com.ixnebex.animation.event.DateProgressListener;
import com.ixnebex.animation.model.DatesHolder;
import com.ixnebex.client.MapSchematic;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.WindowConstants;

public abstract class AbstractDateSliderDialogAction extends AbstractAction
{
	/**
	 * Progress listeners kept across dialog instances; each new dialog is built from a copy of
	 * this list.
	 */
	private List _listeners = new ArrayList();
	/**
	 * Null whenever no dialog exists; set in actionPerformed and cleared by closeDialog and the
	 * close handler.
	 */
	protected AbstractDateSliderDialog _chooser;
	/**
	 * Window listeners that are added again to every newly created dialog.
	 */
	private List<WindowListener> _windowListeners = new ArrayList<WindowListener>();

	public AbstractDateSliderDialogAction(DateProgressListener l)
	{
		super();
		_listeners.add(l);
	}

	public AbstractDateSliderDialogAction()
	{
		super();
	}

	public void addDateProgressListener(DateProgressListener l)
	{
		if (l != null)
		{
			_listeners.add(l);
		}
		// A live dialog was built from an earlier copy of the list, so it must also be given the
		// listener directly.
		if (_chooser != null)
		{
			_chooser.addDateProgressListener(l);
		}
	}

	public void removeDateProgressListener(DateProgressListener l)
	{

		if (l != null)
		{
			_listeners.remove(l);
		}
		if (_chooser != null)
		{
			_chooser.removeDateProgressListener(l);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (_chooser != null && _chooser.isVisible())
		{
			_chooser.toFront();
			return;
		}

		// create the dialog
		List listeners = new ArrayList();
		listeners.addAll(_listeners);
		List mapSchematicList = this.getMapSchematicList();
		List viewports = new ArrayList();
		for (int iii = 0; iii < mapSchematicList.size(); iii++)
		{
			MapSchematic ms = (MapSchematic) mapSchematicList.get(iii);
			viewports.add(ms.getMapPanel().viewport());
		}
		FrameImageWriter fiw = createAnimateFrameToJpeg(viewports);
		listeners.add(fiw);

		String shortDescription = (String) this.getValue(Action.SHORT_DESCRIPTION);

		_chooser = createDateSliderDialog(listeners, shortDescription);

		// make sure that window listeners are added to the newly created dialog
		for (int iii = 0; iii < _windowListeners.size(); iii++)
		{
			_chooser.addWindowListener(_windowListeners.get(iii));
		}

		// add our close listener so we can clear the _chooser on close
		_chooser.addWindowListener(new DialogWindowCloseHandler(this));
		// Closing is routed through the close handler instead of Swing's default, so the save hook
		// runs and the reference is cleared.
		_chooser.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// With no listeners on the action, the dialog is built and wired but not shown.
		if (_listeners.size() == 0)
		{
			return;
		}

		// Only the first listener's time increment and multiplier are applied.
		if (_listeners.get(0) instanceof DatesHolder)
		{
			DatesHolder dh = (DatesHolder) _listeners.get(0);
			_chooser.setTimeIncrement(dh.getTimeIncrement(), dh.getIncrementMultiplier());
		}

		// setVisible first fixes the size at 400 by 200; setDialogSizeAndLocation then centres the
		// dialog on the screen unless a subclass overrides it.
		setVisible(true);
		setDialogSizeAndLocation();
	}

	
	protected FrameImageWriter createAnimateFrameToJpeg(List<Component> components)
	{
		return new FrameImageWriter(components);
	}

	
	protected void setDialogSizeAndLocation()
	{
		_chooser.setLocationRelativeTo(null);
	}

	
	protected abstract AbstractDateSliderDialog createDateSliderDialog(List listeners, String title);

	
	protected abstract List<MapSchematic> getMapSchematicList();

	/**
	 * Requires a non-null dialog; on hide, the save hook runs while the dialog still has its
	 * current size and location, before the fixed size is reapplied.
	 */
	public void setVisible(boolean visible)
	{
		if (!visible)
		{
			saveDialogSizeAndLocation();
		}
		// assign a fixed size before showing or hiding the dialog
		_chooser.setSize(400, 200);
		_chooser.setVisible(visible);
	}

	
	protected void saveDialogSizeAndLocation()
	{
		;
	}

	public void closeDialog()
	{
		if (_chooser != null && _chooser.isVisible())
		{
			_chooser.setVisible(false);
		}
		// Cleared even if the dialog was already hidden, so the next action builds a new dialog.
		_chooser = null;
	}

	public void addWindowListener(WindowListener listener)
	{
		if (listener != null)
		{
			_windowListeners.add(listener);
		}
		if (_chooser != null)
		{
			_chooser.addWindowListener(listener);
		}
	}

	public void removeWindowListener(WindowListener listener)
	{
		_windowListeners.remove(listener);
		if (_chooser != null)
		{
			_chooser.removeWindowListener(listener);
		}
	}

	/**
	 * Package access so the close handler can detach these listeners.
	 */
	static List getWindowListeners(AbstractDateSliderDialogAction action)
	{
		return action._windowListeners;
	}

}
