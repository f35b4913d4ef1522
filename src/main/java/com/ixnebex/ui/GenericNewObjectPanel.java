package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.commands.RenameManagerCmd;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.swing.RmaFileChooserField;
import com.ixnebex.swing.listener.NameToFileSyncListener;

import hec.gui.NameDescriptionPanel;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

import rma.swing.RmaInsets;
import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

/**
 * Class to prompt user for name/description and file
 */
public class GenericNewObjectPanel extends JPanel
{
	
	public static final int SAVE = JFileChooser.SAVE_DIALOG;
	public static final int OPEN = JFileChooser.OPEN_DIALOG;

	protected NameDescriptionPanel _namePanel;

	protected JLabel _fileLabel;
	protected RmaFileChooserField _fileTxt;
	protected JFileChooser _chooser;
	private int _mode;
	private List _filters = new ArrayList();
	private boolean _allowAllFileFilter;
	private int _selectionMode = JFileChooser.FILES_ONLY;
	protected List _existingNames = new ArrayList();
  private boolean _appendNameToStartDir;
	protected JPanel _filePanel;
  protected NameToFileSyncListener _nameDocListener;
  private ExistingNameVerifier _existingNameVerifier;

	public GenericNewObjectPanel()
	{
		super(new GridBagLayout());
		createControls();
	}

