/*
 * Loads and saves a manager's state as an XML document. readData finds the manager's file, parses
 * it through XMLUtilities and passes the document to the subclass's loadDocument with modified
 * events suppressed. It clears the modified flag only when loading succeeds. writeXMLFile is the
 * save helper subclasses call with a document they built; it reports the outcome and clears the
 * flag only when the save worked.
 */
package com.ixnebex.model;

import com.ixnebex.io.RmaFile;
import com.ixnebex.util.XMLUtilities;

import org.jdom.Document;

public abstract class AbstractXMLManager extends AbstractManager
{

    public AbstractXMLManager()
    {
        super();
    }

    public AbstractXMLManager( String name )
    {
        super(name);
    }

    public AbstractXMLManager( String name, String description )
    {
        super(name, description);
    }

    
    public boolean readData()
    {
        // get the file for this manager
        RmaFile file = getFile();
        if (file == null)
        {
            System.out.println("readData: no File for " + getClass().getName());
            return false;
        }
        
        // load the xml document
        Document document = XMLUtilities.loadDocument(file);
        if (document != null)
        {
            boolean bOK;
            // Suppressing modified events keeps the setters a subclass calls while loading from
            // raising change notifications; the finally block turns them back on even if
            // loadDocument throws.
            setIgnoreModifiedEvents( true );
            try
            {
                // read the document
                bOK = loadDocument(document);
            }
            finally
            {
                setIgnoreModifiedEvents( false );
            }
            
            // if successful and document was modified reset
            // modify flag
            if (bOK && isModified())
                setModified(false);
            return bOK;
        }
        // Reached when XMLUtilities returns no document, so a file that could not be parsed
        // reports false without calling loadDocument.
        return false;
    }
    
    /**
     * Subclasses fill this manager from the parsed document and return whether that worked;
     * readData calls it while modified events are off.
     */
    protected abstract boolean loadDocument(Document document);
    
    protected boolean writeXMLFile(Document document, RmaFile file)
    {
        if (document == null || file == null)
            return false;
        boolean bOK = XMLUtilities.saveDocument(document, file);
        // The saved message goes out for both outcomes, before the modified flag is touched.
        managerSavedMessage(bOK);
        if (bOK)
        {
            setModified(false);
            return true;
        }
        return false;
    }
    
    protected void setDescription(org.jdom.Element element)
    {
        XMLUtilities.setDescription( element, this );
    }
    
    protected void saveDescription( org.jdom.Element element )
    {
        XMLUtilities.saveDescription( element, this );
    }

}
