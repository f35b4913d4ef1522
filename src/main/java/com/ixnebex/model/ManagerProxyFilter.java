/*
 * Declares how a list decides which manager proxies it shows.
 */
package com.ixnebex.model;

/**
 * Chooses which of a project's managers a list shows.
 */
public interface ManagerProxyFilter
{
	boolean accept(ManagerProxy proxy);

	String getDescription();
}
