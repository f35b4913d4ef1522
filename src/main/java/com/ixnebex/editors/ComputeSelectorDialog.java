package com.ixnebex.editors;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.ComputeProgressParent;
import com.ixnebex.model.Computable;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.swing.tree.DefaultCheckBoxNode;
import com.ixnebex.ui.ProjectTree;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.list.RmaListModel;
import rma.swing.tree.CheckBoxNode;
import rma.swing.tree.NodeSelectionListener;
import rma.util.RMASort;

/**
 *
 *  This dialog allows users to select multiple compute jobs within a project and compute them
 *  serially or simultaneously.
 */
public class ComputeSelectorDialog extends RmaJDialog implements ComputeProgressParent {
    
	/**
	 * Tree of check-box nodes whose root is _root, so it and _treeModel always show the same
	 * nodes.
	 */
	protected CheckBoxTree _simulationTree;
    private JButton _computeSimulationButton;
    protected ButtonCmdPanel _cmdPanel;
    protected Class _simClass;
    protected Class[] _simClasses;

    private Computable _selectedSim;

    private Runnable _forLoopRun;

    private Thread _runThread;

    private Computable _currentComputingSim;

    private ComputeProgressDialog _currentProgressDialog;

    protected DefaultMutableTreeNode _root;

    protected DefaultTreeModel _treeModel;
    
    private JLabel _processorLabel;
    private RmaJComboBox _processorCntCombo;
    /**
     * _lastX and _lastY hold the cascade point for progress windows. Both start at 0, and -1 is
     * the marker positionWindow reads as "adopt the next window's own location".
     */
    private int _lastX;
    private int _lastY;
    protected Action _selectAllAction;
    /**
     * Number of sims submitted by the latest computeSimulations call. Helper classes read it
     * through computeCountOf.
     */
    private int _computeCnt;
    /**
     * Computes listed here are drawn in red by the tree renderer. fillForm clears the list, so a
     * refill drops the red marks.
     */
    private List _failedComputes = new ArrayList();
    /**
     * Set to false while computes run, so closeWindow ignores close requests until
     * computesCompleted sets it back to true.
     */
    private boolean _windowCloseable = true;

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Frame containing this dialog
     *@param simClass The Class of the simulation that this dialog will search for and list
     */
    public ComputeSelectorDialog(Frame parent, Class simClass) {
        super(parent, false);
        init(simClass, true, "");
    }

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Frame containing this dialog
     *@param simClasses The Class objects of the simulations that this dialog will search for and list
     */
    public ComputeSelectorDialog(Frame parent, Class[] simClasses) {
        super(parent, false);
        init(simClasses, true, "");
    }

    /**
     * Creates a new ComputeSelectorDialog object.
     *
     *@param frame The Frame containing this dialog
     *@param sim Calculate this specific simulation
     */
    public ComputeSelectorDialog(Frame frame, Computable sim) {
        // sim must be non-null, because its runtime class decides which managers are listed. The
        // dialog is built hidden and is shown, and computing starts at once, only if sim is found
        // in the tree. Otherwise it stays hidden.
        super(frame, false);
        _selectedSim = sim;

        init(_selectedSim.getClass(), false, "");

        if (selectSimulation()) {
            setVisible(true);
            computeSimulationsAction();
        }
    }

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Dialog owning this dialog
     *@param simClass The Class of the simulation that this dialog will search for and list
     */
    public ComputeSelectorDialog(Dialog parent, Class simClass) {
        super(parent, false);
        init(simClass, true, "");
    }

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Dialog owning this dialog
     *@param sim Calculate this specific simulation
     */
    public ComputeSelectorDialog(Dialog parent, Computable sim) {
        super(parent, false);
        _selectedSim = sim;
        init(_selectedSim.getClass(), false, "");

        if (selectSimulation()) {
            setVisible(true);
            computeSimulationsAction();
        }
    }

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Frame containing this dialog
     *@param simClass The Class of the simulation that this dialog will search for and list
     *@param title Title of the dialog
     */
    public ComputeSelectorDialog(Frame parent, Class simClass, String title) {
        super(parent, false);
        init(simClass, true, title);
    }

