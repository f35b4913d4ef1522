/*
 * Starts a background directory copy that is watched by a Swing ProgressMonitor: it counts the
 * files under sourceDir for the progress note, shows a 0-100 monitor, attaches a
 * CopyProgressListener and runs the task. Fields are package-visible because the listener reads
 * monitor, copyTask and fileCount directly.
 */
package com.ixnebex.io;

import hec.appInterface.AppDaddy;

import java.awt.Component;
import java.io.FilenameFilter;

import javax.swing.ProgressMonitor;

/**
 * Perform a progress update on copying directories.
 *
 */
public class CopyProgress{
	int mode;
	ProgressMonitor monitor;
	String sourceDir, destDir;
	com.ixnebex.io.CopyDirProgressCallbackImpl.CopyDirTask copyTask;
	int fileCount;
	CopyListener listener;
	FilenameFilter nameFilter, filter;

	public CopyProgress(int mode, String sourceDir, String destDir, 
			String title, String message, FilenameFilter filter, CopyListener cl){
		this.sourceDir = sourceDir;
		this.destDir = destDir;
		this.mode = mode;
		fileCount = FileManagerImpl.getFileManager().getFileCount(sourceDir);
		monitor = new ProgressMonitor( (Component) AppDaddy.getFrame( ), title, message, 0, 100 );
		// Both delays are zero, so the dialog appears at once instead of after Swing's default
		// wait.
		monitor.setMillisToDecideToPopup( 0 );
		monitor.setMillisToPopup( 0 );
		copyTask = new CopyDirProgressCallbackImpl.CopyDirTask(this);
		listener = cl;
		this.filter = filter;
		// The listener is attached before execute, so progress events from the start of the copy
		// reach it.
		copyTask.addPropertyChangeListener(new CopyProgressListener(this));
		copyTask.execute();

	}	

}
