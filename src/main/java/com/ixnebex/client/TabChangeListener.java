/*
 * Calls the frame's updateMenusForTab on every change event it receives, so the menus follow the
 * current tab.
 */
package com.ixnebex.client;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
  final BrowserFrame frame;

  TabChangeListener(BrowserFrame frame) {
    this.frame = frame;
  }

  @Override
  public void stateChanged(ChangeEvent evt) {
    frame.updateMenusForTab();
  }
}