    /**
     * Creates a new ComputeSelectorDialog object.
     *
     *@param frame The Frame containing this dialog
     *@param sim Calculate this specific simulation
     *@param title Title of the dialog
     */
    public ComputeSelectorDialog(Frame frame, Computable sim, String title) {
        super(frame, false);
        _selectedSim = sim;
        init(_selectedSim.getClass(), false, title);

        if (selectSimulation()) {
            setVisible(true);
            computeSimulationsAction();
        }
    }

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Dialog owning this dialog
     *@param simClass The Class of the simulation that this dialog will search for and list
     *@param title Title of the dialog
     */
    public ComputeSelectorDialog(Dialog parent, Class simClass, String title) {
        super(parent, false);
        init(simClass, true, title);
    }

    /**
     * Creates a new dialog listing the managers that derive from Computable.
     *
     *@param parent The Dialog owning this dialog
     *@param sim Calculate this specific simulation
     *@param title Title of the dialog
     */
    public ComputeSelectorDialog(Dialog parent, Computable sim, String title) {
        super(parent, false);
        _selectedSim = sim;
        init(_selectedSim.getClass(), false, title);

        if (selectSimulation()) {
            setVisible(true);
            computeSimulationsAction();
        }
    }

    /**
     * Creates a new compute selector dialog object.
     *
     *@param window The Window owning this dialog
     *@param simClass The Class of the simulation that this dialog will search for and list
     */
    public ComputeSelectorDialog(Window window, Class simClass) {
        super(window);
        setModal(false);
        init(simClass, true, "");
    }

    /**
     * Initialize the dialog's GUI and show the dialog
     *
     *@param simClass Class of the simulation
     *@param show If true, show the dialog when done building the GUI
     *@param title Title of the dialog window
     */
    protected void init(Class simClass, boolean show, String title) {

        // buildControls must come first, because addListeners and the visibility checks below use
        // the components it creates.
        buildControls(title);

        addListeners();
        
        // Set before fillForm, which reads _simClass when _simClasses is null.
        _simClass = simClass;
        
        // Only setup the number of threads for multi-compute if we're on a platform
        // that supports it.
        if (! Browser.getBrowser().supportsSimultaneousComputes()) {
        	_processorCntCombo.setVisible(false);
        	_processorLabel.setVisible(false);
        }

        // Runs before pack so the preferred size covers the expanded tree rows.
        fillForm();

        pack();
        setLocationRelativeTo(getParent());

        if (show) {
            setVisible(true);
        }
    }

    /**
     * Initialize the GUI
     *
     *@param simClasses Array of classes of simulations
     *@param show Should the form be displayed
     *@param title Title of the window
     */
    protected void init(Class[] simClasses, boolean show, String title) {

        buildControls(title);
        addListeners();
        // fillForm treats a one-element array as a single class and builds a flat list with no
        // folder nodes.
        _simClasses = simClasses;
        fillForm();

        pack();

        // Position the dialog
        setLocationRelativeTo(getParent());

        if (show) {
            setVisible(true);
        }

    }

