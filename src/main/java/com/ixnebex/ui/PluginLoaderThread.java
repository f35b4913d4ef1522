/*
 * Runs on its own named thread. It marks the plugin's class name as allowed, asks the loader to
 * load that class, waits about one second, then queues a project-panel refresher on the Swing
 * event thread.
 */
package com.ixnebex.ui;

import com.ixnebex.util.PluginLoader;
import com.ixnebex.util.PluginRef;

import java.awt.EventQueue;

/**
 * Loads plugin class in background
 */
class PluginLoaderThread extends Thread
{
    final PluginPropertyPage page;
    final PluginRef classRef;

    PluginLoaderThread(PluginPropertyPage page, String name, PluginRef classRef)
    {
        super(name);
        this.page = page;
        this.classRef = classRef;
    }

    @Override
    public void run()
    {
        PluginLoader.setClassAllowed(classRef.getClassName(), true);

        PluginLoader.loadClass(classRef.getClassName());

        try
        {
            // An interruption only shortens this wait; the refresher is still queued afterwards.
            sleep(1000) ;
        }
        catch(InterruptedException ie)
        {
        }

        EventQueue.invokeLater(new ProjectPanelRefresher(this));
    }
}
