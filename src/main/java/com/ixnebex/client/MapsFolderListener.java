/*
 * Keeps a check box in step with the folder a file chooser is showing. When the chosen file or the
 * current directory changes, the box is cleared if that path is the current project's maps folder,
 * or relative to it as RMAIO judges. It is set otherwise, including when no project is open.
 */
package com.ixnebex.client;

import com.ixnebex.model.Project;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

import rma.util.RMAIO;

/**
 * Listener to sense a change to the file chooser directory selection.
 */
class MapsFolderListener implements PropertyChangeListener
{
    final JCheckBox mapsCheckBox;
    final BrowserFrame frame;

    MapsFolderListener(BrowserFrame frame, JCheckBox mapsCheckBox)
    {
        super();
        this.frame = frame;
        this.mapsCheckBox = mapsCheckBox;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // The cast means this listener must only be registered on a JFileChooser; any other source
        // throws ClassCastException.
        JFileChooser chooser = (JFileChooser) evt.getSource();
        File dirFile = null;

        // Property events other than these two leave the box unchanged.
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName()))
            dirFile = chooser.getSelectedFile();
        else if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(evt.getPropertyName()))
            dirFile = chooser.getCurrentDirectory();
        else
            return;

        // The selected file can be null when the selection is cleared, and then nothing changes.
        if (dirFile == null)
            return;

        String curdir = dirFile.getAbsolutePath();

        if (Project.getCurrentProject() == null || Project.getCurrentProject().isNoProject())
        {
            mapsCheckBox.setSelected(true);
            return;
        }

        // For example, a project directory of /work/p gives /work/p/maps: browsing to /work/p/maps
        // clears the box, while /work/other sets it.
        String mapsDir = Project.getCurrentProject().getProjectDirectory().concat("/maps");
        if (RMAIO.pathsEqual(mapsDir, curdir) || RMAIO.isRelativePathTo(mapsDir, curdir))
            mapsCheckBox.setSelected(false);
        else
            mapsCheckBox.setSelected(true);
    }

}
