/*
 * Gathers a process's printed lines in one buffer, stdout and stderr interleaved in arrival order.
 */
package com.ixnebex.io;

/**
 * What a process printed: its standard output and error lines in the order they were read, after
 * the text it starts with. Two reader threads add to it at once.
 */
public class ProcessOutput
{
	private final String _command;
	private final StringBuilder _output;
	private int _exitValue;

	public ProcessOutput(String command, String output, int exitValue)
	{
		_command = command;
		_output = new StringBuilder(output);
		_exitValue = exitValue;
	}

	public synchronized void addStdOutLine(String line)
	{
		// Synchronized like the stderr method so lines from the two reader threads never mix
		// mid-line.
		_output.append(line).append('\n');
	}

	public synchronized void addStdErrLine(String line)
	{
		_output.append(line).append('\n');
	}

	public void setExitValue(int exitValue)
	{
		_exitValue = exitValue;
	}

	/** The lines read, and a last line with the exit value where it is not 0. */
	public synchronized String getOutput()
	{
		// With exit value 2 and command "ls" the text ends "ls: exit value 2"; a 0 adds nothing.
		return _exitValue == 0 ? _output.toString() : _output + _command + ": exit value " + _exitValue + "\n";
	}
}
