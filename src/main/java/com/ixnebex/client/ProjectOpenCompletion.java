package com.ixnebex.client;

class ProjectOpenCompletion implements Runnable {
  final OpenProjectTask task;

  ProjectOpenCompletion(OpenProjectTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // The frame's trees are expanded only after the factory has opened the file.
    task.factory.openProject(task.file);

    // now that the project is built. Let's fully expand the tree.
    task.frame.expandTrees();

    // Hides the indicator that OpenProjectTask turned on.
    task.frame.setProgressVisible(false);
  }
}
