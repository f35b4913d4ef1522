package com.ixnebex.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Holds a lock on a file and all pertinent data. This stores the number of times a file has been locked;
 * the lock is released once that count drops back to zero.
 *
 */
public class LockHolder{
	/** Object holding the lock on a file*/
	protected FileLock _lock;
	/** Lock count **/
	protected int _lockCnt=0;  //number of times a file has been locked
	/**Lock file. **/
	protected RandomAccessFile _file;

	/**
	 * The count starts at one only if the given lock is valid, otherwise at zero.
	 */
	public LockHolder(FileLock lock, RandomAccessFile file){
		_lock = lock;
		_file = file;
		if(_lock.isValid()){
			_lockCnt++;
		}
	}

	/**
	 * Get the lock file.
	 * @return lock file
	 */
	public RandomAccessFile getFile(){
		return _file;
	}

	/**
	 * Get number of times file has been locked.
	 * @return the lock count.
	 */
	public int getLockCount(){
		return _lockCnt;
	}

	/**
	 * Get the file lock.
	 * @return the file lock
	 */
	public FileLock getFileLock(){
		return _lock;
	}

	/**
	 * Increment lock counter.
	 */
	public void incrementLockCount(){
		_lockCnt++; //for each increment
	}

	/**
	 * Decrement lock counter.
	 */
	public boolean decrementLockCount(){
		// Releases only when the count reaches exactly zero; further decrements below zero never
		// release and return false.
		_lockCnt--;
		if (_lockCnt == 0)
			return unlock();
		return false;
	}

	/**
	 * Unlock the file lock.
	 * @return true if file is successfully unlocked.
	 */
	protected boolean unlock(){
		// Release also closes the lock's channel, so the holder cannot be locked again. Returns
		// true only if the lock is no longer valid afterwards.
		if (_lockCnt > 0)
			return false; // do not allow unlock until lock count equals zero.
		try{
			_lock.release();
			_lock.channel().close();
		} catch (IOException err) {
			System.out.println("unlock:IOException occurred " + err );
			return false;
		}
		return (!_lock.isValid());
	}

	public boolean isValid(){
		return _lock.isValid();
	}

	/**
	 * Clear the file lock and unlock the file.
	 * @return true if file lock is ready to be deleted.
	 */
	public boolean clearLock(){
		// Forces release no matter how many locks are still counted.
		_lockCnt = 0;
		return unlock();
	}
}
