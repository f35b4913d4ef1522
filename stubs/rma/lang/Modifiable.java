// Stand-in for the maker's rma.lang.Modifiable (not served by any registry).
package rma.lang;

/** Something that knows whether it holds unsaved changes. */
public interface Modifiable {

    boolean isModified();

    void setModified(boolean modified);
}
