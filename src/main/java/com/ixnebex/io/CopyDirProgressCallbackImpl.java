/*
 * Holds the copy mode bits and the SwingWorker that performs the copy, which reads its source,
 * destination, filter, mode, expected file count and listener from a CopyProgress. doInBackground
 * walks the tree on a worker thread, and done reports to the listener on the event thread.
 */
package com.ixnebex.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Copies a folder for a {@link CopyProgress}, reporting progress as it goes.
 */
public class CopyDirProgressCallbackImpl
{
	/** Copy mode bits: copy the sub-folders too; replace files that are already there. */
	public static final int COPY_SUBDIRS = 2;
	/**
	 * The bits are combined with |, so COPY_SUBDIRS | OVERWRITE (10) does both.
	 */
	public static final int OVERWRITE = 8;

	private CopyDirProgressCallbackImpl()
	{
	}

	/**
	 * Copies the owner's source folder to its destination folder, skipping the names its filter
	 * accepts (the filter names what to exclude), fires "progress" from 0 to 100, and tells the
	 * owner's listener the count when done.
	 */
	public static class CopyDirTask extends SwingWorker<Integer, Void>
	{
		private final CopyProgress owner;
		/**
		 * Volatile because it grows on the worker thread and is read from other threads through
		 * getCopyCount and done.
		 */
		private volatile int copyCount;

		public CopyDirTask(CopyProgress owner)
		{
			this.owner = owner;
		}

		public int getCopyCount()
		{
			return copyCount;
		}

		@Override
		protected Integer doInBackground() throws IOException
		{
			copy(new File(owner.sourceDir), new File(owner.destDir));
			// Progress stays capped at 99 during the copy, so 100 is reached only when the whole
			// walk ends.
			setProgress(100);
			return copyCount;
		}

		private void copy(File source, File dest) throws IOException
		{
			File[] files = source.listFiles();
			// A null from listFiles means the source is not a readable folder, so nothing is
			// created or copied.
			if (files == null)
				return;
			// Destination folders are made even when every file in them ends up skipped.
			dest.mkdirs();
			for (File f : files)
			{
				// Cancellation is checked for each entry, so a cancelled task stops before its
				// next file.
				if (isCancelled())
					return;
				if (owner.filter != null && owner.filter.accept(source, f.getName()))
					continue;
				File target = new File(dest, f.getName());
				if (f.isDirectory())
				{
					if ((owner.mode & COPY_SUBDIRS) != 0)
						copy(f, target);
					continue;
				}
				// Without OVERWRITE, existing targets are left alone and not counted.
				if (target.exists() && (owner.mode & OVERWRITE) == 0)
					continue;
				Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
				copyCount++;
				// A zero or unknown file count skips progress updates and avoids dividing by zero;
				// with 12 expected files, 3 copied gives 25.
				if (owner.fileCount > 0)
					setProgress(Math.min(99, copyCount * 100 / owner.fileCount));
			}
		}

		@Override
		protected void done()
		{
			// Starts from the running count, so a cancelled or failed task still reports how many
			// files were copied.
			int count = copyCount;
			try
			{
				if (!isCancelled())
					count = get();
			}
			catch (InterruptedException | ExecutionException e)
			{
				System.out.println("CopyDirTask: copy failed " + e);
			}
			// The listener is told in every case, including when the copy was cancelled or failed.
			if (owner.listener != null)
				owner.listener.copyFinished(count);
		}
	}
}
