package com.ixnebex.client;

import com.ixnebex.editors.DataEditor;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.ui.AnalysisNode;
import com.ixnebex.ui.ContentTree;
import com.ixnebex.ui.EditorNode;
import com.ixnebex.ui.ManagerNode;
import com.ixnebex.ui.ProjectTab;
import com.ixnebex.ui.ProjectTree;
import com.ixnebex.ui.BackgroundImage;

import hec.lang.annotation.Scriptable;
import hec.map.MapObjectInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MultipleGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.DesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import rma.swing.MDIDesktopPane;

/**
 * Custom desktop needed for main browser interface
 *
 */
public class BrowserDesktop extends MDIDesktopPane implements DropTargetListener

{
	private static final int XOFFSET = 20;
	private static final int YOFFSET = 20;
	
	private static final Point START = new Point(5, 5);
	
	private int _unitSystem;
	private java.awt.Point cascadeLocation = new java.awt.Point( START );
	private BackgroundImage _backgroundImage;
	private DesktopFrameListener _internalFrameListener;
	private List<InternalFrameListener> _ifListeners = new ArrayList<InternalFrameListener>();
	private TimeZone _timeZone;
	private boolean _createMapOnDoubleClick = true;
	private java.awt.LinearGradientPaint _gradientPaint;
	
	/** constructor */
	public BrowserDesktop()
	{
		super();
		cascadeFrameOnAdd = false;
		_backgroundImage = new BackgroundImage();
		_backgroundImage.setBounds(0, 0, 100, 100);
		setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		
		// Preference read at construction only; a missing value enables cascading.
		setCascadeFrameOnAdd(Browser.getBrowserFrame().getPreferences().getNode(
			 "GeneralOptions").getBoolean("CascadeInternalWindows", true));
		
		_internalFrameListener = new DesktopFrameListener(this);
		// Attaches this desktop as its own drop target listener; the DropTarget registers itself
		// on the component, so no field keeps it.
		new DropTarget(this, this);
		addListeners();
	}
	
	
	protected void addListeners()
	{
		addMouseListener(new DesktopMouseListener(this));
	}
	

	/**
	 * for single-click
	 */
	protected void singleClickAction()
	{
	}
	
	/**
	 * for double-click
	 * create new map in desktop
	 */
	protected void doubleClickAction()
	{
		if(_createMapOnDoubleClick)
			Browser.getBrowserFrame().createMapSchematic("");
	}

	/**
	 * cascade the internal windows that are not iconified,
	 * resizing each to two thirds of the desktop size
	 */
	@Scriptable
	public void cascade()
	{
		JInternalFrame[] frames = getAllFrames();
		Dimension desktopSize = getSize();
		int width  = desktopSize.width  * 2 / 3;
		int height = desktopSize.height * 2 / 3;
		DesktopManager manager = getDesktopManager();
		if(!restoreFrames(frames))
			return;
		resetCascadeLocation();
		// Walks the array from back to front, so the frame at index 0 gets the last and most
		// offset position. Iconified frames keep their place and use no cascade step.
		for(int i = frames.length - 1; i >= 0; i--)
		{
			if(frames[i].isIcon())
				continue;
			Point p = frames[i].getLocation();
			if(frames[i].isMaximum())
			{
				try{frames[i].setMaximum(false);}
				catch(PropertyVetoException pve) {}
			}
			
			// Resizing keeps the current location and happens before cascadeFrame, so the edge
			// checks there use the new two thirds size.
			manager.resizeFrame(frames[i], p.x, p.y, width, height);
			manager.endResizingFrame(frames[i]);
			
			cascadeFrame(frames[i]);
		}
	}
	private void cascadeFrame(JInternalFrame frame)
	{
		// Places the frame at the running location, then wraps any coordinate whose frame edge
		// would pass the desktop back to START. Example: desktop 600 high, frames 400 high, step
		// 20, so y runs 5, 25, ... 185; the eleventh frame at 205 would end at 605 and is moved to
		// y = 5.
		frame.setLocation(cascadeLocation);
		boolean translate = false;
		Rectangle bounds = frame.getBounds();
		
		// if below the vertical frame, set to top
		if(  bounds.getHeight() + bounds.getY() > this.getHeight() )
		{
			cascadeLocation.y = START.y;
			translate = true;
		}
		
		// if beyond the horizontal frame, set to the left
		if(  bounds.getWidth() + bounds.getX() > this.getWidth() )
		{
			cascadeLocation.x = START.x;
			translate = true;
		}
		
		if( translate )
			frame.setLocation(cascadeLocation);

		// translate for the next component
		 cascadeLocation.translate(XOFFSET, YOFFSET);
	}
	
