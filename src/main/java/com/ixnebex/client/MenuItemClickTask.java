/*
 * Clicks the stored menu item with no pressed delay, which fires its actions as a user click
 * would.
 */
package com.ixnebex.client;

import javax.swing.JMenuItem;

class MenuItemClickTask implements Runnable {
  final JMenuItem item;
  final BrowserFrame frame;

  MenuItemClickTask(BrowserFrame frame, JMenuItem item) {
    this.frame = frame;
    this.item = item;
  }

  @Override
  public void run() {
    item.doClick(0);
  }
}
