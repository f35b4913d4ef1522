/*
 * Closes the frame's current project when run and stores the outcome in result[0], so whoever
 * scheduled the task can read it afterwards.
 */
package com.ixnebex.client;

import com.ixnebex.model.Project;

class CloseProjectTask implements Runnable {
  final boolean[] result;
  final BrowserFrame frame;

  CloseProjectTask(BrowserFrame frame, boolean[] result) {
    this.frame = frame;
    this.result = result;
  }

  @Override
  public void run() {
    Project currentProject = frame.getCurrentProject();

    result[0] = frame.closeProjectAction(currentProject);
  }
}
