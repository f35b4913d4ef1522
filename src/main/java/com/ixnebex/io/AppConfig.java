/*
 * Parses line-based launcher configuration files into fields and lists, merges a child
 * configuration into a template that holds $-placeholders, and writes the result back out in the
 * same keyword-value format. readAppConfig fills the fields and resolves path-valued entries
 * against installDir, the directory of the file given to the constructor. combineConfigFile is
 * called on the template with an already-read child; it reads the template itself if needed, then
 * replaces each placeholder with the child's values. writeConfigFile emits the merged state, and
 * main runs this read, combine, write sequence from the command line.
 */
package com.ixnebex.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;

import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

/**
 * Reads, combines, and writes configuration files for java applications.
 *
 */
public class AppConfig {

	//keywords for java configuration files
	private static final String KEY_VMPARAM = "vmparam";
	private static final String KEY_JAVAPATH = "javapath";
	private static final String KEY_ADDPATH = "addpath";
	private static final String KEY_ADDJARS = "addjars";
	private static final String KEY_ADDJAR = "addjar";
	private static final String KEY_INCLUDE = "include";
	private static final String KEY_MAINCLASS = "mainclass";
	private static final String KEY_ARGUMENT = "argument";
	private static final String KEY_JAVAVERSION = "javaVersion";
	private static final String KEY_APPNAME = "appname";
	private static final String KEY_CONSOLETITLE = "consoleTitle";
	private static final String KEY_WORKINGDIR = "workingDir";
	private static final String KEY_SHOWCONSOLE = "showConsole";
	private static final String KEY_SETENV = "setenv";

	//list of all configurable parameters - replaced when config files are combined
	public static final String VAR_ADDJAR = "$ADDJAR";
	public static final String VAR_ADDJARS = "$ADDJARS";
	public static final String VAR_ADDPATH = "$ADDPATH";
	public static final String VAR_APPNAME = "$APPNAME";
	public static final String VAR_ARGUMENT = "$ARGUMENT";
	public static final String VAR_CONSOLE = "$CONSOLETITLE";
	public static final String VAR_JAVA_EXE = "$JAVA_EXE";
	public static final String VAR_MAINCLASS = "$MAINCLASS";
	public static final String VAR_VMPARAMS= "$VMPARAMS";
	public static final String VAR_INSTALL_DIR= "$INSTALL_DIR";
	public static final String VAR_SETENV= "$SETENV";
	// list searched with a binary search
	public static final String[] VARS = {VAR_ADDJAR, VAR_ADDJARS, VAR_ADDPATH, VAR_APPNAME, 
		VAR_ARGUMENT, VAR_CONSOLE, VAR_INSTALL_DIR, VAR_JAVA_EXE, VAR_MAINCLASS, VAR_VMPARAMS, VAR_SETENV};
	//represents an application with configuration paramaeters cantstructed from one or more config files
	private File configFile;
	//typical listings of variables in a config file
	private List<String> vmParams = new ArrayList<>();
	private String javaPath;
	private String mainClass;
	private String appName;
	private String consoleTitle;
	private String javaVersion;
	private boolean showConsole;
	private List<String> addJars = new ArrayList<>();
	private List<String> jarFiles = new ArrayList<>();
	private List<String> includes = new ArrayList<>();
	private List<String> arguments = new ArrayList<>();
	private List<String> addPaths = new ArrayList<>();
	private List<String> environment = new ArrayList<>();
	/**
	 * Set only after a read finishes without an I/O error; combineConfigFile uses it to read the
	 * template only on first use.
	 */
	private boolean configRead;
	private String workingDir;
	//directory where the config file is located
	private String installDir;

	public AppConfig(File config){
		configFile = config;
		try {
			// installDir is the canonical parent directory of the config file, and relative
			// entries resolve against it; on IOException it stays null.
			installDir = RMAIO.getDirectoryFromPath(configFile.getCanonicalPath());
		} catch (IOException err) {
			err.printStackTrace();
		}
	}

