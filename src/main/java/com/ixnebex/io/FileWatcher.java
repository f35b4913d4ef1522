package com.ixnebex.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rma.util.RMAIO;

/**
 * FileWatcher can be used to watch for changes in files which would then
 * fire off an event.
 * <br><br>
 * To create you need to specify the files you want to watch with a call
 * similar to <br>
 * FileWatcher fw = new FileWatcher(new File("D:/temp/test.txt"), new File("D:/temp/output.txt"))
 * <br>
 * To add FileChangedListeners use
 * <br>
 * fw.addFileChangedListener(fileChangedListener)
 * <br>
 * See main for an example using a LoggingFileListener.
 * <br>
 * To start the thread complete the following steps
 * 1. create an instance of FileWatcher (see above)
 * 2. add FileChangedListeners (see above)
 * 3. call fw.start()
 * <br>
 * To stop the watcher call:
 * fw.stopAllWatching()
 *
 * <br><br>
 * If setNotifyOfAllChanges(true) is called then all changes to all files in a directory
 * are reported.
 * <br>
 * Normally just the files added to the watcher are reported on.
 *
 */
public class FileWatcher extends Thread{
	/**
	 * set to true once watching should stop
	 */
	private AtomicBoolean stopped = new AtomicBoolean(false);
	/**
	 * Listeners run on the watcher thread.
	 */
	private List<FileChangedListener> listeners = new ArrayList<>();
	private List<File> filesToWatch = new ArrayList<>();
	private WatchService watchService;
	/**
	 * One key per parent folder, so files in the same folder share a single key.
	 */
	private Map<Path, WatchKey> watchKeys = new HashMap<>();
	/** if this is set to true then report any change in a watched directory */
	private boolean notifyOfAllChanges;
	/**
	 * Creates a FileWatcher which will watch the specified Files
	 * @param files the files to watch for changes.
	 */
	public FileWatcher(File...files){
		// Null entries are skipped by addFileToWatch.
		if (files != null){
			for (int i = 0; i < files.length; i++)
				addFileToWatch(files[i]);
		}
	}
	/**
	 * Creates a FileWatcher which will watch the specified Files
	 * @param files the files to watch for changes.
	 */
	public FileWatcher(List<File> files){
		if (files != null){
			for (int i = 0; i < files.size(); i++)
				addFileToWatch(files.get(i));
		}
	}
	/**
	 * If true then changes to any file in a watched directory
	 * are reported to the listeners.
	 * <br>
	 * Defaults to false.
	 */
	public void setNotifyOfAllChanges(boolean notifyOfAllChanges){
		this.notifyOfAllChanges = notifyOfAllChanges;
	}
	/**
	 * @return true once stopAllWatching has been called
	 */
	public boolean isStopped(){
		return stopped.get();
	}
	/**
	 * Stops the watching of files. This is used to stop the thread.
	 */
	public void stopAllWatching(){
		// The flag is set first so the run loop exits on its next check; cancelling the keys stops
		// further events.
		this.stopped.set(true);
		for (WatchKey wk : watchKeys.values()){
			wk.cancel();
		}
	}
	/**
	 * adds a file to watch
	 * @param f file to watch. If null nothing happens
	 */
	public void addFileToWatch(File f){
		if (f != null){
			filesToWatch.add(f);
			// Before start, files are only queued and run registers them once the WatchService
			// exists; after start, the folder is registered at once.
			if (isAlive()){
				watchParentFolder(f);
			}
		}
	}
	private void watchParentFolder(File f){
		Path path;
		if (f == null)
			return;
		// A directory is also watched through its parent, so events name the directory entry
		// itself, not files inside it.
		if (f.isDirectory()){
			path = f.toPath().getParent();
		}else{
			path = f.toPath().getParent();
		}
		if (path == null)
			path = f.getAbsoluteFile().toPath().getParent();
		// Each folder is registered only once, and only for ENTRY_MODIFY, so created or deleted
		// files are not reported.
		if (watchKeys.get(path) != null)
			return;
		System.out.println("FileWatcher:watching folder " + path.toString());
		try{
			WatchKey wk = path.register(this.watchService, StandardWatchEventKinds.ENTRY_MODIFY);
			watchKeys.put(path, wk);
		}catch(IOException e){
			System.out.println("addFileToWatchService:error registering Watcher for " + path + " Error:" + e);
		}
	}
	/**
	 * removes a file from the watch list.
	 */
	public void removeFileToWatch(File f){
		// The folder stays registered; without notifyOfAllChanges, findFile simply stops matching
		// this file.
		filesToWatch.remove(f);
	}
	/**
	 * Adds a listener to be informed that a file has changed.
	 */
	public void addFileChangedListener(FileChangedListener l){
		if (l != null)
			listeners.add(l);
	}
	/**
	 * Removes a listener previously added by addFileChangedListener
	 */
	public void removeFileChangedListener(FileChangedListener l){
		listeners.remove(l);
	}

