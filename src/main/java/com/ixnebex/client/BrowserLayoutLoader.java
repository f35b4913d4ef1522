/*
 * Picks and parses a layout configuration for a browser frame. configureBrowserFrame first looks
 * for a file in the user's home directory named from the application type, and hands it to
 * loadConfigFile if it exists. Otherwise it reads the bundled classpath resource, parses it
 * through createXMLDocument and passes the resulting JDOM document with the frame to
 * configureFrame. A null frame, a missing resource or a failed parse each end in false.
 */
package com.ixnebex.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/** Configured Browser Frame by loading a configuration file specified by the user or a default layout. **/

public class BrowserLayoutLoader {
  public BrowserLayoutLoader() {
    
  } // end of BrowserLayoutLoader()


  // -- Initialization Methods -----------------------------------------------------------------------------

  // Configure Browser

  public boolean configureBrowserFrame(BrowserFrame frame) {
    File configFile = null;
    String path = null;
    boolean success = false;
    
    try {
      // nothing to configure without a frame
      if (frame == null) {
        return false;
      }
    } catch (NullPointerException e) {
      throw e;
    }
    
    path = System.getProperty("user.home");
    // The home path and app type are concatenated as they are, with no separator added, so
    // "/home/u" and "Foo" give "/home/uFoobrowser.config".
    path = path + Browser.getBrowser().getAppType() + "browser.config";
    
    configFile = new File(path);
    try {
      // When a user file exists, its result is returned directly and the bundled default is never
      // read.
      if (configFile.exists()) {
        return loadConfigFile(configFile);
      }
    } catch (NullPointerException e) {
      throw e;
    }

    // there was no user file, fall back to the bundled default
    String resourceName = "/com/ixnebex/client/browser.config";
    // The leading slash makes the lookup start at the classpath root rather than this class's
    // package; null means the resource is not on the classpath.
    InputStream in = this.getClass().getResourceAsStream(resourceName);
    
    try {
      if (in == null) {
        return false;
      }
    } catch (NullPointerException e) {
      throw e;
    }

    // No close is needed here, because createXMLDocument closes the reader, and with it this
    // stream.
    Document doc = createXMLDocument(new BufferedReader(new InputStreamReader(in)), resourceName);

    try {
      if (doc == null) {
        return false;
      } else {
        success = configureFrame(doc, frame);
      }
    } catch (NullPointerException e){
      throw e;
    }

    
    return success;
  } // end of configureBrowserFrame(BrowserFrame)

  
  /**
   * Parses everything the reader holds into a JDOM document and closes the reader afterwards. It
   * returns null instead of throwing on a JDOM, I/O or null-pointer failure; filename is used only
   * in the log messages.
   */
  protected Document createXMLDocument(BufferedReader br, String filename) {
    SAXBuilder builder = null;
    Document doc = null;

    try {
      builder = new SAXBuilder();
      // don't resolve external entities
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      
      doc = builder.build(br);
    } catch (JDOMException e) {
      System.out.println("loadLayout:JDOMException occurred reading " + filename + "Error:" + e);
      e.printStackTrace();
      doc = null;
    } catch (NullPointerException e) {
      System.out.println("loadLayout:NullPointerException occurred reading " + filename + "Error:" + e);
      e.printStackTrace();
      doc = null;
    } catch (IOException e) {
      System.out.println("loadLayout:IOException occurred reading " + filename + "Error:" + e);
      e.printStackTrace(System.out);
      doc = null;
    } finally {
      // A failure while closing is ignored, so a document that was parsed is still returned.
      try {
        if (br != null) {
          br.close();
        }
      } catch (IOException ioe) {
        // ignore errors on close
      }
    }

    return doc;
  } // end of createXMLDocument(BufferedReader, String)

  protected boolean configureFrame(Document d, BrowserFrame frame) {
    return false;
  }

  // -- Support Methods ------------------------------------------------------------------------------------

  private boolean loadConfigFile(File configFile) {
    return false;
  }
}
