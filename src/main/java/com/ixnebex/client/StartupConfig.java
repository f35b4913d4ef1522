/*
 * Holds startup settings in public fields that callers read and assign directly, with no accessors
 * or checks. The constructor sets host, user, password, server and title to empty strings.
 * codeBase, startPage, url, configFile, version, build, release, mainClass and parentFrame start
 * null, and the three flags start false.
 */
package com.ixnebex.client;

import java.awt.Frame;

/**
 * State information object that holds the General Startup Configuration
 * of the application.
 *
 */

public class StartupConfig
{
	public Frame parentFrame;

	public Class mainClass;


    public String codeBase;
	public String startPage;
	public String title;

    /**
     * The constructor assigns these defaults again, after the initializers run, so a changed
     * default takes effect only if it is also changed there.
     */
    public String proxy = "";
    public String proxyUser = "";
    public String proxyPassword = "";
    public String homePage = "www.company.example";
    public String host;
    public String user;
    public String password;
    public String server;
    public String url;
    public String configFile;
    public String version;
    public String build;
    public String release;



    public int windowHeight = 400;
    public int windowWidth = 600;
    public int connectTimeout = 15000;
    public int readTimeout = 10000;
    public int splashWidth = 500;
    public int splashHeight = 400;

    public boolean verbose;
    public boolean offline;
    public boolean secure;


    public StartupConfig() {
        host = "";
        user = "";
        password = "";
        server = "";
        proxy = "";
        proxyUser = "";
        proxyPassword = "";
        homePage = "www.company.example";
        connectTimeout = 15000;
        readTimeout = 10000;
        splashWidth = 500;
        splashHeight = 400;
        windowWidth = 600;
        windowHeight = 400;
        title = "";

    }

}
