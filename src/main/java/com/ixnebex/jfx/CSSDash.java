/*
 * Named stroke dash patterns, each a space-separated list of dash and gap lengths in the form a
 * CSS dash array takes.
 */
package com.ixnebex.jfx;

public enum CSSDash {
	
	DASHDOTDOT("4 2 2 2 2"),
	DASHDOT("4 2 2"),
	DOTDOT("2 2"),
	DASHDASH("4 2"),
	LINE("1");
	
	private final String _cssString;
	
	private CSSDash(String str) {_cssString = str;}
	
	public String cssString() {return _cssString;}

}
