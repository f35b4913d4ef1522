/*
 * Compares by creation date when both nodes are manager nodes whose proxy gives a date. Otherwise,
 * for example a manager against a folder, it falls back to text order. The reverse flag applies on
 * both paths.
 */
package com.ixnebex.ui;

import java.util.Date;

/**
 * Orders manager nodes by when their managers were made, oldest first unless reversed; other
 * nodes by their text.
 */
public class CreateTimeComparator extends AlphaComparator
{
	@Override
	public int compare(Object a, Object b)
	{
		Date d1 = createdDate(a);
		Date d2 = createdDate(b);
		if (d1 == null || d2 == null)
			return super.compare(a, b);
		int c = d1.compareTo(d2);
		return isReverseSort() ? -c : c;
	}

	private static Date createdDate(Object node)
	{
		if (node instanceof ManagerNode && ((ManagerNode) node).getManagerProxy() != null)
			return ((ManagerNode) node).getManagerProxy().getCreatedDate();
		return null;
	}
}
