/*
 * Lets the project tree fill the content tree from a selected node.
 */
package com.ixnebex.ui;

import java.util.List;

/**
 * A node whose content the content tree shows when it is selected.
 */
public interface HasContentNode
{
	List<ContentNode> getContentNodes();

	boolean shouldExpandContentTree();
}
