/*
 * Runs one numbered compute through each config's plugin in list order, either on the calling
 * thread or as a chain of stages on an executor. A lock per plugin instance, shared by all runs,
 * keeps two computes off the same plugin at once. Each run asks its manager once to queue the
 * following compute.
 */
package com.ixnebex.examples.ensemble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ComputeRun {

    //---------------------------
    // static variables


    private static final Map<Plugin, Lock> pluginLocks = new ConcurrentHashMap<>();

    //---------------------------
    // member variables

    private ComputeManager manager;

    private List<ComputeConfig> configs = new ArrayList<>();

    private int computeNum;

    //==========================
    // constructor


    static
    {
        // Locks are built once at class load. The registry keeps single plugin instances, so the
        // instance looked up at run time matches its key.
        initLocks();
    }

    public ComputeRun(final ComputeManager manager, final List<ComputeConfig> configs, final int computeNum)
    {
        // Cloning the configs into this run's own list keeps configs added to the manager later
        // out of a run already created.
        configs.stream()
                .map(ComputeRun::copyConfig)
                .forEach(this.configs::add);
        this.computeNum = computeNum;
        this.manager = manager;
    }

    //==========================
    // main methods

    public void execute()
    {
        // The next compute is queued before the first plugin, so a serial manager finds it waiting
        // when this run ends; with no configs nothing is queued.
        for (int i = 0; i < configs.size(); i++)
        {
            if (i == 0)
                manager.queueNextCompute(computeNum);
            runConfig(configs.get(i));
        }
    }

    public void execute(final ExecutorService executorService)
    {
        CompletableFuture<Void> future = CompletableFuture.runAsync(this::executeFirst, executorService);
        for (int i = 1; i < configs.size(); i++)
        {
            final int configIndex = i;
            // Each later config chains with thenRun, so it runs after the previous one finishes,
            // normally on the same pool thread.
            future = future.thenRun(() -> runConfigAt(configIndex));
        }
    }

    //==========================
    // other methods

    private void runConfig(final ComputeConfig computeConfig)
    {
        final Plugin plugin = PluginRegistry.getPlugin(computeConfig.getID());
        if (plugin != null)
        {
            final Lock pluginLock = pluginLocks.get(plugin);
            if (pluginLock == null)
                System.out.println("Error: No lock for plugin: " + computeConfig.getID());
            else
                pluginLock.lock();
            try
            {
                System.out.println(getNumSpaces(computeNum) + plugin.getID() + " executing compute " + computeNum + " on thread " + Thread.currentThread().getName());
                plugin.execute(computeNum);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                System.out.println(getNumSpaces(computeNum) + "Error executing plugin: " + computeConfig.getID() + " " + t.getMessage());
            }
            finally
            {
                // Completion is logged and the lock released even when the plugin throws, so
                // computes waiting on that plugin can proceed.
                System.out.println(getNumSpaces(computeNum) + plugin.getID() + " completed compute " + computeNum + " on thread " + Thread.currentThread().getName());
                if (pluginLock != null)
                    pluginLock.unlock();
            }
        }
        else
            System.out.println("Error getting plugin " + computeConfig.getID());
    }

    private static void initLocks()
    {
        List<String> pluginIds = PluginRegistry.getAllPluginIDs();
        for (String id : pluginIds)
        {
            Plugin p = PluginRegistry.getPlugin(id);
            if (p != null)
            {
                // Fair locks hand a busy plugin to waiting computes in the order they asked for
                // it.
                final ReentrantLock lock = new ReentrantLock(true);
                pluginLocks.put(p, lock);
            }
            else
                System.out.println("Error creating lock for plugin: " + id);
        }
    }

    /**
     * Compute 3 gets three spaces; zero or negative gives an empty string.
     */
    public static String getNumSpaces(int num)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++)
            sb.append(' ');
        return sb.toString();
    }

    private void runConfigAt(final int index)
    {
        runConfig(configs.get(index));
    }

    private void executeFirst()
    {
        if (!configs.isEmpty())
            runConfig(configs.get(0));
        // Queued after the first plugin, and even with no configs, so compute n+1 starts its first
        // plugin only after compute n has released it.
        manager.queueNextCompute(computeNum);
    }

    private static ComputeConfig copyConfig(final ComputeConfig original)
    {
        return original.clone();
    }

}
