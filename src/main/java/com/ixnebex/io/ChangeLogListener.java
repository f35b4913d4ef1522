/*
 * Prints each changed file to standard output; the notifier passed to the constructor is kept in a
 * field.
 */
package com.ixnebex.io;

import java.io.File;

class ChangeLogListener implements FileListener{
	final ChangeNotifier notifier;

	ChangeLogListener(ChangeNotifier notifier){
		this.notifier = notifier;
	}

	public void fileChanged(File file){
		System.out.println("File changed: " + file);
	}
}
