/*
 * Wraps an ExcelPanel in a dialog that loads one spreadsheet file and lets callers read and preset
 * the selected workbook and range, and whether the user cancelled. Both constructors run the same
 * steps: build, load, pack, center on the parent, then restore the size and location saved under
 * the class name. Hiding the dialog saves them again.
 */
package com.ixnebex.editors;

import com.ixnebex.client.Browser;

import hec.plugins.excel.ExcelPanel;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.util.RMAIO;

public class ExcelDialog extends RmaJDialog
{
    private ExcelPanel _excelPanel;

    /**
     * The parent is a Dialog here, so this dialog can open from another dialog; the Frame
     * constructor below is otherwise identical.
     */
    public ExcelDialog(Dialog parent, boolean modal, String excelPath)
    {
        super(parent, modal);

        buildControls();

        loadExcelFile(excelPath);

        pack();

        setLocationRelativeTo(getParent());
        Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(this, ExcelDialog.class.getSimpleName());
    }

    public ExcelDialog(Frame parent, boolean modal, String excelPath)
    {
        super(parent, modal);

        buildControls();

        loadExcelFile(excelPath);

        pack();

        setLocationRelativeTo(getParent());
        Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(this, ExcelDialog.class.getSimpleName());
    }

    protected void buildControls()
    {
        getContentPane().setLayout(new GridBagLayout());
        _excelPanel = new ExcelPanel();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_excelPanel, gbc);

        // The dialog shows the ExcelPanel's own menu bar.
        setJMenuBar(_excelPanel.getJMenuBar());

        addListeners();
    }

    protected void addListeners()
    {
        // The observer and window listener each get this dialog so they can act on it; the static
        // getExcelPanel gives them access to the panel.
        _excelPanel.addObserver(new ExcelPanelObserver(ExcelDialog.this));
        addWindowListener(new ExcelDialogWindowListener(ExcelDialog.this));
    }

    /**
     * The title becomes the file name without its extension only if the panel reports a successful
     * load; otherwise it stays unset.
     */
    protected void loadExcelFile(String filePath)
    {
        if(_excelPanel.loadFile(filePath))
        {
            final String fileName = RMAIO.getFileNameNoExtension(filePath);
            setTitle(fileName);
        }
    }

    /**
     * Delegates to the panel, which holds the cancel state and the selections reported by the
     * getters and setters below.
     */
    public boolean isCanceled()
    {
        return _excelPanel.isCanceled();
    }

    public String getSelectedWorkbook()
    {
        return _excelPanel.getSelectedWorkbook();
    }

    public void setSelectedWorkbook(String wb)
    {
        _excelPanel.setSelectedWorkbook(wb);
    }

    public String getSelectedRange()
    {
        return _excelPanel.getSelectedRange();
    }

    public void setSelectedRange(String range)
    {
        _excelPanel.setSelectedRange(range);
    }

    /**
     * The window size and location are saved before the superclass hides the dialog.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if(! visible)
        {
            Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this, ExcelDialog.class.getSimpleName());
        }
        super.setVisible(visible);
    }

    static ExcelPanel getExcelPanel(ExcelDialog excelDialog)
    {
        return excelDialog._excelPanel;
    }

}
