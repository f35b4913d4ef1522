/*
 * Asks the frame to restore its default layout from the file of that name in the layout manager's
 * directory, and does nothing when there is no real project.
 */
package com.ixnebex.client;

import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;

/**
 * Task that asks the BrowserFrame to restore its default layout.
 */
class RestoreLayoutTask
    implements Runnable
{
    final BrowserFrame frame;

    RestoreLayoutTask(BrowserFrame frame)
    {
        super();
        this.frame = frame;
    }

    public void run()
    {
        Project proj = frame.getCurrentProject();
        // The shared no-project placeholder counts as having no project.
        if(proj == null || proj == Project.getNoProject())
            return;

        frame.restoreLayoutAction(frame.getLayoutManager().getLayoutDirectory() +
                                  RmaFile.separator +
                                  frame.getDefaultLayoutFilename());
    }
}
