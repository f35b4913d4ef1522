package com.ixnebex.io;

import hec.io.FileLock;
import hec.lang.Logger;

import java.io.IOException;

/**
 * This class is responsible for locking a file so that other program/users cannot access the file
 * at the same time.
 * <br>
 * If you use this class the base file for this class (RmaFile for which to lock) should
 * not be locked by anything else.
 * <br>
 * To create a FileLocker use:
 * <pre>
 * FileLocker fileLocker = new FileLocker(FileManagerImpl.getFileManager().getFile("/directory/fileToLock.txt"));
 * </pre>
 * To lock the file use one of these methods:
 * <pre>
 * fileLocker.writeLockFile()
 * writeLockFile locks for access to all.
 * fileLocker.readLockFile()
 * readLockFile locks against writes but allows reads
 * </pre>
 * To unlock the file use:
 * <pre>
 * fileLocker.unlockFile();
 * </pre>
 * FileLocker works by creating its own lock file (base file name + lock suffix) and placing
 * a lock on it. If the lock is placed then your thread can write to the File.
 * If not then another thread is blocking you from this file.
 */
public class FileLocker{
	private RmaFile baseFile;
	private RmaFile lockedFile;
	// Deletes the lock file at exit while this locker holds it; taken back when it unlocks.
	private Thread exitHook;
	private String lockSuffix = ".lck"; // default .lck for lock file

	/**
	 * Creates a FileLocker; no lock is placed on the file.
	 * Notice that the lock suffix defaults to .lck and the File
	 * itself can be a Directory, File that does not exits, or anything
	 * @param baseFile the rma file that you will possible want to lock
	 */
	public FileLocker(RmaFile baseFile){
		this.baseFile = baseFile;
	}
	/**
	 * Creates a FileLocker; no lock is placed on the file.
	 * @param baseFile the rma file that you will possible want to lock
	 * @param lockSuffix the name \ suffix which will be added to the base file you are
	 * possibly going to lock and becomes the lock file.
	 * normally lockSuffix is .lck
	 */
	public FileLocker(RmaFile baseFile, String lockSuffix){
		this(baseFile);
		this.lockSuffix = lockSuffix;
	}

	/**
	 * Gets the lock file used to lock files.
	 * @return the lock file used to lock files
	 */
	public RmaFile getLockFile(){
		// While a lock is held, this returns that same file. Otherwise it returns the base
		// absolute path plus the suffix, e.g. "/dir/a.txt" becomes "/dir/a.txt.lck". It returns
		// null only when there is no base file.
		if (lockedFile != null)
			return lockedFile;
		RmaFile rmaFile = getBaseFile();
		if (rmaFile == null)
			return null;
		String fname = rmaFile.getAbsolutePath();
		String fileName = fname + lockSuffix;
		// An instance of its own: RmaFile locks are re-entrant per instance, so a shared one would
		// let every thread of this program in at once.
		RmaFile lckFile = FileManagerImpl.getFileManager().getFile(fileName, false);
		return lckFile;
	}
	/**
	 * attempts to write the lock File Locks for access to all
	 * @return true if the file was locked ok.
	 */
	public boolean writeLockFile(){
		RmaFile lckFile = getLockFile();
		if (lckFile == null) return false;
		if( Logger.canDebug("fileLocking"))
			System.out.println("writeLockFile:attempting to lock " + lckFile.getAbsolutePath());
		// A lock file that cannot be created means no lock is taken.
		if (!lckFile.exists()){
			try{
				lckFile.createNewFile();
			}catch(IOException ioe){
				System.out.println("writeLockFile:IOException creating " +
					lckFile.getAbsolutePath() + " Error:" + ioe);
				return false;
			}
		}
		lckFile.setWriteToTmp(false);

		FileLock lock_obj = new FileLock(System.getProperty("user.name"), FileLock.WRITE_LOCK);
		// On failure lockedFile is left as it was, so callers may retry; ProjectSaver polls this
		// way. Only a lock held here deletes the file at exit, so another holder's file stays.
		if (! lckFile.lockFile(lock_obj))
			return false;
		exitHook = new Thread(lckFile::delete);
		Runtime.getRuntime().addShutdownHook(exitHook);

		if( Logger.canDebug("fileLocking"))
			System.out.println("writeLockFile:locked " + lckFile.getAbsolutePath());
		lockedFile = lckFile;
		return true;
	}
	/**
	 * attempts to write the lock File.  Locks against writes
	 * @return true if the file was locked ok.
	 */

	public boolean readLockFile(){

		// Same steps as writeLockFile, but with the read mode, so other readers are not shut out.
		RmaFile lckFile = getLockFile();
		if (lckFile == null) return false;
		if( Logger.canDebug("fileLocking"))
			System.out.println("readLockFile:locking " + lckFile.getAbsolutePath());
		if (!lckFile.exists()){
			try{
			lckFile.createNewFile();
			}catch(IOException ioe){
				System.out.println("readLockFile:IOException creating " +
					lckFile.getAbsolutePath() + " Error:" + ioe);
				return false;
			}
		}
		lckFile.setWriteToTmp(false);
		FileLock lock_obj = new FileLock(System.getProperty("user.name"), FileLock.READ_LOCK);
		if (lckFile.lockFile(lock_obj)){
			exitHook = new Thread(lckFile::delete);
			Runtime.getRuntime().addShutdownHook(exitHook);
			lockedFile = lckFile;
			return true;
		}
		return false;
	}
	/**
	 * unlocks previously locked File
	 * @return true if file was successfully unlocked
	 */
	public boolean unlockFile(){
		// There is nothing to release unless this instance took the lock.
		if (lockedFile == null)
			return false;
		if (Logger.canDebug("fileLocking"))
			System.out.println("unlockFile:unlocking " + lockedFile.getAbsolutePath());
		FileLock lock_obj = new FileLock(System.getProperty("user.name"), FileLock.UNLOCK_ALL);
		// If unlocking fails, lockedFile stays set, so isLocked still reports true and a later
		// unlockFile can retry.
		if (!lockedFile.unlockFile(lock_obj) ){
			System.out.println("unlockFile:failed to unlock " + lockedFile.getAbsolutePath());
			return false;
		}
		// Once unlocked, a failed delete still returns true; only an exception returns false. In
		// every case lockedFile is cleared here, and the file is no longer deleted at exit.
		Runtime.getRuntime().removeShutdownHook(exitHook);
		try {
			if (lockedFile.delete())
				return true;
			else{
				System.out.println("unlockFile:failed to delete file " + lockedFile.getAbsolutePath());
				return true;
			}
		}
		catch (Exception ex){
			System.out.println("unlockFile:exception deleting file" + ex);
			return false;
		}finally{
			lockedFile = null;
		}
	}
	/**
	 * Tests if the base file is locked.
	 * Does not test for writing by another process
	 * @return true if it is locked.
	 */
	public boolean isLocked(){
		// Reflects only this instance's own state; the file system is not checked.
		return lockedFile != null;
	}
	/**
	 * @return the file this locker guards
	 */
	public RmaFile getBaseFile(){
		return baseFile;
	}
}
