/*
 * Gives every plugin a timed execute step: each call runs the registered pre-execute hooks with
 * the compute number, sleeps for the configured run time, then runs the post-execute hooks with
 * the same number. Hooks run in the order they were added. The run time defaults to 5 seconds and
 * can be changed at any time through setExecuteTime.
 */
package com.ixnebex.examples.ensemble;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class AbstractPlugin implements Plugin {

    //---------------------------
    // static variables

    private static final int DEFAULT_RUN_TIME_SECONDS = 5;

    //---------------------------
    // member variables

    protected int _runTimeSeconds = DEFAULT_RUN_TIME_SECONDS;

    protected boolean running = false;

    protected List<Consumer<Integer>> _preExecHooks;

    protected List<Consumer<Integer>> _postExecHooks;

    //==========================
    // constructor

    public AbstractPlugin()
    {
        _preExecHooks = new ArrayList<>();
        _postExecHooks = new ArrayList<>();
    }

    //==========================
    // set methods

    @Override
    public void setExecuteTime(int seconds)
    {
        _runTimeSeconds = seconds;
    }

    @Override
    public int getExecuteTime()
    {
        return _runTimeSeconds;
    }

    @Override
    public void addPreExecute(Consumer<Integer> preExecuteTask)
    {
        _preExecHooks.add(preExecuteTask);
    }

    @Override
    public void addPostExecute(Consumer<Integer> postExecuteTask)
    {
        _postExecHooks.add(postExecuteTask);
    }

    //==========================
    // main methods

    @Override
    public void execute(final int computeNum)
    {
        for (Consumer<Integer> preExec : _preExecHooks)
        {
            preExec.accept(computeNum);
        }

        try
        {
            // Seconds become milliseconds in int arithmetic, so the default 5 gives 5000 ms. An
            // interrupt cuts the wait short and prints its trace, and the post hooks still run.
            Thread.sleep(_runTimeSeconds * 1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        for (Consumer<Integer> postExec : _postExecHooks)
        {
            postExec.accept(computeNum);
        }
    }

}
