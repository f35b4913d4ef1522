package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JTabbedPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Modal options dialog whose tabs are the PropertiesPage objects from getPages. Pages are filled
 * from the current project when the dialog opens and saved back by Apply or OK.
 */
public abstract class AbstractOptionsDialog 
		extends RmaJDialog
	{
	
	private CommandManager _cmdManager;
	private JTabbedPane _tabbedPane;
	private ButtonCmdPanel _cmdPanel;
	private Project _project;
	private BrowserFrame _frame;
	
	public AbstractOptionsDialog(BrowserFrame frame, Class selectedTabClass)
		{
		super(frame, true);
		_frame = frame;
		// Modified events are ignored while controls are built, filled and the tab is chosen, so
		// loading values does not mark the dialog modified.
		setIgnoreModifiedEvents(true);
		_project = frame.getCurrentProject();
		buildControls();
		fillForm();
		// Placed before it is packed too, so that its window is made at its place: with no window
		// manager, the display's late report of a window made elsewhere can undo the move.
		setupWindowBounds();
		pack();
		// A null class leaves the first tab selected. Otherwise the first tab that is an instance
		// of the class is selected, and if none matches the selection is unchanged.
		if(selectedTabClass != null)
			{
			int tabCount = _tabbedPane.getTabCount();
			
			for(int i=0; i<tabCount; i++)
				{
				Component tab = _tabbedPane.getComponentAt(i);
				if(selectedTabClass.isInstance(tab) )
					{
					_tabbedPane.setSelectedComponent(tab);
					break;
					}
				}
			}	
		setIgnoreModifiedEvents(false);
		// This runs after pack, so the fixed size and any stored size and location replace the
		// packed size.
		setupWindowBounds();
		setVisible(true);
		}

	public AbstractOptionsDialog(BrowserFrame frame)
		{
		this(frame, null);
		}
	
	protected void buildControls()
		{
		_cmdManager = CommandManager.getInstance(this);
		
		getContentPane().setLayout(new GridBagLayout());
		setTitle(getOptionsTitle(Browser.getBrowser().getProjectLabel()));

		_tabbedPane = new JTabbedPane();
		
		GridBagConstraints c4 = new GridBagConstraints();
		// gridy starts at RELATIVE (-1), so this increment puts the tabs on row 0 and the later
		// increment puts the button panel on row 1.
		c4.gridy++;
		c4.gridx = 0;
		c4.fill = GridBagConstraints.BOTH;
		c4.gridwidth = 2;
		c4.weightx = 1.0;
		c4.weighty = 1.0;
		getContentPane().add(_tabbedPane, c4);
		List pages = getPages(_cmdManager);
		
		for(int i=0; i<pages.size(); i++)
			{
			// Every element from getPages must be a PropertiesPage, or this cast throws
			// ClassCastException.
			PropertiesPage page = (PropertiesPage) pages.get(i);
			page.setCommandManager(_cmdManager);
			_tabbedPane.addTab(page.getTabName(),page);
			}

		_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.APPLY_BUTTON_ID | ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);

		c4.gridy++;
		c4.anchor = GridBagConstraints.SOUTH;
		c4.weighty = 0.0;
		c4.insets = RmaInsets.INSETS5555;
		getContentPane().add(_cmdPanel, c4);
		_cmdPanel.addCmdPanelListener(new OptionsDialogButtonListener(this) );
		}

	private void setupWindowBounds()
		{
		// 500 x 475 is both the starting size and the minimum size. The dialog starts centred on
		// its parent until a place is stored; stored preferences replace the size and location, but
		// the window cannot be shrunk below this.
		Dimension d = new Dimension(500, 475);
		setSize(d);
		if (_frame.getPreferences().getNode(getOptionsTypeName()).get(getOptionsTypeName() + "X", null) == null)
			setLocationRelativeTo(getParent());

		_frame.getPreferences().setWindowSizeLocation(this, getOptionsTypeName());
		setMinimumSize(d);
		}
		
	protected abstract String getOptionsTypeName();

	///////////////////////////////////////////////
	// begin abstract methods
	///////////////////////////////////////////////
	/**
	 * get all the PropertiesPage objects that are shown as tabs of this dialog
	 */
	protected abstract List<?> getPages(CommandManager cmdManager);
	
	protected abstract String getOptionsTitle(String projectLabel);
	///////////////////////////////////////////////
	// end abstract methods
	///////////////////////////////////////////////

	protected void fillForm()
		{
		PropertiesPage page;
		for(int i=0; i<_tabbedPane.getTabCount(); i++)
			{
			page = (PropertiesPage) _tabbedPane.getComponent(i);
			// NoClassDefFoundError is caught as well, so one page failing to load does not stop
			// the remaining pages from being filled.
			try	{
				page.fillPanel(_project);
				}
			catch(Exception e)
				{System.out.println("fillForm:error filling page " + page.getTabName() + " Exception:" +e);}
			catch(NoClassDefFoundError n)
				{System.out.println("fillForm:error filling page " + page.getTabName() + " Exception:" +n);}
			}
		}

	public boolean saveFormAction()
		{
		// With no current project, no page is saved.
		if (_project == null) return true;
		boolean success = true;
		PropertiesPage page = null;
		for(int i=0; i<_tabbedPane.getTabCount(); i++)
			{
			page = (PropertiesPage) _tabbedPane.getComponent(i);
			// Every page is asked to save even after one fails. The modified flag is cleared only
			// when all pages succeed.
			if(! page.savePanel(_project) )
				{
				success = false;
				}
			}
		if(success)	setModified(false);
		return success;
		}

	public void setVisible(boolean b)
		{
		// Any hide through setVisible(false) stores the window size and location under
		// getOptionsTypeName().
		super.setVisible(b);
		if(!b)
			{//saving the size & location of the window when it is closed
			Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this, getOptionsTypeName());
			}
		}
	}
