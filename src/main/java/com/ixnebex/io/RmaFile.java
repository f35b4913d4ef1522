/*
 * RmaFile is a java.io.File that hands out readers, writers, byte arrays and NIO channels for its
 * own path. In temp mode, most writers send their output to the same path with ".tmp" appended,
 * while lockFile holds an OS lock on the real file. cleanupFromWrite then swaps the temp file in,
 * optionally keeping the old contents as ".bak". The backup and temp defaults come from system
 * properties read once in the static block, and each instance copies them when it is built. Lock
 * state lives in _lockHolder, which counts nested locks so several open streams share one OS lock.
 */
package com.ixnebex.io;

import hec.io.EndianInputStream;
import hec.io.EndianOutputStream;
import hec.io.FileLock;
import hec.io.HecFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;
import java.lang.ref.SoftReference;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlTransient;

import rma.util.RMAIO;

public class RmaFile extends java.io.File implements HecFile {

    /**
     * Static map shared by every instance; getAllFiles returns this same map object, so changes a
     * caller makes through it are seen by all callers.
     */
    public static Map<String, SoftReference<RmaFile>> _allFiles = new HashMap<String, SoftReference<RmaFile>>();
    /**
     * System property read once at class load to set the default for making ".bak" copies when a
     * temp file is swapped in.
     */
    public final static String CREATEBAK_PROP = "RmaFile.createBackup";
    /**
     * System property read once at class load to set the default for writing through a ".tmp"
     * file; turning it off also turns off backups.
     */
    public final static String CREATETMP_PROP = "RmaFile.writeToTmp";
    public static final int BUFFER_SIZE = 32768;
    /**
     * Set from the RmaFile.debug system property; it gates the extra println tracing in the writer
     * and cleanup methods.
     */
    public static boolean _debug;
    /**
     * Only when this is true does appendByteArray seed a missing temp file with the current
     * contents. cleanupFromWrite resets it to false after a successful swap.
     */
    boolean _appendingWrite = false;

    public final static String TMP_EXTENSION = ".tmp";
    public final static String BAK_EXTENSION = ".bak";
    protected static boolean _staticCreateBackups = true;
    protected static boolean _staticWriteToTmpDefault = true;
    /**
     * Copied from the static default when the instance is created, so changing the static later
     * does not affect existing instances.
     */
    protected boolean _createBackups = _staticCreateBackups;
    /**
     * Chooses whether writers target getPath() + ".tmp" or the file itself; cleanupFromWrite reads
     * it again to decide whether there is anything to swap.
     */
    protected boolean _writeToTmp = _staticWriteToTmpDefault;
    /**
     * Holds the NIO lock and the RandomAccessFile it came from, plus a nested-lock count; null
     * means no lock has been taken, or UNLOCK_ALL released it.
     */
    protected LockHolder _lockHolder;
    /**
     * Cached result of getOwner(); stays null until the first successful lookup.
     */
    private String _owner;
    /**
     * Excluded from JAXB binding by the annotation; nothing shown here adds to or reads this list.
     */
    @XmlTransient
    public List<RmaFileReader> _readers = new ArrayList<RmaFileReader>();
    @XmlTransient
    public List<RmaFileWriter> _writers = new ArrayList<RmaFileWriter>();

    static {

        // new Boolean(String) gives true only for "true" in any letter case, so any other value,
        // such as "yes", turns backups off.
        _staticCreateBackups = new Boolean(
                System.getProperty(CREATEBAK_PROP, "true")).booleanValue();
        String s = System.getProperty(CREATETMP_PROP, "true");
        try {
            _staticWriteToTmpDefault = new Boolean(s).booleanValue();
            // Backups are only made while a temp file is swapped in, so with temp writes off there
            // is never a swap that could make one.
            if (!_staticWriteToTmpDefault) {
                _staticCreateBackups = false;
            }
        } catch (NonReadableChannelException e) {
        }

        try {
            if (!_staticCreateBackups) {
                System.out.println("RmaFile: not creating backups");
            }
        } catch (NonReadableChannelException e) {
        }

        // Boolean.getBoolean reads the named system property, not the string itself; it is false
        // unless the property is set to "true".
        _debug = Boolean.getBoolean("RmaFile.debug");

    }

    /**
     * Creates a new instance of RmaFile.
     *
     * @param pathname - path name for the file
     */
    public RmaFile(String pathname) {
        super(pathname);

    }

    /**
     * Sets the flag for creating backup files
     *
     * @param b - true to create backup files
     */
    public void setCreateBackups(boolean b) {
        // Read only by cleanupFromWrite at swap time, so it can be changed while a writer is still
        // open.
        _createBackups = b;
    }

