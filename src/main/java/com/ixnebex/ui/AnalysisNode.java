/*
 * Lets the analysis tab set and read the manager behind an analysis tree node through its proxy.
 */
package com.ixnebex.ui;

import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;

/**
 * A node of the analysis tree, for one manager.
 */
public interface AnalysisNode
{
	Manager getManager();

	void setManagerProxy(ManagerProxy proxy);
}
