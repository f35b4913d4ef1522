/*
 * Converts between file objects and path strings for JAXB XML binding, relative to a base
 * directory. Unmarshalling joins the stored string onto the base path, canonicalizes the result
 * and looks the file up through the shared file manager. Marshalling asks RMAIO.getRelativePath
 * for the file's path against the base.
 */
package com.ixnebex.io.path;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import java.io.File;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import rma.util.RMAIO;

public class RmaFilePathAdapter extends XmlAdapter<String,RmaFile> {

	String basePath;

	public RmaFilePathAdapter() {
		super();
	}

	public RmaFilePathAdapter(String basePath) {
		super();
		this.basePath = basePath;
	}

	@Override
	public RmaFile unmarshal(String v) throws Exception {

		// With no base path, or a null or empty string, no lookup happens and the result is null.
		if(basePath == null || v== null)
			return null;

		if(v.isEmpty())
			return null;


		String absPath = RMAIO.makeAbsolutePath(basePath, v);
		// Canonicalizing resolves segments such as .. so that different strings naming one file
		// hand the same path to getFile.
		String correctPath = new File(absPath).getCanonicalPath();
		return FileManagerImpl.getFileManager().getFile(correctPath);
	}

	@Override
	public String marshal(RmaFile v) throws Exception {

		// An empty string, not null, is written when the base path or the file is missing.
		String out = "";
		if(basePath == null || v== null)
			return out;

		out = RMAIO.getRelativePath(basePath, v.getAbsolutePath(), true, false);
		return out;
	}




}
