/*
 * Compares any two objects by their toString text, so tree nodes sort by what they display. The
 * case and reverse flags can be changed at any time and apply to the next compare.
 */
package com.ixnebex.ui;

import java.util.Comparator;

/**
 * Orders tree nodes by their text, with or without case, ascending or reversed.
 */
public class AlphaComparator implements Comparator<Object>
{
	private boolean caseSensitive = true;
	private boolean reverse;

	public void setCaseSensitive(boolean caseSensitive)
	{
		this.caseSensitive = caseSensitive;
	}

	public void setReverseSort(boolean reverse)
	{
		this.reverse = reverse;
	}

	protected boolean isReverseSort()
	{
		return reverse;
	}

	@Override
	public int compare(Object a, Object b)
	{
		// String.valueOf turns a null node into the text "null" instead of throwing.
		String s1 = String.valueOf(a);
		String s2 = String.valueOf(b);
		int c = caseSensitive ? s1.compareTo(s2) : s1.compareToIgnoreCase(s2);
		// Negating the result gives the reverse order.
		return reverse ? -c : c;
	}
}
