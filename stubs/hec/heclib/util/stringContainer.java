// Stand-in for the maker's hec.heclib.util.stringContainer (not served by any registry): a string
// that a call fills in.
package hec.heclib.util;

public class stringContainer {

    public String string = "";
}
