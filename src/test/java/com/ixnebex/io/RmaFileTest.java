/*
 * Checks how project files are written and locked. A write through RmaFile replaces the text and
 * keeps the previous text as a backup. A project lock is refused while another program holds it,
 * and a second program ending does not remove this program's lock file. For that, this class's
 * main is started in a child JVM that talks over its standard streams: it prints one answer word,
 * then holds the lock until its input closes. Both the child and the parent open the same .prj
 * file.
 */
package com.ixnebex.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.model.Project;

class RmaFileTest {

    @TempDir
    File dir;

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /**
     * The writer is closed before the file is read back.
     */
    private static void write(RmaFile file, String text) throws Exception {
        BufferedWriter w = file.getBufferedWriter();
        w.write(text);
        w.close();
    }

    @Test
    void writesGoThroughATempFileAndKeepTheOldFileAsBackup() throws Exception {
        RmaFile file = FileManagerImpl.getFileManager().getFile(new File(dir, "data.txt").getPath());
        write(file, "one");
        write(file, "two");
        assertEquals("two", read(file));
        assertEquals("one", read(new File(file.getBackupPath())));
        assertFalse(new File(file.getPath() + RmaFile.TMP_EXTENSION).exists());
    }

    /**
     * Run in a second JVM: locks the project given and holds the lock until its input closes; a
     * "u" on its input unlocks it first.
     */
    public static void main(String[] args) throws Exception {
        Project project = new Project(null, new File(args[0]));
        System.out.println(project.lockFile() ? "locked" : "refused");
        System.out.flush();
        // Blocks until the parent writes a byte or closes the stream; a closed stream returns -1,
        // so the child ends still holding the lock, and the lock goes away with the process.
        if (System.in.read() == 'u') {
            project.unlockFile();
            System.out.println("unlocked");
            System.out.flush();
            System.in.read();
        }
    }

    /** The second JVM's answer: "locked", "refused" or "unlocked". */
    private static String answerOf(Process other) throws Exception {
        BufferedReader fromOther = new BufferedReader(new InputStreamReader(other.getInputStream()));
        String line;
        // Lines that are not one of the three answers, such as JVM warnings merged in from stderr,
        // are skipped; the result is null if the child ends without answering.
        while ((line = fromOther.readLine()) != null && !line.equals("locked") && !line.equals("refused") && !line.equals("unlocked"))
            ;
        return line;
    }

    /** Starts a second JVM that tries to lock the project. */
    private static Process anotherProgram(File prj) throws Exception {
        // The child uses this JVM's java executable and class path, so it loads the same Project
        // and lock code.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), RmaFileTest.class.getName(), prj.getPath())
                .redirectErrorStream(true).start();
    }

    @Test
    void aProjectLockedByAnotherProgramIsRefused() throws Exception {
        File prj = new File(dir, "p.prj");
        Files.write(prj.toPath(), Arrays.asList("ProjectName=p"));
        Process other = anotherProgram(prj);
        // Keeping the child's input open keeps it waiting in read, and so holding its lock, until
        // holdOpen is closed.
        try (OutputStream holdOpen = other.getOutputStream()) {
            assertEquals("locked", answerOf(other));
            Project project = new Project(null, prj);
            assertFalse(project.lockFile());
            holdOpen.close();
            // Waiting for the child to end is what frees the project for this program's lock.
            other.waitFor();
            assertTrue(project.lockFile());
            assertTrue(project.isLocked());

            // a program refused the lock leaves this one's lock file when it ends
            Process refused = anotherProgram(prj);
            assertEquals("refused", answerOf(refused));
            refused.getOutputStream().close();
            refused.waitFor();
            assertTrue(project.getLockFile().exists());
            project.unlockFile();

            // nor does a program that held the lock and let it go before this one took it
            Process earlier = anotherProgram(prj);
            assertEquals("locked", answerOf(earlier));
            earlier.getOutputStream().write('u');
            earlier.getOutputStream().flush();
            assertEquals("unlocked", answerOf(earlier));
            assertTrue(project.lockFile());
            earlier.getOutputStream().close();
            earlier.waitFor();
            assertTrue(project.getLockFile().exists());
            project.unlockFile();
        } finally {
            other.destroy();
        }
    }

    @Test
    void aWriteLockHeldInThisProgramIsRefusedToAnotherLockerUntilReleased() throws Exception {
        RmaFile list = FileManagerImpl.getFileManager().getFile(new File(dir, "list.txt").getPath());
        // Two lockers for the same file in one JVM: the second is refused while the first holds
        // the write lock, and a new locker succeeds once it is released.
        FileLocker mine = new FileLocker(list);
        assertTrue(mine.writeLockFile());
        assertFalse(new FileLocker(list).writeLockFile());
        mine.unlockFile();
        FileLocker next = new FileLocker(list);
        assertTrue(next.writeLockFile());
        next.unlockFile();
    }
}