    /**
     * Build the GUI for the dialog
     *
     *@param title Title of the window
     */
    protected void buildControls(String title) {

        // disable the default close operation
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Setup grid bag layout
        getContentPane()
              .setLayout(
                      new GridBagLayout());
        setTitle(BrowserI18n.getI18n("ComputeSelector.Title").format( title));

        _root = new DefaultMutableTreeNode("root");
        _treeModel = new DefaultTreeModel(_root);
		_simulationTree = new CheckBoxTree(this, _treeModel);
        _simulationTree.addMouseListener(new NodeSelectionListener(_simulationTree));

        // Setup grid bag for displaying objects
        GridBagConstraints gbConst = new GridBagConstraints();
        gbConst.gridx = 0;
        gbConst.gridy = 0;
        gbConst.gridwidth = 2;
        gbConst.gridheight = 1;
        gbConst.weightx = 1.0;
        gbConst.weighty = 1.0;
        gbConst.anchor = GridBagConstraints.NORTHWEST;
        gbConst.fill = GridBagConstraints.BOTH;
        gbConst.insets = RmaInsets.INSETS5505;

        getContentPane()
               .add(new JScrollPane(_simulationTree), gbConst);

        JPanel optionsPanel = new JPanel(new GridBagLayout());
        gbConst.gridx = 0;
        gbConst.gridy = 1;
        gbConst.gridwidth = 2;
        gbConst.weightx = 1.0;
        gbConst.weighty = 0.0;
        gbConst.anchor = GridBagConstraints.NORTHWEST;
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        gbConst.insets = RmaInsets.INSETS0000;

        getContentPane()
        	   .add(optionsPanel, gbConst);
        
        // Number of processors to use
        _processorLabel = BrowserI18n.getI18n("ComputeSelector.ProcessorCountLabel").createJLabel();
        gbConst.gridx = 0;
        gbConst.gridy = 1;
        gbConst.gridwidth = 1;
        gbConst.weightx = 0.0;
        gbConst.weighty = 0.0;
        gbConst.anchor = GridBagConstraints.CENTER;
        gbConst.fill = GridBagConstraints.NONE;
        gbConst.insets = RmaInsets.INSETS5505;

        optionsPanel.add(_processorLabel, gbConst);
        
        // The system property Compute.NumberThreads overrides the processor count. For example, 8
        // gives the choices 1 to 8. A non-numeric value falls back to the processor count. A value
        // of 0 or less leaves the list empty, and the else branch below hides the control.
        int maxModelCount = Integer.getInteger("Compute.NumberThreads", Runtime.getRuntime().availableProcessors());
        List<Integer> items = new ArrayList<Integer>(maxModelCount);
        for (int i=0; i<maxModelCount; i++) {
        	items.add(i+1);
        }
        _processorCntCombo = new RmaJComboBox(new RmaListModel(false, items));
        _processorLabel.setLabelFor(_processorCntCombo);
        gbConst.gridx = 1;
        gbConst.gridy = 1;
        gbConst.gridwidth = 1;
        gbConst.weightx = 0.0;
        gbConst.weighty = 0.0;
        gbConst.anchor = GridBagConstraints.CENTER;
        gbConst.fill = GridBagConstraints.NONE;
        gbConst.insets = RmaInsets.INSETS5505;
        
        optionsPanel.add(_processorCntCombo, gbConst);
        if (_processorCntCombo.getItemCount() > 0) {
        	// Index 0 is 1 thread, so the default is serial computing.
        	_processorCntCombo.setSelectedIndex(0);
        }
        else {
        	_processorCntCombo.setVisible(false);
        	_processorLabel.setVisible(false);
        }

        // Calculate button
        _computeSimulationButton = BrowserI18n.getI18n("ComputeSelector.ComputeButton").createJButton();

        gbConst.gridx = 0;
        // Row 6 keeps the buttons below the tree (row 0) and the options panel (row 1). The rows
        // between them are empty.
        gbConst.gridy = 6;
        gbConst.gridwidth = 1;
        gbConst.gridheight = 1;
        gbConst.weightx = 1.0;
        gbConst.weighty = 0.0;
        gbConst.fill = GridBagConstraints.NONE;
        gbConst.anchor = GridBagConstraints.EAST;
        gbConst.insets = RmaInsets.INSETS5550;

        getContentPane()
               .add(_computeSimulationButton, gbConst);

        // CmdPanel
        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
        gbConst = new GridBagConstraints();
        gbConst.gridx = 1;
        gbConst.gridy = 6;
        gbConst.gridwidth = 1;
        gbConst.gridheight = 1;
        gbConst.weightx = 0.0;
        gbConst.weighty = 0.0;
        gbConst.fill = GridBagConstraints.NONE;
        gbConst.anchor = GridBagConstraints.EAST;
        gbConst.insets = RmaInsets.insets(5, 0, 5, 5);

        getContentPane()
               .add(_cmdPanel, gbConst);
    }

