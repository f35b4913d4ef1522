package com.ixnebex.model;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * This is the thread that actually reads the output streams of a monitored
 * process and reports each line to the monitor's progress listener.
 *
 */
class StreamReaderThread extends Thread {

	private BufferedReader reader = null;

	private boolean isError;

	final ProcessMonitor monitor;
	/**
	 * Makes a new Stream Reader thread with the input stream as the argument.
	 * @param monitor The owning process monitor.
	 * @param reader Either the output or the error stream.
	 * @param error  true if error, otherwise false.
	 */
	StreamReaderThread( ProcessMonitor monitor, BufferedReader reader, boolean error ) {

		super();

		this.monitor = monitor;
		this.reader = reader;
		this.isError = error;
	}

	/**
	 * Standard thread run function.
	 */
	@Override
	public void run() {

		try {
			
			String line = "";
			// Blocks until the process writes a line or closes the stream; null means the stream
			// ended.
			while( ( line = reader.readLine()) != null ) {
				
				// See if the problem was std error or out put

				if ( isError ) {
					// The listener is called from both reader threads, so it may receive calls
					// concurrently.
					ProcessMonitor.getProgressListener( monitor ).addErrorMessage( line );
					if ( ProcessMonitor.isEchoOutput( monitor ) ) System.err.println( line );
					
				} else {
					ProcessMonitor.getProgressListener( monitor ).addMessage( line );
					if ( ProcessMonitor.isEchoOutput( monitor ) ) System.out.println( line );
				}
			}
		} catch ( IOException e ) {
			// A read error is printed and ends this thread; the listener is not told.
			System.out.println( "run:Exception reading output from Process " + ProcessMonitor.getProcess( monitor ) + " Error:" + e  );
		} finally {

			// The reader is closed whether reading ended or failed; a close error is only printed.
			if ( reader != null ) {
				try {
					reader.close();
					reader = null;

				} catch (IOException e) {
					System.out.println( "close: IOException " + e );
				}
			}
		}
	}

}