	/**
	 * For each changed file report a change has occurred to all the listeners.
	 */
	protected void fireFireChanged(File changedFile){
		FileChangedEvent fce = new FileChangedEvent(changedFile);
		// Iterating from the end lets a listener remove itself during its callback without another
		// listener being skipped.
		for (int i = listeners.size()-1; i >= 0; i--){
			listeners.get(i).fileChanged(fce);
		}
	}

	/**
	 * This mothod continuously runs until stopped is true
	 * looking for changes in files.
	 */
	public void run(){
		// Try-with-resources closes the service when the loop ends or throws.
		try(WatchService watchService = FileSystems.getDefault().newWatchService()){
			this.watchService = watchService;
			for (int i = 0; i < filesToWatch.size(); i++)
				watchParentFolder(filesToWatch.get(i));
			System.out.println("FileWatcher: watching " + this.filesToWatch.size() + " files");
			while(!isStopped()){
				WatchKey key;
				try{
					// poll does not block; null means no key is ready, so the loop yields and
					// checks again.
					key = watchService.poll();
				}catch(Exception ex){
					System.out.println("FileWatcher:file Watch Service poll failed. Error:" + ex);
					System.out.println("FileWatcher:shutting down FileWatch Service");
					return;
				}
				if (key == null){
					Thread.yield();
					continue;
				}
				List<WatchEvent<?>> events = key.pollEvents();
		        for (WatchEvent<?> event : events) {
		        	WatchEvent.Kind<?> k = event.kind();
		        	// The context is the file name relative to the watched folder.
		        	Path p = (Path)event.context();
		        	// OVERFLOW means events were lost; nothing is reported for it.
		        	if (k == StandardWatchEventKinds.OVERFLOW){
						Thread.yield();
						if (!key.reset())
							break;
						continue;
		        	}
		        	if (k == StandardWatchEventKinds.ENTRY_MODIFY){
		        		File changedFile = findFile(p.toString());
		        		if (changedFile != null)
		        			fireFireChanged(changedFile);
		        	}
		        	// reset re-arms the key. An invalid key, from a cancelled key or a vanished
		        	// folder, ends processing of its remaining events.
		        	boolean valid = key.reset();
		        	if (!valid){
		        		break;
		        	}
		        }
		        Thread.yield();
			}
			System.out.println("FileWatcher: done watching");
		}catch(Throwable t){
			System.out.println("FileWatcher:Exception " + t);
		}
	}
	private File findFile(String fName){
		if (fName == null)
			return null;
		if (notifyOfAllChanges){
			// With one watched folder, the full path can be rebuilt. With several, the event does
			// not say which folder, so only the bare name is returned.
			if (this.watchKeys.size() == 1){
				Path parent = this.watchKeys.keySet().iterator().next();
				return new File(RMAIO.concatPath(parent.toString(), fName));
			}
			return new File(fName);
		}
		for (int i = 0; i < filesToWatch.size(); i++){
			// Matching is by name only, so among same-named files in different folders the first
			// in the list wins.
			if (fName.toString().equals(filesToWatch.get(i).getName()))
				return filesToWatch.get(i);
		}
		return null;
	}
	public static void main(String[] args){
		FileWatcher fileWatcher = new FileWatcher(new File("D:/temp/test.txt"), new File("D:/temp/output.txt"));
		fileWatcher.setNotifyOfAllChanges(true);
		fileWatcher.addFileChangedListener(new LoggingFileListener());
		fileWatcher.start();
	}
}
