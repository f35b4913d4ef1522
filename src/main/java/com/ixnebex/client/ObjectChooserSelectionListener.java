/*
 * Calls idSelectionChanged on the chooser once an ID table selection settles. It ignores adjusting
 * events, events from other selection models, and events that arrive before the table exists.
 */
package com.ixnebex.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

	  /**
   * Responds to finished selection changes in the 'ID' table.
   */
	class ObjectChooserSelectionListener implements ListSelectionListener {
	final ObjectChooser chooser;

	  ObjectChooserSelectionListener(ObjectChooser chooser) {
		  this.chooser = chooser;
	  }

		public void valueChanged( ListSelectionEvent e ) {

			if(e.getValueIsAdjusting())
				return;

			Object o = e.getSource();
			if( chooser._idTable != null && o == chooser._idTable.getSelectionModel() ) {
				chooser.idSelectionChanged();
			}
		}
	  }
