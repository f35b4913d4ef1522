/*
 * Finds plugin jars, reads the main-class entries from each jar's manifest, and starts each class
 * by calling its static main(String[]). loadPlugIns resolves the plugin directories, loadJar scans
 * every jar for META-INF/MANIFEST.MF, and getEntries and getMainClasses turn the manifest lines
 * into class names, skipping any class disabled in user preferences. loadClass then resolves and
 * starts each class. All state is static and shared: pluginRefs gets one record per manifest
 * entry, which later start results and errors are written to. pluginJars lists the jar paths, and
 * _mainClass chooses the preferences node. setMainClass must come before loadPlugIns for the
 * enabled flags to apply; unloadPlugins calls each static unload() and then empties pluginRefs.
 */
package com.ixnebex.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rma.util.WildCardFileFilter;

public class PluginLoader
{
	static String manifestName = "MANIFEST.MF";
	static String metaInfDir = "META-INF";
	private static final String mainClassKey = "MainClass";
	/**
	 * Lines at least this long are treated as possibly wrapped onto a following continuation line.
	 */
	private static final int manifestLineLimit = 70;
	/**
	 * Distinct absolute jar paths, added once per jar that had at least one class to load.
	 */
	private static List<String> pluginJars = new ArrayList<String>();
	/**
	 * One record per manifest entry read, including disabled and duplicate entries.
	 */
	private static List<PluginRef> pluginRefs = new ArrayList<PluginRef>();

	public static void loadPlugIns()
	{
		loadPlugIns(mainClassKey);
	}
	
	public static void loadPlugIns(String key)
	{
		String pluginDir = getPluginDirectory();
		String[] pluginDirs = new String[]{pluginDir};
		// The property may list several directories; with ':' as the separator, "a:b" gives the
		// directories "a" and "b".
		if (pluginDir.contains(File.pathSeparator))
		{
			pluginDirs = pluginDir.split(File.pathSeparator);
		}
		for(String pDir:pluginDirs)
		{
			File pluginDirectory = new File(pDir);
			System.out.println("loadPlugIns:checking plugin directory " + pluginDirectory.getAbsolutePath());
			// listFiles returns null when the path is not a readable directory, so a missing
			// directory is skipped.
			File[] files = pluginDirectory.listFiles(new WildCardFileFilter("*.jar"));
			if (files != null && files.length != 0)
			{
				
				for(int i=0;i<files.length; i++)
				{
					File f = files[i];
					System.out.println("loadPlugIns: found jar " + f);
					loadJar(f, key);
				}
			}
		}
	}
	
	protected static File _currentJar;
	private static boolean loadJar(File jarFile, String key)
	{
		// Set before the manifest is parsed because addPluginRef reads it to tag each PluginRef
		// with its jar.
		_currentJar = jarFile;
		
		ZipInputStream zis = null;
		BufferedInputStream bis = null;
		try
		{
			bis = new BufferedInputStream(new FileInputStream(jarFile));
		}
		catch (FileNotFoundException f)
		{
			System.out.println("loadPlugIn: ERROR failed to find file " + jarFile);
			return false;
		}
		try
		{
			zis = new ZipInputStream(bis);
			while (true)
			{
				ZipEntry ze = zis.getNextEntry();
				if (ze == null)
				{
					break;
				}
				// Only the manifest entry is read; the jar's classes are later resolved with
				// Class.forName, so they must be reachable from this class's class loader.
				if (ze.getName().equalsIgnoreCase(metaInfDir + "/" + manifestName))
				{
					// The reader reads the current zip entry only and is not closed here, because
					// closing it would close zis.
					String[] mainClasses = readManifestClasses(new BufferedReader(new InputStreamReader(zis)), key);
					loadClasses(jarFile, mainClasses);
				}
			}
			// A jar with no manifest still counts as read successfully.
			return true;
		}
		catch (Exception e)
		{
			System.out.println("loadPlugIn: ERROR reading " + jarFile + " Error:" + e);
			return false;
		}
		finally
		{
			if (zis != null)
			{
				try
				{
					zis.close();
				} catch (IOException e)
				{
					System.out.println("loadPlugIn:ERROR closing " + jarFile + " " + e);
				}
			}
		
		}
	}

	protected static void loadClasses(File jarFile, String[] mainClasses)
	{
		if (mainClasses == null)
		{
			return;
		}
		for (int j = 0; j < mainClasses.length; j++)
		{
			loadClass(jarFile.getAbsolutePath(), mainClasses[j]);
		}
	}

	/**
	 * Tries to load the class with no error checking.
	 * @param name
	 */
	protected static void loadClass(String jarFile, String name)
	{
		System.out.println("loadPlugIn:mainClass="+name);
		if (loadClass(name))
		{
		}
		if (!pluginJars.contains(jarFile))
		{
			pluginJars.add(jarFile);
		}
	}

