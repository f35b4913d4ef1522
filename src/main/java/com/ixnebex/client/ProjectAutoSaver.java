package com.ixnebex.client;

import com.ixnebex.model.Project;

/**
 * This thread saves the current project at an interval set
 * with setSaveInterval (in minutes between saves).
 * If the save fails once, the auto saver will stop trying
 * to save until another project is opened.
 *
 */
public class ProjectAutoSaver extends Thread {

	/** this is the interval in minutes between saves */
	private int saveInterval;

	/** this gets set every time the project is actually saved */
	private long lastSaveTime;

	/** a flag to tell the auto saver if a save has failed */
	private boolean saveFailed;
	
	/**
	 * Created when the class loads; the thread starts only on the first setSaveInterval call.
	 */
	private static ProjectAutoSaver instance = new ProjectAutoSaver();
	
	public static ProjectAutoSaver getInstance() {
		return instance;
	}

	/** private constructor, can't create one */
	private ProjectAutoSaver() {
		super("ProjectAutoSaver");
		
		//keep this low
		setPriority(MIN_PRIORITY + 2);
		
		//kill when the app exits
		setDaemon(true);
		
		Project.addStaticProjectListener(new AutoSaveProjectListener(this));
	}
	
	/**
	 * Sets the interval between saves and starts the thread if needed.
	 *
	 * @param newInterval minutes between saves; 0 or less stops saving
	 */
	public synchronized void setSaveInterval(int newInterval) {
		saveInterval = newInterval;
		lastSaveTime = System.currentTimeMillis();
		
		// A thread can be started only once, and isAlive guards later calls.
		if (!isAlive())	start();
		// Wakes the run loop so the new interval applies without waiting out the old one.
		notify();
	}
	
	/**
	 * Save the project file every so often.
	 */
	public void run() {
		while (true) {
			if (saveInterval > 0) {
				synchronized(this) {
					try {
						// Minutes are converted to milliseconds in int arithmetic; for example, 5
						// gives 300000.
						wait(saveInterval * 60 * 1000);
					} catch (InterruptedException e) {
					}
				}
			
				Project currentProject =
					Browser.getBrowserFrame().getCurrentProject();
				
				// nothing to save without a project or without changes
				if ((currentProject == Project.getNoProject()) ||
						!(currentProject.isModified() ||
								currentProject.getModifiedManagers().size() != 0) )
					continue;

				//safe mode or an earlier failure: don't save
				if (!(Browser.getBrowser().isSafeMode() || saveFailed)) {
					boolean saveSuccess =
						Browser.getBrowserFrame().saveProjectAction();
					if (!saveSuccess)
						saveFailed = true;
				}
				// The timestamp advances even when the save is skipped or fails.
				lastSaveTime = System.currentTimeMillis();
			} else {
				// If there is no save_interval, just wait.
				synchronized(this) {
					try {
						wait();						
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	/**
	 * Called by AutoSaveProjectListener with false when a project opens.
	 */
	static boolean setSaveFailed(ProjectAutoSaver autoSaver, boolean failed) {
		autoSaver.saveFailed = failed;
		return failed;
	}
}
