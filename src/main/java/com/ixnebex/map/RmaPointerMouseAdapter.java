/*
 * Adds a right-click menu on empty map space and left-button panning to the map's pointer
 * handling. Every menu item routes back to actionPerformed, which dispatches on the item's action
 * command to window properties, zoom to all, named zoom settings, duplicating, and detaching or
 * reattaching the map window. Named zoom settings are kept per adapter in a list, and the menu is
 * rebuilt from that list on each right click. Panning tracks the press point across drag events
 * and moves the panel's origin by each step, repainting once on release.
 */
package com.ixnebex.map;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ConfigurationStore;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.MapWindow;
import com.ixnebex.client.MapWindowImpl;

import hec.map.LocalPt;
import hec.map.MapCanvas;
import hec.map.MapPanel;
import hec.map.MapScale;
import hec.map.PointerMouseAdapter;
import hec.map.WorldPt;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import rma.swing.RmaJObjectMenuItem;

public class RmaPointerMouseAdapter extends PointerMouseAdapter implements ActionListener{

	public RmaPointerMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas){
		super(mapPanel, mapCanvas);
	}

	/**
	 * Builds a fresh menu on every click, so settings saved since the last click appear. Settings
	 * are listed in the order they were saved, with a separator only when at least one exists.
	 */
	protected void handleEmptyRightClick(MouseEvent evt){
		JPopupMenu menu = new JPopupMenu();

		final JMenuItem windowProperties = new JMenuItem("Map Window Properties...");		
		windowProperties.setActionCommand("windowProperties");
		windowProperties.addActionListener(this);
		menu.add(windowProperties);

		final JMenuItem zoomToAll = new JMenuItem("Zoom to All");		
		zoomToAll.setActionCommand("zoomToAll");
		zoomToAll.addActionListener(this);
		menu.add(zoomToAll);

		JMenu zoomToMenu = new JMenu("Zoom to");
		menu.add(zoomToMenu);
		ZoomSetting zoomSetting;
		RmaJObjectMenuItem zoomMenuItem;
		for(int i = 0; i < zoomSettings.size(); ++i){
			zoomSetting = zoomSettings.get(i);
			zoomMenuItem = new RmaJObjectMenuItem(zoomSetting.name, zoomSetting);
			zoomMenuItem.setActionCommand("zoomToSetting");
			zoomMenuItem.addActionListener(this);
			zoomToMenu.add(zoomMenuItem);
		}
		if(zoomSettings.size() > 0){
			zoomToMenu.addSeparator();
		}
		final JMenuItem saveZoomMenuItem = new JMenuItem("Save Zoom Settings");
		saveZoomMenuItem.setActionCommand("saveZoomSettings");
		saveZoomMenuItem.addActionListener(this);
		zoomToMenu.add(saveZoomMenuItem);

		menu.addSeparator();

		JMenuItem duplicate = BrowserI18n.getI18n("MapSchematic.Action.Duplicate").createMenuItem();		
		duplicate.setActionCommand("duplicateWindow");
		duplicate.addActionListener(this);
		menu.add(duplicate);		

		// Offers Reattach when the panel already sits in a separate MapWindow and Detach
		// otherwise, but only when the DetachableMapWindows configuration flag is on.
		if(ConfigurationStore.getBoolean("DetachableMapWindows")){
			if(SwingUtilities.windowForComponent(_mapPanel) instanceof MapWindow){
				JMenuItem reattachWindow = new JMenuItem("Reattach Window");
				reattachWindow.setActionCommand("reattachWindow");
				reattachWindow.addActionListener(this);
				menu.add(reattachWindow);
			}else{
				JMenuItem detachWindow = BrowserI18n.getI18n("MapSchematic.Action.Detach").createMenuItem();		
				detachWindow.setActionCommand("detachWindow");
				detachWindow.addActionListener(this);
				menu.add(detachWindow);
			}
		}

		menu.show(_mapCanvas, evt.getX(), evt.getY());
	}
	@Override
	public void actionPerformed(final ActionEvent evt) {
		Container c;
		Object source = evt.getSource();
		if(source instanceof JMenuItem){
			JMenuItem jmi = (JMenuItem)source;
			if("windowProperties".equals(jmi.getActionCommand())){
				Browser.getBrowserFrame().mapWindowProperties();
			}else if("duplicateWindow".equals(jmi.getActionCommand())){
				duplicateWindowAction();
			}else if("detachWindow".equalsIgnoreCase(jmi.getActionCommand())){
				// Detach and reattach look up the enclosing MapSchematic or MapWindowImpl and do
				// nothing if none is found.
				c = SwingUtilities.getAncestorOfClass(MapSchematic.class, _mapPanel);
				if(c instanceof MapSchematic){
					((MapSchematic)c).detachMapAction();
				}
			}else if("reattachWindow".equalsIgnoreCase(jmi.getActionCommand())){
				c = SwingUtilities.getAncestorOfClass(MapWindowImpl.class, _mapPanel);
				if(c instanceof MapWindowImpl){
					((MapWindowImpl)c).reattachAction();
				}
			}else if("zoomToAll".equalsIgnoreCase(jmi.getActionCommand())){
				_mapPanel.showAll();
			}else if("saveZoomSettings".equalsIgnoreCase(jmi.getActionCommand())){
				promptSaveZoomSetting();
			}else if("zoomToSetting".equalsIgnoreCase(jmi.getActionCommand())){
				// The item was built as an RmaJObjectMenuItem around its ZoomSetting, so getObject
				// returns that setting.
				RmaJObjectMenuItem zoomMenuItem = (RmaJObjectMenuItem)jmi;
				ZoomSetting zoomSetting = (ZoomSetting)zoomMenuItem.getObject();
				zoomSetting.zoomMap();
			}
		}
	}
	private List<ZoomSetting> zoomSettings = new ArrayList<ZoomSetting>();
	/**
	 * Prompts the user for a name and stores the current zoom and origin under it.
	 */
	private void promptSaveZoomSetting(){
		// Cancelling returns null and an empty name is rejected, so neither stores a setting.
		// Names are not checked for duplicates.
		String name = JOptionPane.showInputDialog(_mapPanel, "Enter Name for View:");
		if(name == null || name.isEmpty()){
			return;
		}
		// The setting captures the panel's zoom and origin as they are at the moment of saving.
		final MapScale scale = _mapPanel.scale();
		final WorldPt origin = scale.getOrigin();
		final double zoom = scale.getZoom();
		ZoomSetting zoomSetting = new ZoomSetting(this, name, zoom, origin);
		zoomSettings.add(zoomSetting);
	}


	protected void duplicateWindowAction() {		
		duplicateWindowAction(_mapPanel);
	}
	/**
	 * Copies the panel's view into a new map schematic titled and sized like the source window. In
	 * the main browser frame, the active map window supplies the title and size, and nothing
	 * happens when there is none. A panel in a detached MapWindow uses that window, and any other
	 * host is ignored. The copy is detached when the source was detached, and otherwise just
	 * shown.
	 */
	public static void duplicateWindowAction(MapPanel mapPanel) {
		if(mapPanel == null){
			return;
		}
		Window win = javax.swing.SwingUtilities.windowForComponent(mapPanel);
		MapSchematic oldMswindow = null;
		MapSchematic newMswindow = null;
		BrowserFrame f = Browser.getBrowserFrame();
		String windowName = null;
		Dimension size = null;
		if(win instanceof BrowserFrame){
			oldMswindow = f.getActiveMapWindow();
			if(oldMswindow == null){
				return;
			}
			windowName = oldMswindow.getTitle();
			size = oldMswindow.getSize();
		}else if(win instanceof MapWindow){
			windowName = ((MapWindow)win).getTitle();
			size = win.getSize();
		}else{
			return;
		}		
		newMswindow = f.createMapSchematic(windowName);
		newMswindow.setSize(size);
		newMswindow.setLocation(0, 0);
		newMswindow.duplicateFrom(mapPanel);
		if(win instanceof MapWindow){
			newMswindow.detachMapAction();
		}else{
			newMswindow.setVisible(true);
		}
	}	
	/**
	 * Pan state: pressPoint holds the last canvas point handled, and the world points are reused
	 * buffers for converting it and the current drag point.
	 */
	private WorldPt newOrigin = new WorldPt();
	private LocalPt pressPoint = new LocalPt();
	private LocalPt dragPoint = new LocalPt();
	private WorldPt dragWorldPoint = new WorldPt();
	private WorldPt pressWorldPoint = new WorldPt();
	private boolean dragging;
	@Override
	public void mousePressed(MouseEvent evt) {
		super.mousePressed(evt);
		if(SwingUtilities.isLeftMouseButton(evt)){
			if(_mapCanvas != null && _mapPanel != null){
				dragging = true;
				_mapCanvas.setCursor(this.getCursor());
				pressPoint.x = evt.getX();
				pressPoint.y = evt.getY();
			}
		}	
	}
	@Override
	public void mouseReleased(MouseEvent evt) {
		if(_mapCanvas != null && _mapPanel != null){
			if(dragging){
				dragging = false;
				_mapCanvas.setCursor(this.getCursor());
				_mapPanel.resetScrollbars();
				_mapPanel.paintMap();
			}
		}
		super.mouseReleased(evt);
	}
	@Override
	public void mouseDragged(MouseEvent evt) {
		// Drag points outside the canvas are skipped without moving pressPoint, so the next point
		// inside is measured from the last one handled.
		super.mouseDragged(evt);
		if(_mapCanvas != null && _mapPanel != null && dragging){
			dragPoint.x = evt.getX();
			dragPoint.y = evt.getY();
			if(!_mapCanvas.contains(dragPoint.x, dragPoint.y)){
				return;
			}
			final MapScale scale = _mapPanel.scale();
			final WorldPt origin = scale.getOrigin();

			scale.lp2wp(dragPoint, dragWorldPoint);
			scale.lp2wp(pressPoint, pressWorldPoint);
			//shift the origin against the mouse drag by the distance dragged
			newOrigin.e = origin.e - (dragWorldPoint.e - pressWorldPoint.e);
			newOrigin.n = origin.n - (dragWorldPoint.n - pressWorldPoint.n);
			_mapPanel.setOrigin(newOrigin, false);

			// Advancing pressPoint makes each drag event move the map only by the step since the
			// previous event.
			pressPoint.x = dragPoint.x;
			pressPoint.y = dragPoint.y;
		}
	}

	// accessors used by ZoomSetting
	static List getZoomSettings(RmaPointerMouseAdapter adapter) {
		// Returns the adapter's own list rather than a copy, so changes made through it show up in
		// the next right-click menu.
		return adapter.zoomSettings;
	}

	static MapPanel getMapPanel(RmaPointerMouseAdapter adapter) {
		return adapter._mapPanel;
	}

	static MapPanel getAdapterMapPanel(RmaPointerMouseAdapter adapter) {
		return adapter._mapPanel;
	}

	static MapPanel getMapPanelRef(RmaPointerMouseAdapter adapter) {
		return adapter._mapPanel;
	}
}
