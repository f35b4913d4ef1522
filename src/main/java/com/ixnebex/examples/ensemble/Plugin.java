/*
 * Contract of a compute step: an ID for lookup, one execution per compute number, an execute time
 * in seconds that can be set, and pre- and post-execute hooks that take an Integer.
 */
package com.ixnebex.examples.ensemble;

import java.util.function.Consumer;

/**
 * A compute step that a {@link ComputeRun} looks up by ID in the {@link PluginRegistry} and
 * executes for one compute number.
 */
public interface Plugin {

    String getID();

    void execute(int computeNum);

    void setExecuteTime(int seconds);

    int getExecuteTime();

    void addPreExecute(Consumer<Integer> preExecuteTask);

    void addPostExecute(Consumer<Integer> postExecuteTask);
}
