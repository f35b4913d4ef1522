package com.ixnebex.swing;

import com.ixnebex.editors.DateSelectorDialog;

import hec.heclib.util.HecTime;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Document;

import rma.swing.DateChooserField;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;
import rma.swing.text.DateDocument;

/**
 * A text field that displays a date selector dialog when the user clicks on
 * this component.
 */
public class DateSelectorTextField extends RmaJTextField implements
    DateChooserField
{
  private static final long serialVersionUID = -1734642486471423247L;

  private static final String UICLASSID = "DateSliderUI";
  // Time Format constants
  int _format = 4; // Time format type

  HecTime _currentTime = new HecTime(); // current time specified

  boolean _enableSelector = true; // allow user to pop up the selector dialog

  DateSelectorDialog _selectorDialog = null; // dialog to display a calendar in
  private String _formatStr;
  private DateDocument _dd;

  static
  {
    // Runs at class load, before any constructor, so the superclass constructor can find the UI
    // delegate when it asks for getUIClassID.
    UIManager.put(UICLASSID, "rma.swing.plaf.basic.BasicDateFieldUI");
  }

  /**
   * Constructor.
   */
  public DateSelectorTextField()
  {
    this._format = 4;

  }

  /**
   * Constructor.
   * 
   * @param format
   *          Date format
   */
  public DateSelectorTextField(int format)
  {
    // A negative format falls back to 4, the same default as the no-argument constructor.
    if (format < 0)
    {
      format = 4;
    }
    this._format = format;
  }

  public String getUIClassID()
  {
    return UICLASSID;
  }

  /**
   * Create the JTextField model associated with this JTextField.
   * 
   * @return Date Document used as the model for date format.
   */
  @Override
  protected Document createDefaultModel()
  {
    // Called from the superclass constructor. These two fields have no initializers, so their
    // values survive. Giving them initializers would overwrite these values once super() returns.
    _dd = new DateDocument("DDMMM"); // Default ddMMM
    _formatStr = "DDMMM";
    return _dd;
  }

  /**
   * Specified the current date to be displayed or passed to date editor for
   * editing.
   * 
   * @param currentTime
   *          Get the current time which can be displayed as date string in the
   *          JTextField
   */
  public void setCurrentTime(HecTime currentTime)
  {
    this._currentTime.set(currentTime);
    this.setText(_currentTime);
  }

  /**
   * Return the current date in HecTime format.
   * 
   * @return Current date
   */
  public HecTime getCurrentDate()
  {
    // Returns the field itself, so changes the caller makes show up here. Only setCurrentTime
    // writes this field.
    return _currentTime;
  }

  /**
   * Whether the time editor is enabled or not.
   * 
   * @return true: enable editing
   */
  public boolean isSelectorEnabled()
  {
    return _enableSelector;
  }

  /**
   * Enable or disable the Date selection dialog to be displayed when clicking
   * this JTextField. Default is enabled. Disabling it will stop displaying the
   * datechooser when the user clicks on the date field.
   * 
   * @param enable
   *          Enable date selection dialog
   */
  public void enableSelector(boolean enable)
  {
    this._enableSelector = enable;
  }

  public void configure()
  {
    // Constructors never attach the click listener. Each call adds another one.
    addSelectorListener();
  }

  /**
   * Attach a MouseListener that displays the calendar dialog.
   */
  private void addSelectorListener()
  {

    this.addMouseListener(new DateSelectorTextFieldMouseListener(this));

  }

  /**
   * Handle opening of the calendar dialog.
   */
  public void displaySelectorDialog()
  {
    if (!this.isEditable() || !isEnabled() || !_enableSelector)
    {
      return;
    }

    // Created once and reused, so its owner window is fixed at first use.
    if (_selectorDialog == null)
    {
      // The field must be inside a Frame or Dialog. Any other Window type fails the cast.
      Window w = SwingUtilities.windowForComponent(this);
      if (w instanceof Frame)
      {
        _selectorDialog = new DateSelectorDialog((Frame) w);
      }
      else
      {
        _selectorDialog = new DateSelectorDialog((Dialog) w);
      }
    }
    // Starts the dialog from the text shown, not from _currentTime.
    HecTime curTime = new HecTime(this.getText(), 3); 
    _selectorDialog.setCurrentDate(curTime);
    _selectorDialog.setVisible(true);

    // On cancel the text is left unchanged and not marked modified.
    if (_selectorDialog.isCanceled())
    {
      return;
    }

    // _currentTime is updated along with the text.
    this.setCurrentTime(_selectorDialog.getSelectedDate());
    this.setModified(true);
    return;
  }

  protected void setText(HecTime time)
  {
    // Only the last two digits choose the trim, so format 104 trims like format 4. Values of 20
    // and above trim nothing.
    int format = this._format % 100;
    // Formatting uses the full _format, not the reduced value.
    String t = time.date(this._format);
    // number of trailing characters to strip from the formatted date
    int offset = 0;
    switch (format)
    {
    case 0:
    case 1:
      offset = 6;
    	break;
    	
    case 2:
    case 3:
    case 7:
    case 8:
    case 9:
      offset = 5;
    	break;
    	
    case 4:
    case 5:
    case 6:
    case 10:
    case 11:
      offset = 4;
    	break;
    	
    case 12:
    case 13:
    case 17:
    case 18:
    case 19:
      offset = 3;
    	break;
    	
    case 14:
    case 15:
    case 16:
      offset = 2;
    	break;
    }
    // The formatted date must be at least offset characters long. With format 4, a 9-character
    // result keeps its first 5.
    t = t.substring(0, t.length() - offset);
    this.setText(t);
  }

  public void displayChooserDialog()
  {
    displaySelectorDialog();

  }

  /**
   * Return whether calender button is enable
   * 
   * @return true -- calender tool enabled
   */
  public boolean isCalenderToolEnabled()
  {
    return _enableSelector;

  }

  /**
   * Test driver for this class.
   * 
   * @param argv
   *          Command line arguments.
   */
  public static void main(String[] argv)
  {
    Frame f = new Frame();
    RmaJDialog testDlg = new RmaJDialog(f, "DataSelector Test", true);
    testDlg.getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    JLabel label = new JLabel("Date");

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.INSETS5505;
    testDlg.getContentPane().add(label, gbc);

    DateSelectorTextField sl = new DateSelectorTextField();
    sl.configure();
    label.setLabelFor(sl);

    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = RmaInsets.INSETS5505;
    testDlg.getContentPane().add(sl, gbc);

    sl.setCurrentTime(new HecTime("23Jun1900"));
    testDlg.setSize(200, 100);
    testDlg.setLocationRelativeTo(testDlg.getParent());
    testDlg.setVisible(true);
    System.out.println(sl.getCurrentDate());
    f.dispose();
  }

}
