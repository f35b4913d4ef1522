/*
 * Final step of a state load, queued by the last child loader: notifies the frame, then clears its
 * loading flag.
 */
package com.ixnebex.client;

class LoadCompleteTask implements Runnable {
    final ChildWindowLoader owner;

    LoadCompleteTask(ChildWindowLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parentTask.frame.loadingStateComplete();
        owner.parentTask.frame._loadingState = false;
    }
}
