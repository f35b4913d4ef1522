/*
 * Starts the browser while the broadcaster's configured port is held by a local socket. It checks
 * that the broadcaster's RMI callback is then registered on the next port up. It also checks that
 * a project created while a second ProjectBroadcasterThread runs appears exactly once in the first
 * thread's project list. Short RMI timeouts keep the attempt on the held port from stalling the
 * test.
 */
package com.ixnebex.client;

import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import hec.map.crs.CoordinateReferenceSystem;

/** The broadcaster the start runs: its callback binds on this machine, another copy's project reaches its list. */
class ProjectBroadcasterThreadTest {

    @TempDir
    File dir;

    /**
     * True when the registry at url lists a name whose last path segment ends the thread's binding
     * name. Any exception, such as no registry there yet, counts as not bound, so waitFor keeps
     * polling.
     */
    private static boolean bound(String url, ProjectBroadcasterThread thread) {
        try {
            return Arrays.asList(Naming.list(url)).stream().anyMatch(n -> ProjectBroadcasterThread.getBindingName(thread).endsWith(n.substring(n.lastIndexOf('/'))));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    void callbackBindsAtTheNextPortWhereTheSetOneIsTakenAndListsTheProjectAnotherCopyAnnounces() throws Exception {
        // Port 0 lets the system choose a free port, and keeping the socket open for the whole
        // block keeps that port taken.
        try (ServerSocket taken = new ServerSocket(0)) {
            int port = taken.getLocalPort();
            ConfigurationStore.putInt("ProjectBroadcaster.port", port);
            // the taken port never answers: RMI gives up on it after a second
            System.setProperty("sun.rmi.transport.tcp.handshakeTimeout", "1000");
            System.setProperty("sun.rmi.transport.tcp.responseTimeout", "1000");
            TestBrowser.start();
            ProjectBroadcasterThread own = Browser.getBrowser().getProjectBroadcaster();
            // For a held port of 50000, for example, the expected registry is //localhost:50001.
            String url = "//localhost:" + (port + 1);
            waitFor(() -> ProjectBroadcasterThread.getBindingName(own).startsWith(url + "/") && bound(url, own));

            ProjectBroadcasterThread other = new ProjectBroadcasterThread();
            other.start();
            RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, "Cast").getPath());
            folder.mkdirs();
            SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject("Cast", "", 1,
                    new CoordinateReferenceSystem("Planar"), folder));
            // Only entries whose sender matches the second thread's binding name count, so no
            // other entry can end the wait.
            ProjectInfo heard = waitFor(() -> own.getProjects().stream()
                    .filter(p -> ProjectBroadcasterThread.getBindingName(other).endsWith(p.getSender())).findFirst().orElse(null));
            assertEquals("Cast", heard.getName());
            assertTrue(heard.getPath().endsWith("Cast.prj"));
            // Cast must still appear only once after both threads have run for a further 2.5 s.
            Thread.sleep(2500);
            assertEquals(1, own.getProjects().stream().filter(p -> p.getName().equals("Cast")).count());
            other.stopBroadcasting();
        }
    }
}
