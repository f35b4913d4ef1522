/*
 * Runs a command-line stress test that reads and writes DSS time series from several threads at
 * once. main reads the -t (threads) and -c (cycles) options and builds the test, then run() starts
 * a fixed pool and submits one ReadWriteTask per thread, each given this test and its index. run()
 * then waits for every task, closes all DSS files and ends the process. readTS and writeTS read a
 * whole time series record and write a container, and getIterationCount exposes the cycle count.
 */
package com.ixnebex.examples;

import hec.heclib.dss.HecDSSFileAccess;
import hec.heclib.dss.HecDSSFileDataManager;
import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecTimeSeries;
import hec.io.TimeSeriesContainer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rma.util.GetOpt;

/**
 * Stress test of DSS file reads and writes from several threads.
 */
public class DssStressTest 
{
	/**
	 * Public and static, so these paths are shared by every task and can be reassigned before
	 * run() is called.
	 */
	public static String[] dssFilePaths = 
		{"J:/hecjavadev/dev/apps/forecast.dss", 
		 "J:/hecjavadev/dev/apps/forecast1.dss", 
		 "J:/hecjavadev/dev/apps/forecast2.dss"};
	public static String outputFilePath = "J:/hecjavadev/dev/apps/forecastout.dss";

	// Time Series paths
	public static String[] tsPaths = 
		{"//AXEMA/STAGE/01OCT2001/1HOUR/COMPUTEDAGAIN/",
			"//BALD EAGLE TOTAL/FLOW-CUMLOC/01OCT2001/1HOUR/N0C0T0/",
			"//BEECH CREEK HW/FLOW/01OCT2001/1HOUR/S0C0/"};

	/**
	 * Sizes the pool and also sets how many tasks are submitted, so all tasks can run at the same
	 * time.
	 */
	private int threadCount;
	private int iterationCount;
	
	public DssStressTest(int iTCount, int iICount)
	{
		threadCount = iTCount;
		iterationCount = iICount;
	}

	public void run()
	{
		try {
			// Pauses two seconds before any task starts; an interrupt only cuts the pause short.
			Thread.sleep(2000);
		} catch (InterruptedException ie) { }
		// newFixedThreadPool throws IllegalArgumentException when threadCount is zero or negative,
		// for example with "-t 0".
		ExecutorService execut = Executors.newFixedThreadPool(threadCount);

		// Create threads and run...
		for (int i = 0; i < threadCount; ++i)
			execut.execute(new ReadWriteTask(this, i));
		// shutdown() lets the submitted tasks finish but accepts no new ones, so awaitTermination
		// below returns once all tasks are done; Long.MAX_VALUE days means there is in effect no
		// timeout.
		execut.shutdown();
		
		// Ok we will wait here until all tasks are completed
		try {
			execut.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException ie) { }
		System.out.println("run:cleaning up...");
		
		// status() is called before and after closeAllFiles() so the two reports can be compared.
		HecDSSFileDataManager.status();
		HecDSSFileAccess.closeAllFiles();
		System.out.println("run:closed all files...");
		HecDSSFileDataManager.status();
		
		// Wait to see the final close called
        try {
        	// Waits twenty seconds before System.exit(0), which ends the JVM even if other threads
        	// are still alive.
        	Thread.sleep(20000);
        } catch (InterruptedException ex) {}

		System.exit(0);
	}

	/**
	 * Opens a new data manager on each call, then reads every time of the record into a new
	 * container; getTimeSeries throws if the record is not a time series, and a null result ends
	 * the process with status 1.
	 */
	public TimeSeriesContainer readTS(String sDssPath, String sTSPath)
	{
		HecDataManager manager = getDataManager(sDssPath);
		HecTimeSeries timeSeries = getTimeSeries(manager, sTSPath);
		if (timeSeries == null)
		{
			System.exit(1);
			return null;
		}
		timeSeries.setRetrieveAllTimes(true);
		TimeSeriesContainer dataContainer = new TimeSeriesContainer();
		timeSeries.read(dataContainer, true);
	    return dataContainer;
	}
	protected HecDataManager getDataManager(String sPath)
	{
		return new HecDataManager(sPath);
	}
	protected HecTimeSeries getTimeSeries(HecDataManager manager, String sTSPath)
	{
		// instanceof is false for null as well, so a missing object also throws, with "null" in
		// the message.
		Object ds = manager.createObject(sTSPath);
		if (!(ds instanceof HecTimeSeries))
		{
			throw new IllegalArgumentException(
				sTSPath + " Data Set is not a HecTimeSeries." + " Its " + ((ds != null) ? ds.getClass().getName() : "null"));
		}
		return (HecTimeSeries)ds;
	}

	/**
	 * Uses a new HecTimeSeries per call and calls done() before the return code is checked, so it
	 * runs on failure too; any nonzero code throws with the record name, file and code, so the
	 * value returned is always 0.
	 */
	public int writeTS(TimeSeriesContainer tsc)
	{
		HecTimeSeries timeSeries = new HecTimeSeries();
		int iV = timeSeries.write(tsc);
		timeSeries.done();
		if (iV != 0)
		{
			String s = "Failed to write " + tsc.fullName + " to " + tsc.fileName + " rv = "+iV;
			throw new RuntimeException(s);
		}
		return iV;
	}

	public static void main(String[] args)
	{
		// Get Options
		int iTotalThreads = 10;
		// Defaults are 10 threads and 1000 cycles; in "t:c:?" the colons mark -t and -c as taking
		// a value.
		int iTotalCycles = 1000;
		if (args.length > 0)
		{
			GetOpt go = new GetOpt(args, "t:c:?");
			int c;
			while((c = go.getopt()) != -1)
			{
				switch((char)c)
				{
				case 't':
					iTotalThreads = go.processArg(go.optArgGet(), iTotalThreads);
					break;
				case 'c':
					iTotalCycles = go.processArg(go.optArgGet(), iTotalCycles);
					break;
				case '?':
					// Prints the current values, which are the defaults only if no -t or -c came
					// before -?, then exits with status 1.
					System.out.println("USAGE: "+DssStressTest.class.getName()+" [-t number of threads] [-c number of times to read/write dss records][-?]");
					System.out.println("\t default number of threads is "+iTotalThreads);
					System.out.println("\t default number of read/writes is "+iTotalCycles);
					System.exit(1);
					break;
				}
			}
		}

		DssStressTest dt = new DssStressTest(iTotalThreads, iTotalCycles);
		dt.run();
	}

	// Number of read/write cycles, used by the read/write tasks
	static int getIterationCount(DssStressTest test)
	{
		return test.iterationCount;
	}
}