	public boolean readAppConfig(File config){
		// A null argument falls back to the constructor's file, which is how main reads the child.
		if (config == null)
			config = configFile;

		String line, type, param;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(config));
			// Keywords match case-insensitively and unknown keywords are skipped. Single-valued
			// keys keep the last occurrence in the file, while list keys accumulate in file order,
			// and a second read appends to the same lists.
			while ((line = reader.readLine()) != null){
				type = RMAIO.getType(line, " ");
				param = RMAIO.getParam(line, " ");
				if (line.startsWith("#"))
					continue;
				else if (KEY_VMPARAM.equalsIgnoreCase(type)){
		        	
					// A value that does not start with '-' but contains either slash is treated as
					// a path, e.g. lib/x.jar is resolved against installDir, while -Xmx512m or
					// -Dp=lib/x pass through here and are expanded only later by expandPathList
					// during combining.
					if (!param.startsWith("-") && (param.indexOf("/") >-1 || param.indexOf("\\") >-1)){
						//if there is a forward slash, then this could be a path (windows/linux)
						//this is very hacky
						param = resolvePath(param, true);
					}
					vmParams.add(param);
				}
		        else if (KEY_JAVAPATH.equalsIgnoreCase(type)){
		        	// javapath, include and workingDir are resolved with isAbsolute true, so a
		        	// resolved path containing a space is stored wrapped in double quotes.
		        	javaPath = resolvePath(param, true);
		        }
		        else if (KEY_MAINCLASS.equalsIgnoreCase(type)){
		        	mainClass = param;
		        }
		        else if (KEY_APPNAME.equalsIgnoreCase(type)){
		        	appName = param;
		        }
		        else if (KEY_CONSOLETITLE.equalsIgnoreCase(type)){
		        	consoleTitle = param;
		        }
		        else if (KEY_ADDJARS.equalsIgnoreCase(type)){

					// Jar and path entries use isAbsolute false, so a path with spaces is stored
					// without quotes.
					param = resolvePath(param, false);
					addJars.add(param);
		        }
		        else if (KEY_ADDJAR.equalsIgnoreCase(type)){

					param = resolvePath(param, false);
					jarFiles.add(param);
		        }
		        else if (KEY_INCLUDE.equalsIgnoreCase(type)){
					param = resolvePath(param, true);
		        	includes.add(param);
		        }
		        else if (KEY_ARGUMENT.equalsIgnoreCase(type)){
		        	arguments.add(param);
		        }
		        else if (KEY_JAVAVERSION.equalsIgnoreCase(type)){
		        	javaVersion = param;
		        }
		        else if (KEY_ADDPATH.equalsIgnoreCase(type)){
					param = resolvePath(param, false);
		        	addPaths.add(param);
		        	
		        }
		        else if (KEY_WORKINGDIR.equalsIgnoreCase(type)){
					param = resolvePath(param, true);
		        	workingDir = param;
		        }
		        else if (KEY_SHOWCONSOLE.equalsIgnoreCase(type)){
		        	// Boolean.parseBoolean yields true only for "true" in any letter case; any
		        	// other text leaves the console hidden.
		        	showConsole = Boolean.parseBoolean(param);
		        }
		        else if (KEY_SETENV.equalsIgnoreCase(type)){
		        	environment.add(param);
		        }
			}
			for (String paths: addJars){
				//may want to search (recursively) for files here to add to addJars
			}
			// Reached only when every line was read; an exception skips it, so a later
			// combineConfigFile call tries the read again.
			configRead = true;
		} catch (FileNotFoundException err) {
			System.out.println("readAppConfig: " +
					"Cannot find configuration file " + config + ".\n" +
					"To start properly there should be one in " + System.getProperty("user.dir") + ".");
			// A missing file returns false without a stack trace; other I/O errors print one.
			return false;
		} catch (IOException err) {
			System.out.println("readAppConfig:error reading file " +
					config.getAbsolutePath() + " Error:" + err);
			err.printStackTrace();
			return false;
		} finally {
			// Runs on every exit, including the early returns above; a failure to close is ignored
			// because the result is already decided.
			try {
				if (reader != null){
					reader.close();
				}
			} catch (IOException err2) {
				//just close it;
			}
		}
		return true;
	}

	/**
	 * Turns a value into an absolute canonical path: RMAIO parses the name and backslashes become
	 * '/', a path that is not full is joined to installDir, and getCanonicalPath collapses
	 * segments such as '..'. With isAbsolute true, a result containing a space is quoted, e.g.
	 * installDir /opt/my app and bin/../lib give "/opt/my app/lib".
	 */
	private String resolvePath(String path, boolean isAbsolute){
		if (Arrays.binarySearch(VARS, path) >= 0){
			//note: $MAINCLASS is in the list of variables
			return path;
		}
		path = RMAIO.parsePathName(path).replace('\\', '/');
		if (!RMAIO.isFullPath(path)){
			path = RMAIO.makeAbsolutePath(installDir, path);
		}
		//resolve relative paths eg: '/../ etc...
		File pathFile = new File(path);
		try {
			// If canonicalization fails, the joined but uncanonicalized path is kept.
			path = pathFile.getCanonicalPath();
		} catch (IOException err) {
			//something is wrong or something changed
		}
		if (isAbsolute && (path.indexOf(" ") > -1)){
			path = "\"" + path + "\"";
		}
		return path;
	}

	/*
	 * Find all the jar files in a directory
	 * @param directory
	 * @param extension the extension of the files eg: ".jar" uppercase matter
	 */
	private void collectFiles( String directory, String extension ){
		try{
			File file = new File( directory );
			if ( file.isDirectory() ){

				RMAFilenameFilter filter = new RMAFilenameFilter(extension,"");
				filter.setAcceptDirectories( false );
				File files[] =file.listFiles(filter );
				if (files == null) return;
				for (int istr = 0; istr < files.length; istr++){
					file = files[istr];
					if ( ! file.isDirectory( ) ){
						String name = file.getName();
						//add the directory first, otherwise there will be separator string ("/") issues
						jarFiles.add(directory +"/"+ name);
					}else{
						collectFiles(file.toString(), extension);
					}
				}
			}
		}catch(Exception oops){
			System.out.println("getFiles:There was an error parsing the jar directory."+oops.getMessage( ));
		}
	}


	/**
	 * @param config
	 * @return returns true if configuration were successfully read 
	 */
	public boolean combineConfigFile(AppConfig config){
		// Merging a config into itself is refused with false.
		if (config == this){
			return false;
		}
		// Only this template is read here; the child's fields are used as they stand, so the child
		// must already have been read.
		if (!configRead){
			if (!readAppConfig(configFile))
				return false;
		}
		// Shadows the field: child entries and $INSTALL_DIR resolve to the child's canonical
		// directory.
		String installDir = config.installDir;
		//JAVA_EXE
		if (VAR_JAVA_EXE.equalsIgnoreCase(javaPath)){
			// A single-valued placeholder is replaced only when the template value equals it
			// (ignoring case here); otherwise the template's own value wins and the child's is
			// dropped.
			javaPath = config.javaPath;
		}

		//VMPARAMS		
		int index = 0;
		boolean found = false;
		// Only the first $VMPARAMS entry is replaced, since found ends the loop. The child's
		// params are inserted at the placeholder's index, so [-Xmx1g, $VMPARAMS, -ea] with child
		// [-Dx=1] gives [-Xmx1g, -Dx=1, -ea].
		while (index < vmParams.size() && !found){
			if (VAR_VMPARAMS.equalsIgnoreCase(vmParams.get(index))){
				found = true;
				vmParams.remove(index);	
				for (int i = 0; i < config.vmParams.size(); i++){
					String paramString = config.vmParams.get(i);
					// Values that already begin with a quote were quoted by resolvePath and are
					// left alone; the rest are expanded against the child's directory. The child's
					// own list is overwritten with the expanded values.
					if (!paramString.startsWith("\""))
						paramString = expandPathList(installDir, paramString, true);
					config.vmParams.set(i, paramString);
				}
				vmParams.addAll(index, config.vmParams);

			}else{
				index++;
				continue;
			}
		}
		// Deduplication after the splice keeps the first occurrence, so a template entry placed
		// before the placeholder wins over an equal child entry.
		removeDuplicates(vmParams);

		// Resolve $ADDJAR (addjars)
		index = 0;
		found = false;
		// The same splice is applied to jarFiles, addJars, addPaths, arguments and environment,
		// each stopping with break after its first placeholder.
		while (index < jarFiles.size() && !found){
			if (VAR_ADDJAR.equalsIgnoreCase(jarFiles.get(index))){
				found = true;
				jarFiles.remove(index);
				for (int i = 0; i < config.jarFiles.size(); i++){
					String fileString = expandPathList(installDir, config.jarFiles.get(i), false);
					config.jarFiles.set(i, fileString);
				}
				jarFiles.addAll(index, config.jarFiles);
				break;
			}else{
				index++;
				continue;
			}
		}
		removeDuplicates(jarFiles);

		//ADDJARS
		index = 0;
		found = false;
		while (index < addJars.size() && !found){
			if (VAR_ADDJARS.equalsIgnoreCase(addJars.get(index))){
				found = true;
				addJars.remove(index);
				for (int i = 0; i < config.addJars.size(); i++){
					String fileString = expandPathList(installDir, config.addJars.get(i), false);
					config.addJars.set(i, fileString);
				}
				addJars.addAll(index, config.addJars);
				break;
			}else{
				index++;
				continue;
			}
		}
		removeDuplicates(addJars);

		//ADDPATH
		index = 0;
		found = false;
		while (index < addPaths.size() && !found){
			if (VAR_ADDPATH.equalsIgnoreCase(addPaths.get(index))){
				found = true;
				addPaths.remove(index);
				for (int i = 0; i < config.addPaths.size(); i++){
					String fileString = expandPathList(installDir, config.addPaths.get(i), false);
					config.addPaths.set(i, fileString);					

				}
				addPaths.addAll(index, config.addPaths);
				break;
			}else{
				index++;
				continue;
			}
		}
		removeDuplicates(addPaths);

		//ARGUMENTS
		index = 0;
		found = false;
		while (index < arguments.size() && !found){
			if (VAR_ARGUMENT.equalsIgnoreCase(arguments.get(index))){
				found = true;
				arguments.remove(index);
				for (int i = 0; i < config.arguments.size(); i++){
					// Besides vmParams, only arguments are expanded with resolve true, so an
					// argument path containing a space has its value quoted.
					String fileString = expandPathList(installDir, config.arguments.get(i), true);
					config.arguments.set(i, fileString);				
				}
				arguments.addAll(index, config.arguments);
				break;
			}else{
				index++;
				continue;
			}
		}
		removeDuplicates(arguments);

		// SetEnvironment
		// need to remove dupicate for environment too
		removeDuplicates(environment);
		index = 0;
		found = false;
		while (index < environment.size() && !found){
			if (VAR_SETENV.equalsIgnoreCase(environment.get(index))){
				found = true;
				environment.remove(index);
				for (int i = 0; i < config.environment.size(); i++){
					String fileString = expandPathList(installDir, config.environment.get(i), false);
					config.environment.set(i, fileString);				
				}
				environment.addAll(index, config.environment);
				break;
			}else{
				index++;
				continue;
			}
		}

		//APPNAME
		if (VAR_APPNAME.equalsIgnoreCase(appName)){
			appName = config.appName;
		}

		//consoleTitle
		if (VAR_CONSOLE.equalsIgnoreCase(consoleTitle)){
			consoleTitle = config.consoleTitle;
		}

		//mainclass
		if (VAR_MAINCLASS.equals(mainClass)){
			// mainClass is compared with equals, so unlike the other placeholders $MAINCLASS must
			// match in upper case.
			mainClass = config.mainClass;
		}

		//workingDir
		if (VAR_INSTALL_DIR.equalsIgnoreCase(workingDir)){
			// Uses the local installDir, so the working directory becomes the child's canonical
			// directory, unquoted even when it contains spaces.
			workingDir = installDir;
		}

		return true;
	}
	
	/* see if input is a filelist, expand to full path
	 * 
	 */
	private String expandPathList(String installDir, String input, boolean resolve){
		// Makes each relative entry of a path list absolute against installDir. Input is returned
		// unchanged when empty, when it contains http or html in any case, or when it has no
		// slash. Otherwise the text after the first '=' (or the whole input) is split on
		// File.pathSeparator, e.g. on Linux -Dcp=lib/a.jar:$X splits into lib/a.jar, which goes
		// through RMAIO.makeAbsolutePath, and $X, which is kept.
		if (input == null || input.length() == 0){
			return input;
		}
		String var, pathList;
		String result = input;
		int index;
		pathList = input.toLowerCase();
		if (pathList.contains("http") || pathList.contains("html")){
			//the input might be a web address
			//probably is a webpage, and might have more than one / in the address
			//we will have to handle this address differently
			return input;
		}else if (input.contains("/") || input.contains("\\")){
			index = input.indexOf("=");
			if (index > -1){
				//could be a vm parameter that is a path but is an arguments
				pathList = input.substring(index+1);
			}else{
				pathList = input;
			}
		}else{
			return input;
		}
		StringTokenizer tok = new StringTokenizer(pathList, File.pathSeparator);
		StringBuffer sb = new StringBuffer();
		int cnt = 0;
		while (tok.hasMoreTokens()){
			var = tok.nextToken();
			if (cnt > 0){
				sb.append(File.pathSeparator);
			}
			// Tokens that are already full paths or that start with $ are appended unchanged.
			if (!RMAIO.isFullPath(var) && !var.startsWith("$")){
				sb.append(RMAIO.makeAbsolutePath(installDir,var));
			}else{
				sb.append(var);
			}
			cnt++;
		}
		// When resolve is set and any part contains a space, the joined value is wrapped in quotes
		// while the key before '=' stays outside them, e.g. -Dp="/a b/c".
		if (resolve && sb.indexOf(" ") > -1){
			sb.insert(0, "\"");
			sb.append("\"");
		}
		// index still holds the position of the first '=' found above; a non-negative value puts
		// the original key back in front.
		if (index > -1){
			var = input.substring(0, index);
			result = var + "=" + sb.toString();
		}else{
			result = sb.toString();
		}
		return result;
	}

	/*
	 * remove elements in the list that are equal
	 * 
	 */
	private void removeDuplicates(List<String> array){
		// LinkedHashSet keeps the first of each group of equal strings in original order; the list
		// is refilled in place so the field keeps the same list object.
		LinkedHashSet set = new LinkedHashSet();
		set.addAll(array);
		array.clear();
		array.addAll(set);
	}

	public boolean writeConfigFile(){
		return writeConfigFile(configFile);
	}
	
	/**
	 * @param file
	 * @return returns true if configuration were successfully written
	 */
	public boolean writeConfigFile(File file){
		// Passing null writes back to the constructor's file.
		if (file == null)
			file = configFile;
		BufferedWriter writer;
		try {
			// FileWriter without append truncates an existing file.
			writer = new BufferedWriter(new FileWriter(file));
		} catch (IOException err) {
			System.out.println("writeConfigFile:failed to open file " +
					file.getAbsolutePath() + " Error:" + err);
			return false;
		}

		try {
			// INCLUDE
			for (int i = 0; i < includes.size(); i++){
				writer.write(KEY_INCLUDE + " " + includes.get(i));
				writer.newLine();
			}

			//MAINCLASS
			writer.newLine();
			if (mainClass != null){
				writer.write(KEY_MAINCLASS + " " + mainClass);
				writer.newLine();
			}

			//APPNAME
			writer.newLine();
			if (appName != null){
				writer.write(KEY_APPNAME + " " + appName);
				writer.newLine();
			}

			//CONSOLETITLE
			writer.newLine();
			if (consoleTitle != null){
				writer.write(KEY_CONSOLETITLE + " " + consoleTitle);
				writer.newLine();
			}

			//JAVAPATH
			writer.newLine();
			if (javaPath != null){
				writer.write(KEY_JAVAPATH + " " + javaPath);
				writer.newLine();
		
			}	

			//JAVAVERSION
			writer.newLine();
			if (javaVersion != null){
				writer.write(KEY_JAVAVERSION + " " + javaVersion);
				writer.newLine();
			}

			//VMPARAM
			writer.newLine();
			for (int i = 0; i < vmParams.size(); i++){
				writer.write(KEY_VMPARAM + " " + vmParams.get(i));
				writer.newLine();
			}
		
			//ARGUMENT
			writer.newLine();
			for (int i = 0; i < arguments.size(); i++){
				writer.write(KEY_ARGUMENT + " " + arguments.get(i));
				writer.newLine();
			}

			//ADDJARS
			writer.newLine();
			for (int i = 0; i < addJars.size(); i++){
				writer.write(KEY_ADDJARS + " " + addJars.get(i));
				writer.newLine();
			}
			
			//ADDJAR
			writer.newLine();
			for (int i = 0; i < jarFiles.size(); i++){
				writer.write(KEY_ADDJAR + " " + jarFiles.get(i));
				writer.newLine();
			}
			
			//ADDPATH
			writer.newLine();
			for (int i = 0; i < addPaths.size(); i++){
				writer.write(KEY_ADDPATH + " " + addPaths.get(i));
				writer.newLine();
			}

			//wokingdir
			if (workingDir != null){
				writer.newLine();
				writer.write(KEY_WORKINGDIR + " " + workingDir);
				writer.newLine();
			}

			//showconsole
			if (showConsole){
				writer.newLine();
				writer.write(KEY_SHOWCONSOLE + " true");
				writer.newLine();
			}
			
			//environment
			for (int i = 0; i < environment.size(); i++){
				writer.write(KEY_SETENV + " " + environment.get(i));
				writer.newLine();
			}
		} catch (IOException err) {
			System.out.println("writeConfigFile:Error writing " + file + "Error: " + err);
			return false;
		} finally {
			// Closing also flushes the buffered text and runs on every path once the writer was
			// opened.
			try {
				if (writer != null){
					writer.close();
				}
			} catch (IOException err) {
				err.printStackTrace();
			}
		}
		return true;
	}

	public static void main(String[] args){
		// The arguments are the child config, the template, and the output file; the template's
		// placeholders are filled from the child.
		if (args.length != 3){
			System.out.println("\nmain:USAGE " + 
					AppConfig.class.getName() + " configFile templateFile outFile");
			System.exit(1);
		}
		
		AppConfig child = new AppConfig(new File(args[0]));
		// The child must be read here because combineConfigFile reads only the template.
		if (!child.readAppConfig(null))
			System.exit(1);
		//both these files should already exist and be readable
		AppConfig template = new AppConfig(new File(args[1]));
		if (!template.combineConfigFile(child))
			System.exit(1);
		template.writeConfigFile(new File(args[2]));
		System.exit(0);

	}
}
