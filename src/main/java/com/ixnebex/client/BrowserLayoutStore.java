package com.ixnebex.client;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import java.io.BufferedReader;
import java.io.IOException;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * BrowserLayoutStore stores the state of the browser's GUI elements in an Xml file so that
 * the elements can be put back at the same state in the next session.
 */
public class BrowserLayoutStore {
    /**
     * restoreLayout returns false when this is null.
     */
    private transient BrowserFrame frame;

    private String fileName;

    /**
     * Filled from the frame at construction and replaced wholesale by a successful loadLayout.
     */
    private org.jdom.Document layoutDocument;

    /**
     * Creates a BrowserLayoutStore
     */
    public BrowserLayoutStore(BrowserFrame frame, String fileName) {
        this.fileName = fileName;
        this.frame = frame;
        // The document is filled from the frame immediately, so the frame must be non-null here.
        buildLayout();
    }

    /**
     * Creates the layoutDocument using the browser to fill out the information
     */
    protected void buildLayout() {
         // A new root each time, so calling this again discards any previously loaded layout.
         org.jdom.Element rootElement = new org.jdom.Element("root");
         layoutDocument = new org.jdom.Document(rootElement);
         frame.saveState(rootElement);

    }

    /**
     * Writes out the current layout configuration to the store.
     */
    public synchronized boolean saveLayout() {

        java.io.BufferedWriter factoryWriter = null;
        // fileName is resolved by the shared file manager.
        com.ixnebex.io.RmaFile factoryFile = com.ixnebex.io.FileManagerImpl.getFileManager().getFile(fileName);
        factoryWriter = factoryFile.getBufferedWriter();

        // Without a writer nothing is written; failure is reported by returning false, not by
        // throwing.
        if (factoryWriter == null) {
            System.out.println("saveLayout:failed to get writer for "+fileName);
            return false;
        }
        System.out.println("saveLayout:writing "+fileName);
        // save the layout to an xml file

        XMLOutputter layoutWriter = new XMLOutputter();
        // Pretty format writes the XML indented, one element per line.
        layoutWriter.setFormat(Format.getPrettyFormat());
        try {
            // Writes the document as last built or loaded; call buildLayout first to capture the
            // current GUI state.
            layoutWriter.output(layoutDocument, factoryWriter);

        } catch (IOException io) {
            System.out.println("saveLayout:IOException occurred writing to " + fileName + " Error:" + io);
            io.printStackTrace(System.out);
            return false;
        } finally {
            try {
                // Closed on every path; a failure while closing is ignored and does not change the
                // result.
                factoryWriter.close();
            } catch(IOException io2) {}
        }

        return true;
    }

    /**
     * Reads a layout file to create the layoutDocument
     */

    public synchronized boolean loadLayout() {
         // Returns false and keeps the previous document if the file is missing, unreadable or not
         // well-formed XML.
         RmaFile factoryFile = FileManagerImpl.getFileManager().getFile(fileName);

        if (!factoryFile.exists()) {
            System.out.println("loadLayout:Layout File " + fileName + " doesn't exist");
            return false;
        }

        BufferedReader factoryReader = factoryFile.getBufferedReader();

        if (factoryReader == null) {
            System.out.println("loadLayout:failed to get reader for "+fileName);
            return false;

        }
        try {
            SAXBuilder layoutBuilder = new SAXBuilder();
            // do not resolve external entities
            layoutBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            layoutBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
                // The document is replaced only when parsing succeeds.
                layoutDocument = layoutBuilder.build(factoryReader);

            } catch (JDOMException jde) {
                System.out.println("loadLayout:JDOMException occurred reading " + fileName + "Error:" + jde);
                jde.printStackTrace();
                return false;
            } catch(NullPointerException npe) {
                System.out.println("loadLayout:NullPointerException occurred reading " + fileName + "Error:" + npe);
                npe.printStackTrace();
                return false;
            }catch (IOException io) {
                System.out.println("loadLayout:IOException occurred reading " + fileName + "Error:" + io);
                io.printStackTrace(System.out);
                return false;
            }
            // The reader is still closed in the finally block, on success and on each failure
            // return.
            return true;
        } finally {
            try {
                if (factoryReader != null) {
                    factoryReader.close();
                }
            } catch (IOException closerEr) {
            }

        }
    }

    /**
     * Restores the saved layout back into its GUI elements.
     */
    public boolean restoreLayout() {
        // Without a frame there is nothing to restore into.
        if (frame == null) return false;
        // Applies whatever document is held: the loaded one, or the frame's own saved state if
        // loading failed or never ran.
        frame.loadState(layoutDocument);
        return true;
    }
}
