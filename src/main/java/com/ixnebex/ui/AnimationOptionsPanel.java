/*
 * Options page that keeps animation settings in the browser's "Animation" preferences node rather
 * than in the project. fillPanel reads each key, falling back to a default when it is absent, and
 * savePanel writes the values back and flushes them. It is shown as a tab of an options dialog,
 * which calls these two methods to load and save it.
 */
package com.ixnebex.ui;

import com.ixnebex.animation.AnimationDefaults;
import com.ixnebex.client.Browser;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.model.Project;
import com.ixnebex.swing.RmaFileChooserField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;

/**
 * Panel for various options relating to animation.
 * For example, whether to store a time stamp on saved frame images.
 */
public class AnimationOptionsPanel extends PropertiesPage
	{
	/**
	 * Package-private fields; the two check boxes and the file and integer fields are each bound
	 * to one preference key.
	 */
	JCheckBox mStoreTimeStamp = null;
	JCheckBox mStoreAsImageFile;
	RmaFileChooserField mDirectoryChooser = null;
	RmaJIntegerField mMinimumDigitsTxt = null;
	
	public AnimationOptionsPanel()
		{
		super();
		buildControls();
		}
		
	/**
	 * Lays out four rows: two check boxes spanning both columns, then label and field pairs for
	 * the directory and the digit count. The last row takes the extra vertical space, which keeps
	 * the rows above it at the top.
	 */
	private void buildControls()
		{
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		mStoreAsImageFile = new JCheckBox("Save Each Frame as JPEG");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		add(mStoreAsImageFile,gbc);
		mStoreTimeStamp = new JCheckBox("Store Time Stamp on Image");
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		add(mStoreTimeStamp,gbc);
		JLabel storeDirLabel = new JLabel("Storage Directory:");
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5500;
		add(storeDirLabel,gbc);
		mDirectoryChooser = new RmaFileChooserField();
		mDirectoryChooser.setOpenDirectory();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		add(mDirectoryChooser,gbc);
		JLabel minimumDigitsLabel = new JLabel("Minimum Digits in Filename:");
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5550;
		add(minimumDigitsLabel,gbc);
		mMinimumDigitsTxt = new RmaJIntegerField();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;
		add(mMinimumDigitsTxt,gbc);
		}
		
		/**
		 * The project argument is not read. Defaults are: time stamp on, JPEG saving off, and the
		 * directory and digit count from AnimationDefaults.
		 */
		public void fillPanel(Project projectLabel)
			{
			//save time stamp
			Preferences node = Browser.getBrowserFrame().getPreferences().getNode("Animation");
			boolean useTimeStamp = node.getBoolean("SaveTimeStamp",true);
			mStoreTimeStamp.setSelected(useTimeStamp);
			//save frame as image
			boolean saveAsImage = node.getBoolean("SaveFrameAsJPEG",false);
			mStoreAsImageFile.setSelected(saveAsImage);
			//Store Directory
			String storageDirectory = node.get("StorageDirectory",AnimationDefaults.getDefaultAnimationStorageDirectory());
			mDirectoryChooser.setText(storageDirectory);
			//minimum digits for filename
			String minimumDigits = node.get("MinIntegerDigits", Integer.toString(AnimationDefaults.getDefaultMinimumIntegerDigits()));
			// The digit count is stored as text, so a stored value that is not an integer makes
			// parseInt throw here.
			mMinimumDigitsTxt.setValue(Integer.parseInt(minimumDigits));
			}
			
		/**
		 * Writes three keys and flushes them, and only then writes the digit count. A failed flush
		 * therefore returns before the digit count is written.
		 */
		public boolean savePanel(Project projectLabel)
			{
			//the options are stored in the preferences, not in the project
			Preferences node = Browser.getBrowserFrame().getPreferences().getNode("Animation");
			//frame as image
			node.putBoolean("SaveFrameAsJPEG", mStoreAsImageFile.isSelected());
			//store time stamp
			node.putBoolean("SaveTimeStamp", mStoreTimeStamp.isSelected());
			//Storage directory
			node.put("StorageDirectory", mDirectoryChooser.getText());
			//push changes to disk in order to get back possible error messages
			try{node.flush();}
			catch(Exception ex)
				{
				// Shows the flush error's message. Returning false stops OK from closing the
				// dialog, because the listener hides it only when every page saves.
				JOptionPane.showMessageDialog(Browser.getBrowserFrame(),ex.getMessage(),"Message",JOptionPane.ERROR_MESSAGE);
				return false;
				}
			//minimum digits
			node.put("MinIntegerDigits",Integer.toString(mMinimumDigitsTxt.getValueUndefined(AnimationDefaults.getDefaultMinimumIntegerDigits())));
			return true;
			}
			
		/**
		 * Should return the name (short description) of this
		 * PropertiesPage
		 */
		public String getTabName()
			{
			// Used as this page's tab title.
			return "Animation";
			}

	}
