package com.ixnebex.client.about;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rma.swing.RmaInsets;
import rma.util.RMAIO;

/**
 * Panel which handles the other information provided as plain text, RTF or HTML
 * 
 */
public class AboutTextPanel extends JPanel
{
    /**
     * Constructor for the panel
     * @param s name of the panel
     * @param aboutInformation file name of the document shown in the panel
     */
    public AboutTextPanel(String s,String aboutInformation)
    {
        super(new GridBagLayout());
        setName(s);
        buildControls(aboutInformation);
    }

    /**
     * Builds a panel wit the Text/RTF/HTML information.
     * @param documentName file name or resource name of the document
     */
    protected void buildControls(String documentName)
    {
        RmaFile file = FileManagerImpl.getFileManager().getFile(documentName);
        InputStream inputStream = null;
        // A file found through the file manager takes precedence over a classpath resource with
        // the same name.
        if(!file.exists())
        	inputStream = getClass().getClassLoader().getResourceAsStream(documentName);
        String s = RMAIO.getFileExtension(documentName);
        String type = "text/plain";
        boolean isHtml = false;
        // The extension is compared with its leading dot and without regard to case, so
        // "about.HTM" is read as HTML; any other extension is treated as plain text.
        if(".rtf".equalsIgnoreCase(s))
            type = "text/rtf";
        else if(".html".equalsIgnoreCase(s) || ".htm".equalsIgnoreCase(s))
        {
            type = "text/html";
            isHtml = true;
        }
        _textArea = new JEditorPane();
        // The content type must be set before reading so that the matching editor kit parses the
        // stream.
        _textArea.setContentType(type);
        if(isHtml)
            _textArea.addHyperlinkListener(new AboutHyperlinkListener(this));
        try
        {
            if(inputStream != null)
                _textArea.read(inputStream, null);
            else
                _textArea.read(file.getBufferedReader(), null);
        }
        catch(IOException ioexception)
        {
            // A read failure is only printed; the panel is still shown with whatever was read.
            System.out.println("buildControls:Error Reading " + documentName + " Error:" + ioexception);
        }
        // A JEditorPane fires hyperlink events only when it is not editable, and the HTML link
        // listener depends on them.
        _textArea.setEditable(false);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.insets = RmaInsets.INSETS5505;
        add(new JScrollPane(_textArea), gridbagconstraints);
    }
    private JEditorPane _textArea;
}
