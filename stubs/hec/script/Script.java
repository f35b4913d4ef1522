// Stand-in for the maker's hec.script.Script (not served by any registry): a script whose text
// the ScriptEngine runs.
package hec.script;

public abstract class Script {

    /** The text to run. */
    public abstract String getScript();
}
