/*
 * Drives a map view frame by frame for the animation thread. update asks the target's MapPanel to
 * repaint, and the panel's paint-complete callback then tells the thread the frame is done.
 * setUpdateObject registers this object as a paint listener on the MapPanel, or on a
 * MapSchematic's panel, which is what makes paintComplete fire.
 */
package com.ixnebex.map;

import com.ixnebex.animation.AnimationThread;
import com.ixnebex.animation.FrameAdvanceVetoObject;
import com.ixnebex.animation.model.CompositeDateProgress;
import com.ixnebex.client.MapSchematic;

import hec.map.MapPanel;
import hec.map.event.PaintCompleteEvent;
import hec.map.event.PaintCompleteListener;

/**
 * Animation updater that repaints a MapPanel and reports each finished
 * paint to the animation thread.
 */
public class MapPanelAnimationUpdater extends CompositeDateProgress implements PaintCompleteListener, FrameAdvanceVetoObject{
	
	/**
	 * While null, finished paints are not reported to any thread.
	 */
	AnimationThread animationThread = null;

	/**
	 * Force the update of the MapPanel by calling paintMap.
	 */
	@Override
	public void update() {
		// Targets other than a MapPanel or a MapSchematic are ignored.
		if(_updateObject instanceof MapPanel){
			((MapPanel)_updateObject).paintMap();
		}else if(_updateObject instanceof MapSchematic){
			((MapSchematic)_updateObject).getMapPanel().paintMap();
		}
	}
	@Override
	public void setAnimationThread(AnimationThread animationThread) {
		this.animationThread = animationThread;		
	}

	@Override
	public void paintComplete(PaintCompleteEvent event) {
		if(animationThread != null){
			animationThread.frameComplete(this);
		}		
	}
	@Override
	public void setUpdateObject(Object updateObject){
		// The superclass stores the target first, and the checks below read that stored field.
		super.setUpdateObject(updateObject);
		if(_updateObject instanceof MapPanel){
			((MapPanel)_updateObject).addPaintCompleteListener(this);
		}else if(_updateObject instanceof MapSchematic){
			((MapSchematic)_updateObject).getMapPanel().addPaintCompleteListener(this);
		}
	}
}
