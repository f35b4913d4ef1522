/*
 * Each slider change event, including those fired during a drag, makes the selector refresh its
 * current-value label.
 */
package com.ixnebex.animation.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {
	final AbstractSliderSelector selector;
    SliderChangeListener(AbstractSliderSelector sliderSelector) {
        selector = sliderSelector;
    }

    public void stateChanged(ChangeEvent event) {
        selector.updateCurrentLabelAction();
    }
}
