/*
 * Saves a project with one custom XML manager and opens it again. It checks the name, the
 * description, the manager's content and the modified flags, and that a second, unchanged save
 * keeps the creation and modification lines. NoteManager is the test's manager: saveData writes
 * its text and description as an XML document, and loadDocument reads them back. A second test
 * holds a write lock on a file and checks that a save then fails and leaves the data marked
 * modified.
 */
package com.ixnebex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

class ProjectTest {

    /** A manager of one text, kept as XML. */
    public static class NoteManager extends AbstractXMLManager {
        String text = "";

        void setText(String text) {
            this.text = text;
            // Marking it modified is what makes the project list it among its modified managers
            // until the next save.
            setModified(true);
        }

        @Override
        protected boolean loadDocument(Document document) {
            text = document.getRootElement().getChildText("text");
            // Picks up the description that saveDescription wrote into the same root element.
            setDescription(document.getRootElement());
            return true;
        }

        @Override
        public boolean saveData(RmaFile file) {
            Element root = new Element("note");
            root.addContent(new Element("text").setText(text));
            saveDescription(root);
            return writeXMLFile(new Document(root), file);
        }
    }

    @TempDir
    File dir;

    private RmaFile file(String name) {
        return FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
    }

    /**
     * Returns the first line starting with key, or null if there is none, so two missing lines
     * also compare equal.
     */
    private static String line(String text, String key) {
        for (String l : text.split("\n"))
            if (l.startsWith(key))
                return l;
        return null;
    }

    @Test
    void projectIsSavedAndOpenedAgainWithItsManagers() throws Exception {
        Project project = new Project(null, file("river/river.prj"));
        project.setName("River");
        project.setDescription("two\nlines");
        Manager notes = project.createManager(NoteManager.class.getName(), "Notes", "field notes");
        // The manager's file sits beside the .prj, so the project records it as the relative
        // File=notes.xml.
        notes.setFile(file("river/notes.xml"));
        project.addManager(notes);
        ((NoteManager) notes).setText("high water");
        assertEquals(1, project.getModifiedManagers().size());

        assertTrue(project.saveProject());
        assertFalse(project.isModified());
        assertTrue(project.getModifiedManagers().isEmpty());
        String saved = new String(Files.readAllBytes(new File(dir, "river/river.prj").toPath()));
        assertTrue(saved.contains("File=notes.xml"), saved);

        Project opened = new Project(null, new File(dir, "river/river.prj"));
        assertTrue(opened.loadProjectFile());
        assertEquals("River", opened.getName());
        assertEquals("two\nlines", opened.getDescription());
        List<Manager> managers = opened.getManagerListForType(NoteManager.class);
        assertEquals(1, managers.size());
        NoteManager read = (NoteManager) managers.get(0);
        assertEquals("high water", read.text);
        assertEquals("field notes", read.getDescription());
        // A freshly loaded manager starts unmodified.
        assertFalse(read.isModified());
        // saved again unchanged, it keeps who made and changed it, and when
        assertTrue(opened.saveProject());
        String again = new String(Files.readAllBytes(new File(dir, "river/river.prj").toPath()));
        for (String key : new String[] {"CreatedDate=", "ModifiedBy=", "LastModified="})
            assertEquals(line(saved, key), line(again, key));
        assertTrue(opened.removeManager(read));
        assertTrue(opened.getManagerList().isEmpty());
    }

    @Test
    void aSaveThatGetsNoWriterStaysUnsaved() throws Exception {
        String path = new File(dir, "g.ag").getPath();
        // A separate RmaFile, not obtained from the file manager, takes the write lock that the
        // group's save then cannot get past.
        RmaFile other = new RmaFile(path);
        assertTrue(other.lockFile(new hec.io.FileLock(" ", hec.io.FileLock.WRITE_LOCK)));
        AnalysisGroup group = new AnalysisGroup();
        group.setFile(FileManagerImpl.getFileManager().getFile(path));
        group.setModified(true);
        assertFalse(group.saveData());
        // The failed save leaves the group modified, so its changes are not treated as written.
        assertTrue(group.isModified());
        // Releases every lock held through other.
        other.unlockFile(new hec.io.FileLock(" ", hec.io.FileLock.UNLOCK_ALL));
    }
}
