/*
 * Shows the reopen-project menu's entries, read from the "lastProjects" preferences node, in a
 * table whose first column holds a checkbox. Delete removes the checked rows from both the reopen
 * menu and the table, then saves the menu back to preferences. Row indices are used directly as
 * menu item indices, so fillForm stops at the menu's maximum count. A table-model listener keeps
 * Delete enabled only while at least one box is checked.
 */
package com.ixnebex.editors;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.BrowserPreferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.event.TableModelEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.util.RMAIO;

/**
 * Dialog for removing entries from the reopen project menu.
 */
public class EditReloadProjectMenuDlg extends RmaJDialog
{
    private RmaJTable _projectTable;
    private JButton _deleteBtn;
    private ButtonCmdPanel _cmdPanel;

    /**
     * Modal. Controls are built before the listeners are attached and before the rows are filled,
     * and pack runs last so it sizes the filled table.
     */
    public EditReloadProjectMenuDlg(Window parent)
    {
        super(parent, true);
        buildControls();
        addListener();
        fillForm();
        pack();
        setLocationRelativeTo(parent);
    }

    protected void buildControls()
    {
        getContentPane().setLayout(new GridBagLayout());
        setTitle("Reload " + Browser.getBrowser().getProjectLabel() + " Cleanup");

        // The columns are the delete checkbox, the entry's menu text and its stored path.
        String[] columnNames = {BrowserI18n.getI18n("BrowserFrame.DeleteFromMenu").getText()
                                ,Browser.getBrowser().getProjectLabel()
                                ,"Folder"};

        _projectTable = new RmaJTable(EditReloadProjectMenuDlg.this, columnNames);
        // Column 0 is edited as a checkbox, and selectedRows reads its value.
        _projectTable.setCheckBoxCellEditor(0);
        _projectTable.setRowHeight(_projectTable.getRowHeight() + 5);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_projectTable.getScrollPane(), gbc);

        _deleteBtn = BrowserI18n.getI18n("SysPropDlg.DeleteButton").createJButton();
        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_deleteBtn, gbc);

        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
        gbc = new GridBagConstraints();
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5555;
        getContentPane().add(_cmdPanel, gbc);

        // The table is still empty at this point, so Delete starts disabled.
        updateDeleteButton();
    }

    protected void addListener()
    {
        _cmdPanel.addCmdPanelListener(new ReloadDlgCmdListener(EditReloadProjectMenuDlg.this));
        _deleteBtn.addActionListener(this::onDeleteClicked);
    }

    /**
     * Enabled exactly when selectedRows finds at least one checked row.
     */
    private void updateDeleteButton(){
        int[] rows = selectedRows();
        _deleteBtn.setEnabled( rows.length > 0 );
    }

    /**
     * Works from the last checked row to the first, so removing one row does not shift the indices
     * still to be removed. For example, with {1, 3}, row 3 goes before row 1, whereas going
     * forward would move row 3 to index 2 first. Each table deletion changes the model, which
     * re-runs updateDeleteButton.
     */
    private void deleteSelectedProjects(){
        int[] rows = selectedRows();

        JMenu menu =  Browser.getBrowserFrame().getReopenMenu();
        for(int ndx=rows.length-1; ndx>=0; ndx--){
            int selRow = rows[ndx];
            menu.remove( selRow );
            _projectTable.deleteRow(selRow);
        }
        BrowserPreferences pref = Browser.getBrowserFrame().getPreferences();
        // With no preferences object the menu is changed but not saved.
        if(pref != null)
            pref.saveLastProjectsMenu();
    }

    /**
     * Returns the checked row indices in ascending order. A row counts when the text of its
     * column-0 value parses as true, and unparsable text counts as false. For example, checks on
     * rows 0 and 2 of 4 give {0, 2}, copied out of a scratch array sized to the row count.
     */
    private int[] selectedRows()
    {
        int rows = _projectTable.getRowCount();
        int samples[] = new int[rows];
        int ndx = 0;
        for(int row=0; row<rows; row++){
            Object obj = _projectTable.getValueAt(row, 0);
            if( RMAIO.parseBoolean(obj.toString(), false) )
                samples[ndx++] = row;
        }
        int[] rtn = new int[ndx];
        System.arraycopy(samples, 0, rtn, 0, ndx);
        return rtn;
    }

    /**
     * Fills the table with the projects stored in the reopen menu preferences.
     */
    protected void fillForm(){

        // Clears the existing rows so refilling does not append duplicates.
        _projectTable.deleteCells();

        // The reopen menu keeps only the first entries up to the reopen count, and the stored list
        // can be longer (a lower count, or a restart with one): rows stop there, so that row i
        // stays menu item i.
        int maxCnt = Browser.getBrowserFrame().getMaxRepopenProjectCnt();

        Preferences pref = Browser.getBrowserFrame().getPreferences().getNode("lastProjects");
        // Entries are stored as "lastProjectName" plus the index for the menu text and
        // "lastProjectPath" plus the index for the path, with the total under "lastProjectCnt"; a
        // missing count reads as 0.
        int lastProjectCnt = pref.getInt("lastProjectCnt", 0);
        for (int i=0; i<lastProjectCnt && _projectTable.getRowCount() < maxCnt; i++)
        {
            String menuText = pref.get("lastProjectName" + ( i ), null);
            String projectName = pref.get("lastProjectPath" + ( i ), null);
            // An entry missing either value adds no row.
            if(menuText != null && projectName != null)
            {
                Vector row = new Vector(3);
                row.add(Boolean.FALSE);
                row.add(menuText);
                row.add(projectName);
                _projectTable.appendRow(row);
            }
        }
        // The listener is attached after the rows are appended, so the initial fill does not
        // trigger it.
        _projectTable.getModel().addTableModelListener(this::onTableChanged);
    }

    private void onTableChanged(TableModelEvent evt){
        updateDeleteButton();
    }

    private void onDeleteClicked(ActionEvent evt){
        deleteSelectedProjects();
    }

}
