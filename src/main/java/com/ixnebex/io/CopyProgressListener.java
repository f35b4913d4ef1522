/*
 * Passes the copy task's progress property changes on to its owner's monitor bar and note, and
 * cancels the task once the user has pressed Cancel.
 */
package com.ixnebex.io;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CopyProgressListener implements PropertyChangeListener {
	final CopyProgress owner;

	CopyProgressListener( CopyProgress owner ){
		this.owner = owner;
	}
	/** Update the progress monitor **/
	@Override
	public void propertyChange( PropertyChangeEvent pce ){
		if ( "progress".equals( pce.getPropertyName( ) ) ){
			int progress = (Integer)pce.getNewValue();
			if ( owner.monitor != null ){
				owner.monitor.setProgress(progress );
				// The note compares the task's running copy count with the total counted when the
				// copy began.
				String message = String.format("Copied %d files of %d.\n",
						owner.copyTask.getCopyCount( ), owner.fileCount );
				owner.monitor.setNote(message );
				// Cancel is noticed only when a progress event arrives; no event, no cancellation.
				if ( owner.monitor.isCanceled( ) || owner.copyTask.isDone( ) ){
					if ( owner.monitor.isCanceled( ) ){
						owner.copyTask.cancel(true );
					}
				}
			}
		}
	}
}
