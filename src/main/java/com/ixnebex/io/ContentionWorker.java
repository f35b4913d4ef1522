/*
 * Thread that constructs one ProjectSaver for the shared list file and its own project path, then
 * prints that it has finished.
 */
package com.ixnebex.io;

/**
 * One thread of the {@link ProjectSaver} contention test: adds its own project path to the shared
 * project list file, which every worker writes under the list's write lock.
 */
class ContentionWorker extends Thread
{
	static final String PROJECT_LIST = "projectList.txt";

	private final int id;

	ContentionWorker(int id)
	{
		super("ContentionWorker-" + id);
		this.id = id;
	}

	@Override
	public void run()
	{
		// The constructor call does all the work; a worker with id 3 passes "/projects/project3".
		new ProjectSaver(PROJECT_LIST, "/projects/project" + id);
		System.out.println(getName() + ": done with project" + id + " (ProjectSaver gives up after about 2 s of contention)");
	}
}
