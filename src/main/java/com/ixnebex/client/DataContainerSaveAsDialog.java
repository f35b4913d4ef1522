/*
 * Save-as dialog for one DataContainer. The constructor parses the container's full name into a
 * DSSPathname and fills the shared dialog fields. The file combo box offers the container's file
 * plus any file picked through openDssDialog. saveData stores the selected file and the pathname
 * back into the container and writes it through the DSS file manager. Paired-data and time-series
 * containers also show the store-as-doubles option, preset from the container.
 */
package com.ixnebex.client;

import com.ixnebex.io.DssFileManagerProvider;

import hec.dssgui.AbstractSaveAsDialog;
import hec.heclib.dss.DSSPathname;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;

import rma.util.RMAFilenameFilter;

public class DataContainerSaveAsDialog extends AbstractSaveAsDialog {
	public DataContainerSaveAsDialog(Frame parent, DataContainer dataContainer){
		super(parent, true);
		_parent = parent;
        _dataContainer = dataContainer;

        _path = new DSSPathname(_dataContainer.fullName);
        setup();
        setText();

        // Only these two container types carry storedAsdoubles; for other types the checkbox stays
        // as setup left it.
        if(_dataContainer instanceof PairedDataContainer)
        {
        	PairedDataContainer pdc = (PairedDataContainer)_dataContainer;
        	storeAsDoubles.setSelected(pdc.storedAsdoubles);
            storeAsDoubles.setVisible(true);
         }
        else if (_dataContainer instanceof TimeSeriesContainer)
        {
            // A time-series name beginning with a slash gets its D and E part fields disabled, so
            // only the other pathname parts can be edited.
            if(_dataContainer.fullName.startsWith("/"))
            {
            	DPartTextField.setEnabled(false);
            	EPartTextField.setEnabled(false);
            }
        	TimeSeriesContainer tsc = (TimeSeriesContainer)_dataContainer;
        	storeAsDoubles.setSelected(tsc.storedAsdoubles);
            storeAsDoubles.setVisible(true);
         }	
	}

	protected Vector getFileList() {
		Vector list = new Vector();
		if (_dataContainer != null)
            list.add(_dataContainer.fileName);
		return list;

	}


	protected String getFileName() {
		if (_dataContainer != null)
			return _dataContainer.fileName;
		return null;
	}


    protected void openDssDialog() {
		String path = null;
		if (_dataContainer != null)
			path = _dataContainer.fileName;
		JFileChooser fileChooser = new JFileChooser(path);
		String fileFilterStr =
			BrowserI18n.getI18n("DSS.FileFilter"). getText();
			String fileDescStr =
			BrowserI18n.getI18n("DSS.FileFilter.Desc").getText();
		RMAFilenameFilter filter = new RMAFilenameFilter(fileFilterStr,
			fileDescStr);
		fileChooser.addChoosableFileFilter(filter);

		int rc = fileChooser.showSaveDialog(this);
		if (rc != JFileChooser.APPROVE_OPTION)
			return;
		File f = fileChooser.getSelectedFile();
		if (f == null)
			return;
		String fn = f.getAbsolutePath();

		// The new path is appended to a copy of the current items, the box is refilled from that
		// copy, and the new path is selected.
		int n = _fileComboBox.getModel().getSize();
		Vector vec = new Vector(n);
		for (int i = 0; i < n; ++i)
			vec.add(_fileComboBox.getModel().getElementAt(i));
		vec.add(fn);
		_fileComboBox.removeAllItems();

		for (int i = 0; i < vec.size(); ++i) {
			_fileComboBox.addItem(vec.elementAt(i).toString());
			_fileComboBox.setSelectedItem(fn);
		}
	}

    /**
     * The container's file name and full name are overwritten before the write. A non-zero write
     * result therefore returns false with the container already renamed.
     */
    public boolean saveData() {
        String newName = _path.getPathname();
        String fileName = (String) _fileComboBox.getSelectedItem();
        /*
         * name  file name   full name
         * Data1  ./f.dss    /a/b/c/.
        */
        _dataContainer.fileName = fileName;
        _dataContainer.fullName = newName;
        if(DssFileManagerProvider.getDssFileManager().write(_dataContainer) != 0)
            return false;

        return true;
    }

}