    protected void addListeners() {
        _cmdPanel.addCmdPanelListener(new DialogCloseListener(this));
        _computeSimulationButton.addActionListener(new ComputeButtonListener(this));
        _simulationTree.addMouseListener(new TreeMouseListener(this));
        
        // The same action serves the key binding, the tree's own "selectAll" entry and the popup
        // menu item.
        _selectAllAction = new AbstractAction("selectAll") {
            public void actionPerformed(ActionEvent e) {
                selectAllTreeNodes();
            }
        };
        
        addWindowListener(new ComputeSelectorDialogWindowListener(this));
        
		ActionMap am = ((JComponent) getContentPane()).getActionMap();
		// WHEN_IN_FOCUSED_WINDOW makes the keystroke work whichever child has focus. The keystroke
		// is the same one the main frame's Select All menu uses.
		InputMap im = ((JComponent) getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		KeyStroke ks = BrowserI18n.getI18n("BrowserFrame.SelectAllMenu").getKeyStroke();
		am.put("selectAll", _selectAllAction);
		im.put(ks, "selectAll");
		// Replaces the tree's own "selectAll" action, so the keystroke checks nodes instead of
		// only selecting rows.
		_simulationTree.getActionMap().put("selectAll", _selectAllAction);
		
        // Runs later on the event thread, after the work already queued, including this
        // construction.
        EventQueue.invokeLater(new DeferredInitTask(this));
    }

    protected void closeWindow() {
        // Only hides the dialog and never disposes it, so it can be shown again with the same
        // tree.
        if (_windowCloseable) {
            setVisible(false);
        }
    }

    protected void buildPopupMenu(Point point) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem selectAll = BrowserI18n.getI18n("BrowserFrame.SelectAllMenu").createMenuItem();
        menu.add(selectAll);
        selectAll.addActionListener(_selectAllAction);
        menu.show(_simulationTree, (int)point.getX(), (int)point.getY());
    }

    protected void selectAllTreeNodes() {
        setAllNodesSelected(true);
    }

    protected void deselectAllTreeNodes() {
        setAllNodesSelected(false);
    }
    /**
     * Only visible rows are visited, so nodes under collapsed folders keep their state.
     * nodeChanged is needed so each changed check box is repainted.
     */
    private void setAllNodesSelected(boolean selected) {
        int count = _simulationTree.getRowCount();
        for (int i=0; i<count; i++) {
            TreePath path = _simulationTree.getPathForRow(i);
            Object component = path.getLastPathComponent();
            if (component instanceof CheckBoxNode) {
                CheckBoxNode box = (CheckBoxNode) component;
                box.setSelected(selected);
                _treeModel.nodeChanged((TreeNode) box);
            }
        }
    }
    /**
     * Given a specific simulation select that simulation in the list
     *
     *@return false if sim is not found
     */
    protected boolean selectSimulation() {
        if (_selectedSim == null) {
            return false;
        }

        return selectSimulation((DefaultMutableTreeNode) _treeModel.getRoot());
    }
    
    /**
     * Given a specific simulation select that simulation in the list
     * This version of the method takes a string and selects all simulations 
     * whose name equals that name
     */
    protected void selectSimulation(String simName) {
    	if (simName == null)
    		return;

    	selectNodeByName( _root, simName );
    }
    /**
     * Matches on the user object's toString, and every matching sibling is checked. A match found
     * inside a subtree returns true at once, so later siblings are not examined. Every child must
     * be a DefaultCheckBoxNode, or the cast throws.
     */
    private boolean selectNodeByName( DefaultMutableTreeNode tNode, String simName ) {
    	boolean isRet = false;

    	for (int i = 0 ; i < tNode.getChildCount() ; i++) {
    		DefaultCheckBoxNode child = (DefaultCheckBoxNode) tNode.getChildAt(i);
    		if (!child.isLeaf() && selectNodeByName(child, simName))
    			return true;
    		if (child.getUserObject().toString().equals(simName)) {
    			child.setSelected(true);
    			isRet = true;
    		}
    	}
    	return isRet;
    }

