/*
 * Extends the base map panel with keyboard navigation, a find-point action, map-tool cycling and
 * extent handling for the workspace. addListeners binds the arrow keys to scrolling, Alt+Up and
 * Alt+Down to cycling map tools, and Ctrl+Shift+F to findPoint. findPoint asks for a point,
 * recenters the map if needed and then queues PointPanTask, which scrolls to the point and starts
 * a highlight animation. Manager maps added through addManagerMap get this panel as a modifiable
 * listener, so their changes trigger paintMap, and removeManagerMap drops that listener.
 * updateExtents rebuilds the region extents from the workspace and, when the workspace asks, grows
 * them over all glyph bounds.
 */
package com.ixnebex.ui;

import com.ixnebex.event.ModifiableListener;
import com.ixnebex.map.EnterPointDialog;
import com.ixnebex.map.RmaPointerMouseAdapter;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import hec.appInterface.AppDaddy;
import hec.map.ButtonGifStrings;
import hec.map.DisplayCoordinateReferenceSystem;
import hec.map.LocalPt;
import hec.map.MapGlyph;
import hec.map.MapMouseAdapter;
import hec.map.MapObjectInterface;
import hec.map.MapObjectInterface2;
import hec.map.MapPanel;
import hec.map.MapToolPanel;
import hec.map.TransformUtility;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.appInterface.MapWorkspace;
import hec.map.crs.CRS;
import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.Transform;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import rma.lang.Modifiable;

public class RmaMapPanel extends MapPanel implements ModifiableListener
{
    /**
     * The last point entered in the find dialog. It seeds the next dialog and is read by
     * PointPanTask when that task runs on the event thread.
     */
    private WorldPt _lastWpt;

    public RmaMapPanel()
    {
        super(true);
    }
    
    /**
	 * Overriding this to use a custom pointer.
	 */
	@Override
	public MapToolPanel createDefaultMapTools()
	{
		MapToolPanel toolPanel = super.createDefaultMapTools();
		// Makes the second tool button the selected one.
		toolPanel.selectButton(1);
		
		// Tool entries name their mouse adapter by class name. Replacing the string makes the
		// first tool use RmaPointerMouseAdapter when its adapter name contains PointerMouse.
		ButtonGifStrings buttonGifStrings=toolPanel.getButtonGifStrings(0);
		if(buttonGifStrings != null && buttonGifStrings.adapter.indexOf("PointerMouse") > -1)
			buttonGifStrings.adapter=RmaPointerMouseAdapter.class.getName();
		return toolPanel;
	}
 