	private static String[] readManifestClasses(BufferedReader br, String key)
	{
		List<String> mainClasses;
		try
		{
			List<String> entries = getEntries(br, key);
			
			// Sorting the whole lines sets the start order, so "MainClass10: x" sorts before
			// "MainClass2: y".
			Collections.sort(entries);
			mainClasses = getMainClasses(entries);
		} catch (IOException e)
		{
			System.out.println("Error reading manifest file: " + e);
			// A manifest read error means no classes are started from this jar.
			return new String[0];
		}

		String[] classes = new String[mainClasses.size()];
		mainClasses.toArray(classes);
		return classes;
	}

	/**
	 * Only enabled classes are included in the return list<br>
	 * If a class is already in the list, an error is written to system out, but no exception is thrown.
	 * @param entries
	 * @return
	 */
	protected static List<String> getMainClasses(List<String> entries)
	{
		ArrayList<String> mainClasses = new ArrayList<String>();
		for (int i = 0; i < entries.size(); i++)
		{
			String s = entries.get(i);
			if (s.indexOf(":") > -1)
			{
				// Everything after the first colon, trimmed, is the class name: "MainClass:
				// com.a.B" gives "com.a.B".
				String name = s.substring(s.indexOf(":") + 1);
				name = name.trim();
				// The record is added before the enabled and duplicate checks, so disabled and
				// repeated classes also get a PluginRef.
				addPluginRef(name);
				if (isAllowedClass(name))
				{
					if (mainClasses.contains(name))
					{
						System.out.println("getMainClasses:WARNING: duplicate plugin class found for " + name);
					}
					else
					{
						mainClasses.add(name);
					}
				}
				else
				{
					System.out.println("getMainClasses:" + name + " is configured to not start");
				}
			}
		}
		return mainClasses;
	}

	protected static List<String> getEntries(BufferedReader br, String key) throws IOException
	{
		ArrayList<String> mainClass = new ArrayList<String>();
		String line = null;
		String oldLine = null;
		while ((line = br.readLine()) != null)
		{
			// Matched by prefix, so any line beginning with the key, such as "MainClass2:", is
			// taken.
			if (line.startsWith(key))
			{
				// Marking first lets the reader step back when the next line is not a
				// continuation, so the loop reads that line again; only one continuation line is
				// joined, and its leading space is dropped by trim.
				if (line.length() >= manifestLineLimit)
				{
					br.mark(manifestLineLimit + 10);
					oldLine = line;
					line = br.readLine();
					if (line != null && line.startsWith(" "))
					{
						line = oldLine + line.trim();
					}
					else
					{
						br.reset();
					}
				}
				System.out.println("getMainClass:line=" + line);
				mainClass.add(line);
			}
		}
		return mainClass;
	}

	private static void addPluginRef(String mainClass)
	{
		pluginRefs.add(new PluginRef(_currentJar, mainClass));
	}

	public static List<PluginRef> getPluginRefs()
	{
		return Collections.unmodifiableList(pluginRefs);
	}
	
	private static Class _mainClass;
	public static boolean isAllowedClass(String className)
	{
		// Without a main class there are no preferences to check, so every class is allowed.
		if (_mainClass == null)
		{
			return true;
		}
		// The flag is read from the user node for the main class's package, under
		// plugins/<className>, key "enabled", and defaults to true.
		Preferences _node = Preferences.userNodeForPackage(_mainClass);
		Preferences dataSetNode = _node.node("plugins");
		Preferences plugInNode = dataSetNode.node(className);
		return plugInNode.getBoolean("enabled", true);
	}
	
	public static void setClassAllowed(String className, boolean allowed)
	{
		// Without a main class there is no node to write to, so the call does nothing.
		if (_mainClass == null)
		{
			return;
		}
		if (className != null)
		{
			Preferences _node = Preferences.userNodeForPackage(_mainClass);
			Preferences dataSetNode = _node.node("plugins");
			Preferences plugInNode = dataSetNode.node(className);
			plugInNode.putBoolean("enabled", allowed);
		}
	}

	public static boolean loadClass(String name)
	{
		if (name == null)
		{
			return false;
		}
		Class c = null;
		try
		{
			// Class.forName also initializes the class, so its static initializers run here.
			c = Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			System.out.println("loadClass: failed to find class " + name + " Error:" + e);
			System.out.println("loadClass:java.class.path=" + System.getProperty("java.class.path"));
			// Each failure is recorded on every PluginRef with this class name, and false is
			// returned.
			setPluginException(name, e);
			return false;
		}
		catch (NoClassDefFoundError ne)
		{
			System.out.println("loadClass: failed to find class " + name + " Error:" + ne);
			System.out.println("loadClass:java.class.path=" + System.getProperty("java.class.path"));
			setPluginException(name, ne);
			return false;
		}
		catch (Exception e)
		{
			System.out.println("loadClass:error loading class " + name + " Error:" + e);
			setPluginException(name, e);
			return false;
		}
		return invokeMain(name, c);
	}

