package com.ixnebex.model;

import com.ixnebex.client.Browser;
import com.ixnebex.io.FileListener;

import java.io.File;

/**
 * A protection listener for the project file itself.
 */
public class ProjectFileChangeListener implements FileListener {
	
	private Project project = null;

	/**
	 * @param project The project whose file is watched.
	 */
	public ProjectFileChangeListener( Project project ) {
		
		this.project = project;
		
	}

	public void fileChanged( File file ) {
		
		// A null file is ignored.
		if ( file == null )
			return;
		System.out.println( "fileChanged:" + file );

		// The browser frame is refreshed only when locking succeeds; a failed lock leaves its
		// display unchanged.
		if ( project.lockFile() && Browser.getBrowserFrame() != null )
			Browser.getBrowserFrame().updateProjectLockedState( project );
	}

}