    @Override
    protected void addListeners()
    {
        super.addListeners();

        // These bindings are active while any component inside this panel has focus, and the true
        // argument makes each one fire on key release.
        InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap am = getActionMap();

        // Arrow keys move a scrollbar by its block increment. Plain and Alt-modified arrows are
        // separate keystrokes, so Alt+Up and Alt+Down cycle tools without scrolling.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, true), "scrollUp");
        am.put("scrollUp", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _vertScrollbar.setValue(_vertScrollbar.getValue() -
                    _vertScrollbar.getBlockIncrement());
            }
        });

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK, true), "selectNextMapTool");
        am.put("selectNextMapTool", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectNextMapTool();
            }
        });

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK, true), "selectPrevMapTool");
        am.put("selectPrevMapTool", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectPrevMapTool();
            }
        });

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, true), "scrollDown");
        am.put("scrollDown", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _vertScrollbar.setValue(_vertScrollbar.getValue() +
                    _vertScrollbar.getBlockIncrement());
            }
        });

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, true), "scrollLeft");
        am.put("scrollLeft", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _horizScrollbar.setValue(_horizScrollbar.getValue() -
                    _horizScrollbar.getBlockIncrement());
            }
        });

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, true), "scrollRight");
        am.put("scrollRight", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _horizScrollbar.setValue(_horizScrollbar.getValue() +
                    _horizScrollbar.getBlockIncrement());
            }
        });

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true), "findPoint");
        am.put("findPoint", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                findPoint();
            }
        });
    }

    public void showHideScrollbars()
    {
        // The horizontal bar's current state decides everything: if it is shown, both bars and the
        // first JButton found in the viewport panel are hidden; otherwise all three are shown.
        boolean visible = _horizScrollbar.isVisible();
        _horizScrollbar.setVisible(!visible);
        _vertScrollbar.setVisible(!visible);

        Component[] comps = getViewportPanel().getComponents();

        final int len = comps.length;
        for(int i = 0; i < len; ++i)
        {
            if(comps[i] instanceof JButton)
            {
                comps[i].setVisible(!visible);
                break;
            }
        }

        revalidate();
        paintMap();
        revalidate();
    }

    protected void findPoint()
    {
        // The dialog needs a JFrame or JDialog owner, which is taken from the window that holds
        // this panel.
        Window win = SwingUtilities.windowForComponent(RmaMapPanel.this);

        EnterPointDialog epd = null;
        if(win instanceof JFrame)
        {
            epd = new EnterPointDialog((JFrame)win, _lastWpt);
        }
        else if(win instanceof JDialog)
        {
            epd = new EnterPointDialog((JDialog)win, _lastWpt);
        }
        epd.setVisible(true);
        if(epd.isCanceled())
        {
            return;
        }
        // The point is stored before the validity check, so an invalid point still becomes the
        // next dialog's starting value.
        _lastWpt = epd.getPoint();
        if(!_lastWpt.isValid())
        {
            return;
        }


        // A point outside the current world rectangle is reached through setOrigin. The method
        // waits for that paint to finish before panning, so PointPanTask converts the point with
        // the new scale.
        if(!scale().getWorldRect().contains(_lastWpt))
        {
            setOrigin(_lastWpt, true);
            paintMap();
            waitforPaintComplete();
        }

        // Queued on the event thread so the pan and the highlight run after events that are
        // already pending.
        EventQueue.invokeLater(new PointPanTask());
    }

    private void highlightPoint(WorldPt wpt)
    {
        // Builds a diamond whose vertices lie 25 pixels left of, below, right of and above the
        // point in local coordinates. For a point at (100, 200) they are (75, 200), (100, 225),
        // (125, 200) and (100, 175).
        LocalPt lPnt = scale().wp2lp(wpt);

        final int size = 4;
        final int srx = 25;
        final int sry = srx;
        int x[] = new int[size];
        int y[] = new int[size];

        x[0] = lPnt.x - srx;
        y[0] = lPnt.y;

        x[1] = lPnt.x;
        y[1] = lPnt.y + sry;

        x[2] = lPnt.x + srx;
        y[2] = lPnt.y;

        x[3] = lPnt.x;
        y[3] = lPnt.y - sry;

        double z = scale().getZoom();
        System.out.println("highlightPoint:zoom=" + z);

        Thread highlightRing = new MapAnimationThread(this, x, y, lPnt);
        // NORM_PRIORITY minus 2 gives the animation thread priority 3.
        highlightRing.setPriority(Thread.NORM_PRIORITY - 2);
        highlightRing.start();
    }

    protected void selectPrevMapTool()
    {
        if(_currentToolsPanel == null)
            return;

        MapMouseAdapter current = viewport().getMapMouseAdapter();

        if(current == null)
            return;

        // Finds the active tool by its adapter's class name, steps back one and wraps to the last
        // button, so with 5 buttons index 0 goes to 4.
        int indx = _currentToolsPanel.findToolButtonIndex(
            current.getClass().getName());
        int len = _currentToolsPanel.getToolButtonCount();

        --indx;

        if(indx < 0)
            indx = len - 1;

        JToggleButton button = _currentToolsPanel.getToolButton(indx);
        if(button != null)
            button.doClick(0);
    }

    protected void selectNextMapTool()
    {
        if(_currentToolsPanel == null)
            return;

        MapMouseAdapter current = viewport().getMapMouseAdapter();

        if(current == null)
            return;

        int indx = _currentToolsPanel.findToolButtonIndex(
            current.getClass().getName());
        int len = _currentToolsPanel.getToolButtonCount();

        ++indx;

        // Wraps past the last button to the first, so with 5 buttons index 4 goes to 0.
        if(indx >= len)
            indx = 0;

        JToggleButton button = _currentToolsPanel.getToolButton(indx);
        if(button != null)
            button.doClick(0);
    }

    /**
     * Returns false when a manager glyph with the same name already holds a map whose class is
     * moi's class or a superclass of it; null glyphs are skipped.
     */
    protected boolean canAddManagerMap(MapObjectInterface moi)
    {
        for(int i = 0; i < _managerGlyphList.size(); ++i)
        {
            MapGlyph mg = (MapGlyph)_managerGlyphList.get(i);
            if(mg == null)
                continue;

            Class cls1 = moi.getClass();
            if(moi.getName().equals(mg.getName()) &&
            mg.getMap().getClass().isAssignableFrom(cls1))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void paintMap()
    {
        super.paintMap();

        // The base paint always runs; the extra repaint and revalidate happen only while painting
        // is enabled.
        if(!isPaintEnabled())
            return;

        repaint();
        revalidate();
    }

    @Override
    public boolean addManagerMap(MapObjectInterface moi)
    {
        // Registers before the base add, so modifiedStateChanged repaints the map whenever this
        // manager changes.
        if(moi instanceof Manager)
        {
            Manager m = (Manager)moi;
            m.addModifiableListener(this);
        }

        boolean add = super.addManagerMap(moi);
        // Extents are recomputed only when the base class accepted the map.
        if(add)
            updateExtents();

        return add;
    }

    @Override
    public void removeManagerMap(MapObjectInterface moi)
    {
        if(moi instanceof Manager)
        {
            Manager m = (Manager)moi;
            m.removeModifiableListener(this);
        }

        removeManagerMap2(moi);
    }

    public void removeManagerMap2(MapObjectInterface moi)
    {
        // A null map is ignored.
        if(moi == null)
            return;

        MapGlyph mg = null;

        final int len = _managerGlyphList.size();
        for(int i = 0; i < len; ++i)
        {
            mg = (MapGlyph)_managerGlyphList.get(i);
            // Matches by identity rather than equals and removes only the first match. Returning
            // straight after the list removal keeps the loop from running on with the stale
            // length.
            if(moi == mg.getMap())
            {
                _managerGlyphList.remove(mg);

                mg.close();

                if(moi instanceof MapObjectInterface2)
                {
                    MapObjectInterface2 mi2 = (MapObjectInterface2)moi;
                    // Tools that the map contributed are removed from the current tools panel
                    // along with its glyph.
                    _currentToolsPanel.removeMapTools(mi2.getMapTools());
                }

                fireGlyphVectorChanged();

                return;
            }


        }
    }

    @Override
    public void modifiedStateChanged(Modifiable src, boolean modified)
    {
        // repaint the map whenever a listened-to manager changes
        paintMap();
    }

    @Override
    public void setExtents(WorldRect wr)
    {
        // Copies into the existing extents object rather than replacing the reference.
        _extents.set(wr);
    }

    @Override
    public void updateExtents()
    {
      MapWorkspace workspace;
      try {
        // With no workspace, the extents are left as they are.
        workspace = (MapWorkspace)AppDaddy.getWorkspace();
        if (workspace == null) {
          return;
        }
      }
      catch (CRSException ex) {
        // checkCrsException returns its argument, so this rethrows the same exception.
        throw checkCrsException(ex);
      }

        boolean growToExtents = workspace.getGrowToExtents();

        WorldRect extents = workspace.getExtents();

        // Convert extents into display extents
        CoordinateReferenceSystem worksaceCRS = null;
        try
        {
            try
            {
                // Only a Project supplies a workspace CRS; for any other workspace, null is passed
                // to findTransform.
                if(workspace instanceof com.ixnebex.model.Project)
                {
                    Project p = (Project)workspace;
                    worksaceCRS = p.getCoordinateReferenceSystem();
                }
            }
            catch(CRSException e)
            {
              throw checkCrsException(e);
            }
            Transform wksp2Disp = CRS.getDefault().findTransform(worksaceCRS, DisplayCoordinateReferenceSystem.getDefault().getCoordinateRefereceSystem(),
                                                    true);
            // On success, the extents become the workspace extents transformed into the display
            // CRS.
            WorldRect defaultExtents = TransformUtility.transformRect(workspace.getExtents(), wksp2Disp);
            extents = defaultExtents;
        }
        catch(CRSException e)
        {
            // If the transform fails, the untransformed workspace extents read above are kept and
            // the error is logged.
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,
                "Error converting project extents into display extents.", e);
        }

        _scale.setRegionExtents(extents);

        if(growToExtents)
        {
            // The default-extents flag is set before each grow and read back after it, so each
            // glyph's growth starts from the state the previous one left. Background glyphs come
            // first, then ordinary glyphs, then manager glyphs.
            boolean defaultExtentsState = true;
            _scale.setDefaultRegionExtents(defaultExtentsState);
            for(int i = 0; i < _backgroundGlyphList.size(); ++i)
            {
                MapGlyph mg = (MapGlyph)_backgroundGlyphList.get(i);
                if(mg == null)
                    continue;

                _scale.setDefaultRegionExtents(defaultExtentsState);
                _scale.growRegionExtents(mg.getBounds());
                defaultExtentsState = _scale.isDefaultRegionExtents();
            }
            for(int i = 0; i < _glyphList.size(); ++i)
            {
                MapGlyph mg = (MapGlyph)_glyphList.get(i);
                if(mg == null)
                    continue;

                _scale.setDefaultRegionExtents(defaultExtentsState);
                _scale.growRegionExtents(mg.getBounds());
                defaultExtentsState = _scale.isDefaultRegionExtents();
            }
            for(int i = 0; i < _managerGlyphList.size(); ++i)
            {
                MapGlyph mg = (MapGlyph)_managerGlyphList.get(i);
                if(mg == null)
                    continue;

                _scale.setDefaultRegionExtents(defaultExtentsState);
                _scale.growRegionExtents(mg.getBounds());
                defaultExtentsState = _scale.isDefaultRegionExtents();
            }
        }

        // showAll runs once the region extents are final, and those extents are then stored as
        // both the maximum and the current extents.
        showAll();

        _maxExtents = _scale.getRegionExtents();
        _extents = _scale.getRegionExtents();
    }
    
    /**
     * Returns the exception unchanged so callers can write throw checkCrsException(ex).
     */
    private static CRSException checkCrsException(CRSException cex) {        
        return cex;
    }

    //Inner Classes
    class PointPanTask implements Runnable
    {
        public void run()
        {
            // Reads _lastWpt when the task runs, not when it was queued, so it uses the scale as
            // left by any recentering paint.
            LocalPt lPnt = scale().wp2lp(_lastWpt);

            // Scrolls only when the point lies outside the visible rectangle, passing Y as
            // latitude and X as longitude; the highlight is drawn either way.
            if(!viewport().visibleRect().contains(lPnt))
                scrollToLatLonPoint(_lastWpt.getY(), _lastWpt.getX(), true);
            
            highlightPoint(_lastWpt);
        }
    }
}
