package com.ixnebex.client;

import org.jdom.Attribute;
import org.jdom.DataConversionException;

/*
 * Defines a runnable task to set the horizontal splitter position from the
 * value of an attribute.
 */

class HorizontalSplitterTask implements Runnable
{
	final Attribute attribute;
	final BrowserFrame frame;

	HorizontalSplitterTask(BrowserFrame browserFrame, Attribute locationAttribute)
	{
		frame = browserFrame;
		attribute = locationAttribute;
	}

	/**
	 * A non-numeric attribute is only logged, and the horizontal splitter keeps its current
	 * position.
	 */
	public void run()
	{
		try
		{
			double loc = attribute.getDoubleValue();
			frame.setHorizontalSplitterLocation(loc);
		}
		catch(DataConversionException e)
		{
			System.out.println("DataConversionException occurred " + e);
		}
	}
}
