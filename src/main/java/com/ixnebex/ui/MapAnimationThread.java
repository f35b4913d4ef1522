/*
 * Runs on its own thread and posts four frame objects to the Swing event queue in order, pausing
 * 100 ms between posts, so the steps run on the event thread spaced about that far apart. Each
 * frame receives this thread, from which it can read the panel, the coordinate arrays and the
 * point.
 */
package com.ixnebex.ui;

import hec.map.LocalPt;

import java.awt.EventQueue;

/**
 * Posts four animation steps to the event queue, 100 ms apart.
 */
class MapAnimationThread extends Thread
{
    final RmaMapPanel panel;
    final int[]    xCoords;
    final int[]    yCoords;
    final LocalPt point;

    MapAnimationThread(RmaMapPanel panel, int xCoords[], int yCoords[], LocalPt point)
    {
        super();
        this.panel = panel;
        this.xCoords = xCoords;
        this.yCoords = yCoords;
        this.point = point;
    }

    @Override
    public void run()
    {
        EventQueue.invokeLater(new MapAnimationFrameOne(this));
        // An interruption only cuts a pause short; the remaining frames are still posted.
        try
        {
            Thread.sleep(100) ;
        }
        catch(InterruptedException e)
        {
        }

        EventQueue.invokeLater(new MapAnimationFrameTwo(this));
        try
        {
            Thread.sleep(100) ;
        }
        catch(InterruptedException e)
        {
        }

        EventQueue.invokeLater(new MapAnimationFrameThree(this));
        try
        {
            Thread.sleep(100) ;
        }
        catch(InterruptedException e)
        {
        }

        EventQueue.invokeLater(new MapAnimationFrameFour(this));
    }
}
