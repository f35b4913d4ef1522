package com.ixnebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.factories.NewStreamAlignmentFactory;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.StreamAlignmentContainer;
import com.ixnebex.ui.GenericNewObjectPanel;

import hec.map.MapPanel;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.streamAlignment.StreamAlignmentGlyph;

/** Stream alignments made, drawn and edited through the program's own classes, as it starts. */
class StreamAlignmentTest {

    @TempDir
    File dir;

    private Project newProject(String name) throws Exception {
        TestBrowser.start();
        RmaFile folder = FileManagerImpl.getFileManager().getFile(new File(dir, name).getPath());
        folder.mkdirs();
        SwingUtilities.invokeAndWait(() -> new GeoLabelProjectFactory().createProject(name, "", 1,
                new CoordinateReferenceSystem("Planar"), folder));
        return Project.getCurrentProject();
    }

    /** Edit > New...: a stream alignment of that name in that folder, saved and shown on a map. */
    private StreamAlignmentContainer newAlignment(String name) throws Exception {
        NewStreamAlignmentFactory factory = new NewStreamAlignmentFactory();
        SwingUtilities.invokeAndWait(() -> {
            GenericNewObjectPanel panel = (GenericNewObjectPanel) factory.createNewObjectPanel();
            panel.setSelectedName(name);
            factory.createObject(panel);
        });
        for (Object m : Project.getCurrentProject().getManagerListForType(StreamAlignmentContainer.class))
            if (name.equals(((StreamAlignmentContainer) m).getName()))
                return (StreamAlignmentContainer) m;
        return null;
    }

    @Test
    void newAlignmentIsSavedAddedAndShown() throws Exception {
        Project project = newProject("NewSa");
        StreamAlignmentContainer alignment = newAlignment("Main");
        assertNotNull(alignment);
        assertTrue(new File(dir, "NewSa/Main.sa").isFile());
        MapPanel panel = TestBrowser.waitFor(() -> Browser.getBrowserFrame().getActiveMapWindow()).getMapPanel();
        assertNotNull(panel.findGlyphOfClass(StreamAlignmentGlyph.class.getName()));
        assertTrue(TestBrowser.all(panel, javax.swing.JToggleButton.class).size() >= 6, "the stream tools join the map's tools");

        // undo takes it out of the project and the map
        SwingUtilities.invokeAndWait(() -> new com.ixnebex.commands.UndoCommand());
        assertTrue(project.getManagerListForType(StreamAlignmentContainer.class).isEmpty());
        assertEquals(null, panel.findGlyphOfClass(StreamAlignmentGlyph.class.getName()));
    }
}
