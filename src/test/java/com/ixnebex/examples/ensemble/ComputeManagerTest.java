/*
 * Checks the order in which compute managers run the registered plugins. A one-time setup sets
 * each plugin's execute time to 0 and hooks its pre-execute step to append "n id" to the shared
 * RUNS list. run clears that list, queues one ComputeConfig per plugin, waits for the compute to
 * finish and returns a snapshot. Each test compares that snapshot with the sequence inOrder
 * builds.
 */
package com.ixnebex.examples.ensemble;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ComputeManagerTest {

    private static final List<String> IDS = PluginRegistry.getAllPluginIDs();
    /**
     * Both tests share this list, so run clears it before each compute.
     */
    private static final List<String> RUNS = Collections.synchronizedList(new ArrayList<>());

    @BeforeAll
    static void fastPlugins() {
        for (String id : IDS) {
            Plugin plugin = PluginRegistry.getPlugin(id);
            plugin.setExecuteTime(0);
            plugin.addPreExecute(n -> RUNS.add(n + " " + id));
        }
    }

    private static List<String> run(ComputeManager manager) throws Exception {
        RUNS.clear();
        IDS.forEach(id -> manager.addComputeConfig(new ComputeConfig(id)));
        // Blocks for at most 30 seconds; a compute still unfinished by then fails the test with a
        // TimeoutException.
        manager.startCompute().get(30, TimeUnit.SECONDS);
        // Copied so that a later clear or hook call cannot change the list being asserted.
        return new ArrayList<>(RUNS);
    }

    private static List<String> inOrder(int computes) {
        List<String> expected = new ArrayList<>();
        // With plugins A and B and computes 2, this yields "1 A", "1 B", "2 A", "2 B".
        for (int n = 1; n <= computes; n++) {
            for (String id : IDS) {
                expected.add(n + " " + id);
            }
        }
        return expected;
    }

    @Test
    void serialRunsEachComputeThroughEveryPluginInTurn() throws Exception {
        assertEquals(inOrder(3), run(new SerialComputeManager(3)));
    }

    @Test
    void ensembleRunsEveryComputeThroughEveryPluginInConfigOrder() throws Exception {
        // Only the total and each compute's own order are checked, so entries of different
        // computes may interleave.
        List<String> runs = run(new EnsembleComputeManager(4, 3));
        assertEquals(inOrder(4).size(), runs.size());
        for (int n = 1; n <= 4; n++) {
            // The trailing space keeps compute 1 from also matching the entries of a compute such
            // as 10.
            final String prefix = n + " ";
            List<String> ofCompute = new ArrayList<>();
            runs.stream().filter(r -> r.startsWith(prefix)).forEach(ofCompute::add);
            List<String> expected = new ArrayList<>();
            IDS.forEach(id -> expected.add(prefix + id));
            assertEquals(expected, ofCompute);
        }
    }
}
