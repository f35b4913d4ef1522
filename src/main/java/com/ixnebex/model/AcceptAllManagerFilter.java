/*
 * Filter that accepts every ManagerProxy unconditionally; the stored project is held but never
 * consulted by accept.
 */
package com.ixnebex.model;

class AcceptAllManagerFilter implements ManagerProxyFilter {
	
	final Project project;
	
	AcceptAllManagerFilter( Project prj ) {
		
		this.project = prj;
	}
	
	@Override
	public boolean accept( ManagerProxy proxy ) {
		return true;
	}

	public String getDescription() {
		return "Default Filter to Accept all Manager objects.";
	}
}
