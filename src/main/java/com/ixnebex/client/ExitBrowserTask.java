package com.ixnebex.client;

class ExitBrowserTask implements Runnable {
  final int exitCode;
  final BrowserFrame frame;

  ExitBrowserTask(BrowserFrame frame, int exitCode) {
    this.frame = frame;
    this.exitCode = exitCode;
  }

  @Override
  public void run() {
    // An open project is closed first when the JVM may exit; if that close is refused, the exit is
    // abandoned.
    if (!frame.getCurrentProject().isNoProject() && Browser.canExitJVM()) {
      // if we need to cancel the close project/exit browser..
      frame._shuttingDown = true;

      if (!frame.closeProjectAction()) {
        return;
      }
    }

    // Inside the shutdown thread nothing more is done here.
    if (!frame.inShutdownThread()) {
      // hide the browser, so the user doesn't have to see the shutdown stuff
      frame.setVisible(false);

      if (exitCode != 0) {
        System.out.println("exitBrowserAction:exiting with " + exitCode);
      }

      frame.shutdown(exitCode);   // exit with a status. Let the real JVM know if an error occurred.
    }
  }
}
