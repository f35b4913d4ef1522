// Stand-in for the maker's rma.util.RMAFilenameFilter (not served by any registry): a file
// chooser and listFiles filter that accepts files of one extension, and folders.
package rma.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RMAFilenameFilter extends FileFilter implements java.io.FileFilter {

    private final String _extension;
    private final String _description;
    private boolean _acceptDirectories = true;

    /** The extension with or without its dot. */
    public RMAFilenameFilter(String extension, String description) {
        _extension = extension.startsWith(".") ? extension.substring(1) : extension;
        _description = description;
    }

    public void setAcceptDirectories(boolean accept) {
        _acceptDirectories = accept;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return _acceptDirectories;
        }
        return file.getName().toLowerCase().endsWith("." + _extension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return _description == null || _description.isEmpty() ? "*." + _extension : _description + " (*." + _extension + ")";
    }
}
