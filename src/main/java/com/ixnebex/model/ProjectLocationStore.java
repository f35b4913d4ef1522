package com.ixnebex.model;

import com.ixnebex.client.Browser;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * 
 * ProjectLocationStore Stores and reads the project locations from
 * the user preferences store, and holds the current project, forecast,
 * data and base directories.
 *
 */
@SuppressWarnings("deprecation")
public class ProjectLocationStore {
	
	/**
	 * All state here is static and shared by every instance and caller.
	 */
	private static String projectSubdirectory = null;

	
	/**
	 * Public as well as settable, so it can change without going through the setter.
	 */
	public static String forecastSubdirectory = null;
	/** The data sub directory. */
	private static String dataSubdirectory = null;
	/** The base directory. */
	private static String baseDirectory;
	/** The list of ProjectLocations. */
	private static List<ProjectLocation> projectLocations = new ArrayList<ProjectLocation>();
	
	/**
	 * Once true, reads use the cached list and never reread the preferences.
	 */
	private static boolean locationsLoaded = false;
	
	public ProjectLocationStore() {
		
	}
	/**
	 * @param location The relative location of the project subdirectory
	 * where transient files are created. If not set, files and directories are
	 * relative to the project file.
	 */
	public static void setProjectSubdirectory( String location ) {
		
		ProjectLocationStore.projectSubdirectory = location;
	}
	
	/**
	 * @return The relative location of the project sub directory.
	 */
	public static String getProjectSubdirectory() {
		return projectSubdirectory;
	}
	
	/**
     * @param location Sets the relative path of the forecast 
     * 		  sub-directory to the project directory where the files
     * 		  there are forecast related. If not set at all, forecast
     * 		  files and directories are relative to the project file.
	 */
	public static void setForecastSubdirectory( String location ) {
		
		ProjectLocationStore.forecastSubdirectory= location;
	}
	
	/**
	 * @return The relative location to the project sub-directory where forecasts files are located.
	 */
	public static String getForecastSubdirectory() {
		return ProjectLocationStore.forecastSubdirectory;
	}
	/**
	 * @param location The path of where data files exist.  If not 
	 * 	      set at all, files and directories are interpreted as
	 * 		  relative to the project file.
	 */
	public static void setDataSubdirectory( String location ) {
		
		ProjectLocationStore.dataSubdirectory = location;
		
	}
	/**
	 * @return The data subdirectory.
	 */
	public static String getDataSubdirectory() {
		return ProjectLocationStore.dataSubdirectory;
	}
	
	
	
    /**
     * Returns the baseDirectory for this project. The
     * root dir for the project will be this base dir plus
     * getProjectDirectory();
     * @return Returns the base directory. For example this could
     *         be: /data/myprojects . The project directory could be "Flood1".
     *         The subdirs may be appended.
     */
	public static String getBaseDirectory() {
		return baseDirectory;
	}
	/**
	 * Set the base directory.
	 * @param dir  The directory. For example "/data/".
	 */
	public static void setBaseDirectory( String dir ) {
		ProjectLocationStore.baseDirectory = dir;
	}
	
	/**
	 * Returns a copy of the project locations. The locations are loaded
	 * from the preferences store on first use.
	 * 
	 * @param revert Currently ignored.
	 * @return A new list holding the project locations; never null.
	 *
	 */
	public static List<ProjectLocation> getProjectLocations( boolean revert ) {
		
		if ( !locationsLoaded )
			loadLocations();
		// A new list is returned each time, so callers may change it without affecting the store.
		List<ProjectLocation> list = new ArrayList<ProjectLocation>();
		
		list.addAll( projectLocations );
		
		return  list;
	}

	/**
	 * Load locations from the Preferences store.
	 */
	private static void loadLocations() {
		Preferences node = getLocationsNode();
		projectLocations.clear();
		int count = 0;
		final String prefix = "location";
		// Keys are numbered location0, location1 and so on; loading stops at the first index that
		// fails, so entries after a gap are not loaded.
		while ( loadLocation( node, prefix + count ))
			count++;
			
		locationsLoaded = true;
	}
	
	/**
	 * Function to load the Project location. Called when we loadLocations.
	 * @param node The owning preference node of the project State item.
	 * @param key The unique key
	 * @return True if successfully loaded ok.
	 */
	private static boolean loadLocation( Preferences node, String key ) {
		
		String name = node.get( key + ".name", null );
		String dir = node.get( key + ".directory", null );
		// A missing or empty name or directory ends the numbered sequence.
		if ( name == null || name.isEmpty() || dir == null || dir.isEmpty())
			return false;		
		
		ProjectLocation location = new ProjectLocation( name, dir );
		projectLocations.add( location );
		return true;
	}
	
	private static Preferences getLocationsNode() {
		// Requires the browser frame to exist; locations are stored under its "locations"
		// preferences node.
		return Browser.getBrowserFrame().getPreferences().getNode( "locations" );
	}
	
	private static void saveLocations() {
		Preferences node = getLocationsNode();
		
	 	final String pre = "location";
		// We clear everything first to avoid letting old entries hang around.
	 	try {
	 		// If clearing fails, the error is printed and saving continues over the old keys.
	 		node.clear();
	 		
	 	} catch (BackingStoreException e) {
	 		e.printStackTrace();
	 	}
	 	
    	for ( int t = 0; t < projectLocations.size(); t ++ ) {
    			
    		// Keys are renumbered from 0 so they stay contiguous, as the loader requires.
    		String prefix = pre + t;
    		
    		saveLocation( node, projectLocations.get( t ), prefix );
    		
    	}
    	
	}
	
	private static void saveLocation( Preferences node, ProjectLocation location, String key ) {
		
		// Preferences.put rejects null, so each location needs a non-null name and directory.
		node.put( key + ".name", location.getName() );
		node.put( key + ".directory", location.getDirectory() );
		
	}

	/**
	 * @param locations The set of project locations. They are copied to this
	 * 	class.
	 */
	public static void setProjectLocations( List<ProjectLocation> locations) {
		
		// Replaces the list in memory and in preferences; a null list stores no locations.
		projectLocations.clear();

		if ( locations != null )
			projectLocations.addAll( locations );
		
		saveLocations();
	} 

}
