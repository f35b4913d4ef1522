/*
 * Runs computes one after another on a single worker thread. startCompute queues compute 1, and
 * each run queues the next before its first plugin, so the worker's loop keeps finding work until
 * threadCount computes are done.
 */
package com.ixnebex.examples.ensemble;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialComputeManager implements ComputeManager {

    //---------------------------
    // member variables

    private List<ComputeConfig> configs = new ArrayList<>();
    private int threadCount;
    private Queue<ComputeRun> queue = new ArrayDeque<>();

    //==========================
    // constructor

    public SerialComputeManager(final int numComputes)
    {

        // threadCount receives numComputes and is the highest compute number queueNextCompute will
        // add.
        this.threadCount = numComputes;
    }

    //==========================
    // main methods

    @Override
    public CompletableFuture<Void> startCompute()
    {
        if (!configs.isEmpty() && threadCount > 0)
        {
            queue.add(new ComputeRun(this, configs, 1));
        }
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CompletableFuture<Void> future = CompletableFuture.runAsync(this::runQueued, executorService);
        // Shutting down right after submission still lets the submitted task run; the thread ends
        // when that task returns.
        executorService.shutdown();
        return future;
    }

    //==========================
    // other methods

    @Override
    public void addComputeConfig(final ComputeConfig computeConfig)
    {
        configs.add(computeConfig);
    }

    @Override
    public void queueNextCompute(int computeNum)
    {
        computeNum++;
        // With threadCount 3, compute 3 asks for 4, which is not added, so the loop ends after
        // compute 3; with 0, startCompute queues nothing at all.
        if (computeNum <= threadCount)
            queue.add(new ComputeRun(this, configs, computeNum));
    }

    private void runQueued()
    {
        try
        {
            while (!queue.isEmpty())
            {
                ComputeRun nextRun = queue.poll();
                if (nextRun != null)
                    nextRun.execute();
            }
        }
        catch (Throwable t)
        {
            // Errors are printed, then rethrown so the returned future completes exceptionally.
            t.printStackTrace();
            throw new CompletionException(t);
        }
    }

}
