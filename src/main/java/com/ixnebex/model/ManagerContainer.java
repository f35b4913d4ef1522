/*
 * Lets a project node say which type of manager it holds and accept the proxies it can hold.
 */
package com.ixnebex.model;

/**
 * A node of the project that holds managers of one type.
 */
public interface ManagerContainer
{
	/** The type of manager held, as Manager.getManagerType gives it. */
	String getManagerType();

	boolean canHoldManager(ManagerProxy proxy);

	void addManager(ManagerProxy proxy);
}
