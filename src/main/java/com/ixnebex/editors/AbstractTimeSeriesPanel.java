/*
 * Shows time series rows in a table with read-only location and variable columns, an optional
 * input column, and DSS file and path part columns, and lets the user pick a DSS path for the
 * selected row. Whether the input column exists is fixed when initComponents runs: when it is
 * hidden the column is removed and each column getter after it returns its constant minus one.
 * Selecting a row enables the select button, whose action opens one shared DSSListSelector seeded
 * from that row's file. Subclasses supply fillPanel and savePanel, and setInputPos and getInputPos
 * convert between input positions and the input column's strings.
 */
package com.ixnebex.editors;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Project;

import hec.dssgui.ListSelection;
import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;
import rma.util.RMAUtil;

/**
 * AbstractTimeSeriesPanel.java:
 *
 * Provides a set of utility methods that help operating on time series elements passed
 * to TabPanels such as read-only edit fields and list of dss files.
 */

public abstract class AbstractTimeSeriesPanel
    extends AbstractEditorPanel
    implements ListSelectionListener
{
  /**
   * Model column indexes when the input column is shown; columns after INPUT_COL move down by one
   * when it is hidden, so DSS_FILE_COL 3 is read as 2 through getDssFileCol.
   */
  protected static final int LOCATION_COL = 0;
  protected static final int VARIABLE_COL = 1;
  protected static final int INPUT_COL = 2;
  protected static final int DSS_FILE_COL = 3;
  protected static final int A_PART_COL = 4;
  protected static final int B_PART_COL = 5;
  protected static final int C_PART_COL = 6;
  protected static final int E_PART_COL = 7;
  protected static final int F_PART_COL = 8;

  /**
   * OBS_INPUT stands for input position -1 and DEFAULT_INPUT for position 0; initComponents puts
   * them at indexes 0 and 1 of _inputVec.
   */
  protected static final String OBS_INPUT = "OBS";
  protected static final String DEFAULT_INPUT = "Default";

  private static String TAB_NAME = BrowserI18n.getI18n("AbstractTimeSeriesPanel.Title").getText();
  protected ReflectMultiListener _rml = new ReflectMultiListener();
  /** String list of time series input positions. */
  protected Vector _inputVec;
  /** Requested time series proxies. */
  protected Vector _reqTSProxyVec;
  protected DSSListSelector _selectFrame;

  /**
   * Header labels are listed in the same order as the column constants above.
   */
  protected RmaJTable timeSeriesTable = new RmaJTable(this,
      new String[]
      {
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.Location").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.Varaible").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.Input").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.DssFile").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.APart").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.BPart").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.CPart").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.EPart").getText(),
      BrowserI18n.getI18n("AbstractTimeSeriesPanel.FPart").getText()
      })
  {
    // Checks the selected column rather than the cell being edited. With the input column hidden
    // getInputCol returns -1, which getSelectedColumn also returns when nothing is selected, so
    // editing is refused then; it is also refused in any disabled column, such as location and
    // variable.
    public boolean isCellEditable(EventObject eo)
    {
      AbstractTimeSeriesPanel p = AbstractTimeSeriesPanel.this;
      if (!inputColVisibleOf(p) && getSelectedColumn() == getInputCol() || !getColumnEnabled(getSelectedColumn()))
      {
        return false;
      }
      return true;
    }
  };
  /**
   * Taken from the browser frame's current project at construction; its workspace path is used to
   * resolve relative DSS file names.
   */
  private Project _project;
  /**
   * Read by initComponents to decide whether the input column is kept or removed, and by the
   * column getters on every call.
   */
  private boolean _inputColVisible = true;
  private JButton _dssPathSelectButton = new JButton(BrowserI18n.getI18n(
      "AbstractTimeSeriesPanel.SelectDssFile").getText());

  public AbstractTimeSeriesPanel()
  {
    _project = Browser.getBrowserFrame().getCurrentProject();
    initComponents();
  }

  /**
   * showInput is stored before initComponents because that method reads it to lay out the columns.
   */
  public AbstractTimeSeriesPanel(boolean showInput)
  {
    _project = Browser.getBrowserFrame().getCurrentProject();
    _inputColVisible = showInput;
    initComponents();
  }

  public String getTabname()
  {
    return TAB_NAME;
  }

  /**
   * Called when user presses apply button in component dialogs to setData
   * values from field onto the component.
   */
  abstract public boolean savePanel();

  /**
   * Called by the component dialogs, fills the panel with info from component
   * so that user can see and modify them.
   */
  abstract public void fillPanel(NamedType comp);

  /**
   * Commits any pending cell edit first so the DSS file cell read below holds the typed value. The
   * selector is created once and reused; a relative file name is joined to the workspace path, so
   * data/a.dss becomes the workspace path plus /data/a.dss. The finally block restores the default
   * cursor even if showing the selector throws.
   */
  public void selectDssPath_Action()
  {
    try
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      timeSeriesTable.commitEdit(true);
      int selectedRow = timeSeriesTable.getSelectedRow();
      boolean selectFrameRefreshed = false;
      if (_selectFrame == null)
      {
        _selectFrame = new DSSListSelector(new TimeSeriesPathPasteListener(this),
            BrowserI18n.getI18n("AbstractTimeSeriesPanel.SelectDssFile.Path").getText(),
            1,
            false,
            false);
        selectFrameRefreshed = true;
      }

      // -1 means no row is selected, so no file is seeded into the selector.
      if (selectedRow > -1)
      {
        String fileString = (String) timeSeriesTable.getValueAt(selectedRow,
            getDssFileCol());
        if (fileString != null && fileString.length() > 0)
        {
          if (!RMAIO.isFullPath(fileString))
          {
            fileString = _project.getWorkspacePath() + "/" + fileString;
          }
          // select file
          _selectFrame.setDSSFilename(fileString);
        }
        else
        {
          _selectFrame.setDirectory(_project.getWorkspacePath());
        }
      }
      _selectFrame.setDirectory(_project.getWorkspacePath());
      _selectFrame.setVisible(true);
      // True only on the call that created the selector.
      if (selectFrameRefreshed)
      {
        RMAUtil.setWindowAlwaysOnTop(_selectFrame, true);
      }
    }
    finally
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Hides the selector but keeps it, so the next selectDssPath_Action reuses the same window.
   */
  public void windowClosing()
  {
    if (_selectFrame != null && _selectFrame.isVisible())
    {
      _selectFrame.setVisible(false);
    }
  }

  /**
   * Events sent while a selection is still changing are ignored; the button is enabled exactly
   * when some row is selected.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if (e.getValueIsAdjusting())
    {
      return;
    }
    final int selectedRow = timeSeriesTable.getSelectedRow();
    _dssPathSelectButton.setEnabled(selectedRow != -1);
  }

  /**
   * Writes the display string for an input position: -1 gives OBS, 0 gives entry 1 of _inputVec,
   * and any other number gives the first entry from index 2 whose text before the first space
   * equals it, so 3 matches "3 Upstream"; no match gives Default. Nothing is written while the
   * input column is hidden.
   */
  protected void setInputPos(int position, int row)
  {
    if (!_inputColVisible)
    {
      return;
    }
    switch (position)
    {
      case -1:
        timeSeriesTable.setValueAt(OBS_INPUT, row, getInputCol());
        break;
      case 0:
      {
        String instr = (String) _inputVec.get(1);
        timeSeriesTable.setValueAt(instr, row, getInputCol());
      }
      break;
      default:
      {
        String posName = "" + position;
        if (_inputVec.size() < 3)
        {
          timeSeriesTable.setValueAt(DEFAULT_INPUT, row, getInputCol());
        }
        else
        {
          int size = _inputVec.size();
          for (int i = 2; i < size; ++i)
          {
            String temp = RMAIO.getType( (String) _inputVec.get(i), " ");
            if (posName.equals(temp))
            {
              timeSeriesTable.setValueAt(_inputVec.get(i), row, getInputCol());
              return;
            }
          }
          timeSeriesTable.setValueAt(DEFAULT_INPUT, row, getInputCol());
        }
      }
      break;
    }
  }

  /**
   * Inverse of setInputPos: null, empty or Default-prefixed text gives 0, OBS gives -1, and
   * otherwise the text before the first space is parsed, "3 Upstream" giving 3, with 0 passed as
   * the fallback for text that does not parse.
   */
  protected int getInputPos(String pathString)
  {
    if (pathString == null || pathString.startsWith(DEFAULT_INPUT) ||
        "".equals(pathString))
    {
      return 0;
    }
    if (OBS_INPUT.equals(pathString))
    {
      return -1;
    }
    String temp = RMAIO.getType(pathString, " ");
    if (temp == null || "".equals(temp))
    {
      return 0; // default
    }
    return RMAIO.parseInt(temp, 0);
  }

  protected int getLocationCol()
  {
    return LOCATION_COL;
  }

  protected int getVariableCol()
  {
    return VARIABLE_COL;
  }

  /**
   * -1 when the column is hidden, the value isCellEditable compares with the selected column.
   */
  protected int getInputCol()
  {
    return _inputColVisible ? INPUT_COL : -1;
  }

  protected int getDssFileCol()
  {
    return _inputColVisible ? DSS_FILE_COL : DSS_FILE_COL - 1;
  }

  protected int getAPartCol()
  {
    return _inputColVisible ? A_PART_COL : A_PART_COL - 1;
  }

  protected int getBPartCol()
  {
    return _inputColVisible ? B_PART_COL : B_PART_COL - 1;
  }

  protected int getCPartCol()
  {
    return _inputColVisible ? C_PART_COL : C_PART_COL - 1;
  }

  protected int getEPartCol()
  {
    return _inputColVisible ? E_PART_COL : E_PART_COL - 1;
  }

  protected int getFPartCol()
  {
    return _inputColVisible ? F_PART_COL : F_PART_COL - 1;

  }

  protected boolean isInputColVisible()
  {
    return _inputColVisible;
  }

  protected void setInputColVisible(boolean visible)
  {
    _inputColVisible = visible;
  }

  /**
   * Opens a new ListSelection window on each call; the file name and path filter are applied only
   * when not null.
   */
  protected void displayDSSPath(String dssFileName, String dssPath)
  {
    System.out.println("displayDSSPath file=" + dssFileName +
                       " path=" + dssPath);
    ListSelection dssList = new ListSelection("HecDssVue",
                                              2,
                                              false, false);
    if (dssFileName != null)
    {
      dssList.setDSSFilename(dssFileName);
    }
    if (dssPath != null)
    {
      dssList.setFilter(dssPath);
    }
    dssList.setVisible(true);
  }

  /**
   * Builds the table and the button. The two seed entries of _inputVec must come first because
   * setInputPos reads index 1 for position 0 and searches from index 2.
   */
  private void initComponents()
  {
    _inputVec = new Vector();

    _inputVec.add(OBS_INPUT);
    _inputVec.add(DEFAULT_INPUT);

    setLayout(new GridBagLayout());

    // Location and variable columns get the disabled text field background and are made
    // non-editable.
    timeSeriesTable.setColumnBackground(getLocationCol(), (Color)UIManager.get(
        "TextField.disabledBackground"));
    timeSeriesTable.setColumnBackground(getVariableCol(), (Color)UIManager.get(
        "TextField.disabledBackground"));
    timeSeriesTable.setColumnEnabled(false, getLocationCol());
    timeSeriesTable.setColumnEnabled(false, getVariableCol());
    if(_inputColVisible)
    {
      timeSeriesTable.setCheckBoxCellEditor(getInputCol());
      timeSeriesTable.setComboBoxEditor(getInputCol(),
          _inputVec);
    }
    else
    {
      // The later columns' indexes shift down by one, as the getters above expect.
      timeSeriesTable.removeColumn(timeSeriesTable.getColumnModel().getColumn(INPUT_COL));
    }
    timeSeriesTable.setNumRows(0);
    timeSeriesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    timeSeriesTable.setCellSelectionEnabled(false);
    timeSeriesTable.setColumnSelectionAllowed(false);
    timeSeriesTable.setRowSelectionAllowed(true);

    timeSeriesTable.setColumnWidths(new int[]
                                    {85, 75, 95, 75, 75, 75, 75, 75, 75});
    ListSelectionModel selectionModel = timeSeriesTable.getSelectionModel();
    selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    timeSeriesTable.setAddRemoveEnabled(false);

    add(timeSeriesTable.getScrollPane(),
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH,
                               RmaInsets.insets(5, 5, 0, 5), 0, 0));

    add(_dssPathSelectButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.SOUTHEAST,
        GridBagConstraints.NONE,
        RmaInsets.insets(5, 5, 5, 5), 0, 0));

    // The action is bound by method name through _rml, so renaming selectDssPath_Action requires
    // this string to change too.
    _dssPathSelectButton.addActionListener(_rml.add(this,
        _dssPathSelectButton, "selectDssPath_Action"));

    timeSeriesTable.getSelectionModel().addListSelectionListener(this);
    // Starts disabled until valueChanged sees a selected row.
    _dssPathSelectButton.setEnabled(false);
    timeSeriesTable.addMouseListener(new TimeSeriesTableMouseListener(this));

  }

  /**
   * Package-level reads of private fields; inputColVisibleOf is what the table's isCellEditable
   * calls.
   */
  static Project projectOf(AbstractTimeSeriesPanel panel)
  {
    return panel._project;
  }

  static boolean inputColVisibleOf(AbstractTimeSeriesPanel panel)
  {
    return panel._inputColVisible;
  }
}