    public boolean getCreateBackups() {
        return _createBackups;
    }

    /**
     * Delegates with the flag false; the flag is ignored by the overload anyway.
     */
    public byte[] getByteArray() {
        return getByteArray(false);
    }

    /**
     * Reads the entire file and returns the contents as a byte array. Closes
     * the file when it is done reading.
     *
     * @param readCompressed - not used
     * @return the byte array representation of the file that it read, empty
     * if the file could not be read
     */
    public synchronized byte[] getByteArray(boolean readCompressed) {
        // The buffer is sized from available() on a fresh stream and filled by a single read call.
        // This method synchronizes on this instance, the same monitor used by lockFile, unlockFile
        // and the swap in cleanupFromWrite. It always reads the real file, never the temp file,
        // and returns an empty array rather than null on failure.
        InputStream in;
        byte[] bytes;

        try {
            in = new FileInputStream(this);
            int len = in.available();

            bytes = new byte[len];

            in.read(bytes);
            in.close();
            return (bytes);
        } catch (FileNotFoundException e) {
            System.out.println("getByteArray: File Not Found: " + getPath());
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println("getByteArray: File IO Exception: " + getPath());
            System.out.println(e.getMessage());
            e.printStackTrace(System.out);
        }
        return (new byte[0]);
    }

    /**
     * Returns up to the number of bytes indicated starting at the position
     * requested.
     *
     * @param position - starting point in the file to get bytes
     * @param bytes - how many bytes to get from the file
     * @return the byte array, null if the file could not be read
     */
    public byte[] getByteArray(long position, int bytes) {
        InputStream in;
        byte[] byteArray;

        try {
            in = new FileInputStream(this);

            // Clamps the count to the bytes left after position. Example: a 100-byte file with
            // position 90 and bytes 20 gives a 10-byte array.
            long fileSize = length();
            if (fileSize < (position + bytes)) {
                bytes = (int) (fileSize - position);
            }
            byteArray = new byte[bytes];

            in.skip(position);
            in.read(byteArray);
            in.close();
            return (byteArray);
        } catch (FileNotFoundException e) {
            System.out.println("getByteArray:File Not Found: " + getPath());
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println("getByteArray:File IO Exception: " + getPath());
            System.out.println(e.getMessage());
            e.printStackTrace(System.out);
        }
        // Failure gives null here, while the one-argument overload gives an empty array.
        return (null);
    }

    /**
     * Writes the byte array into the file. Closes the file when finished
     * writing.
     *
     * @param bytes - byte array to be written to the file
     * @return true successful write, false failed
     */
    public boolean setByteArray(byte[] bytes) {
        FileOutputStream out;

        // In temp mode the whole array goes to the temp file, so the real file keeps its old
        // contents until cleanupFromWrite swaps the two. No lock is taken here.
        String fileName = _writeToTmp ? getPath() + TMP_EXTENSION : getPath();

        if (this.isDirectory()) {
            System.out.println("************ RMA File : \"" + fileName
                    + "\". Is a Directory ************");
            return (false);
        } else {
            try {
                out = new FileOutputStream(fileName);
                out.write(bytes);
                out.close();

                return (true);
            } catch (Exception e) {
                System.out.println(e);
                // These checks look at the real file even when the failed open was on the temp
                // path.
                if (!this.isFile()) {
                    System.out.println("********** RMA File : \"" + fileName
                            + "\". Is not a File **********");
                } else if (!this.canWrite()) {
                    System.out.println("********** RMA File : \"" + fileName
                            + "\" is *READ-ONLY*. **********");
                } else {
                    e.printStackTrace(System.out);
                }

                return (false);
            }
        }
    }

    public boolean appendByteArray(byte[] bytes) {

        // Unlike setByteArray, this adds to the end of whatever the target already holds.
        String fileName = _writeToTmp ? getPath() + TMP_EXTENSION : getPath();

        try {
            // The temp file is seeded from the real file only when _appendingWrite is set.
            // Otherwise a missing temp file is created empty, and the bytes become its whole
            // content.
            if (_writeToTmp && _appendingWrite) {
                /* no tmp file yet - copy the current contents over */
                File f = new File(fileName);
                if (!f.exists()) {
                    copyFile(this, f);
                }
            }

            // Create file
            RandomAccessFile outFile = new RandomAccessFile(fileName, "rw");

            long curLen = outFile.length();
            outFile.seek(curLen);
            outFile.write(bytes);

            outFile.close();
            return (true);
        } catch (Exception e) {
            System.out.println(e);
            if (!this.isFile()) {
                System.out.println("********** RMA File : \"" + fileName
                        + "\". Is not a File **********");
            } else if (!this.canWrite()) {
                System.out.println("********** RMA File : \"" + fileName
                        + "\" is *READ-ONLY*. **********");
            } else {
                e.printStackTrace(System.out);
            }
            return (false);
        }
    }