    /**
     * Given a specific simulation select that simulation in the list
     * @param  tNode          A tree node which contains all of the computables
     *@return false if sim is not found
     */
    protected boolean selectSimulation(DefaultMutableTreeNode tNode) {

        // Check if the root contains the sim and check the check boxes
        boolean isRet = false;

        for (int i = 0; i < tNode.getChildCount(); i++) {
            DefaultCheckBoxNode child = (DefaultCheckBoxNode) tNode.getChildAt(i);
            if (!child.isLeaf() && selectSimulation(child)) {
                return true;
            }

            if (child.getUserObject() == _selectedSim) {
                child.setSelected(true);
                isRet = true;
            } else {
                child.setSelected(false);
            }
        }

        return isRet;
    }

    /**
     * Take the array of computables or a single computable and put them in _root
     */
    protected void fillForm() {
        _failedComputes.clear();

        if (_simClasses != null) {
            if (_simClasses.length == 1) {
                _simClass = _simClasses[0];
                fillForm(_simClass);
            } else {
                fillForm(_simClasses);
            }
        } else {
            fillForm(_simClass);
        }


    }

    /**
     * Take the Simulations data and fill the model with it
     *
     *@param simClass The class whose instances should be listed.
     */
	protected void fillForm(Class simClass) {
        // Clearing first lets the form be refilled repeatedly without duplicating rows.
        _root.removeAllChildren();
        List list = Browser.getBrowserFrame().getCurrentProject().getManagerListForType(simClass);
        new RmaListModel(true);
        boolean strict = Browser.getBrowserFrame().useStrictComputableClassTest();
        String classname = simClass.getName();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Computable) {
                // With the strict test, the class name must match exactly, so subclasses of
                // simClass are skipped.
                if (strict && ! o.getClass().getName().equals(classname)) {
                    continue;
                }
                Computable simulationManager = (Computable) o;

                DefaultCheckBoxNode checkBoxNode = createTreeItem(simulationManager);
                // A node that cannot be computed is disabled and is never pre-checked. An enabled
                // node starts checked only if it needs computing.
                checkBoxNode.setEnabled(simulationManager.isComputable());
                if (checkBoxNode.isEnabled()) {
                    checkBoxNode.setSelected(simulationManager.needToCompute());
                }
                _root.add(checkBoxNode);
            }
        }

        _treeModel.nodeStructureChanged(_root);
        expandAll();
    }

    /**
     * Insert objects into the tree
     *
     *@param simClasses The classes whose instances should be listed.
     */
    protected void fillForm(Class[] simClasses) {
        Project oProj = Browser.getBrowserFrame().getCurrentProject();
        List[] simList = new ArrayList[simClasses.length];
        boolean strict = Browser.getBrowserFrame().useStrictComputableClassTest();

        for (int i = 0; i < simClasses.length; i++) {
            simList[i] = oProj.getManagerListForType(simClasses[i]);
            // Strict mode removes every manager whose class name is not exactly the requested one,
            // so subclasses drop out.
            if (strict) {
                // Keep only the managers whose class is exactly the requested one.
                String classname = simClasses[i].getName();
                for (Iterator iter = simList[i].iterator(); iter.hasNext(); ) {
                    Object obj = iter.next();
                    if (! obj.getClass().getName().equals(classname)) {
                        iter.remove();
                    }
                }
            }
        }

        Object value = null;

        for (int i = 0; i < simList.length; i++) {
            List sims = simList[i];
            // Sorting comes before folder creation, so the folder takes its name from the first
            // sim in sorted order.
            RMASort.quickSort(sims);
            DefaultCheckBoxNode folderNode = null;

            // Iterate over simulations, get type of first instance and display folder node with that
            for (int j = 0; j < sims.size(); j++) {
                value = sims.get(j);

                if (value instanceof Computable) {
                    Computable test = (Computable) value;

                    // A folder is created only when element 0 is Computable. Otherwise folderNode
                    // stays null and that list's items are not added.
                    if (j == 0) {

                        // Insert a folder with the name of the simulation type.
                        folderNode = new DefaultCheckBoxNode(getFolderName(test), _simulationTree);
                        _root.add(folderNode);
                    }

                    // Insert computable objects
                    DefaultCheckBoxNode checkBoxNode = new DefaultCheckBoxNode(value, _simulationTree);

                    if (test.needToCompute()) {
                        checkBoxNode.setSelected(true);
                    }

                    if (folderNode != null) {
                        folderNode.add(checkBoxNode);
                    }
                }
            }
        }

        _treeModel.nodeStructureChanged(_root);

        expandAll();

    }

    /**
     * Return the name of a folder that the Computable should be in
     *
     *@param simuManager The manager associated with a Computable
     *@return The folderName value
     */
    protected String getFolderName(Computable simuManager) {
        // Prefers the parent node's label in the project tree. Without a tree, or for a
        // non-Manager, it uses the simple class name, so "pkg.RunSim" gives "RunSim" and a name
        // without a dot is returned whole.
        final ProjectTree projectTree = Browser.getBrowserFrame().getProjectTree();
        if (projectTree != null && simuManager instanceof Manager) {
            Manager manager = (Manager) simuManager;
            return projectTree.getNodeForManager(manager).getParent().toString();
        }

        String className = simuManager.getClass().getName();
        int index = className.lastIndexOf(".");
        if (index > -1) {
            return className.substring(index + 1);
        } else {
            return className;
        }
    }

    /**
     * Automatically expand all of the nodes of the JTree
     */
    public void expandAll() {
        // getRowCount grows as rows expand, and it is re-read on every pass, so newly exposed
        // nested rows are expanded as well.
        for (int i = 0; i < _simulationTree.getRowCount(); i++) {
            _simulationTree.expandRow(i);
        }
    }

    /**
     * Create item that is pretty in the jtree list
     *
     *@param simuManager The new tree item value
     *@return Newly created DefaultCheckBoxNode
     */
    protected DefaultCheckBoxNode createTreeItem(Computable simuManager) {
        return new DefaultCheckBoxNode(simuManager, _simulationTree);
    }
    
    /**
     * Whether the dialog may be closed. Subclasses can override.
     * @return true if the dialog may be closed
     */
    protected boolean okToClose() {
        return true;
    }
    
    /**
     * Subclasses can override to be notified when a simulation is about to be computed.
     * @param sim the simulation about to be computed
     */
    protected void computeStarting(Computable sim) {}
    
    /**
     * Subclasses can override to do stuff after all computes have completed.
     */
    protected void computesCompleted() {
    	_windowCloseable = true;
    }

    /**
     * Pass settings on to the simulation and run it.
     */
    public void computeSimulationsAction() {
        computeSimulations();
    }
    
    /**
     * Returns null after telling the user when nothing is checked. Otherwise it returns the
     * executor without waiting for results. All tasks are submitted at once, and the pool size
     * from getProcessorCount limits how many run together.
     */
    public ExecutorService computeSimulations() {
    	
    	// Start by refreshing the tree to avoid leaving checkmarks artifacts behind
        _simulationTree.repaint();
        
        List sims = getCheckedSims();
        _computeCnt = sims.size();
        
        // Tell user that he didn't select any compute jobs and return
        if (_computeCnt == 0) {
            JOptionPane.showMessageDialog(this,
            		BrowserI18n.getI18n("ComputeSelector.NoSimulationsSelectedMsg").getText(),
            		BrowserI18n.getI18n("ComputeSelector.NoSimulationsSelectedMsg.Title").getText(),
            		JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        
        _windowCloseable = false;

        // Set the last positions back one notch because we're going to add 20 pixels to each for every window
        // that's displayed on the screen.
        _lastX -= 1;
        _lastY -= 1;
        
        ExecutorService executor = Executors.newFixedThreadPool(getProcessorCount());
        ExecutorCompletionService<ComputeResult> completionService = new ExecutorCompletionService<ComputeResult>(executor);
        
        // Run the progress dialogs unattended
        ComputeProgressDialog.setRunUnattended(true);
        
        // Start all of the compute tasks.
        for (int i=0; i<_computeCnt; i++) {
            completionService.submit(new ComputeTask(this,
                    								 (Computable) sims.get(i),
                                                     this::computeStarting));
        }
        
        // Now start a thread to collect the results of the compute tasks
        getFutureThreadWaiterThread(executor, completionService).start();
        
        return executor;
    }
    
    protected Thread getFutureThreadWaiterThread(ExecutorService executor, ExecutorCompletionService<ComputeResult> completionService) {
    	ComputeResultsCollector computeFutures = new ComputeResultsCollector(this,
                                                                             completionService,
                                                                             executor);
        Thread computeFuturesThread = new Thread(computeFutures, "Compute Future Thread Waiter");
        // One step below normal priority, so collecting results yields to the compute work.
        computeFuturesThread.setPriority(Thread.NORM_PRIORITY - 1);
        return computeFuturesThread;
    }
    
    /**
     * Returns 1 when the combo is hidden or its selection is not an Integer.
     */
    private int getProcessorCount() {
    	if (_processorCntCombo.isVisible()) {
    		Object obj = _processorCntCombo.getSelectedItem();
    		if (obj instanceof Integer) {
    			return (Integer) obj;
    		}
    	}
    	return 1;
    }

    /**
     * Wakes the run thread, if any, that waits for a compute to finish
     *
     *@param status Completion status of the compute
     */
    @Override
    public void computeComplete(boolean status) {
        // Notify that the thread should continue
        System.out.println("computeComplete:runThread="+_runThread);
        // Does nothing while _runThread is null. notify needs the monitor held, so it is called
        // inside synchronized. Without that it would throw IllegalMonitorStateException.
        if (_runThread != null) {
            synchronized (_runThread) {
                _runThread.notify();
            }

        }
    }

    /**
     * Returns a list of Computable leaf nodes that are checked
     *
     *@return The selections value
     */
    public List<Computable> getCheckedSims() {
        return _simulationTree.getCheckedSims();
    }

    /**
     *  Position a window on the screen relative to the main compute selector window.
     *
     *@param w The window that should be positioned
     */
    public void positionWindow(ComputeProgressDialog w) {
    	
    	getProcessorCount();
        
        // Set the position for the next window we are going to display
        if (_lastX != -1 && _lastY != -1) {
            _lastX += 20;
            _lastY += 20;
            
            // Uses the full display mode size of the device, not the usable desktop area.
            int maxX = getGraphicsConfiguration().getDevice().getDisplayMode().getWidth();
            int maxY = getGraphicsConfiguration().getDevice().getDisplayMode().getHeight();
            if ((_lastX + w.getWidth()) >= maxX || (_lastY + w.getHeight()) >= maxY) {
                _lastX = _lastX - 1;
                _lastY = _lastY - 1;
            }
            else {
            	w.setLocation(_lastX, _lastY);
            }
        } else {
            _lastX = w.getX();
            _lastY = w.getY();
        }
    }

    /**
     *  Gets the computeCount attribute of the ComputeSelectorDialog object
     *
     *@return The computeCount value
     */
    protected int getComputeCount() {
        return _computeCnt;
    }

    /**
     * Whether or not to close a compute progress window when the compute is complete.
     *
     *@return true if window should close, false if not.
     */
    public boolean shouldCloseCompletedComputeWindows() {
        // Subclasses can override to close progress windows once their compute finishes.
        return false;
    }

    // Accessors for the helper classes of this dialog
    static int computeCountOf(ComputeSelectorDialog dialog) {
        return dialog._computeCnt;
    }

    static List failedComputesOf(ComputeSelectorDialog dialog) {
        return dialog._failedComputes;
    }
}
