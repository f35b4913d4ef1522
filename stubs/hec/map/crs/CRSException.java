// Stand-in for the maker's hec.map.crs.CRSException (not served by any registry): callers catch
// it around calls that do not declare it, so it is unchecked.
package hec.map.crs;

public class CRSException extends RuntimeException {

    public CRSException(String message) {
        super(message);
    }
}
