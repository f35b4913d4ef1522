package com.ixnebex.model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * ProcessMonitor - Monitor a Process and watch the output streams. This class
 * basically monitors output stream and error stream and reports back to an
 * external progress listener.
 * 
 */
public class ProcessMonitor {

	private Process process = null;

	private BufferedReader errorReader = null;

	private BufferedReader outputReader = null;
	
	private boolean echoOutput;
	
	private Thread outputThread = null;
	
	private Thread errorThread = null;

	private ComputeProgressListener progressListener = null;
	/**
	 * Constructs and starts a process monitor. This uses a Process object.
	 * 
	 * @param process The process to monitor.
	 * @param monitor The progress listener.
	 * @param echoOutput If true, reader thread will also send message to
	 * 			System.out and System.err.   
	 */
	public ProcessMonitor( Process process, 
					      ComputeProgressListener monitor,
					      boolean echoOutput ) {

		this.progressListener = monitor;

		this.process = process;
		this.echoOutput = echoOutput;

		// Start a buffered reader to the output stream and error stream
		outputReader = new BufferedReader(
				new InputStreamReader( process.getInputStream() ));

		errorReader = new BufferedReader(
				new InputStreamReader( process.getErrorStream() ) ); 

		// Each stream gets its own thread, so both pipes are drained at once; a process can block
		// when either pipe's buffer fills.
		this.outputThread = new StreamReaderThread( this, outputReader, false );
		this.errorThread = new StreamReaderThread( this, errorReader, true );
		
		// Above normal priority so output is consumed promptly while the process runs.
		outputThread.setPriority( Thread.NORM_PRIORITY + 2 );
		errorThread.setPriority( Thread.NORM_PRIORITY + 2 );
		
		// Threads start inside the constructor, so the listener may receive messages before the
		// constructor returns.
		outputThread.start();
		errorThread.start();

	}

	/**
	 * These static accessors let StreamReaderThread read the monitor's fields.
	 */
	static ComputeProgressListener getProgressListener( ProcessMonitor monitor ) {
		return monitor.progressListener;
	}

	static boolean isEchoOutput( ProcessMonitor monitor ) {
		return monitor.echoOutput;
	}

	static Process getProcess( ProcessMonitor monitor ) {
		return monitor.process;
	}

}
