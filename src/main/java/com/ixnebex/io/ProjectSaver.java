/*
 * Adds a project path to a shared list file, at most once, while holding a write lock on that file
 * so that concurrent savers don't interleave. The constructor performs the whole save. Paths that
 * start with a drive letter are first rewritten as a share on this host.
 */
package com.ixnebex.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

public class ProjectSaver{
	private static String hostName;
	private RmaFile file;
	private String projectPath;

	private FileLocker fileLock;

	static{
		try{
			// Looked up once, when the class loads; if the lookup fails, hostName stays unset.
			hostName = InetAddress.getLocalHost().getHostName();
		} catch(UnknownHostException ex){
			System.out.println("UnknownHostException "  + ex);
			ex.printStackTrace();
		}
	}

	public ProjectSaver(String project, String path){
		this.file = FileManagerImpl.getFileManager().getFile(project);
		this.fileLock = new FileLocker(this.file);
		this.projectPath = path;
		this.saveProject();
	}

	private void saveProject(){
		String path = projectPath;
		if(this.isLocalPath(path))
			path = "\\\\"+ hostName +"\\"+path.replace(':','$');
		int count = 0;
		// Nine attempts, 250 ms apart, about 2.25 s in all; after the ninth failure the save is
		// dropped without writing anything.
		while(!this.fileLock.writeLockFile()){
			 try{
				 Thread.sleep(250);
			 } catch(InterruptedException ex){}
			 count++;
			 if(count > 8)
				 return;
		}
		try{
			BufferedReader reader = this.file.getBufferedReader();
			List projects = new ArrayList();
			try{
				if(reader != null){
					for(String s = reader.readLine(); s != null; s = reader.readLine())
						projects.add(s);
				}
				boolean match = false;
				for(int i=0,n=projects.size(); i<n; i++){
					String s = (String)projects.get(i);
					if(RMAIO.pathsEqual(path,s)){
						match = true;
						break;
					}
				}
				// A new path goes at the end; a path that RMAIO.pathsEqual already finds in the
				// list is not added again.
				if(!match)
					projects.add(path);
			} catch(IOException ex){
				System.out.println("saveProject:");
				return;
			} finally{
				if(reader != null)
					try{
						reader.close();
					} catch(IOException ex){}
			}
			BufferedWriter writer = this.file.getBufferedWriter();
			try{
				for(int i=0,n=projects.size(); i<n; i++){
					writer.write((String)projects.get(i));
					writer.newLine();
				}
			} catch(IOException ex){
				System.out.println("saveProject:");
				// The part written is dropped, so closing the writer leaves the old list in place.
				new java.io.File(this.file.getAbsolutePath() + RmaFile.TMP_EXTENSION).delete();
			} finally{
				try{
					writer.close();
				} catch(IOException ex){}
			}
		} finally{
			// Runs after the lock is taken on every path out of the save, including the early
			// return on a read error.
			this.fileLock.unlockFile();
		}
	}

	protected boolean isLocalPath(String path){
		if(path.length() >= 2){
			// Only the second character is checked, so "D:x" counts as local and a UNC path does
			// not.
			if(path.charAt(1) == ':')
				return true;
		}
		return false;
	}

	public static void main(String[] s){
		Thread[] threads = new Thread[10];
		for(int i=0; i<threads.length; i++)
			threads[i] = new ContentionWorker(i);
		for(int i=0; i<threads.length; i++)
			threads[i].start();
	}
}
