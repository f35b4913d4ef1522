/*
 * Dialog for editing a slider dialog's play delay, fast-forward delay and fast-forward step size,
 * each shown as a labelled integer field above an OK/Cancel panel. The constructor builds and lays
 * out the controls, then fillForm copies the parent's current values into the fields. A
 * DelayDialogButtonListener sets _canceled and hides the dialog, so callers read isCanceled and
 * then the getters once a modal show returns. setComponentVisible hides or shows a label-and-field
 * row, chosen by one of the key constants.
 */
package com.ixnebex.animation.dialogs;

import com.ixnebex.client.BrowserI18n;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJIntegerField;

public class DelayStepSizeDialog extends RmaJDialog {
	
	/**
	 * Keys accepted by setComponentVisible; each names one label-and-field row.
	 */
	public static final String FAST_FORWARD_STEP_SIZE = "FF_Step_Size";
	public static final String FAST_FORWARD_DELAY = "FF_Delay";
	public static final String	PLAY_DELAY = "Play_Delay";

	protected JLabel 			_ffStepSizeLabel;
	protected JLabel 			_ffDelayLabel;
	protected JLabel 			_playDelayLabel;
	protected RmaJIntegerField	_playDelayFld;
	protected RmaJIntegerField 	_ffStepSizeFld;
	protected RmaJIntegerField 	_ffDelayFld;
	private	ButtonCmdPanel		_cmdPanel;
	/**
	 * Parent dialog that supplies the initial field values in fillForm.
	 */
	protected SliderDialog		_parent;
	/**
	 * Stays false until Cancel is pressed and is set false again by OK; closing the window without
	 * a button keeps its last value.
	 */
	protected boolean			_canceled;
	
	
	/**
	 * Construct the dialog 
	 * @param sliderDialog
	 */
	public DelayStepSizeDialog(SliderDialog sliderDialog, boolean modal) {
		// The SliderDialog must be a java.awt.Dialog at runtime, or this cast throws
		// ClassCastException.
		super((Dialog) sliderDialog, modal);
		_parent = sliderDialog;
		buildControls();
		fillForm();
	}
	
	
	/**
	 * Construct the dialog 
	 * @param sliderDialog
	 */
	public DelayStepSizeDialog(SliderDialog sliderDialog) {
		this(sliderDialog, true);
	}
	
	
	protected void buildControls()
	{
		GridBagConstraints gbc = null;
		this.getContentPane().setLayout(new GridBagLayout());
		this.setTitle(BrowserI18n.getI18n("DelayDialog.Title").getText());

		// Play Delay
		_playDelayLabel = BrowserI18n.getI18n("DelayDialog.PlayLabel").createJLabel();
		// One constraints object is reused for every component. GridBagLayout copies the
		// constraints when a component is added, so changing the fields later does not move
		// components that were already added.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		getContentPane().add(_playDelayLabel, gbc);

		_playDelayFld = new RmaJIntegerField();
		_playDelayFld.setColumns(10);
		_playDelayLabel.setLabelFor(_playDelayFld);
		gbc.gridx = 1;
		gbc.gridy = 0;
		// Only the field column gets horizontal weight, so extra width widens the fields while the
		// labels keep their preferred width.
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		getContentPane().add(_playDelayFld, gbc);

		// Fast Forward Delay
		_ffDelayLabel = BrowserI18n.getI18n("DelayDialog.FastForwardLabel").createJLabel();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		getContentPane().add(_ffDelayLabel, gbc);

		_ffDelayFld = new RmaJIntegerField();
		_ffDelayFld.setColumns(10);
		_ffDelayLabel.setLabelFor(_ffDelayFld);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		getContentPane().add(_ffDelayFld, gbc);

		// Fast Forward Step Size
		_ffStepSizeLabel = BrowserI18n.getI18n("DelayDialog.FfStepSizeLabel").createJLabel();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		getContentPane().add(_ffStepSizeLabel, gbc);

		_ffStepSizeFld = new RmaJIntegerField();
		_ffStepSizeFld.setColumns(10);
		_ffStepSizeLabel.setLabelFor(_ffStepSizeFld);
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		 getContentPane().add(_ffStepSizeFld, gbc);

		// Button panel
		_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = 1;
		// This is the only nonzero weighty, so any extra height goes to the button row. The row is
		// anchored to the bottom-left and spans both columns.
		gbc.weighty = .1;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;
		getContentPane().add(_cmdPanel, gbc);

		addListeners();
	
		// pack sizes the dialog before it is centered, because setLocationRelativeTo uses the
		// current size.
		pack();
		setLocationRelativeTo(this.getParent());
	}
	
	/**
	 * A name matching none of the three keys is ignored, and a null name throws
	 * NullPointerException. The dialog is not repacked, so it keeps its size when a row is hidden.
	 */
	public void setComponentVisible(String component, boolean state) {
		if(component.equals(FAST_FORWARD_DELAY))  {
			_ffDelayFld.setVisible(state);
			_ffDelayLabel.setVisible(state);
		}
		else if(component.equals(FAST_FORWARD_STEP_SIZE)) {
			_ffStepSizeFld.setVisible(state);
			_ffStepSizeLabel.setVisible(state);
		}
			
		else if(component.equals(PLAY_DELAY)) {
			_playDelayFld.setVisible(state);
			_playDelayLabel.setVisible(state);
		}
	}
	
	protected void addListeners()
	{
		_cmdPanel.addCmdPanelListener(new DelayDialogButtonListener(this));
	}
	
	
	protected void fillForm()
	{
		// Values are read once from the parent during construction, so later changes to the parent
		// are not reflected here.
		int delay = _parent.getPlayDelay();
		_playDelayFld.setValue(delay);
		
		int stepSize = _parent.getFastForwardStepSize();
		_ffStepSizeFld.setValue(stepSize);
		
		delay = _parent.getFastForwardDelay();
		_ffDelayFld.setValue(delay);
	}
	
	protected void save()
	{
		
	}
	
	public boolean isCanceled()
	{
		return _canceled;
	}
	
	public int getPlayDelay()
	{
		// Returned unclamped, so zero or negative entries pass through as typed.
		return _playDelayFld.getValue();
	}
	
	public int getFastForwardStepSize()
	{
		int stepSize = _ffStepSizeFld.getValue();
		// Step sizes below 1 become 1, so an entry of 0 or -3 yields 1; the delay getters do no
		// such clamping.
		if(stepSize < 1) {
			stepSize = 1;
		}
		return stepSize;
	}
	
	public int getFastForwardDelay()
	{
		return _ffDelayFld.getValue();
	}
}