	protected static boolean invokeMain(String name, Class c)
	{
		try
		{
			Class[] pTypes = new Class[1];
			pTypes[0] = String[].class;
			Object[] pValues = new Object[1];
			// main gets one argument, an empty String array, passed as the only element of the
			// invoke argument array.
			pValues[0] = new String[0];
			
			// getMethod finds only a public main(String[]), including one inherited from a
			// superclass.
			Method m = c.getMethod("main", pTypes);
			System.out.println("loadClass: found main method " + m);
			
			// The receiver is null, so main must be static; an instance main fails with
			// NullPointerException and is caught by the Throwable handler.
			m.invoke(null, pValues);
			setPluginStarted(name, true);
			return true;
		} catch (SecurityException e)
		{
			e.printStackTrace(System.out);
			setPluginException(name, e);
			
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace(System.out);
			setPluginException(name, e);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace(System.out);
			setPluginException(name, e);
		} catch (IllegalAccessException e)
		{
			e.printStackTrace(System.out);
			setPluginException(name, e);
		} catch (InvocationTargetException e)
		{
			e.getTargetException().printStackTrace(System.out);
			// The wrapped exception is recorded, so the PluginRef holds the error thrown by the
			// plugin's main itself.
			setPluginException(name, e.getTargetException());
		} 
		catch (Throwable t)
		{
			t.printStackTrace(System.out);
			setPluginException(name, t);
		}
		return false;
	}

	private static void setPluginException(String name, Throwable t)
	{
		
		// Every record with this class name is updated, so all duplicate entries for a class share
		// the same outcome.
		for(int i=0,n=pluginRefs.size(); i<n; i++)
		{
			PluginRef pref = pluginRefs.get(i);
			if (name.equals(pref.getClassName()))
			{
				pref.setException(t);
			}
		}
		
	}

	private static void setPluginStarted(String name, boolean b)
	{
		for(int i=0,n=pluginRefs.size(); i<n; i++)
		{
			PluginRef pref = pluginRefs.get(i);
			if (name.equals(pref.getClassName()))
			{
				pref.setStartedSucessfully(b);
			}
		}
	}

	/**
	 * Returns the list of jar paths from which plugin classes were loaded.
	 * @return
	 */
	public static List<String> getPluginJars()
	{
		// Returns the live list, unlike getPluginRefs, which returns a read-only view.
		return pluginJars;
	}

	public static String getPluginDirectory()
	{
		// The PLUGINS system property takes priority; without it "jar/ext" is used if it exists,
		// otherwise "jars/ext" is returned without checking that it exists.
		String pluginDir = System.getProperty("PLUGINS");
		if (pluginDir == null)
		{
			pluginDir = "jar/ext";
			if (!new File(pluginDir).exists())
			{
				pluginDir = "jars/ext";
			}
		}
		return pluginDir;
	}
	
	/**
	 * Sets the class which clients will use to access the prefs
	 * @param mainClass
	 */
	public static void setMainClass(Class mainClass)
	{
		// Must be set before loadPlugIns so that isAllowedClass reads the stored enabled flags.
		_mainClass = mainClass;
	}
	
	public static boolean isMainClassSet()
	{
		return _mainClass != null;
	}

	/**
	 * Called to unload the plugins before the shell exits.<br>
	 * If a plugin has an unload() static method, it will be called or logged.<br>
	 * If the unload() is empty, nothing is written to stdout.
	 *
	 */
	public static void unloadPlugins()
	{
		Iterator<PluginRef> itr = pluginRefs.iterator();
		while(itr.hasNext())
		{
			PluginRef ref = itr.next();
			Method m = null;
			try
			{
				// The null parameter types mean a public unload() taking no arguments; records for
				// disabled or failed classes are looked up too.
				m = Class.forName(ref.getClassName()).getMethod("unload", null);
			} catch (SecurityException e)
			{
				//we can't safely unload it if we cant review it
				continue;
			} catch (NoSuchMethodException e)
			{
				//no unload();
			} catch (ClassNotFoundException | LinkageError e)
			{
				//plugin class is not available
				continue;
			}
			// A NoSuchMethodException leaves m null, so classes without an unload(), or with a
			// non-static one, are skipped.
			if (m == null || !Modifier.isStatic(m.getModifiers()))
			{
				continue;
			}
			try
			{
				m.invoke(null, null);
			} catch (IllegalArgumentException e)
			{
				//unlikely
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} catch (InvocationTargetException e)
			{
				e.getCause().printStackTrace();
			}
		}
		// Afterwards getPluginRefs is empty, while pluginJars keeps its paths.
		pluginRefs.clear();
	}
}
