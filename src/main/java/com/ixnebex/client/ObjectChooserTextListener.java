package com.ixnebex.client;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Forwards text changes of the chooser's search field to the chooser.
 */

class ObjectChooserTextListener implements TextListener {

	final ObjectChooser chooser;
	ObjectChooserTextListener(ObjectChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public void textValueChanged(TextEvent e) {
		// Only events from the chooser's search field are forwarded; other sources are ignored.
		if (e.getSource() ==  ObjectChooser.getSearchField( chooser ) ) {
			  chooser.searchTextChanged(e);
		  }	
	}

}
