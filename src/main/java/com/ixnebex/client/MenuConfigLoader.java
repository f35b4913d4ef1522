package com.ixnebex.client;

import org.jdom.Element;

/**
 * Builds a frame's menu bar from a MenuConfiguration element.
 */
public interface MenuConfigLoader
{
	/** @return true where a menu bar was built */
	boolean load(BrowserFrame frame, Element elem);
}
