package com.ixnebex.client;

import com.ixnebex.factories.NewProjectFactory;
import com.ixnebex.io.RmaFile;

import java.awt.EventQueue;

import javax.swing.SwingUtilities;

/**
 * Shows the progress indicator, then opens the file through the factory on the event dispatch
 * thread.
 */
class OpenProjectTask implements Runnable {
  final NewProjectFactory factory;
  final RmaFile file;
  final BrowserFrame frame;

  OpenProjectTask(BrowserFrame frame, NewProjectFactory factory, RmaFile file) {
    this.frame = frame;
    this.factory = factory;
    this.file = file;
  }

  @Override
  public void run() {
    // show the progress indicator this can take a while
    frame.setProgressVisible(true);

    Runnable opener = new ProjectOpenCompletion(this);
    // open the project on the event dispatch thread
    if (!EventQueue.isDispatchThread()) {
      // invokeLater returns at once; the indicator stays on until ProjectOpenCompletion hides it.
      SwingUtilities.invokeLater(opener);
    } else {
      // already in the event thread. Might as well run this now.
      opener.run();
    }
  }
}
