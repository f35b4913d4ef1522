package com.ixnebex.animation;

import com.ixnebex.model.Project;

import java.io.File;

public class AnimationDefaults {
	/**
	 * minimum integer digits for image frame numbers
	 */
	private static final int minIntegerDigits = 5;
	
	/**
	 * Create and return the default storage directory for frame images
	 */
	public static final String getDefaultAnimationStorageDirectory() {
		// Gives <user.home>/Animation, plus the current project's name when a project is open,
		// e.g. /home/u/Animation/Dam1.
		String home = System.getProperty("user.home");
		String dir = home + File.separator + "Animation";
		if (Project.getCurrentProject() != null)
			dir += (File.separator + Project.getCurrentProject().getName());
		return dir;
	}
	
	public static int getDefaultMinimumIntegerDigits() {
		return minIntegerDigits;
	}
}
