/*
 * Contract for editors that open a given file; TextEditor is one such editor.
 */
package com.ixnebex.editors;

import java.io.File;

/**
 * An editor a project opens for the files of one type.
 */
public interface ProjectEditor
{
	void openFile(File file);
}
