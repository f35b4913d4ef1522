/*
 * The single remote method that one process calls on another's bound callback to hand over a
 * ProjectInfo.
 */
package com.ixnebex.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What another copy of the program calls, through RMI, to tell this one of the project it has
 * open.
 */
public interface ProjectCallback extends Remote
{
	void addProject(ProjectInfo proj) throws RemoteException;
}
