/*
 * Runs computes as a pipeline on a fixed thread pool: each compute schedules the next once its
 * first plugin is done, until computeCount is passed and the pool is shut down. The future from
 * startCompute completes once the pool has terminated.
 */
package com.ixnebex.examples.ensemble;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class EnsembleComputeManager implements ComputeManager {

    //---------------------------
    // member variables

    private List<ComputeConfig> configs;

    private int threadCount = 5;

    private int computeCount;

    private ExecutorService executor;

    //==========================
    // constructor

    public EnsembleComputeManager(final int computeCount, final int threadCount)
    {
        configs = new ArrayList<>();
        this.computeCount = computeCount;
        this.threadCount = threadCount;
    }

    //==========================
    // main methods

    @Override
    public CompletableFuture<Void> startCompute()
    {
        // Compute 1 is always started, even when computeCount is 0 or less.
        ComputeRun computeRun = new ComputeRun(this, configs, 1);
        executor = Executors.newFixedThreadPool(threadCount);

        // The pool must exist before this waiter starts. It blocks a common-pool thread for up to
        // 5000 days.
        CompletableFuture<Void> future = CompletableFuture.runAsync(this::awaitExecutor);

        computeRun.execute(executor);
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
        // With computeCount 5, compute 5 asks for 6, which shuts the pool down; stages already
        // running on pool threads still finish before it terminates.
        if (computeNum <= computeCount)
        {
            ComputeRun nextRun = new ComputeRun(this, configs, computeNum);
            nextRun.execute(executor);
        }
        else
            executor.shutdown();
    }

    private void awaitExecutor()
    {
        try
        {
            executor.awaitTermination(5000, TimeUnit.DAYS);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

}
