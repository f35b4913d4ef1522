/*
 * Hands out RmaFile objects for paths and does plain file-system work: existence checks, recursive
 * counts and listings, and copies. getFile shares one RmaFile per absolute path through the
 * soft-reference map RmaFile.getAllFiles(), so callers asking for the same path get the same
 * object until memory pressure clears it.
 */
package com.ixnebex.io;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The program's {@link FileManager}: keeps each path's {@link RmaFile} in
 * {@link RmaFile#getAllFiles()} for as long as it is held.
 */
public class FileManagerImpl implements FileManager
{
	/**
	 * The one instance getFileManager returns.
	 */
	private static final FileManagerImpl FILE_MANAGER = new FileManagerImpl();

	protected FileManagerImpl()
	{
	}

	public static FileManager getFileManager()
	{
		return FILE_MANAGER;
	}

	@Override
	public RmaFile getFile(String path)
	{
		if (path == null)
			return null;
		// Keyed by absolute path, so "data/x" asked from /home/u and "/home/u/data/x" share one
		// entry; the RmaFile itself still keeps the path as given.
		String key = new File(path).getAbsolutePath();
		Map<String, SoftReference<RmaFile>> files = RmaFile.getAllFiles();
		// Lookup and insert run under the map's lock so two threads cannot each create an RmaFile
		// for one path.
		synchronized (files)
		{
			SoftReference<RmaFile> ref = files.get(key);
			// A cleared soft reference counts as missing and is replaced.
			RmaFile file = ref != null ? ref.get() : null;
			if (file == null)
			{
				file = new RmaFile(path);
				files.put(key, new SoftReference<RmaFile>(file));
			}
			return file;
		}
	}

	@Override
	public RmaFile getFile(String path, boolean shared)
	{
		if (shared)
			return getFile(path);
		// Unshared files are never put in the map.
		return path == null ? null : new RmaFile(path);
	}

	@Override
	public boolean fileExists(String path)
	{
		return path != null && new File(path).exists();
	}

	@Override
	public int getFileCount(String directory)
	{
		File[] files = new File(directory).listFiles();
		if (files == null)
			return 0;
		int count = 0;
		for (File f : files)
			count += f.isDirectory() ? getFileCount(f.getPath()) : 1;
		return count;
	}

	@Override
	public boolean copyFile(RmaFile source, RmaFile destination)
	{
		try
		{
			File parent = destination.getAbsoluteFile().getParentFile();
			// Parent directories are created before the copy, which replaces any existing
			// destination.
			if (parent != null)
				parent.mkdirs();
			Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("copyFile:failed to copy " + source + " to " + destination + " " + e);
			return false;
		}
	}

	@Override
	public List<String> list(String directory, FilenameFilter filter, boolean recurse)
	{
		List<String> paths = new ArrayList<String>();
		File dir = new File(directory);
		File[] files = dir.listFiles();
		if (files == null)
			return paths;
		for (File f : files)
		{
			if (filter == null || filter.accept(dir, f.getName()))
				paths.add(f.getPath());
			// Subdirectories are searched whether or not the filter accepts them, each listed
			// before its own contents.
			if (recurse && f.isDirectory())
				paths.addAll(list(f.getPath(), filter, true));
		}
		return paths;
	}
}
