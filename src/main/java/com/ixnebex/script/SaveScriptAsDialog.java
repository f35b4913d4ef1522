/*
 * Asks for a new script name and a save location, either general or the current project, and
 * reports the choice back to the caller. The caller constructs it, which lays it out, wires the
 * button listener, sizes and centres it and fills in the name from the given script. The caller
 * then calls setExistingName and optionally setHasGeneralNode before showing it. OK checks the
 * name against both lists of existing names and closes only when the name is free. Afterwards the
 * caller reads isCanceled, getSaveAsName and isGeneralScriptLocation.
 */
package com.ixnebex.script;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Project;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.CmdPanelEvent;
import rma.swing.CmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

public class SaveScriptAsDialog extends RmaJDialog
{
	
	private RmaJTextField _scriptNameFld;
	private JPanel _locationPanel;
	private ButtonCmdPanel _cmdPanel;
	private RmaJRadioButton _generalRadioButton;
	private RmaJRadioButton _projectRadioButton;
	/**
	 * Reads true after Cancel and after a window closed without an accepted OK, so the name and
	 * location are meaningful only when it is false.
	 */
	protected boolean _canceled = true;
	/**
	 * Both lists are set only through setExistingName and read by isValidName, so they must be set
	 * before the user can press OK.
	 */
	private List _existingGeneralNames;
	private List _existingProjectNames;
	
	/**
	 * The layout is built first because addListeners and loadScriptName use the fields it creates,
	 * and pack runs before centring so placement uses the final size.
	 */
	public SaveScriptAsDialog(Dialog parentDlg, boolean b, JythonScript scriptNode)
	{
		super(parentDlg, b);
		buildLayout();
		addListeners();
		this.pack();
		this.setLocationRelativeTo(getParent());
		loadScriptName(scriptNode);
	}
	
	private void buildLayout()
	{
		this.setTitle(BrowserI18n.getI18n("ScriptSaveAsDlg.Title").getText());
		this.getContentPane().setLayout(new GridBagLayout());
		
		// ScriptName 
		JLabel label = BrowserI18n.getI18n("ScriptSaveAsDlg.Label.ScriptName").createJLabel();
		// One constraints object is reused for every component, so each block resets every field
		// it depends on. RELATIVE placement with gridwidth REMAINDER ends a row: the label (width
		// 1) and the name field share the first row, and each later component gets a row of its
		// own.
		GridBagConstraints gb = new GridBagConstraints();
		gb.gridx = GridBagConstraints.RELATIVE;
		gb.gridy = GridBagConstraints.RELATIVE;
		gb.gridwidth = 1;
		gb.weightx = 0;
		gb.weighty = 0;
		gb.anchor = GridBagConstraints.NORTHWEST;
		gb.fill = GridBagConstraints.NONE;
		gb.insets = RmaInsets.INSETS5505;
		this.getContentPane().add(label, gb);
		
		_scriptNameFld = new RmaJTextField();
		label.setLabelFor(_scriptNameFld);
		gb.gridx = GridBagConstraints.RELATIVE;
		gb.gridy = GridBagConstraints.RELATIVE;
		gb.gridwidth = GridBagConstraints.REMAINDER;
		gb.weightx = 1;
		gb.weighty = 0;
		gb.anchor = GridBagConstraints.NORTHWEST;
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.insets = RmaInsets.INSETS5505;
		this.getContentPane().add(_scriptNameFld, gb);
		
		_locationPanel = new JPanel(new GridBagLayout());
		gb.gridx = GridBagConstraints.RELATIVE;
		gb.gridy = GridBagConstraints.RELATIVE;
		gb.gridwidth = GridBagConstraints.REMAINDER;
		gb.weightx = 1;
		gb.weighty = 0;
		gb.anchor = GridBagConstraints.NORTHWEST;
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.insets = RmaInsets.INSETS5505;
		this.getContentPane().add(_locationPanel, gb);
		
		_generalRadioButton = new RmaJRadioButton("General Scripts", true);
		gb.gridx = GridBagConstraints.RELATIVE;
		gb.gridy = GridBagConstraints.RELATIVE;
		gb.gridwidth = GridBagConstraints.REMAINDER;
		gb.weightx =0;
		gb.weighty = 0;
		gb.anchor = GridBagConstraints.NORTHWEST;
		gb.fill = GridBagConstraints.NONE;
		gb.insets = RmaInsets.INSETS5505;
		_locationPanel.add(_generalRadioButton, gb);

		// With no current project, the project button keeps a placeholder label and is disabled,
		// leaving General as the only choice the user can make.
		String projectRadioText = "General Scripts";
		boolean projectExists = false;
		Project proj = Project.getCurrentProject();
		if (proj != null && !proj.isNoProject()) {
			projectRadioText = proj.getName() + " Scripts";
			projectExists = true;
		} 
		_projectRadioButton = new RmaJRadioButton(projectRadioText);
		_projectRadioButton.setEnabled(projectExists);
		gb.gridx = GridBagConstraints.RELATIVE;
		gb.gridy = GridBagConstraints.RELATIVE;
		gb.gridwidth = GridBagConstraints.REMAINDER;
		gb.weightx = 0;
		gb.weighty = 0;
		gb.anchor = GridBagConstraints.NORTHWEST;
		gb.fill = GridBagConstraints.NONE;
		gb.insets = RmaInsets.INSETS5505;
		_locationPanel.add(_projectRadioButton, gb);

		// the panel for the buttons
		_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		gb.gridx = GridBagConstraints.RELATIVE;
		gb.gridy = GridBagConstraints.RELATIVE;
		gb.gridwidth = GridBagConstraints.REMAINDER;
		gb.weightx = 1;
		// This is the only nonzero weighty in the content pane, so any extra height goes to this
		// row, and SOUTHWEST keeps the buttons at its bottom.
		gb.weighty = .01d;
		gb.anchor = GridBagConstraints.SOUTHWEST;
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.insets = RmaInsets.INSETS5555;
		this.getContentPane().add(_cmdPanel, gb);
		
		// Grouping makes the two buttons exclusive, so when isGeneralScriptLocation returns false
		// the project location is the one selected.
		ButtonGroup locationGroup = new ButtonGroup();
		locationGroup.add(_generalRadioButton);
		locationGroup.add(_projectRadioButton);
	}

