/*
 * Runnable that repaints the simulation tree of its collector's dialog.
 */
package com.ixnebex.editors;

class RepaintTask implements Runnable
{
    final ComputeResultsCollector owner;

    RepaintTask(ComputeResultsCollector owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.dialog._simulationTree.repaint();
    }
}
