package com.ixnebex.client;

import org.jdom.Attribute;
import org.jdom.DataConversionException;

/*
 * Defines a runnable task to set the vertical splitter position from the
 * value of an attribute.
 */

class VerticalSplitterTask implements Runnable
{
	final Attribute attribute;
	final BrowserFrame frame;

	VerticalSplitterTask(BrowserFrame browserFrame, Attribute locationAttribute)
	{
		frame = browserFrame;
		attribute = locationAttribute;
	}

	/**
	 * A non-numeric attribute is only logged, and the vertical splitter keeps its current
	 * position.
	 */
	public void run()
	{
		try
		{
			double loc = attribute.getDoubleValue();
			frame.setVerticalSplitterLocation(loc);	
		}
		catch(DataConversionException e)
		{
			System.out.println("DataConversionException occurred " + e);
		}
	}
}
