/*
 * Callback contract for a map's right-click on one or several objects and its double-click on one
 * object, each at a local point. The boolean methods report whether the handler acted. The setter
 * and getter keep the point at which a popup was opened.
 */
package com.ixnebex.client;

import hec.lang.NamedType;
import hec.map.LocalPt;

/**
 * What a map does when the user right-clicks or double-clicks its objects: each method returns
 * true when it handled the object at the local point.
 */
public interface MapMouseHandler
{
	boolean objectPopupMenu(NamedType nt, LocalPt lp);

	boolean objectPopupMenu(NamedType[] nt, LocalPt lp);

	boolean objectDoubleClick(NamedType nt, LocalPt lp);

	void setPopupPoint(LocalPt lp);

	LocalPt getPopupPoint();
}