	private void addListeners()
	{
		// add listeners
		_cmdPanel.addCmdPanelListener(new CmdPanelListener() {
			public void cmdButtonPushed(CmdPanelEvent e)
			{
			    switch(e.getButtonID())
			    {
		        case ButtonCmdPanel.CANCEL_BUTTON_ID:
		            _canceled = true;
		            setVisible(false);
		            dispose();
		            break;
		        case ButtonCmdPanel.HELP_BUTTON_ID:
		            break;
		        case ButtonCmdPanel.OK_BUTTON_ID:
		            // Cleared only for an accepted name, so a rejected name then closing the window
		            // still counts as cancelled.
		            if (!isValidName())
		                return;
		        	_canceled = false;
		            
		        	setVisible(false);
		            dispose();
		        	break;
			    }
			}
		});
	}
	
	/**
	 * The name, less a trailing .py, must be absent from both lists whichever location is selected; List.contains
	 * compares exactly, and an empty name passes unless a list holds one.
	 */
	protected boolean isValidName()
	{
		// The raw text is what the warning shows, while only the listed form is looked up.
		String name = _scriptNameFld.getText();
		String bare = ScriptTreePanel.listedName(name);
		if (_existingGeneralNames.contains(bare)) {
			showDuplicateNameMessage(name);
			return false;
		}

		if (_existingProjectNames.contains(bare)) {
			showDuplicateNameMessage(name);
			return false;
		}
		
		return true;
	}
	
	public String getSaveAsName()
	{
		// Returns the text exactly as typed, with no trimming and no change to any extension.
		return _scriptNameFld.getText();
	}
	
	public boolean isGeneralScriptLocation()
	{
		return _generalRadioButton.isSelected();
	}
	
	private void showDuplicateNameMessage(String name)
	{
		JOptionPane.showMessageDialog(
				this, 
				BrowserI18n.getI18n("ScriptSaveAsDlg.Msg.DuplicateScript").format(name),
				BrowserI18n.getI18n("ScriptSaveAsDlg.Msg.DuplicateScript.Title").getText(), 
				JOptionPane.WARNING_MESSAGE);
	}
	
	public void setExistingName(List generalExistingNames, List projectExistingNames)
	{
		_existingGeneralNames = generalExistingNames;
		_existingProjectNames = projectExistingNames;
	}

	public boolean isCanceled()
	{
		return _canceled;
	}
	
	private void loadScriptName(JythonScript scriptNode)
	{
		// With no script node, the name field stays empty for the user to fill in.
		if (scriptNode == null)
			return;
		
		// populate the script name field
		String fileName = RMAIO.getFileNameNoExtension(scriptNode.getFileName());
		_scriptNameFld.setText(fileName);
	}
	
	public void setHasGeneralNode(boolean bHasGeneralNode)
	{
		// doClick selects through the button group as a user click would. With no general node,
		// the project location is forced and the choice is hidden, and pack then resizes the
		// dialog for the panel being shown or hidden.
		if (bHasGeneralNode) {
			_generalRadioButton.doClick();
			_locationPanel.setVisible(true);
		} else {
			_projectRadioButton.doClick();
			_locationPanel.setVisible(false);
		}
		this.pack();
	}
}
