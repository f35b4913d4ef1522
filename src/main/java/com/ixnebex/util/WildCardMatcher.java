package com.ixnebex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches strings against glob patterns with * and ?. A hit on any pattern decides the result,
 * which is flipped when inverted.
 */
public class WildCardMatcher
{
	private List patterns = new ArrayList();
	private boolean inverted;
	/**
	 * Creates the matcher;
	 * @param globPattern a single pattern
	 * @param invert If true, the matching logic is inverted before returning.
	 * 
	 */
	public WildCardMatcher(String globPattern, boolean invert)
	{
		if (globPattern != null)
		{
			patterns.add(globPattern);			
		}
		inverted = invert;
	}
	/**
	 * @param p
	 * @param invert
	 */
	public WildCardMatcher(List p, boolean invert)
	{
		patterns.addAll(p);
		inverted = invert;
	}

	public boolean matches(String s)
	{
		boolean found = false;
		for (int i = 0; i < patterns.size(); i++)
		{
			found = matchesPattern(s, (String) patterns.get(i));
			if (found)
			{
				return !inverted;
			}
		}
		// With no patterns this returns inverted.
		return inverted ? !found : found;
	}

	// ***        Attempts to implement globbing according to the
	// ***        following rules:
	// ***
	// ***        Wildcards comprising a single `*' can occur anywhere
	// ***        in the pattern and match all characters.
	// ***
	// ***        Wildcards comprising a single `?' can occur anywhere
	// ***        in the pattern and matches a single occurrence of any
	// ***        character.
	// ***
	// ***        Literal characters other than `*' or `?' must match
	// ***        exactly.
	// ***
	/**
	 * Returns true if the string matches the wildcard pattern.
	 * 
	 * @param s
	 * @param pattern
	 * @return
	 */
	private boolean matchesPattern(String s, String pattern)
	{

		int i = 0;
		int j = 0;

		while (i < pattern.length() && j < s.length())
		{
			switch (pattern.charAt(i))
			{
			case '*':
			{
				// A trailing * consumes the rest of the string.
				if (i == pattern.length() - 1)
				{
					j = s.length();
				} else
				{
					int star = pattern.indexOf('*', i + 1);
					int q = pattern.indexOf('?', i + 1);
					if (q > 1 && (star > 1 && q < star || star <= 1))
					{
						star = q;
					}
					// sequential * or no * or * is penultimate char
					if (star - i == 1)
					{
						return false;
					}
					if (star - i < 1)
					{
						star = pattern.length();
					}
					String toMatch = pattern.substring(i + 1, star);
					// Takes the first occurrence at or after j whose remainder still matches, else
					// the last one. The leading '.' keeps pattern positions past 0 in the nested call.
					int startIndex = s.indexOf(toMatch, j);
					while (startIndex != -1 && s.indexOf(toMatch, startIndex + 1) != -1
							&& !matchesPattern("." + s.substring(startIndex + toMatch.length()), "." + pattern.substring(star)))
					{
						startIndex = s.indexOf(toMatch, startIndex + 1);
					}
					if (startIndex == -1)
					{
						return false;
					}
					i = star - 1;
					j = startIndex + toMatch.length();
				}
				break;
			}
			case '?':
				// ? consumes exactly one character.
				j++;
				break;
			default:
				if (pattern.charAt(i) == s.charAt(j))
				{
					j++;
				} else
				{
					return false;
				}
			}
			i++;
		}

		// A trailing * that was never reached because the string ran out still matches empty, e.g.
		// "ab*" matches "ab".
		if (j == s.length() && i == pattern.length() - 1 && pattern.charAt(i) == '*')
		{
			i++;
		}
		// Both pattern and string must be fully consumed.
		if (j == s.length() && i == pattern.length())
		{
			return true;
		}

		return false;
	}
}
