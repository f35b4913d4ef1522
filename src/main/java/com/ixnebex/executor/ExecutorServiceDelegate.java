/*
 * Subset of ExecutorService: Executor.execute plus submit, invokeAll and invokeAny, with no
 * shutdown or termination methods. Holders of this type can queue work but cannot stop the pool
 * behind it.
 */
package com.ixnebex.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the program's background tasks: an executor service's task methods, without its
 * shutdown, which the pool behind it keeps for itself.
 */
public interface ExecutorServiceDelegate extends Executor
{
	Future<?> submit(Runnable runnable);

	<T> Future<T> submit(Callable<T> callable);

	<T> Future<T> submit(Runnable runnable, T result);

	<T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables) throws InterruptedException;

	<T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables, long timeout, TimeUnit unit) throws InterruptedException;

	<T> T invokeAny(Collection<? extends Callable<T>> callables) throws InterruptedException, ExecutionException;

	<T> T invokeAny(Collection<? extends Callable<T>> callables, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;
}
