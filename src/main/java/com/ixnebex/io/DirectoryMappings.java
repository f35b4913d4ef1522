/*
 * Rewrites a path by swapping a known leading directory for a mapped one, then converts its
 * separators for the platform this JVM runs on. The constructor loads the key=value table once
 * from the mapping file. convertFile calls mapDirectory and then fixes the separators. With no
 * file, or no usable lines, the table is empty and paths come back unchanged apart from
 * separators.
 */
package com.ixnebex.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import rma.util.RMAIO;

public class DirectoryMappings
{
	private String mappingFile;
	/**
	 * Key is the directory to replace and the value is its substitute; if a key repeats, the later
	 * line's value is kept.
	 */
	private Map mappings = new Hashtable();
	private boolean windows;
	private boolean debug;

	public DirectoryMappings(String mappingFile){
		this.mappingFile = mappingFile;
		// Decided once here, so convertFile always uses the separator rule of the host OS.
		if(System.getProperty("os.name").startsWith("Windows"))
			this.windows = true;
		this.loadMappings();
	}

	public void setDebug(boolean debug){
		// Only later mapDirectory calls see this, because the constructor has already loaded the
		// table.
		this.debug = debug;
	}

	private void loadMappings(){
		this.mappings.clear();
		RmaFile mf = FileManagerImpl.getFileManager().getFile(this.mappingFile);
		if(!mf.exists()){
			System.out.println("loadDirectoryMappings:" + this.mappingFile + " not found.");
			return;
		}
		BufferedReader reader = mf.getBufferedReader();
		try{
			String s;
			String type;
			String param;
				while((s = reader.readLine()) != null){
					type = RMAIO.getType(s,"=");
					param = RMAIO.getParam(s,"=");
					// Lines whose key or value comes back empty are skipped.
					if(type.length() != 0 && param.length() != 0) {
						this.mappings.put(type, param);
						if(this.debug)
							System.out.println("loadDirectoryMappings:mapped " + type + " to " + param);
					}
				}
		} catch(IOException e){
				System.out.println("loadDirectoryMappings: IOException " + e);
		} finally{
			if(reader != null) try{
				reader.close();
			} catch(IOException e){}
		}
		System.out.println("loadDirectoryMappings:loaded " + this.mappings.size() + " mappings");
	}

	public String convertFile(String path){
		String newPath = this.mapDirectory(path);
		if(this.isWindows())
			newPath = newPath.replace('/', RmaFile.separatorChar);
		else
			newPath = newPath.replace('\\', RmaFile.separatorChar);
		return newPath;
	}

	public boolean isWindows(){
		return this.windows;
	}

	private String mapDirectory(String path){
		if(this.mappings.size() == 0)
			return path;
		Iterator it = this.mappings.keySet().iterator();
		String newPath = path;
		if(this.debug)
			System.out.println("mapDirectory:checking " + path);
		// Hashtable iteration order is unspecified, so if two keys both match, it is not fixed
		// which one wins; the first match found returns.
		while(it.hasNext()){
			String key = (String)it.next();
			if(this.debug)
				System.out.println("mapDirectory:   checking against " + key);
			if(RMAIO.isRelativePathTo(key, path)){
				if(this.debug)
					System.out.println("mapDirectory:   relative to " + key);
				// Keeps the rest of the path after the key: with key "C:/data" mapped to
				// "//srv/data", the path "C:/data/run1" becomes "//srv/data/run1".
				String s = path.substring(key.length());
				if(this.debug)
					System.out.println("mapDirectory:   relative part " + s);
				newPath = (String)this.mappings.get(key);
				newPath = newPath + s;
				if(this.debug)
					System.out.println("mapDirectory:   new path " + newPath);
				return newPath;
			}
		}
		if(this.debug)
			System.out.println("mapDirectory: no mapping done returning " + path);
		return path;
	}
}