	protected void createControls()
	{
		// name controls
    _namePanel = new NameDescriptionPanel(1L);
		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		final Insets insets = RmaInsets.insets(5, 0, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = insets;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		this.add(_namePanel, gridBagConstraints);

		// file controls
		_fileLabel = BrowserI18n.getI18n("FileSelectorPanel.FileLabel").createJLabel();

		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.;
		gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = RmaInsets.insets(5, 5, 0, 0);

		_namePanel.add(_fileLabel, gridBagConstraints);

		// to get the following to align, create a file panel
		// with file text field and the 'choose file...' button

		_filePanel = new JPanel(new GridBagLayout());
		gridBagConstraints.gridx = 1;
		gridBagConstraints.weightx = 1.;
		gridBagConstraints.weighty = .001;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = RmaInsets.insets(5, 5, 0, 0);
		_namePanel.add(_filePanel, gridBagConstraints);


		_fileTxt = new FileTextField(this);
		_fileTxt.setColumns(30);
		_fileLabel.setLabelFor(_fileTxt);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = RmaInsets.insets(0, 0, 0, 0);
		_filePanel.add(_fileTxt, gridBagConstraints);

		// must call this *after* the layout is complete
		_namePanel.fixupLayout();
	}

  public void setAppendNameToStartDirectory(boolean b)
	{
    // At most one sync listener is installed: enabling twice keeps the existing one and disabling
    // removes it.
    _appendNameToStartDir = b;
    // set name doc listener
    if ( _nameDocListener != null)
    {
      if ( !b )
      {
        _namePanel.removeNameDocumentListener(_nameDocListener);
        _nameDocListener = null;
      }
    }
    else if ( b )
    {
      // allowsSpacesInNames is read once here, so an override only takes effect for listeners
      // created afterwards.
      _nameDocListener = new NameToFileSyncListener(_namePanel.getNameField(), _fileTxt, allowsSpacesInNames());
      _namePanel.addNameDocumentListener(_nameDocListener);
    }

  }

  /**
   * Can be used if the Document is not what our internal listeners handle
   */
  public void setNameDocument(Document document)
  {

    if ( document == null)
    {
      return;
    }

    // remove old name document listener and set new one
    if ( _nameDocListener != null)
    {
      // The listener is moved off the old document and added to the new one only while
      // name-to-file syncing is enabled.
      _namePanel.removeNameDocumentListener(_nameDocListener);
    }
    _namePanel.setNameDocument(document);
    if ( _appendNameToStartDir)
    {
      _namePanel.addNameDocumentListener(_nameDocListener);
    }
  }


	/**
	 * For users that do not want spaces in their names (if it makes it into the filename)
	 *
	 * This base class allows everything.
	 *
	 * Users will need to derive from this object and change this method to return false in order to
	 * check names for spaces.
	 */
	protected boolean allowsSpacesInNames()
	{
		return true;
	}



	protected String getStartDirectory()
	{
		return _fileTxt.getText();
	}

	protected void browseAction()
	{
		String startDir = getStartDirectory();

		// The chooser is created once, so the start directory only affects the first browse; later
		// browses reuse the same chooser.
		if(_chooser == null)
		{
			_chooser = createFileChooser(startDir);
		}
		_chooser.setFileSelectionMode(_selectionMode);
		_chooser.setAcceptAllFileFilterUsed(_allowAllFileFilter);

		// Entries may be FileFilter objects or strings turned into filename filters; any other
		// type is ignored.
		for(int i = 0; i < _filters.size(); i++)
		{
			Object obj = _filters.get(i);
			if(obj instanceof FileFilter)
			{
				_chooser.addChoosableFileFilter((FileFilter) obj);
			}
			else if(obj instanceof String)
			{
				RMAFilenameFilter filter = new RMAFilenameFilter((String) obj, "");
				_chooser.addChoosableFileFilter(filter);
			}
		}
		int ret = JFileChooser.CANCEL_OPTION;
		// Any mode other than SAVE or OPEN shows no dialog, so ret stays CANCEL_OPTION and the
		// field is left unchanged.
		if(_mode == SAVE)
		{
			ret = _chooser.showSaveDialog(this);
		}
		else if(_mode == OPEN)
		{
			ret = _chooser.showOpenDialog(this);
		}
		if(ret == JFileChooser.APPROVE_OPTION)
		{
			File f = _chooser.getSelectedFile();
			if(f != null)
			{
				if(_selectionMode == JFileChooser.DIRECTORIES_ONLY)
				{
					// In directory mode a trailing separator marks the text as a folder path.
					setDirectory(f.getAbsolutePath() + RmaFile.separator);
				}
				else
				{
					setDirectory(f.getAbsolutePath());
				}
			}
		}
	}

	protected JFileChooser createFileChooser(String startDir)
	{
		// An empty field passes null so the browser frame's chooser picks its own start directory.
		return Browser.getBrowserFrame().getFileChooser(startDir.length() > 0 ? startDir : null);
	}


	public void configurePanel(int mode, List fileFilters, boolean allowAllFileFilter)
	{
		_mode = mode;
		if(fileFilters != null)
		{
			// Filters are appended, so calling this more than once accumulates them.
			_filters.addAll(fileFilters);
		}

		_allowAllFileFilter = allowAllFileFilter;
	}

	public void setNameFieldEnabled(boolean b)
	{
		_namePanel.setEnabled(b);
	}

	public void setMaximumNameLength(int len)
	{
		_namePanel.setMaximumNameLength(len);
	}

	public RmaFile getSelectedFile()
	{
		// An empty file field yields null rather than a file.
		if(_fileTxt.getText().length() > 0)
		{
			return FileManagerImpl.getFileManager().getFile(_fileTxt.getText());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get name
	 * @return name
	 */
	public String getSelectedName()
	{
		return _namePanel.getName();
	}

	public void setSelectedName(String name)
	{
		if(name == null)
		{
			return;
		}
		_namePanel.setName(name);
	}

	/**
	 * Get description
	 * @return description
	 */
	public String getSelectedDescription()
	{
		return _namePanel.getDescription();
	}

	public void setSelectedDescription(String description)
	{
		if(description == null)
		{
			return;
		}
		_namePanel.setDescription(description);
	}

	/**
	 * Sets the file chooser selection mode.
	 * @param i
	 */
	public void setSelectionMode(int i)
	{
		_selectionMode = i;
	}

	public void setDirectory(String dir)
	{
		if(dir != null)
		{
			_fileTxt.setText(dir);
			if(dir.length() > 0)
			{
				// Placing the caret on the last character scrolls the field to show the end of a
				// long path.
				_fileTxt.setCaretPosition(dir.length() - 1);
			}
		}
		else
		{
			_fileTxt.setText("");
		}
	}

	public void setFileComponentsVisible(boolean isVisible)
	{
		_fileLabel.setVisible(isVisible);
		_fileTxt.setVisible(isVisible);
		_filePanel.setVisible(isVisible);
		GridBagLayout gbl = (GridBagLayout) this.getLayout();
		// getConstraints returns a copy, so setConstraints is needed for the weight change to
		// apply.
		GridBagConstraints gbc = gbl.getConstraints(_namePanel);
		if(!isVisible)
		{
			gbc.weighty = 0.01;
		}
		else
		{
			gbc.weighty = 0;
		}
		gbl.setConstraints(_namePanel, gbc);
	}

	public void setExistingNamesList(List generalNameList)
	{
		_existingNames.clear();
		// A null list clears the names and returns before a new verifier is installed; null
		// entries are skipped and others are stored as strings.
		if(generalNameList == null)
		{
			return;
		}
		for(int i = 0; i < generalNameList.size(); i++)
		{
			Object obj = generalNameList.get(i);
			if(obj != null)
			{
				_existingNames.add(obj.toString());
			}
		}
    _existingNameVerifier = new ExistingNameVerifier(_existingNames);

    _namePanel.setNameInputVerifier(_existingNameVerifier);
  }

	protected void savePanel(Manager mgr, String extension)
	{
		// An object already attached to a project counts as existing; only new objects get a name
		// and file set directly.
		boolean isOldObject = (mgr.getProject() != null);
		String oldName = mgr.getName();
		String newName = getSelectedName();
		if(isOldObject && !oldName.equals(newName))
		{
			// the following automatically renames object in manager tree
			RmaFile selectedFile = getSelectedFile();
			RenameManagerCmd rmc = new RenameManagerCmd(mgr, newName, getSelectedDescription(), selectedFile != null ? selectedFile.getPath() : mgr.getFile().getPath());

		}
		else if(!isOldObject)
		{
			mgr.setName(getSelectedName());
			mgr.setFile(getFile(extension));
		}
		else // just the description has changed
		{
			mgr.setDescription(getSelectedDescription());
		}
	}

	/**
	 * Returns the selected file from the convenience file panel -
	 * @param extension - the extension to add if there is none
	 * @return selected file from file panel
	 */
	protected RmaFile getFile(final String extension)
	{
		// Requires a non-empty file field. With extension "xyz", a built path ".../run" becomes
		// ".../run.xyz", while ".../run.xyz" is kept as is.
		RmaFile f = getSelectedFile();
		String name = RMAIO.userNameToFileName(getSelectedName());
		String fullPathname = f.getAbsolutePath() + File.separator + name;
		if(!fullPathname.endsWith(extension))
		{
			f = FileManagerImpl.getFileManager().getFile(fullPathname + "." + extension);
		}
		else
		{
			f = FileManagerImpl.getFileManager().getFile(fullPathname);
		}
		return f;
	}

	/**
	 * Sets the name in the name panel, not this component's own name.
	 */
	@Override
  public void setName(String name)
	{
		_namePanel.setName(name);
	}


/**
 * Sets the description
 *
 * @param description
 */
	public void setDescription(String description)
	{
		_namePanel.setDescription(description);
	}


	public void setCursorOnNameField()
	{

		// post this off so the window has time to completely lay itself out!
		EventQueue.invokeLater(new NameFieldFocusRunnable(this));

	}

	/**
	 * Checks that the name field has not been set to a name that already exists.
	 *
	 * @return false if the name already exists
	 */
	public boolean verify()
	{
    // leaving this here because a user might pull this object into their code and not necessarily
    // register an existing name list

    if ( _existingNameVerifier != null)
    {
      return _existingNameVerifier.verify(_namePanel.getNameField());
    }

    // it is being used with no names (which is ok)
    return true;
	}

}