	private void resetCascadeLocation()
	{
		cascadeLocation.setLocation(START);
	}
	
	/**
	 * tile all internal frames
	 */
	@Scriptable
	public void tile()
	{
		JInternalFrame[] frames = getAllFrames();
		tile(frames);
	}
	
	public void tile(JInternalFrame... internalFrames)
	{
		if(internalFrames == null)
			return;
		int count = internalFrames.length;
		if(count == 0)
			return;
		
		int width  = 1;
		int height = 1;
		// Grid is the smallest near-square that fits count, e.g. 5 frames give sqrt 2, then 3
		// columns by 2 rows; 7 frames give 3 by 3. At most one column and one row are added, which
		// is enough because (n+1)^2 always exceeds count.
		height = (int) Math.sqrt(count);
		width  = height;
		if(width*height < count)
		{
			width++;
			if(width*height < count)
				height++;
		}
		Dimension desktopSize = getSize();
		// Integer division, so a 1000 by 600 desktop in 3 columns gives w = 333 and leaves a 1
		// pixel strip at the right.
		int w = desktopSize.width/width;
		int h = desktopSize.height/height;
		int x = 0;
		int y = 0;
		DesktopManager manager = getDesktopManager();
		JInternalFrame[] frames = getAllFrames();
		// Maximized frames on the whole desktop are restored first, not only the ones being tiled.
		// A veto aborts the layout with nothing moved, though frames restored before the veto stay
		// restored.
		if(!restoreFrames(frames))
			return;
		for(int j = 0; j < height; j++)
		{
			// Frames fill row by row in array order; the second condition stops the last row when
			// frames run out.
			for(int i = 0; i < width  && j * width + i < internalFrames.length; i++)
			{
				JInternalFrame frame = internalFrames[j * width + i];
				// Iconified frames are de-iconified so they can take their grid cell; a veto is
				// ignored and the frame is still resized.
				if(!frame.isClosed() && frame.isIcon())
				{
					try{frame.setIcon(false);}
					catch(PropertyVetoException pve) {}
				}
				manager.resizeFrame(frame, x, y, w, h);
                manager.endResizingFrame(frame);
				x += w;
			}
			y += h;
			x = 0;
		}
	}
	
