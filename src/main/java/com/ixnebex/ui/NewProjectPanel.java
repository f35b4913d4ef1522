/*
 * Form for creating a new project that adds, beyond the inherited name, description and location
 * fields, a units choice, a read-only coordinate system field with an Edit button and, when the
 * browser frame uses shortcuts, a combo of saved project locations. createControls builds these
 * and seeds the location from the typed text, the last directory stored in preferences, or the
 * user's default folder. setDirectory joins that directory with the file-safe project name and
 * records the directory as the new last one. addListeners attaches listener objects to the Edit
 * button and, if present, the shortcut combo.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.ProjectLocation;
import com.ixnebex.model.ProjectLocationStore;

import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.ui.DialogDisplayer;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTextField;
import rma.swing.list.RmaListModel;
import rma.util.RMAIO;

public class NewProjectPanel extends GenericNewObjectPanel
{
	/**
	 * Read only while createControls runs, so changing it affects only panels built afterwards;
	 * the units combo is created either way.
	 */
	public static boolean SHOW_UNITS_SELECTION = true;
	
	protected RmaJComboBox _unitsCombo;
	private JButton _mapPropertiesButton;
	private RmaJTextField _CoordSystemFld;
	private JButton _coordSystemBtn;
	CoordinateReferenceSystem _coordSys = null;
	private RmaJComboBox _shortCutsCombo;

	/**
	 * addListeners needs the Edit button from createControls to exist already; the call after it
	 * syncs the text field with the current coordinate system.
	 */
	public NewProjectPanel()
	{
		addListeners();

		setCoordinateReferenceSystem(_coordSys);

	}
	
	@Override
	protected void createControls()
	{
		super.createControls();
		
		setAppendNameToStartDirectory(true);
		
		setSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// Either the typed location or, when the field is empty, the last directory saved under
		// the NewProject preference node; null means neither exists.
		String startDir = getStartDirectory();
		String defProjDir = Browser.getBrowser().getDefaultProjectSubDirectory();
		
		if(startDir == null)
		{
			// Falls back to the platform default folder, then My Documents under the home
			// directory on Windows, then the home directory itself, and forces a trailing
			// separator so a name can be appended; for example a default folder of /home/u becomes
			// /home/u/.
			FileSystemView fsv = FileSystemView.getFileSystemView();
			String str;
			File file = fsv.getDefaultDirectory();
			if (file != null)
				str = file.getAbsolutePath();
			else if (System.getProperty("os.name").startsWith("Windows"))
			{
				str = System.getProperty("user.home")+"\\My Documents\\";
			}
			else
			{
				str = System.getProperty("user.home")+RmaFile.separator;
			}
			if (!str.endsWith("\\") && !str.endsWith("/"))
				str += File.separator;

			if(defProjDir != null)
				setDirectory(str + defProjDir);
			else
				setDirectory(str);
		}
		else
		{
			setDirectory(startDir);
		}
		
		_namePanel.setNameLabel( BrowserI18n.getI18n("ProjectDialog.NameLabel").format(Browser.getBrowser().getProjectLabel()));
		_namePanel.setDescriptionLabel( BrowserI18n.getI18n("ProjectDialog.DescriptionLabel").getText());
        
        // Item order fixes the index mapping used by setUnitsComboSelection: index 0 is English,
        // index 1 is SI. English is preselected.
        Object[] items = { BrowserI18n.getI18n("BrowserFrame.EnglishUnitSystemMenu").getText(),
                           BrowserI18n.getI18n("BrowserFrame.SIUnitSystemMenu").getText() };
		_unitsCombo = new RmaJComboBox(items);
		_unitsCombo.setSelectedItem( BrowserI18n.getI18n("BrowserFrame.EnglishUnitSystemMenu").getText());
				
		// When hidden, the combo still exists and getSelectedUnitSystem reports its preselected
		// English value.
		if(SHOW_UNITS_SELECTION)
		{
			JLabel unitsLbl =  BrowserI18n.getI18n("ProjectDialog.UnitsLabel").createJLabel();

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 4;
			c.weightx = 0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.insets = RmaInsets.INSETS5505;
			_namePanel.add(unitsLbl, c);
			
			unitsLbl.setLabelFor(_unitsCombo);
	
			c.gridx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.insets = RmaInsets.INSETS5500;
			_namePanel.add(_unitsCombo, c);
		}
		
		JLabel coordSysLbl = new JLabel("Coordinate System:"); // need to get this from resource bundle!
		coordSysLbl.setDisplayedMnemonic(KeyEvent.VK_C);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 7;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5,5,0,5);
		_namePanel.add(coordSysLbl, c);

		// The field and its button share one nested panel in column 1 of row 7 so they stay side
		// by side.
		JPanel cPan = new JPanel(new GridBagLayout());
		GridBagConstraints cPc = new GridBagConstraints();
		cPc.gridx = 1;
		cPc.gridy = 7;
		cPc.anchor = GridBagConstraints.WEST;
		cPc.fill = GridBagConstraints.BOTH;
		cPc.insets = new Insets(0,0,0,0);

		_namePanel.add(cPan, cPc);

		// Not editable; the text changes only through setCoordinateReferenceSystem.
		_CoordSystemFld = new RmaJTextField(" ");
		_CoordSystemFld.setEditable(false);

		coordSysLbl.setLabelFor(_CoordSystemFld);

		GridBagConstraints cPc2 = new GridBagConstraints();
		cPc2.gridx = 1;
		cPc2.gridy = 0;
		cPc2.weightx = 1.0;
		cPc2.anchor = GridBagConstraints.WEST;
		cPc2.fill = GridBagConstraints.HORIZONTAL;
		cPc2.insets = new Insets(5,5,0,5);
		// Widens the field by 120 pixels beyond its preferred width.
		cPc2.ipadx = 120;
		
		cPan.add(_CoordSystemFld, cPc2);

		_coordSystemBtn = new JButton("Edit...");
		_coordSystemBtn.setMnemonic(KeyEvent.VK_E);

		GridBagConstraints cPc3 = new GridBagConstraints();
		cPc3.gridx = 2;
		cPc3.gridy = 0;
		cPc3.weightx = 0;
		cPc3.anchor = GridBagConstraints.WEST;
		cPc3.fill = GridBagConstraints.NONE;
		cPc3.insets = new Insets(5,0,0,2);
		cPan.add(_coordSystemBtn, cPc3);
		
		// Only here is the shortcut combo created; otherwise it stays null, which addListeners
		// checks for.
		if(Browser.getBrowserFrame().usesShortcuts())
		{
			_shortCutsCombo = new RmaJComboBox();
			_shortCutsCombo.setRenderer(new ProjectLocationRenderer(this));
	
			GridBagConstraints cb = new GridBagConstraints();
			cb.gridx = 2;
			cb.gridy = 3;
			cb.weightx = 0.0;
			cb.fill = GridBagConstraints.NONE;
			cb.insets = RmaInsets.INSETS0505;
			_filePanel.add(_shortCutsCombo, cb);
			
			// Filled synchronously here, and NewProjectShortCutsLoader is queued on the event
			// thread to run after pending events.
			populateShortCuts();
	
			EventQueue.invokeLater(new NewProjectShortCutsLoader(this));
		}
	}
	
	private void populateShortCuts()
	{
		List list = ProjectLocationStore.getProjectLocations(true);
		
		RmaListModel comboModel = new RmaListModel(true,list);
		// The leading blank entry, rendered as a space, gives the combo a choice that is not a
		// location.
		comboModel.add(0, "");
		
		_shortCutsCombo.setModel(comboModel);
	}
		
	private void addListeners()
	{		
		_coordSystemBtn.addActionListener(new CoordSystemButtonListener(this));
		
		if(_shortCutsCombo != null)
			_shortCutsCombo.addActionListener(new ShortCutSelectionListener(this));
	}
	
	/**
	 * Only a ProjectLocation with a directory changes the location: a missing trailing slash is
	 * added, the path goes into the location field and tooltip, and the name document listener is
	 * told to update. For example /data/projects becomes /data/projects/. Any other entry just
	 * resets the tooltip to a space.
	 */
	protected void shortCutSelected()
	{
		Object obj = _shortCutsCombo.getSelectedItem();
		if ( obj instanceof ProjectLocation)
		{
			String path = ((ProjectLocation)obj).getDirectory();
			if ( path != null )
			{
				if (!path.endsWith("/") && !path.endsWith("\\") )
					path = path + "/";
				
				_shortCutsCombo.setToolTipText( path );
				_fileTxt.setText(path);
				_nameDocListener.updateFile();
			}
		}
		else 
			_shortCutsCombo.setToolTipText(" ");
	}
	
	protected void editCoordInfoAction(){
		
		// The wait cursor stays up while DialogDisplayer runs and is restored when it returns; the
		// chosen system reaches the panel through NewProjectCrsListener rather than a return
		// value.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		Window win = SwingUtilities.windowForComponent(this);
		
		DialogDisplayer.displayDialog(win, null, true, _coordSys, new NewProjectCrsListener(this));
		   
    	setCursor(Cursor.getDefaultCursor());    	
	}
	
	/**
	 * Null clears the field; the caret goes to 0 so the start of a long name stays visible.
	 */
	public void setCoordinateReferenceSystem( CoordinateReferenceSystem crs){
		_coordSys = crs;
		_CoordSystemFld.setText(_coordSys != null ? _coordSys.getName() : "");
		_CoordSystemFld.setCaretPosition(0);
	}
	
	@Override
	public void setSelectedName(String name)
	{
		// Null becomes an empty string so the name panel never receives null.
		if(name != null)
			_namePanel.setName(name);
		else
			_namePanel.setName("");
			
	}
	
	@Override
	public void setSelectedDescription(String descr)
	{
		if(descr != null)
			_namePanel.setDescription(descr);
		else
			_namePanel.setDescription("");
	}
	
	/**
	 * Uses only the file's parent directory, adding a separator if missing, and setDirectory then
	 * appends the current name; for example /data/p/x.prj gives /data/p/ plus the name. A null
	 * file is ignored, and a file with no parent clears the location.
	 */
	public void setSelectedFile(File file)
	{
		if(file == null)
			return;
		
		String parent = file.getParent();
		if (parent != null && !parent.endsWith("\\") && !parent.endsWith("/"))
			parent += File.separator;
		setDirectory(parent);		
	}
	
	/**
	 * Maps the combo text back to codes by comparing localized strings: SI gives 2, English gives
	 * 1, any other text 0.
	 */
	public int getSelectedUnitSystem()
	{
		String sel = _unitsCombo.getSelectedItem().toString();
		
        if ( BrowserI18n.getI18n("BrowserFrame.SIUnitSystemMenu").getText().equals( sel) )
			return 2;
		else if ( BrowserI18n.getI18n("BrowserFrame.EnglishUnitSystemMenu").getText().equals( sel) )
			return 1;
		
		return 0;		
	}
	
	@Override
	protected String getStartDirectory() 
	{
		String strDir = _fileTxt.getText();
		if(strDir.length() == 0)
		{
			// If it's empty get it from the preferences.
			return Browser.getBrowserFrame().getPreferences().getNode("NewProject").get("LastDirectory", null);
		}
		else
		{
			return strDir;
		}
	}
	
	public CoordinateReferenceSystem getCoordinateReferenceSystem(){
		return _coordSys;
	}
	
	/**
	 * Joins dir directly with the file-safe form of the current name, so dir is expected to end in
	 * a separator; the directory alone, without the name, is stored as LastDirectory under
	 * NewProject. Null clears the field and leaves the preference unchanged.
	 */
	@Override
	public void setDirectory(String dir)
	{
		if(dir != null)
		{
			String path = dir + RMAIO.userNameToFileName(_namePanel.getName());
			_fileTxt.setText(path);			
			Browser.getBrowserFrame().getPreferences().getNode("NewProject").put("LastDirectory", dir);			
		}
		else
		{
			_fileTxt.setText("");			
		}
	}
	
	/**
	 * Reports to the superclass that project names may not contain spaces.
	 */
	@Override
	protected boolean allowsSpacesInNames()
	{
		return false;
	}
	
	public void setUnitsComboEnabled(boolean b)
	{
		_unitsCombo.setEnabled(b);
	}
	
	public void setCoordinateReferenceSystemButtonEnabled(boolean b)
	{
		_coordSystemBtn.setEnabled(b);
	}
	
	/**
	 * Code 1 selects English at index 0; every other code, such as 0 or 2, selects SI at index 1.
	 */
	protected void setUnitsComboSelection(int sys)
	{
		if(sys == 1)
			_unitsCombo.setSelectedIndex(0);		
		else
			_unitsCombo.setSelectedIndex(1);	
	}

	@Override
	public void setVisible(boolean b)
	{
		super.setVisible(b);
		
		// Queues NewProjectNameFocuser on the event thread after both showing and hiding.
		SwingUtilities.invokeLater(new NewProjectNameFocuser(this));
	}
	
	public String getSelectedPath()
	{
		// The path comes from the location field's own getPath.
		return _fileTxt.getPath();
	}
}
