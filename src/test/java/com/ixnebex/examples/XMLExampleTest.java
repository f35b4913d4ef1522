/*
 * Round-trips an XMLExample document: loads a hand-written file, saves it to a second file through
 * XMLUtilities, loads that again and checks the values kept and the children written. A document
 * with another root element must be refused.
 */
package com.ixnebex.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.util.XMLUtilities;

class XMLExampleTest {

    @TempDir
    File dir;

    @Test
    void documentIsSavedAndLoadedWithItsChildren() throws Exception {
        File f = new File(dir, "example.xml");
        // The root carries the name and index as attributes, a description element and three
        // children, one with no attributes at all.
        Files.write(f.toPath(), ("<XMLExample XMLExampleName=\"rivers\" Idx=\"3\"><Description>two rivers</Description>"
                + "<ChildList><XMLChild XMLChildName=\"Ohio\" Idx=\"1\"/><XMLChild/><XMLChild XMLChildName=\"Green\"/></ChildList>"
                + "</XMLExample>").getBytes());
        RmaFile file = FileManagerImpl.getFileManager().getFile(f.getPath());
        XMLExample example = new XMLExample();
        assertTrue(example.loadDocument(XMLUtilities.loadDocument(file)));
        assertEquals("rivers", example.getName());
        assertEquals("two rivers", example.getDescription());
        assertEquals(3, example.getIndex());

        RmaFile copy = FileManagerImpl.getFileManager().getFile(new File(dir, "copy.xml").getPath());
        assertTrue(XMLUtilities.saveDocument(example.saveDocument(), copy));
        XMLExample again = new XMLExample();
        Document doc = XMLUtilities.loadDocument(copy);
        assertTrue(again.loadDocument(doc));
        assertEquals("rivers", again.getName());
        assertEquals("two rivers", again.getDescription());
        // Only two children come back: the child without attributes is not written into the saved
        // document, and Green moves to the second place.
        assertEquals(2, doc.getRootElement().getChild("ChildList").getChildren().size());
        assertEquals("Green", ((org.jdom.Element) doc.getRootElement().getChild("ChildList").getChildren().get(1)).getAttributeValue("XMLChildName"));
        assertFalse(again.loadDocument(new Document(new org.jdom.Element("Other"))));
    }
}
