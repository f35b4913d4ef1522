// Stand-in for the maker's hec.heclib.dss.DSSPathname (not served by any registry): the six parts
// of a pathname "/A/B/C/D/E/F/".
package hec.heclib.dss;

public class DSSPathname {

    private final String[] _parts = new String[6];

    public DSSPathname(String pathname) {
        String p = pathname == null ? "" : pathname.trim();
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        String[] parts = p.split("/", -1);
        for (int i = 0; i < 6; i++) {
            _parts[i] = i < parts.length ? parts[i] : "";
        }
    }

    public String aPart() {
        return _parts[0];
    }

    public String bPart() {
        return _parts[1];
    }

    public String cPart() {
        return _parts[2];
    }

    public String dPart() {
        return _parts[3];
    }

    public String ePart() {
        return _parts[4];
    }

    public String fPart() {
        return _parts[5];
    }

    /** Sets part index 0 (A) to 5 (F). */
    public void setPart(int index, String part) {
        _parts[index] = part == null ? "" : part.trim();
    }

    public String getPathname() {
        return "/" + String.join("/", _parts) + "/";
    }
}