	/**
	 * un-maximize all frames
	 * @param frames the frames to restore
	 * @return false if a frame rejected being restored, true otherwise
	 */
	private static boolean restoreFrames(JInternalFrame[] frames)
	{
		// Stops at the first veto and reports false; frames earlier in the array stay restored.
		for(int i = 0; i < frames.length; i++)
		{
			JInternalFrame f = frames[i];
			if(f.isMaximum())
			{
				try{f.setMaximum(false);}
				catch(PropertyVetoException pve)
				{
					System.out.println("tile:frame "+frames[i]+" rejected setMaximum(false) call");
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * whether desktop contains the editor argument;
	 * returns true if editor is not null and is in the internal frame list,
	 * false otherwise
	 * @param editor the editor to look for
	 * @return whether the editor is one of the desktop's frames
	 */
	public boolean containsEditor(DataEditor editor)
	{
		if(editor == null)
			return false;
		
		JInternalFrame[] frames = getAllFrames();
		for(int i = 0; i < frames.length; i++)
			if(frames[i] == editor)
				return true;
		return false;
	}
	
	/**
	 * Gets name of background image file
	 * @return the background image file name
	 */
	public String getBackgroundImageFilename()
	{
		return _backgroundImage.getImageFile();
	}
	/**
	 * Sets the name of the background image file
	 * @param fileName
	 */
	public void setBackgroundImageFilename(String fileName)
	{
		_backgroundImage.setImageFile(fileName);
	}
	
	//-------------------------------------------------------------------------
	//                       implementation of DropTargetListener
	//-------------------------------------------------------------------------
	
	/**
	 * Method called when well-formatted data start intersecting the component
	 * @param dtde the related DropTargetDragEvent
	 * @see #dragOver(DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde)
	{
		// Only drags that carry ManagerInfo are considered; everything else is refused before any
		// tree is inspected.
		if(!dtde.isDataFlavorSupported(ManagerInfo.INFO_FLAVOR))
		{
			dtde.rejectDrag();
			return;
		}
		
		// what is selected in active tab?
		Object drag = null;
		MutableTreeNode dragNode = null;
		// The dragged object is not read from the transfer here but from the selection in the
		// active tab, or in a ProjectTab from whichever tree has focus.
		JComponent tab = Browser.getBrowserFrame().getActiveTab();
		if(tab == Browser.getBrowserFrame().getProjectTree())
		{
			dragNode = Browser.getBrowserFrame().getProjectTree().getSelectedNode();
			drag = ((DefaultMutableTreeNode)dragNode).getUserObject();
		}
		else if(tab == Browser.getBrowserFrame().getAnalysisTab())
		{
			dragNode = Browser.getBrowserFrame().getAnalysisTree().getSelectedNode();
			drag = ((AnalysisNode)dragNode).getManager();
		}
		else if(tab instanceof ProjectTab)
		{
			ProjectTab ptab = (ProjectTab)tab;
			Component focus = javax.swing.FocusManager.getCurrentManager().getFocusOwner();
			System.out.println("dragEnter:focus owner is "+focus);
			if(focus instanceof ProjectTree)
			{
				dragNode = ((ProjectTree)focus).getSelectedNode();
				drag = ((DefaultMutableTreeNode)dragNode).getUserObject();
			}
			else if(focus instanceof ContentTree)
			{
				dragNode = ((ContentTree)focus).getSelectedNode();
				if(dragNode instanceof EditorNode)
					drag = ((EditorNode)dragNode).getManager();
				else  if(dragNode != null)
					drag = ((DefaultMutableTreeNode)dragNode).getUserObject();
			}
		}
		else if(tab == Browser.getBrowserFrame().getContentTree())
		{
			dragNode = Browser.getBrowserFrame().getContentTree().getSelectedNode();
			if(dragNode instanceof EditorNode)
				drag = ((EditorNode)dragNode).getManager();
			else
				drag = ((DefaultMutableTreeNode)dragNode).getUserObject();
		}
		
		// if we couldn't find a Manager in the selected active tab, reject "drop"
		if(drag == null)
		{
			dtde.rejectDrag();
			return;
		}
		// if a proxy is selected, load its manager
		else if(drag instanceof ManagerProxy)
		{
			// A proxy is resolved to its loaded manager so the instanceof tests below see the real
			// object; this may load it during the drag.
			drag = ((ManagerProxy)drag).loadManager();
		}

		// accept mappable objects
		if(drag instanceof MapObjectInterface && (drag instanceof MapObjectInterface))
		{
			// Accepted only as a link: either something that can be drawn on a map, or a manager
			// whose node can open an editor.
			dtde.acceptDrag(DnDConstants.ACTION_LINK);
			return;
		}
		// or accept a manager whose node has an editor
		if(drag instanceof Manager)
		{
			Manager manager = (Manager)drag;
			
			if(dragNode instanceof EditorNode && ((EditorNode)dragNode).hasEditor())
			{
				dtde.acceptDrag(DnDConstants.ACTION_LINK);
				return;
			}
		}
		dtde.rejectDrag();
	}
	
	public void dragOver(DropTargetDragEvent evt)
	{
	}
	
	public void dropActionChanged(DropTargetDragEvent evt)
	{
	}
	
	/*
	 * in case of MapObjectInterface object, initiate MapSchematic
	 * and add to display as the Manager in the dropped ManagerInfo;
	 * otherwise open an editor for the selected manager node, if it has one
	 */
	public void drop(DropTargetDropEvent dtde)
	{
		try
		{
		Transferable transfer = dtde.getTransferable();
		// Checked again because the drop is decided separately from dragEnter.
		if(!transfer.isDataFlavorSupported(ManagerInfo.INFO_FLAVOR))
		{
			dtde.rejectDrop();
			dtde.dropComplete(false);
			return;
		}
		ManagerInfo info = (ManagerInfo)transfer.getTransferData(ManagerInfo.INFO_FLAVOR);

		// get the manager that was dropped
		Manager manager = info.getManager();
		// The transferred manager is swapped for the one loaded through the current project's
		// proxy; a manager the project has no proxy for is refused.
		ManagerProxy proxy = Browser.getBrowserFrame().getCurrentProject().getManagerProxy(manager);
		if(proxy == null)
		{
			System.out.println("drop:failed to find original ManagerProxy for "+manager);
			
			dtde.rejectDrop();
			dtde.dropComplete(false);
			return;
		}
		Manager m = proxy.loadManager();
		if(m == null)
		{
			System.out.println("drop:failed to find original manager for "+manager);
			dtde.rejectDrop();
			dtde.dropComplete(false);
			return;
		}
		else if(m != null)
			manager = m;

		// if it should be drawn on a map or schematic, then get MapSchematic
		// and draw MapObject there
		if(manager instanceof MapObjectInterface)
		{
			// A mappable manager always gets a new map schematic rather than the active one.
			MapSchematic sch = Browser.getBrowserFrame().createMapSchematic(null);
			Browser.getBrowserFrame().displayManager(manager, sch);
			dtde.acceptDrop(DnDConstants.ACTION_LINK);
			dtde.dropComplete(true);
			return;
		}
		// if it's not a mappable object, then open an editor for the selected node
		else
		{
			// For other managers the editor opened is the one of the node selected in the browser
			// tree, not one looked up from the dropped info.
			DefaultMutableTreeNode node = Browser.getBrowserFrame().getSelectedTreeNode();
			if(!(node instanceof ManagerNode))
				return;
			ManagerNode managerNode = (ManagerNode)node;
			if(managerNode.hasEditor())
			{
				try{managerNode.editManager();}
				catch(Exception e){throw e;}
				return;
			}
		}
		}
		catch(Exception e)
		{
			// Any failure while reading or handling the drop is logged and reported as a failed
			// drop.
			System.out.println("drop:exception:"+dtde);
			e.printStackTrace();
			dtde.rejectDrop();
			dtde.dropComplete(false);
		}
	}
	
	public void dragExit(DropTargetEvent dte)
	{
	}
		
	// ------------------------------------------------------------------------
	// internal frame listener management
	// ------------------------------------------------------------------------

	/**
	 * internal frame listeners are other than the internal frame listener
	 * inserted into each individual internal frame when it is created;
	 * they are added to every frame on the desktop
	 * @param lis the listener to add to the list --- can be null (no-op)
	 */
	public void addInternalFrameListener(InternalFrameListener lis)
	{
		if(lis == null)
			return;

		// Listeners are kept so that add() also attaches them to frames opened later. The list
		// allows duplicates, and adding the same listener twice attaches it twice to each frame.
		_ifListeners.add(lis);
		JInternalFrame[] frames = getAllFrames();
		for(int i = 0; i < frames.length; i++)
			if(frames[i] != null)
      {
				frames[i].addInternalFrameListener(lis);
      }
	}

	/**
	 * remove internal frame listener
	 * @param lis the listener to remove from the list
	 */
	public void removeInternalFrameListener(InternalFrameListener lis)
	{
		if(lis == null)
			return;

		JInternalFrame[] frames = getAllFrames();
		for(int i = 0; i < frames.length; i++)
			if(frames[i] != null)
				frames[i].removeInternalFrameListener(lis);
		_ifListeners.remove(lis);
	}
	
	// ------------------------------------------------------------------------
	// extensions of base class
	// ------------------------------------------------------------------------
	
	/**
	 * add internal frame to desktop;
	 * applies desktop icon image;
	 * sets desktop listener
	 * @param frame the internal frame to add
	 */
	@Scriptable
	public Component add(JInternalFrame frame)
	{
		Component c = super.add(frame);
		// The frame icon is the first of the browser frame's icons. A system property
		// Desktop.Window.Icon.Size of 0 or more scales it to a square of that size; the default -1
		// keeps it as is.
		List icons = Browser.getBrowserFrame().getIconImages();
		if(icons != null && icons.size() > 0)
		{
			Image icon = (Image)icons.get(0);
			int size = Integer.getInteger("Desktop.Window.Icon.Size", -1);
			if(size > -1)
				icon = icon.getScaledInstance(size, size, Image.SCALE_DEFAULT);
			frame.setFrameIcon(new ImageIcon(icon));
		}
		frame.addInternalFrameListener(_internalFrameListener);
		frame.addComponentListener(_internalFrameListener);
		for(int i = 0; i < _ifListeners.size(); i++)
		{
  		frame.addInternalFrameListener(_ifListeners.get(i));
    }

		// if we added the first schematic, then enable the related action
		if(frame instanceof MapSchematic)
		{
			// make sure no other frames are of type MapSchematic before
			// setting the flag
			if(getMapSchematicList().size() == 1)
				BrowserAction.setHasMapWindow(true);
		}
		// New editors pick up the unit system in force when they are added.
		if(frame instanceof DataEditor)
			((DataEditor)frame).updateUnitSystem(frame);
		
		return c;
	}
	
	@Scriptable
	public void remove(Component c)
	{
		if(c instanceof JInternalFrame)
		{
			JInternalFrame frame = (JInternalFrame)c;
			// Closed while still on the desktop so close listeners fire before removal; a veto is
			// ignored and the frame is removed anyway.
			try{frame.setClosed(true);}
			catch(PropertyVetoException pve) {}
		}
		super.remove(c);

		// if we removed the last MapSchematic, then set the flag on that action
		if(c instanceof MapSchematic)
		{
			List schematics = getMapSchematicList();
			if(schematics.size() == 0)
				BrowserAction.setHasMapWindow(false);
		}

		// reset cascade location
		JInternalFrame[] frames = getAllFrames();
		// The cascade restarts at START only once the desktop is empty.
		if(frames == null || frames.length == 0)
			resetCascadeLocation();

		// remove internal frame listeners from frame and all listeners added
		// to it via the addInternalFrameListener() method here
		if(c instanceof JInternalFrame)
		{
			JInternalFrame frame = (JInternalFrame)c;
			frame.removeInternalFrameListener(_internalFrameListener);
			frame.removeComponentListener(_internalFrameListener);
			for(int i = 0; i < _ifListeners.size(); i++)
			{ 
  			frame.removeInternalFrameListener(_ifListeners.get(i));
      }
		}
		
		// if frame was a MapSchematic, then close and destroy
		if(c instanceof MapSchematic)
		{
			MapSchematic sch = (MapSchematic)c;
			// Schematics are closed and destroyed after their listeners are detached, so the
			// listeners above see no events from that.
			sch.closeWindow();
			sch.destroyWindow();
		}
	}
	
	/**
	 * list of the map schematic frames on the desktop
	 */
	@Scriptable
	public List<MapSchematic> getMapSchematicList()
	{
		JInternalFrame[] frames = getAllFrames();
		List<MapSchematic> list = new ArrayList<MapSchematic>();
		for(int i = 0; i < frames.length; i++)
			if(frames[i] instanceof MapSchematic)
				list.add((MapSchematic)frames[i]);
		return list;
	}
	@Scriptable
	public List<MapWindow> getMapWindowList()
	{
		JInternalFrame[] frames = getAllFrames();
		List<MapWindow> list = new ArrayList<MapWindow>();
		for(int i = 0; i < frames.length; i++)
			if(frames[i] instanceof MapWindow)
				list.add((MapWindow)frames[i]);
		return list;
	}
	@Scriptable
	public MapSchematic getActiveMapWindow()
	{
		List<MapSchematic> schematics = getMapSchematicList();
		for(int i = 0; i < schematics.size(); i++)
		{
			MapSchematic sch = schematics.get(i);
			if(sch.isSelected())
				return sch;
		}
		
		// fall-through means that no MapSchematic was selected,
		// so if there's just one MapSchematic, then return it
		// unless it is an icon
		if(schematics.size() == 1 && getAllFrames().length == 1)
		{
			MapSchematic sch = schematics.get(0);
			if(sch.isVisible() && !sch.isIcon())
				return sch;
		}
		return null;
	}
    
    @Scriptable
    public javax.swing.JInternalFrame getActiveWindow()
    {
        javax.swing.JInternalFrame[] frames = getAllFrames();
        for(int i = 0; i < frames.length; i++)
        {
            javax.swing.JInternalFrame frame = frames[i];
            if(frame.isSelected())
                return frame;
        }
        return null;
    }
	
	/**
	 * set the unit system used for all display and editing
	 * @param sysCode the Unit System code used to convert internal units to display units
	 */
	public void setUnitSystem(int sysCode)
	{
		// An invalid code is logged and ignored; the previous unit system and all editors stay
		// unchanged.
		if(!hec.data.Units.isValidUnitsSystem(sysCode))
		{
			System.out.println("ERROR <BrowserDesktop.setUnitSystem()> : I invalid unit system - "+sysCode);
			System.out.println("ERROR <BrowserDesktop.setUnitSystem()> : Valid Unit Systems (2) SI (1) English");
			return;
		}
		
		_unitSystem = sysCode;
		JInternalFrame[] frames = getAllFrames();
		for(int i = 0; i < frames.length; i++)
		{
			JInternalFrame frame = frames[i];
			if(frame instanceof com.ixnebex.editors.DataEditor)
				((DataEditor)frame).updateUnitSystem(frame);
		}
	}
	
	/**
	 * sets the time zone for display
	 * @param zone the TimeZone to display
	 */
	public void setTimeZone(TimeZone zone)
	{
		_timeZone = zone;
		JInternalFrame[] frames = getAllFrames();
		for(int i = 0; i < frames.length; i++)
		{
			JInternalFrame frame = frames[i];
			if(frame instanceof com.ixnebex.editors.DataEditor)
				((DataEditor)frame).updateTimeZone(frame);
		}
	}
	
	public void setCreateMapOnDoubleClick(boolean value)
	{
		_createMapOnDoubleClick = value;
	}
	
	/**
	 * @return internal frame listeners list
	 */
	public List<InternalFrameListener> getInternalFrameListeners()  { return _ifListeners; }
	
	/**
	 * paint the component:  standard behavior plus optional gradient
	 * overlay
	 * @param g the graphics context onto which to paint
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The property is read on every paint. The gradient is rebuilt each time because it
		// depends on the current width and background colour.
		if(Boolean.getBoolean("Desktop.Background.GradientPaint"))
		{
			makeGradientPaint();
			java.awt.Paint previous = ((Graphics2D)g).getPaint();
			((Graphics2D)g).setPaint(_gradientPaint);
			g.fillRect(0, 0, getWidth(), getHeight());
			((Graphics2D)g).setPaint(previous);
		}

	}
	
	protected void makeGradientPaint()
	{
		java.awt.geom.Point2D.Float start = new java.awt.geom.Point2D.Float(0f,0f);
		// Horizontal gradient from the background colour at the left edge to gray at the right
		// edge.
		java.awt.geom.Point2D.Float end = new java.awt.geom.Point2D.Float(this.getWidth(),0f);
		float[] dist = {0.0f, 1f};
		java.awt.Color background = getBackground();
		java.awt.Color[] colors = {background, java.awt.Color.GRAY};
		_gradientPaint = new java.awt.LinearGradientPaint(start, end, dist, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);
	}
	
	
	// ------------------------------------------------------------------------
	// package-level accessors for the desktop's helper classes
	// ------------------------------------------------------------------------
	
	static List getInternalFrameListenerList(BrowserDesktop desktop)
	{
		return desktop._ifListeners;
	}
	
	/**
	 * gives access to the protected resizeDesktop() call from super class
	 * @param desktop the desktop to trigger-resize
	 */
	static void triggerResize(BrowserDesktop desktop)
	{
		desktop.resizeDesktop();
	}
}
