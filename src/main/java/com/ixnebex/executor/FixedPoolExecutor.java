/*
 * Passes every ExecutorServiceDelegate call shown here straight to one fixed-size thread pool
 * built in the constructor, so all callers of an instance share its threads and task queue.
 */
package com.ixnebex.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FixedPoolExecutor implements ExecutorServiceDelegate
{

  private ExecutorService executor;
  /**
   * Read only by the constructor; changing it later does not resize the pool.
   */
  private int poolSize = 10;

  public FixedPoolExecutor()
  {
    // A fixed pool keeps at most ten threads and queues further tasks until a thread is free.
    executor = Executors.newFixedThreadPool(poolSize);
  }

  public void execute(Runnable runnable)
  {
    executor.execute(runnable);
  }

  public Future<?> submit(Runnable runnable)
  {
    return executor.submit(runnable);
  }

  public <T> Future<T> submit(Callable<T> callable)
  {
    return executor.submit(callable);
  }

  public <T> Future<T> submit(Runnable runnable, T t)
  {
    return executor.submit(runnable, t);
  }

  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables) throws InterruptedException
  {
    return executor.invokeAll(callables);
  }

  /**
   * l is the timeout in timeUnit units; tasks still unfinished when it passes are cancelled.
   */
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables, long l, TimeUnit timeUnit) throws InterruptedException
  {
    return executor.invokeAll(callables,l,timeUnit);
  }

  /**
   * Returns the result of one task that finished without throwing; the remaining tasks are
   * cancelled.
   */
  public <T> T invokeAny(Collection<? extends Callable<T>> callables) throws InterruptedException, ExecutionException
  {
    return executor.invokeAny(callables);
  }

  public <T> T invokeAny(Collection<? extends Callable<T>> callables, long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException
  {
    return executor.invokeAny(callables,l,timeUnit);
  }
}
