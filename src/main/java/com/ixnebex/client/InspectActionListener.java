/*
 * Menu action that reflectively calls a static inspect(Object) declared directly on targetClass,
 * passing the Browser instance. Any failure, including a missing method or an exception thrown by
 * inspect, is printed and the action ends quietly.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

class InspectActionListener implements ActionListener {
	final BrowserFrame frame;
	final Class targetClass;
	
	InspectActionListener(BrowserFrame frame, Class targetClass) {
		this.frame = frame;
		this.targetClass = targetClass;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		try {
			
			Method inspectMeth = this.targetClass.getDeclaredMethod("inspect", new Class[] {Object.class});
			
			try {
				if (inspectMeth != null)
					inspectMeth.invoke(null, new Object[] {Browser.getBrowser()});
			}
			catch (Exception ex) {
				throw ex;
			}
		}
		catch (Exception ex) {
			System.out.println("actionPerformed:Exception " + ex);
		}
	}
}
