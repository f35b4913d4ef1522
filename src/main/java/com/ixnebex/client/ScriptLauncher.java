package com.ixnebex.client;

/**
 * Runnable that launches a script with the given arguments.
 */
class ScriptLauncher implements Runnable {

    final String scriptName;
    final String[] scriptArgs;
    final Browser browser;

    /**
     * Constructor.
     *
     * @param browser    Browser the script is launched for.
     * @param scriptName Name of script to launch.
     * @param scriptArgs Arguments to pass to script.
     */
    ScriptLauncher(Browser browser, String scriptName, String[] scriptArgs) {
        this.browser = browser;
        this.scriptName = scriptName;
        this.scriptArgs = scriptArgs;
    }

    /**
     * Catching everything keeps a failing script from ending the thread with an unreported
     * exception; the error is printed instead.
     */
    public void run() {
        try {
            Browser.launchScript(scriptName, scriptArgs);
        } catch (Exception e) {
            System.out.println("Main. Exception " + e);
            e.printStackTrace();
        }
    }
}
