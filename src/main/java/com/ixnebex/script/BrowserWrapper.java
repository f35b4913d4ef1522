package com.ixnebex.script;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;
import com.ixnebex.model.Project;

import hec.lang.annotation.Scriptable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import rma.util.RMAIO;

/**
 * Static Browser methods intended for direct use in scripts.
 */
public class BrowserWrapper
{
	protected BrowserWrapper() {}

    /**
     * Open the project file at the specified path
     * Blocks till after watershed loaded
     * @param projectPath The full path to the project file
     * @return The opened project, or null if error
     */
	@Scriptable
	public static Project openProject(String projectPath)
	{
		// Each rejected call prints a reason and returns null without touching the application.
		if (projectPath == null)
		{
			System.out.println("openProject:no Watershed file specified.");
			return null;
		}
		if (Browser.getBrowser() == null)
		{
			System.out.println("openWatershed:no Application");
			return null;
		}
		if (!RMAIO.isFullPath(projectPath))
		{
			System.out.println("openProject:full path to project file not specified");
			return null;
		}
		System.out.println("openWatershed:opening Project file " + projectPath);
		// The listener is added before projectOpen so a load event fired during that call is still
		// counted. A project is opened whether or not its file loads; only a load counts as success.
		final CountDownLatch latch = new CountDownLatch(1);
		final boolean[] loaded = {false};
		ProjectListenerAdapter listener = new ProjectListenerAdapter() {
			@Override
            public void projectLoaded(ProjectEvent event)
			{
				loaded[0] = true;
			}

			@Override
			public void projectOpened(ProjectEvent event)
			{
				latch.countDown();
			}
		};
		Project.addStaticProjectListener(listener);
		Browser.getBrowserFrame().projectOpen(projectPath);
		try
		{
			// A missing file is only asked about, and nothing is opened, so there is nothing to wait
			// for. Otherwise the call returns after the project is opened or the thread is
			// interrupted.
			if (new File(projectPath).exists())
				latch.await();
		} catch (InterruptedException e) {}
		// Removed so later project loads do not reach this one-shot listener.
		Project.removeStaticProjectListener(listener);

		return loaded[0] ? Project.getCurrentProject() : null;
	}

	/**
	 * Is the watershed opened?
	 */
	@Scriptable
	public static boolean isProjectOpened()
	{
		Project p = Project.getCurrentProject();
		// A current project whose isNoProject() is true counts as not opened.
		boolean ok = p != null && !p.isNoProject();
		return ok;
	}

    /**
     * Open a project using the application's open project action
     */
	@Scriptable
	public static void openProject()
	{
		Browser.getBrowserFrame().openProjectAction();
	}

    /**
     * The current project
     * @return the currently opened project
     */
	@Scriptable
	public static Project getProject()
	{
		return Project.getCurrentProject();
	}

    /**
     * Close the current watershed
     * @return true if watershed exists and close successfully
     */
	@Scriptable
	public static boolean closeProject()
	{
		// With no opened project, false is returned and the close action is never invoked.
		if (!isProjectOpened())
			return false;
		System.out.println("closeProject: closing " + Project.getCurrentProject().getProjectDirectory());
		return Browser.getBrowserFrame().closeProjectAction();
	}

    /**
     * Execute a local file
     * @param fileName Full path to file to open
     * @return true if can exec file
     */
	@Scriptable
	public static boolean localExec(String fileName)
	{
		Runtime rt = Runtime.getRuntime();
		try
		{
			// OS_UNIX runs the file directly; every other type runs it through the command
			// shell's "start".
			switch (RMAIO.getOSType())
			{
			case RMAIO.OS_UNIX:
				rt.exec(fileName);
				return true;
			default:
				rt.exec("cmd /c start " + fileName);
				return true;
			}
		}
		catch (IOException e)
		{
			System.out.println("localExec: io error " + e + " running " + fileName);

		}
		return false;
	}
    /**
     * The name of the current project
     * @return the current project's name
     */
	@Scriptable
	public static String getProjectName()
	{
		// Unlike closeProject, this does not check isProjectOpened first.
		return Project.getCurrentProject().getName();
	}

    /**
     * The application's browser frame
     */
	public static BrowserFrame getFrame()
	{
		return Browser.getBrowserFrame();
	}

}