    @Override
    public BufferedWriter getBufferedWriter() {
        BufferedWriter writer = null;

        // WRITE_LOCK asks for an exclusive lock on the original file, even though the writer targets
        // the temp file.
        if (!lockFile(new FileLock(" ", FileLock.WRITE_LOCK))) {
            return null;
        }

        try {
            // A FileWriter without the append flag truncates the target, so any earlier temp
            // content is discarded. The returned RmaFileWriter is given this instance so it can
            // refer back to the file.
            String fileName = _writeToTmp ? getAbsolutePath() + TMP_EXTENSION : getAbsolutePath();

            if (_debug) {
                System.out.println("getBufferedWriter writer for " + fileName);
            }

            FileWriter fw = new FileWriter(fileName);
            writer = new RmaFileWriter(this, fw);
        } catch (IOException e) {
            System.out.println("getBufferedWriter:IOException occurred " + e);
        }
        return (writer);
    }

    public BufferedWriter getAppendedBufferedWriter() {
        BufferedWriter writer = null;

        try {
            // Copies the real file over the temp file before locking, so appends extend the
            // current contents rather than a stale or empty temp file. If the real file does not
            // exist, nothing is copied and appending starts from whatever the temp path holds.
            if (_writeToTmp) {
                File f = getAbsoluteFile();
                File tmp = new File(this + TMP_EXTENSION);
                if (f.exists()) {
                    try {
                        copyFile(f, tmp);
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("getAppendedBufferedWriter:IOException occurred " + e);
            return null;
        }

        if (!lockFile(new FileLock(" ", FileLock.WRITE_LOCK))) {
            return null;
        }

        try {
            // The second argument to FileWriter makes it append rather than truncate, so the
            // copied contents are kept.
            String fileName = (_writeToTmp) ? getAbsolutePath() + TMP_EXTENSION : getAbsolutePath();
            if (_debug) {
                System.out.println("getAppendedBufferedWriter:opening writer for " + fileName);
            }

            // the second argument means the file is appended
            FileWriter fw = new FileWriter(fileName, true);

            writer = new RmaFileWriter(this, fw);
        } catch (IOException e) {
            System.out.println("getAppendedBufferedWriter:IOException occurred " + e);
        }
        return (writer);
    }

    public java.io.DataOutputStream getDataOutputStream() {
        RmaDataOutputStream dataOut = null;
        if (!lockFile(new FileLock(" ", FileLock.WRITE_LOCK))) {
            return null;
        }
        try {
            // this + TMP_EXTENSION uses File.toString(), which is getPath(), so the temp name is
            // relative when the path is relative. The non-temp name is absolute.
            String fileName = _writeToTmp ? this + TMP_EXTENSION : getAbsolutePath();
            // FileOutputStream without append truncates the target, so the caller writes the whole
            // file from the start.
            FileOutputStream out = new FileOutputStream(fileName);
            BufferedOutputStream buf = new BufferedOutputStream(out);

            dataOut = new RmaDataOutputStream(this, buf);
        } catch (FileNotFoundException e) {
            System.out.println("getDataOutputStream:FileNotFoundException occurred " + e);
            e.printStackTrace(System.out);
        }

        return (dataOut);

    }

    public java.io.DataOutputStream getAppendedDataOutputStream() {

        RmaDataOutputStream dataOut = null;
        try {
            // As in getAppendedBufferedWriter, a failed copy returns null, so no stream appends
            // to a partial temp file.
            if (_writeToTmp) {
                File f = getAbsoluteFile();
                File tmp = new File(this + TMP_EXTENSION);
                try {
                    if (f.exists()) {
                        copyFile(f, tmp);
                    }
                } catch (IOException e) {
                    throw e;
                }
            }
        } catch (IOException e) {
            System.out.println("getAppendedDataOutputStream:IOException occurred " + e);
            e.printStackTrace(System.out);
            return null;
        }

        boolean locked = lockFile(new FileLock(" ", FileLock.WRITE_LOCK));
        if (!locked) {
            return null;
        }
        String fileName;
        try {
            // The append flag keeps the copied contents and adds the new data after them.
            fileName = _writeToTmp ? this + TMP_EXTENSION : getAbsolutePath();
            FileOutputStream out = new FileOutputStream(fileName, true);
            BufferedOutputStream buf = new BufferedOutputStream(out);

            dataOut = new RmaDataOutputStream(this, buf);
        } catch (FileNotFoundException e) {
            System.out.println("getAppendedDataOutputStream:FileNotFoundException occurred " + e);
            e.printStackTrace(System.out);
        }

        return (dataOut);
    }

    /**
     * Reads the real file with no lock, so during a temp-mode write it shows the old contents
     * until the swap.
     */
    public DataInputStream getDataInputStream() {
        DataInputStream dataIn = null;

        try {
            FileInputStream fileIn = new FileInputStream(this);
            BufferedInputStream buf = new BufferedInputStream(fileIn);
            dataIn = new DataInputStream(buf);
        } catch (FileNotFoundException e) {
            System.out.println("getDataInputStream:FileNotFoundException occurred " + e);
            e.printStackTrace(System.out);
        }
        return (dataIn);
    }

    /**
     * Writes straight to the real file, skipping the temp file and the lock. Unlike the other
     * getters, open errors are thrown to the caller instead of printed.
     */
    public ObjectOutputStream getObjectOutputStream() throws IOException {
        FileOutputStream fout = new FileOutputStream(this);

        ObjectOutputStream objectOut = new ObjectOutputStream(fout);

        return (objectOut);
    }

    public ObjectInputStream getObjectInputStream() {
        ObjectInputStream objectIn = null;

        try {
            FileInputStream fin = new FileInputStream(this);
            // The ObjectInputStream constructor reads the stream header at once, so an empty file
            // or one that is not a serialization stream fails here and the method returns null.
            objectIn = new ObjectInputStream(fin);
        } catch (FileNotFoundException e) {
            System.out.println("getObjectInputStream:FileNotFoundException occurred " + e);
        } catch (IOException e) {
            System.out.println("getObjectInputStream:IOException occurred " + e);
        }
        return (objectIn);
    }

    public ByteArrayOutputStream getByteArrayOutputStream() {
        // The current length is only the initial capacity; the RmaByteArrayOutputStream is given
        // this instance so it can refer back to the file. The cast to int truncates lengths above
        // Integer.MAX_VALUE.
        return (new RmaByteArrayOutputStream(this, (int) length()));
    }

    public ByteArrayInputStream getByteArrayInputStream() {
        System.out.println("getByteArrayInputStream: TODO Implement me");
        return (null);
    }

    /**
     * Buffered reader over the real file, with no lock.
     */
    public EndianInputStream getEndianInputStream() {
        EndianInputStream endianIn = null;

        try {
            FileInputStream fin = new FileInputStream(this);
            BufferedInputStream bufIn = new BufferedInputStream(fin);
            endianIn = new EndianInputStream(bufIn);
        } catch (FileNotFoundException e) {
            System.out.println("getEndianInputStream:FileNotFoundException occurred " + e);
        }
        return (endianIn);
    }

    public EndianOutputStream getEndianOutputStream() {
        EndianOutputStream endianOut = null;

        try {
            // Truncates and writes the real file directly, with no temp file and no lock.
            FileOutputStream fout = new FileOutputStream(this);
            BufferedOutputStream buf = new BufferedOutputStream(fout);
            endianOut = new EndianOutputStream(buf);
        } catch (FileNotFoundException e) {
            System.out.println("getEndianOutputStream:FileNotFoundException occurred " + e);
        }
        return (endianOut);
    }

    public boolean save() {
        if (_debug) {
            System.out.println("save: TODO Implement me");
        }
        return (false);
    }

    /**
     * Reads the real file, not the temp file, so readers see the old contents until
     * cleanupFromWrite renames the temp file into place.
     */
    @Override
    public BufferedReader getBufferedReader() {
        RmaFileReader reader = null;
        try {
            reader = new RmaFileReader(this, new FileReader(this));
        } catch (FileNotFoundException e) {
            System.out.println("getBufferedReader:FileNotFoundException occurred " + e);
        }
        return (reader);
    }

    public java.nio.channels.FileChannel getOutputChannel() {
        FileOutputStream out;

        // Takes the write lock before opening; the matching release is the UNLOCK in
        // cleanupFromWrite or an explicit unlockFile.
        if (!lockFile(new FileLock(" ", FileLock.WRITE_LOCK))) {
            return null;
        }
        // TODO - if writeToTmp fileChannel is not for this
        String fileName = _writeToTmp ? this + TMP_EXTENSION : getAbsolutePath();

        if (!exists()) {
        }
        try {
            out = new FileOutputStream(fileName);
        } catch (FileNotFoundException e) {
            System.out.println("getOutputChannel:FileNotFoundException " + e);
            return (null);
        }

        // The channel belongs to a truncating FileOutputStream, so its size starts at zero.
        return (out.getChannel());
    }

    /**
     * Read-only channel on the real file, with no lock.
     */
    public java.nio.channels.FileChannel getInputChannel() {
        FileInputStream in;
        try {
            in = new FileInputStream(this);
        } catch (FileNotFoundException e) {
            System.out.println("getOutputChannel:FileNotFoundException " + e);
            return (null);
        }

        return (in.getChannel());
    }

    public void notify(String channel) {
        System.out.println("notify: TODO Implement me");
    }

    /**
     * Currently this method does nothing.
     *
     * @throws java.io.IOException
     */
    public void close() throws IOException {
    }

    public long getCheckSum() {
        // Computed by RMAIO from this file's current on-disk contents, so a pending temp file is
        // not included.
        return RMAIO.getCheckSum(this);
    }

    public boolean isNetworked() {
        return false;
    }

    /**
     * Re-entrant: while the held lock is still valid, a second request only raises its count and
     * never reaches the OS. Opening in "rw" mode creates the file if it is missing. An open that
     * fails with FileNotFoundException returns true without any lock held. The RandomAccessFile is
     * kept in LockHolder because the NIO lock lasts only while its channel is open.
     */
    public synchronized boolean lockFile(FileLock lock) {
        LockHolder curLockHolder = _lockHolder;
        if (curLockHolder != null && curLockHolder.isValid()) {
            curLockHolder.incrementLockCount();
            return true;
        }
        RandomAccessFile file;
        try {
            file = new RandomAccessFile(this, "rw");
        } catch (FileNotFoundException e) {
            return true;
        }

        java.nio.channels.FileChannel fileChannel = file.getChannel();
        java.nio.channels.FileLock nilock = null;
        // only the write lock type is exclusive
        boolean shared = lock.getLockType() != FileLock.WRITE_LOCK;

        try {
            // tryLock does not wait: it returns null when another process holds an overlapping
            // lock. The range 0 to Long.MAX_VALUE covers the file even if it grows later.
            nilock = fileChannel.tryLock(0, Long.MAX_VALUE, shared);
        } catch (IOException e) {
            System.out.println(getName() + ".lockFile:IOException occurred " + e);
            return (false);
        } catch (NonReadableChannelException e) {
            System.out.println(getName() + ".lockFile:Exception " + e);
        } catch (java.nio.channels.OverlappingFileLockException e) {
            // another thread of this program holds the lock
        }

        // Any path that did not produce a valid lock ends here, including the overlap case above,
        // which leaves nilock null.
        if (nilock == null || !nilock.isValid()) {
            System.out.println(getName() + ".lockFile: failed to get File Lock");
            return false;
        }
        _lockHolder = new LockHolder(nilock, file);
        Logger.getLogger(RmaFile.class.getName()).log(Level.CONFIG, "lockFile:" + getPath() + " locked.");

        return (true);

    }

    /**
     * 'flushes' all data to the disk creating a 'sync point'. This ensures
     * that data written to this point will persist. This is done on the file
     * with the valid lock on it.
     */
    public void sync() {
        // The descriptor forced to disk is the one lockFile opened on this path, not a temp file
        // or a writer's stream; with no lock held nothing is synced.
        if (_lockHolder == null) {
            return;
        }
        RandomAccessFile file = _lockHolder.getFile();
        if (file == null) {
            return;
        }
        try {
            file.getFD().sync();
        } catch (SyncFailedException e) {
            System.out.println(getName() + ".SyncFailedException " + e);
        } catch (IOException e) {
            System.out.println(getName() + ".IOException " + e);
        }
    }

    public boolean isLocked() {
        if (_lockHolder == null) {
            return false;
        }
        // A holder left in place after its count dropped may report invalid, so both null and an
        // invalid holder count as unlocked.
        return _lockHolder.isValid();
    }

    /**
     * Releasing when nothing is held is treated as success.
     */
    public synchronized boolean unlockFile(FileLock lock) {
        if (_lockHolder == null) {
            return true;
        }
        // UNLOCK_ALL drops the whole lock at once, whatever its count; any other type only lowers
        // the count.
        if (lock.getLockType() == FileLock.UNLOCK_ALL) {
            if (!_lockHolder.clearLock()) {
                return false;
            }
            _lockHolder = null;
            return true;
        }

        // Only the count is lowered here; the holder stays in place. lockFile reuses it only while
        // isValid() is true and otherwise makes a new one.
        if (_lockHolder.decrementLockCount()) {
            Logger.getLogger(RmaFile.class.getName()).log(Level.CONFIG, "unlockFile:" + getPath() + " unlocked.");
        }
        return true;
    }

    public void setUseCompression(boolean b) {
        // compression is not supported
    }

    /**
     * Always false, consistent with setUseCompression ignoring its argument.
     */
    public boolean getUsingCompression() {
        return false;
    }

    /**
     * Writes in place on the real file at the given offset, and can extend the file if position is
     * past its end. A temp file means a temp-mode writer is open, and its swap in cleanupFromWrite
     * would replace the file and lose this write, so the method throws instead.
     */
    public void writeBytes(long position, byte[] bytes) {

        String fileName = _writeToTmp ? getPath() + TMP_EXTENSION : getPath();

        if (_writeToTmp) {
            File f = new File(fileName);
            if (f.exists()) {
                throw new IllegalStateException("Unable to write to this file because a Stream is currently writing.");
            }
        }
        try {
            RandomAccessFile rFile = new RandomAccessFile(this, "rw");
            rFile.seek(position);
            rFile.write(bytes, 0, bytes.length);
            rFile.close();
        } catch (FileNotFoundException e) {
            System.out.println("writeFloat:FileNotFoundException occurred " + e);
        } catch (IOException e) {
            System.out.println("writeFloat:IOException occurred " + e);
        }
    }

    public void writeFloat(long position, float value) {

        // Same guard as writeBytes, for the same reason.
        String fileName = _writeToTmp ? getPath() + TMP_EXTENSION : getPath();

        if (_writeToTmp) {
            File f = new File(fileName);
            if (f.exists()) {
                throw new IllegalStateException("Unable to write to this file because a Stream is currently writing.");
            }
        }
        try {
            RandomAccessFile f = new RandomAccessFile(this, "rw");
            f.seek(position);
            // RandomAccessFile writes the float's IEEE bits as a big-endian int, so position 8
            // overwrites bytes 8 to 11.
            f.writeFloat(value);
            f.close();
        } catch (FileNotFoundException e) {
            System.out.println("writeFloat:FileNotFoundException occurred " + e);
        } catch (IOException e) {
            System.out.println("writeFloat:IOException occurred " + e);
        }
    }

    /**
     * Method to copy a file from one location to another<br>
     *
     * @param src the source file to copy
     * @param dst the destination file
     */
    protected void copyFile(File src, File dst) throws IOException {
        // If the source cannot be opened, the method returns without throwing and without touching
        // dst. An existing dst is truncated by the FileOutputStream. On an I/O error during the
        // transfer, dst is deleted and the exception is rethrown, so append callers stop instead
        // of appending to a partial copy.
        FileInputStream in = null;
        FileOutputStream out = null;
        FileChannel outC = null;
        FileChannel inC = null;

        try {
            in = new FileInputStream(src);
        } catch (FileNotFoundException e) {
            System.err.println("Exception geting source file " + src + " Input Stream. " + e.getMessage());
            return;
        }
        try {
            if (!dst.exists()) {
                dst.createNewFile();
            }
            out = new FileOutputStream(dst);
        } catch (FileNotFoundException e) {
            System.err.println("Exception geting source file " + dst + " Output Stream. " + e.getMessage());
            return;
        }
        outC = out.getChannel();
        inC = in.getChannel();
        // get the size to transfer
        long size;
        try {
            size = inC.size();
        } catch (IOException e) {
            System.err.println("Exception geting source file " + src + " size." + e.getMessage());
            System.err.println("copyFile:Exception getting src file size " + e);
            return;
        }
        try {
            long maxCopy = 0;
            // The MAX_COPY_CNT system property overrides the per-call transfer size. Otherwise the
            // default is 64 MiB less 32 KiB, which is 67,076,096 bytes.
            Long prop = Long.getLong("MAX_COPY_CNT");
            if (prop != null) {
                maxCopy = prop.longValue();
            } else {
                maxCopy = 64 * 1024 * 1024 - 32 * 1024;
            }
            maxCopy = java.lang.Math.min(maxCopy, size);
            long cnt = 0;
            long idx = 0;
            long transfered = 0;
            Logger logger = Logger.getLogger(RmaFile.class.getName());
            logger.log(Level.CONFIG, "copyJavaFile:copying " + maxCopy + " bytes at a time");
            // Each transferFrom moves at most maxCopy bytes, and the last chunk is clamped to what
            // remains. Example: a 104,857,600-byte source copies 67,076,096 bytes, then maxCopy
            // becomes 37,781,504 and the second call finishes.
            while (cnt < size) {
                if (cnt + maxCopy > size) {
                    maxCopy = size - cnt;
                }
                // idx is the write offset in dst; the source channel's own position advances with
                // each transfer, so the two stay in step.
                transfered = outC.transferFrom(inC, idx, maxCopy);
                cnt += transfered;
                idx += transfered;
            }
            // force(false) pushes file content to the device but not necessarily metadata such as
            // modification time.
            outC.force(false);
            outC.force(false);
            logger.log(Level.CONFIG, "copyFile:copied " + cnt + "  for " + src);

        } catch (IOException e) {
            System.err.println("copyFile: IOException copying file " + src + " to " + dst + " Error:" + e);
            System.err.println("Exception copying file." + e.getMessage());
            dst.delete();
            throw e;
        } finally {

            if (outC != null) {
                try {
                    outC.close();
                } catch (IOException ex) {
                }
            }
            if (inC != null) {
                try {
                    inC.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Releases one lock count, then, in temp mode, replaces the real file with its temp file.
     * Example: for a.txt with a.txt.tmp present and backups on, the old a.txt becomes a.txt.bak
     * and a.txt.tmp becomes a.txt. When temp mode is off, the path is a directory, or there is no
     * temp file, only the unlock happens.
     */
    public void cleanupFromWrite() throws IOException {
        // UNLOCK only lowers the lock count, so a nested lock taken by another open stream keeps
        // the file locked while the temp file is swapped in.
        unlockFile(new FileLock(" ", FileLock.UNLOCK));

        if (!_writeToTmp) {
            return;
        }
        if (isDirectory()) {
            return;
        }

        if (_debug) {
            System.out.println("cleanupFromWrite:for " + getAbsolutePath());
        }
        String name = getPath() + TMP_EXTENSION;
        File tmpFile = new File(name);
        if (!tmpFile.exists()) { // no tmp file, nothing to do
            return;
        }
        if (_debug) {
            System.out.println("cleanupFromWrite:found tempfile " + tmpFile.getAbsolutePath());
        }

        // Synchronizes on the same monitor as lockFile and unlockFile, so a new lock cannot be
        // taken on this instance while the files are being renamed.
        synchronized (this) { // replace this file with the tmp file
            if (!_createBackups) {
                // just replace this file with the tmp file
                // remove this file and rename tmp to this
                if (exists()) {
                    // A failed delete is only reported; the rename below then fails on most
                    // platforms and throws.
                    if (!delete()) {
                        System.out.println("WARNING: cleanupFromWrite: - delete() returned failure.");
                    }
                }
            } else {
                // File.renameTo does not change this object's path, so after this rename this
                // still names the now-empty path, which the temp file is renamed onto next.
                String bakName = getBackupPath();
                File backup = new File(bakName);
                // Only one backup generation is kept; an older ".bak" is removed first.
                if (backup.exists()) {
                    if (_debug) {
                        System.out.println("cleanupFromWrite:found bak file " + backup.getAbsolutePath() + "...deleting");
                    }
                    backup.delete();
                }
                if (_debug) {
                    System.out.println("cleanupFromWrite:renaming " + getAbsolutePath() + " to " + backup.getAbsolutePath());
                }
                if (!this.renameTo(backup)) {
                    System.out.println("cleanupFromWrite: failed to rename " + getAbsolutePath() + " to " + backup.getAbsolutePath());
                }
            }
            if (_debug) {
                System.out.println("cleanupFromWrite:renaming tmpfile " + tmpFile.getAbsolutePath() + " to " + getAbsolutePath());
            }
            // If this rename fails, the temp file stays on disk. Later writeBytes or writeFloat
            // calls then throw, and the next cleanup tries the swap again.
            if (!tmpFile.renameTo(this)) {
                String msg = "cleanupFromWrite: - " + tmpFile.getPath() + ".renameTo(" + getPath() + ") failed";
                System.out.println("WARNING: " + msg);
                throw new IOException(msg);
            }
            _appendingWrite = false;
        }

    }

    public void setWriteToTmp(boolean b) {
        // Takes effect for the next stream or write; cleanupFromWrite reads it again, so changing
        // it while a temp writer is open can leave that temp file unswapped.
        _writeToTmp = b;
    }

    /**
     * Returns at once if the file is already writable. On Windows it clears the read-only
     * attribute with attrib -R and waits for that to finish; elsewhere it only checks again. The
     * result always comes from a final canWrite().
     */
    public boolean setWritable() {
        if (canWrite()) {
            return (true);
        }

        String osName = System.getProperty("os.name");
        String os = osName.toLowerCase();
        if (os.startsWith("windows")) {
            String[] cmdary = {"attrib", "-R", this.getPath()};
            try {
                (Runtime.getRuntime().exec(cmdary)).waitFor();
            } catch (IOException e) {
                System.out.println("setWritable: IOException " + e);
                e.printStackTrace();
                return (false);
            } catch (InterruptedException e) {
                System.out.println("setWritable: InterruptedException " + e);
                e.printStackTrace();
                return (false);
            }
        }

        return (canWrite());
    }

    public boolean getWriteToTmp() {
        return _writeToTmp;
    }

    public String getOwner() {
        // A null result, such as for a missing file, is not cached, so the next call runs the
        // command again; a found owner is kept even if it later changes.
        if (_owner == null) {
            _owner = getOwner(this);
        }
        return (_owner);
    }

    /**
     * Runs cmd /c dir /q on the absolute path and scans its output for lines containing the
     * upper-cased file name. Returns null for a null or missing file or a failed command, "" when
     * no line matched, and otherwise the upper-cased owner from the last matching line.
     */
    public static String getOwner(RmaFile file) {

        Runtime runTime = Runtime.getRuntime();

        String owner = "";
        if (file == null) {
            return (null);
        }
        String fileName = file.getAbsolutePath();

        // check if the file exists
        if (!file.exists()) {
            return null;
        }
        // Uses the Windows command shell, so this lookup only gives a result where cmd is
        // available; elsewhere exec throws and null is returned.
        String[] cmdary = {"cmd", "/c", "dir", "/q", fileName};

        BufferedReader in = null;

        try {
            owner = "";
            // Both this name and each output line are upper-cased, so the match ignores letter
            // case.
            String ownString = RMAIO.getFileFromPath(fileName.toUpperCase());
            Process process = runTime.exec(cmdary);
            InputStream is = process.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = in.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                line = line.toUpperCase();

                if (line.indexOf(ownString) > -1) {
                    StringTokenizer tokenizer = new StringTokenizer(line);
                    // At least six tokens are required so the fifth (owner) and the sixth (used
                    // after UNIX) both exist before nextToken is called.
                    if (tokenizer.countTokens() < 6) {
                        continue;
                    }
                    tokenizer.nextToken();	// Date
                    tokenizer.nextToken();	// Time
                    tokenizer.nextToken();	// AM/PM
                    tokenizer.nextToken();	// Size
                    owner = tokenizer.nextToken();	// Owner ?
                    // For a UNIX entry the next token holds the owner, and anything up to the
                    // last-matched backslash is dropped; only the first backslash is searched, so
                    // "HOST\NAME" becomes "NAME".
                    if (owner.equalsIgnoreCase("UNIX")) {
                        owner = tokenizer.nextToken();
                        int i = owner.indexOf('\\');
                        if (i > -1) {
                            owner = owner.substring(i + 1);
                        }
                    }
                }
            }
            process.waitFor();
            process.destroy();
        } catch (IOException e) {
            System.out.println("getOwner: IOException " + e);
            return (null);
        } catch (InterruptedException e) {
            System.out.println("getOwner:InterruptedException " + e);
            return (null);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return (owner);
    }

    public static Map<String, SoftReference<RmaFile>> getAllFiles() {
        return _allFiles;
    }

    /**
     * Command-line check of the same dir /q parsing on the first argument or a default path; it
     * prints the fifth token of the last matching line, without the UNIX handling that getOwner
     * has.
     */
    public static void main(String[] args) {
        String name = "c:/environ.ksh";
        if (args.length > 0) {
            name = args[0];
        }
        java.io.File file = new File(name);
        String fileName = file.getAbsolutePath();

        // check if the file exists
        if (!file.exists()) {
            System.out.println("main:" + fileName + " doesn't exist");
            return;
        }
        Runtime runTime = Runtime.getRuntime();
        String[] cmdary = {"cmd", "/c", "dir", "/q", fileName};

        BufferedReader in = null;

        try {
            String owner = "";
            String ownString = RMAIO.getFileFromPath(fileName.toUpperCase());

            Process process = runTime.exec(cmdary);
            InputStream is = process.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                line = line.toUpperCase();

                if (line.indexOf(ownString) == -1) {
                    continue;
                }
                StringTokenizer tokenizer = new StringTokenizer(line);
                if (tokenizer.countTokens() < 6) {
                    continue;
                }
                tokenizer.nextToken();	// Date
                tokenizer.nextToken();	// Time
                tokenizer.nextToken();	// AM/PM
                tokenizer.nextToken();	// Size
                owner = tokenizer.nextToken();	// Owner ?
            }
            process.waitFor();
            System.out.println("main:owner=" + owner);
        } catch (IOException e) {
            System.out.println("IOException " + e);
            e.printStackTrace();
        } catch (InterruptedException e) {
            System.out.println("InterruptedException " + e);
            e.printStackTrace();
        }
    }

    public String getBackupPath() {
        // Appends ".bak" to the path as given, so "data/a.txt" gives "data/a.txt.bak";
        // cleanupFromWrite deletes and recreates this file on each swap.
        return getPath() + BAK_EXTENSION;
    }

}
