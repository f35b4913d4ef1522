/*
 * Contract for adding plugin steps, starting computes, and queueing the compute after a given one.
 */
package com.ixnebex.examples.ensemble;

import java.util.concurrent.CompletableFuture;

public interface ComputeManager {

    CompletableFuture<Void> startCompute();
    void addComputeConfig(ComputeConfig computeConfig);
    void queueNextCompute(int computeNum);
}
