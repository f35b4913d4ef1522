package com.ixnebex.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Uses an OS file lock on <tmp>/<appName>.lck so that only one process using the same name holds
 * it at a time.
 */
public class SingleInstanceLock
{
	private FileLock lock;
	private File lockFile;
	private String appName;

	private UnlockHook shutdownHook;

	public SingleInstanceLock(String name)
	{
		appName = name;
	}
	/**
	 * Returns true when this instance holds the lock, or when the temp directory or lock file
	 * cannot be used, so the app still starts. Returns false when the lock is taken or the lock
	 * attempt fails.
	 */
	public synchronized  boolean checkApp()
	{
		if (lock != null)
		{
			//does lock exist and is it valid
			if (lock.isValid())
			{
				return true;
			}
		}
		File tmpDir = null;
		try
		{
			// The temp directory is found by creating and then deleting a throwaway temp file.
			File tmp = File.createTempFile("tmp", null);
			tmpDir = tmp.getParentFile();
			tmp.delete();
		} catch (IOException e)
		{
			//cant create tmp files, pass back success
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.WARNING, "checkApp:failed to create temp file. ", e);
			return true; 
		}
		lockFile = new File(tmpDir, appName + ".lck");
		FileOutputStream fos = null;
		try
		{
			// The stream is deliberately left open, because closing it would close the channel and
			// release the lock.
			fos = new FileOutputStream(lockFile);
		} catch (FileNotFoundException e)
		{
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.WARNING, "checkApp:Failed to create outputstream ", e);
			return true; 
		}
		FileChannel channel = fos.getChannel();
		try
		{
			//get the lock
			lock = channel.tryLock();
		} 
		catch (OverlappingFileLockException o1)
		{
			//something else locked the file within the same VM
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.FINEST
			, "Caught OverlappingFileLockException trying to lock file {0}. This is expected if the app is already running."
			, lockFile.getName());
			return false;
		}
		catch (ClosedChannelException c2)
		{
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.WARNING
			, "checkApp: ClosedChannelException caught trying to lock file " + lockFile.getName()
			, c2);
			return false;
		}
		catch (IOException e1)
		{
			//other IO error
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.WARNING
			, "checkApp: IOException caught trying to lock file " + lockFile.getName()
			, e1);
			
			return false;
		}
		
		//did we get the lock
		if (lock != null && lock.isValid())
		{
			//add shutdown hook to remove the lockfile on exit; only the copy holding the lock
			//deletes it
			lockFile.deleteOnExit();
			shutdownHook = new UnlockHook(this);
			// The hook releases the lock and deletes the file when the JVM exits.
			Runtime.getRuntime().addShutdownHook(shutdownHook);
			return true;
		}
		
		// Cleared so that a later call tries again.
		lock = null;
		return false;
	}
	
	/**
	 * Runs the hook body now on the calling thread. The registered hook still runs at exit, but
	 * then finds no lock and only clears the field.
	 */
	public void unlock()
	{
		if (shutdownHook == null)
		{
			shutdownHook = new UnlockHook(this);
		}
		shutdownHook.run();
	}

	/**
	 * Manual check: a second copy started with the same name reports that the application is
	 * already running.
	 */
	public static void main(String[] args)
	{
		SingleInstanceLock s = new SingleInstanceLock("tester"); 
		if (s.checkApp())
		{
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.INFO, "main:Application locked. sleeping");
			while(true)
			{
				try
				{
					Thread.sleep(10000);
				} catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
			}
		}
		else
		{
			Logger.getLogger(SingleInstanceLock.class.getName()).log(Level.INFO, "main:Application already running");
		}
	}

	/**
	 * These accessors exist for UnlockHook.
	 */
	static FileLock getLock(SingleInstanceLock instance)
	{
		return instance.lock;
	}

	static FileLock setLock(SingleInstanceLock instance, FileLock lock)
	{
		instance.lock = lock;
		return lock;
	}

	static File getLockFile(SingleInstanceLock instance)
	{
		return instance.lockFile;
	}

	static UnlockHook getShutdownHook(SingleInstanceLock instance)
	{
		return instance.shutdownHook;
	}
	
}

/**
 * Shutdown hook that releases the lock and deletes the lock file.
 *
 */
class UnlockHook extends Thread
{

	SingleInstanceLock _master;
	UnlockHook(SingleInstanceLock mySelf)
	{
		this._master = mySelf;
	}
	public void run()
	{
		FileLock lock = SingleInstanceLock.getLock(_master);
		if (lock != null)
		{
			try
			{
				lock.release();
				File fe = SingleInstanceLock.getLockFile(_master);
				fe.delete(); //cant delete on exit when the lock is still held
			} catch (IOException e)
			{
				//release failed, nothing more to do
			}
		}
		// Cleared even when release fails, so checkApp will try again.
		SingleInstanceLock.setLock(_master, null);
	}
	
}
