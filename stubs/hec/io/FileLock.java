// Stand-in for the maker's hec.io.FileLock (not served by any registry): who asks for a lock on a
// file, and what kind.
package hec.io;

public class FileLock {

    /** Lock types: release every lock, a shared (read) lock, an exclusive (write) lock, release one. */
    public static final int UNLOCK_ALL = 2;
    public static final int READ_LOCK = 3;
    public static final int WRITE_LOCK = 4;
    public static final int UNLOCK = 5;

    private final String _user;
    private final int _lockType;

    public FileLock(String user, int lockType) {
        _user = user;
        _lockType = lockType;
    }

    public String getUser() {
        return _user;
    }

    public int getLockType() {
        return _lockType;
    }
}
