/*
 * Each run passes the owning listener's desktop to BrowserDesktop.triggerResize.
 */
package com.ixnebex.client;

class DesktopRefreshTask implements Runnable {
  final DesktopFrameListener owner;

  DesktopRefreshTask(DesktopFrameListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    BrowserDesktop.triggerResize(owner.desktop);
  }
}
