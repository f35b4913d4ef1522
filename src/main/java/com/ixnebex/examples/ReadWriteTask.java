/*
 * Runnable that pushes time series through the stress test's shared read and write methods, making
 * one read and one write per iteration.
 */
package com.ixnebex.examples;

import hec.io.TimeSeriesContainer;

/**
 * One worker of the DSS stress test: each cycle reads one of the test's time series, taking them
 * in turn from its own index on, and writes it to the output file.
 */
class ReadWriteTask implements Runnable
{
	private final DssStressTest test;
	private final int index;

	ReadWriteTask(DssStressTest test, int index)
	{
		this.test = test;
		this.index = index;
	}

	@Override
	public void run()
	{
		int cycles = DssStressTest.getIterationCount(test);
		for (int i = 0; i < cycles; i++)
		{
			// Offsetting by index spreads the workers over the paths: with 3 paths, task 1 reads
			// paths 1, 2, 0, 1 on cycles 0, 1, 2, 3.
			int k = (index + i) % DssStressTest.tsPaths.length;
			TimeSeriesContainer tsc = test.readTS(DssStressTest.dssFilePaths[k], DssStressTest.tsPaths[k]);
			// The container's file name is pointed at the output file before the container is
			// handed to writeTS.
			tsc.fileName = DssStressTest.outputFilePath;
			test.writeTS(tsc);
		}
		System.out.println("ReadWriteTask " + index + ": " + cycles + " reads and writes done on thread " + Thread.currentThread().getName());
	}
}
