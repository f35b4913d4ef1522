/*
 * Shows every plugin reported by PluginLoader as a table row, lets the user change which plugin
 * classes are allowed, and starts a selected plugin on a background thread. fillPanel rebuilds the
 * rows from PluginLoader, and savePanel writes each row's allowed flag back to it keyed by class
 * name. The selection listener, the allowed-checkbox listener and the start button listener are
 * each built with this page. The tooltip, start check, button state and save all read cells by
 * fixed column index, so they depend on the row layout built in fillPanel. F5 reloads the table
 * for the current project.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;
import com.ixnebex.util.PluginLoader;
import com.ixnebex.util.PluginRef;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.util.RMAIO;

public class PluginPropertyPage extends PropertiesPage {

	/**
	 * Column layout: 0 holds the PluginRef object, 1 the allowed Boolean, 2 the started Boolean, 3
	 * the jar file; every method here reads cells by these indices.
	 */
	private RmaJTable _pluginTable;
	/**
	 * Replaced with the localized page name in buildPanelControls when the constructor gets null
	 * or an empty string.
	 */
	private String _tabName;
	private JButton _startPluginBtn;
	private JCheckBox _enabledCheckBox;

	/**
	 * buildPanelControls must run before addListeners, because addListeners dereferences the
	 * table, button and checkbox that it creates.
	 */
	public PluginPropertyPage(CommandManager commandManager, String tabName) {
		super(new GridBagLayout());

		_tabName = tabName;
		buildPanelControls();
		addListeners();
	}

	private void buildPanelControls() {
		JLabel descriptionLabel;
		// The description text is formatted with the browser's projects label as its argument.
		descriptionLabel = BrowserI18n.getI18n("PluginPage.Label.Description")
				.createJLabel(new Object[] { Browser.getBrowser().getProjectsLabel() });

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.INSETS5505;
		add(descriptionLabel, c);

		if (_tabName == null || _tabName.isEmpty()) {
			_tabName = BrowserI18n.getI18n("PluginPage.Name").getText();
		}

		String[] columnTitles = { BrowserI18n.getI18n("PluginPage.Header.Plugin").getText(),
				BrowserI18n.getI18n("PluginPage.Header.Enabled").getText(),
				BrowserI18n.getI18n("PluginPage.Header.Started").getText(),
				BrowserI18n.getI18n("PluginPage.Header.JarFile").getText() };
		// Tooltips: column 0 gives the plugin's class name; any other column gives the recorded
		// exception's stack trace as HTML, or the default tooltip when there is no exception or no
		// row under the pointer.
		_pluginTable = new RmaJTable(this, columnTitles) {
			@Override
			public String getToolTipText(MouseEvent event) {
				int row = rowAtPoint(event.getPoint());
				if (row == -1) {
					return super.getToolTipText(event);
				}
				// The cast depends on column 0 holding the PluginRef that fillPanel put there.
				PluginRef pluginRef = (PluginRef) (getValueAt(row, 0));
				int col = columnAtPoint(event.getPoint());
				if (col == 0) {
					return pluginRef.getClassName();
				} else if (pluginRef.getException() != null) {
					Throwable t = pluginRef.getException();
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					return RMAIO.toHtmlString(sw.toString());
				} else {
					return super.getToolTipText(event);
				}

			}
		};
		// Widths are in the same order as columnTitles.
		_pluginTable.setColumnWidths(new int[] { 140, 140, 80, 80 });
		// Columns 0, 2 and 3 are disabled, so only the allowed column in 1 can be edited.
		_pluginTable.setColumnEnabled(false, 0);
		_pluginTable.setColumnEnabled(false, 2);
		_pluginTable.setColumnEnabled(false, 3);

		// Enable Column checkbox
		_enabledCheckBox = _pluginTable.setCheckBoxCellEditor(1);

		// Started Column checkbox is only an indicator and isn't editable
		_pluginTable.setCheckBoxCellEditor(2);
		// Adds five pixels to the default row height.
		_pluginTable.setRowHeight(_pluginTable.getRowHeight() + 5);

		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Only the table's scroll pane gets weight 1, so it takes all spare space while the label
		// and button keep their preferred size.
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = RmaInsets.INSETS5505;
		add(_pluginTable.getScrollPane(), c);

		// Button to start Plugins
		_startPluginBtn = new JButton("Start Plugin");
		// Starts disabled until setStartButtonEnabledState finds an eligible selected row.
		_startPluginBtn.setEnabled(false);

		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.INSETS5505;
		add(_startPluginBtn, c);
	}

	protected void addListeners() {
		_pluginTable.getSelectionModel().addListSelectionListener(new PluginPageSelectionListener(this));
		_startPluginBtn.addActionListener(new PluginStartListener(this));
		_enabledCheckBox.addActionListener(new PluginButtonStateListener(this));

		Action refreshAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				Project project = Project.getCurrentProject();
				fillPanel(project);
			}
		};
		getActionMap().put("refresh", refreshAction);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F5 fire while any child, such as the table, has
		// focus.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refresh");
	}

	/**
	 * Attempt to start the selected plugin. This method
	 * <UL>
	 * <LI>Check to see if plugin Is eligible to start</LI>
	 * <LI>Starts the Plugin if it is</LI>
	 * </UL>
	 */
	protected void startPluginAction() {

		// A plugin can start only when a row is selected, column 1 is true and column 2 is false;
		// for example allowed=true, started=false starts it, while started=true does nothing.
		int row = _pluginTable.getSelectedRow();
		boolean canStart = false;
		if (row > -1) {
			Boolean enabled = (Boolean) (_pluginTable.getValueAt(row, 1));
			Boolean started = (Boolean) (_pluginTable.getValueAt(row, 2));
			canStart = enabled.booleanValue() && !started.booleanValue();
		}
		PluginRef pluginRef = (PluginRef) (_pluginTable.getValueAt(row, 0));

		if (canStart) {
			// The wait cursor shows while the loader thread runs; this method does not reset it.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Loading runs on its own thread so the Swing event thread is not blocked; the thread
			// is given this page and the plugin's reference.
			PluginLoaderThread t = new PluginLoaderThread(this, "Starting Plugin " + pluginRef.toString(), pluginRef);
			t.start();
		}
	}

	/**
	 * The button is enabled only when the current project isNoProject and the selected row is
	 * allowed and not yet started; every other case disables it.
	 */
	protected void setStartButtonEnabledState() {
		int row = _pluginTable.getSelectedRow();
		boolean enabled = false;
		Project project = Project.getCurrentProject();
		if (project.isNoProject()) {
			if (row > -1) {
				Boolean b1 = (Boolean) (_pluginTable.getValueAt(row, 1));
				Boolean b2 = (Boolean) (_pluginTable.getValueAt(row, 2));
				enabled = b1.booleanValue() && !b2.booleanValue();
			}
		}
		_startPluginBtn.setEnabled(enabled);
	}

	@Override
	public void fillPanel(Project project) {
		// Rows are cleared first, so the early return below leaves an empty table.
		_pluginTable.deleteCells();
		if (!PluginLoader.isMainClassSet()) {
			// Nothing to do yet.
			return;
		}

		List pluginRefs = PluginLoader.getPluginRefs();
		// Modified-event forwarding is off while rows are appended, and the finally block turns it
		// back on even if a PluginRef call throws.
		setFowardModifiedEvents(false);
		try {
			for (int i = 0; i < pluginRefs.size(); i++) {
				PluginRef pluginRef = (PluginRef) pluginRefs.get(i);
				Vector rowData = new Vector(3);
				rowData.add(pluginRef);
				// The allowed flag comes from PluginLoader by class name, not from the PluginRef.
				boolean enabled = PluginLoader.isAllowedClass(pluginRef.getClassName());
				rowData.add(Boolean.valueOf(enabled));
				rowData.add(Boolean.valueOf(pluginRef.hasStartedSucessfully()));
				rowData.add(pluginRef.getJarFile());
				_pluginTable.appendRow(rowData);
				// Red marks a plugin that is allowed but did not start successfully, for example
				// allowed=true and started=false; rows that are not allowed keep the default
				// colour.
				if (!pluginRef.hasStartedSucessfully() && enabled) {
					// getRowCount() - 1 is the row appended just above.
					_pluginTable.setRowForeground(_pluginTable.getRowCount() - 1, Color.RED);
				}

			}
		} finally {
			setFowardModifiedEvents(true);
		}
	}

	@Override
	public String getTabName() {
		return _tabName;
	}

	@Override
	public boolean savePanel(Project project) {
		int rows = _pluginTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			// toString then parseBoolean turns the cell into a boolean: Boolean.TRUE gives "true"
			// and so true, and any other text gives false.
			boolean enabled = Boolean.parseBoolean(_pluginTable.getValueAt(i, 1).toString());
			PluginLoader.setClassAllowed(((PluginRef) _pluginTable.getValueAt(i, 0)).getClassName(), enabled);
		}

		// Always reports success; no value here is rejected.
		return true;
	}
}
