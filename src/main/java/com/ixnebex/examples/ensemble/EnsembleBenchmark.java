package com.ixnebex.examples.ensemble;

import com.ixnebex.examples.ensemble.plugins.FiaPlugin;
import com.ixnebex.examples.ensemble.plugins.HmsPlugin;
import com.ixnebex.examples.ensemble.plugins.MfpPlugin;
import com.ixnebex.examples.ensemble.plugins.RasPlugin;
import com.ixnebex.examples.ensemble.plugins.ResSimPlugin;

public class EnsembleBenchmark {

    //==========================
    // main

    public static void main(String[] args)
    {

        // RAS is set to 15 s while the others keep the 5 s default; since the registry instance is
        // shared, this applies to every compute.
        PluginRegistry.getPlugin(RasPlugin.RAS_PLUGIN_ID).setExecuteTime(15);

        final long start = System.currentTimeMillis();
        // 5 computes on 4 threads.
        ComputeManager manager = new EnsembleComputeManager(5, 4);
        manager.addComputeConfig(new ComputeConfig(MfpPlugin.MFP_PLUGIN_ID));
        manager.addComputeConfig(new ComputeConfig(HmsPlugin.HMS_PLUGIN_ID));
        manager.addComputeConfig(new ComputeConfig(ResSimPlugin.ResSim_PLUGIN_ID));
        manager.addComputeConfig(new ComputeConfig(RasPlugin.RAS_PLUGIN_ID));
        manager.addComputeConfig(new ComputeConfig(FiaPlugin.FIA_PLUGIN_ID));
        // main waits until the pool has terminated and printElapsed, which ends the process, has
        // run: the common pool's daemon thread alone would not keep the program alive.
        manager.startCompute().thenRun(() -> printElapsed(start)).join();
    }

    //==========================
    // other methods

    private static void printElapsed(long start)
    {
        final long elapsed = System.currentTimeMillis() - start;
        System.out.println("ensemble time (ms): " + elapsed);
        System.exit(0);
    }


}
