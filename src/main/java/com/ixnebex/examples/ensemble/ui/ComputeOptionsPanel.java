/*
 * Swing panel that times the same five-plugin workload run serially and as an ensemble, then shows
 * both times and how much faster the ensemble was. The Run handler checks the two number fields on
 * the event thread, disables the inputs, and hands runComputes to a background thread. The runs
 * block there on their futures, and every label update and the final re-enable go back through
 * SwingUtilities.invokeLater. The checkboxes choose which runs happen, and the percentage appears
 * only when both ran.
 */
package com.ixnebex.examples.ensemble.ui;

import com.ixnebex.examples.ensemble.ComputeConfig;
import com.ixnebex.examples.ensemble.ComputeManager;
import com.ixnebex.examples.ensemble.EnsembleComputeManager;
import com.ixnebex.examples.ensemble.SerialComputeManager;
import com.ixnebex.examples.ensemble.plugins.FiaPlugin;
import com.ixnebex.examples.ensemble.plugins.HmsPlugin;
import com.ixnebex.examples.ensemble.plugins.MfpPlugin;
import com.ixnebex.examples.ensemble.plugins.RasPlugin;
import com.ixnebex.examples.ensemble.plugins.ResSimPlugin;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rma.lang.RmaMath;
import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;
import rma.util.RMAIO;

public class ComputeOptionsPanel extends JPanel {

    //---------------------------
    // static variables

    private static final long serialVersionUID = -6045331035196599180L;

    //---------------------------
    // member variables

    // compute number selection
    private JLabel _computeNumLabel;
    /**
     * Passed as the compute count to both managers; starts at 5 and is disabled during a run.
     */
    private RmaJIntegerField _computeNumField;

    // thread count selection
    private JLabel _threadNumLabel;
    /**
     * Used only as the ensemble pool size; the serial run ignores it.
     */
    private RmaJIntegerField _threadNumField;

    // serial compute time
    private JCheckBox _serialComputeTimeCheckbox;
    private JLabel _serialComputeTime;

    // ensemble compute time
    private JCheckBox _ensembleComputeTimeCheckbox;
    private JLabel _ensembleComputeTime;

    // percent faster
    private JLabel _percentFasterLabel;
    private JLabel _percentFaster;

    // run button
    private JButton _runButton;

    /**
     * The owning panel, told through setComputing when a run starts and when it ends.
     */
    private ComputePanel _computePanel;

    //==========================
    // constructor

    public ComputeOptionsPanel(final ComputePanel computePanel)
    {
        // buildLayout relies on GridBagLayout for the row placement its constraints describe.
        super(new GridBagLayout());
        _computePanel = computePanel;
        buildLayout();

        addListeners();
    }

    //==========================
    // main methods

    private void buildLayout()
    {
        // compute num selection label
        _computeNumLabel = new JLabel("Number of Computes: ");
        // RELATIVE placement, with gridwidth 1 for each label and REMAINDER for its partner, ends
        // a row after every pair, giving five two-column rows and then a full-width Run button.
        GridBagConstraints lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = 1;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.NORTHWEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_computeNumLabel, lconst);

        _computeNumField = new RmaJIntegerField();
        _computeNumField.setValue(5);
        _computeNumField.setColumns(5);
        // Pinning the minimum size to the preferred size keeps the five-column field from
        // collapsing when the panel is narrow.
        _computeNumField.setMinimumSize(_computeNumField.getPreferredSize());
        GridBagConstraints cnConst = new GridBagConstraints();
        cnConst.gridx = GridBagConstraints.RELATIVE;
        cnConst.gridy = GridBagConstraints.RELATIVE;
        cnConst.gridwidth = GridBagConstraints.REMAINDER;
        // Only the fields and the button take extra width; the labels keep weightx 0 and stay at
        // their preferred size.
        cnConst.weightx = 1;
        cnConst.weighty = 0;
        cnConst.anchor = GridBagConstraints.NORTHWEST;
        cnConst.fill = GridBagConstraints.HORIZONTAL;
        cnConst.insets = RmaInsets.INSETS5505;
        add(_computeNumField, cnConst);

        // thread num selection label
        _threadNumLabel = new JLabel("Number of Threads: ");
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = 1;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.NORTHWEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_threadNumLabel, lconst);

        _threadNumField = new RmaJIntegerField();
        _threadNumField.setValue(5);
        _threadNumField.setColumns(5);
        _threadNumField.setMinimumSize(_computeNumField.getPreferredSize());
        cnConst = new GridBagConstraints();
        cnConst.gridx = GridBagConstraints.RELATIVE;
        cnConst.gridy = GridBagConstraints.RELATIVE;
        cnConst.gridwidth = GridBagConstraints.REMAINDER;
        cnConst.weightx = 1;
        cnConst.weighty = 0;
        cnConst.anchor = GridBagConstraints.NORTHWEST;
        cnConst.fill = GridBagConstraints.HORIZONTAL;
        cnConst.insets = RmaInsets.INSETS5505;
        add(_threadNumField, cnConst);

        // compute time label
        _serialComputeTimeCheckbox = new JCheckBox("Serial Compute Time:", true);
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = 1;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.WEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_serialComputeTimeCheckbox, lconst);

        _serialComputeTime = new JLabel();
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = GridBagConstraints.REMAINDER;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.WEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_serialComputeTime, lconst);

        // Both checkboxes start checked, so a first Run times both modes.
        _ensembleComputeTimeCheckbox = new JCheckBox("Ensemble Compute Time:", true);
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = 1;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.WEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_ensembleComputeTimeCheckbox, lconst);

        // compute time
        _ensembleComputeTime = new JLabel();
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = GridBagConstraints.REMAINDER;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.WEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_ensembleComputeTime, lconst);

        // percent faster label
        _percentFasterLabel = new JLabel("Percent Faster:");
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = 1;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.NORTHWEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_percentFasterLabel, lconst);

        // Left blank unless both runs were selected.
        _percentFaster = new JLabel();
        lconst = new GridBagConstraints();
        lconst.gridx = GridBagConstraints.RELATIVE;
        lconst.gridy = GridBagConstraints.RELATIVE;
        lconst.gridwidth = GridBagConstraints.REMAINDER;
        lconst.weightx = 0;
        lconst.weighty = 0;
        lconst.anchor = GridBagConstraints.NORTHWEST;
        lconst.fill = GridBagConstraints.NONE;
        lconst.insets = RmaInsets.INSETS5505;
        add(_percentFaster, lconst);

        _runButton = new JButton("Run");
        GridBagConstraints bc = new GridBagConstraints();
        bc.gridx = GridBagConstraints.RELATIVE;
        bc.gridy = GridBagConstraints.RELATIVE;
        bc.gridwidth = GridBagConstraints.REMAINDER;
        bc.weightx = 1.0f;
        bc.weighty = 0;
        bc.anchor = GridBagConstraints.NORTHWEST;
        bc.fill = GridBagConstraints.HORIZONTAL;
        bc.insets = RmaInsets.INSETS5555;
        add(_runButton, bc);
    }

    private void addListeners()
    {
        // The handler runs on the event thread, so it must not block.
        _runButton.addActionListener(this::onRunClicked);
    }

    private void runComputes(int numComputes, int numThreads, boolean serial, boolean ensemble)
    {
        // NEGATIVE_INFINITY marks a skipped run. showPercentFaster reads the times only when both
        // flags are set, so the marker never reaches its formula.
        double serialTime = Double.NEGATIVE_INFINITY;
        if (serial)
            serialTime = runSerialCompute(numComputes);

        // The ensemble starts only after the serial run returns, so the two timings never overlap
        // on the shared plugin instances and locks.
        double ensembleTime = Double.NEGATIVE_INFINITY;
        if (ensemble)
            ensembleTime = runEnsembleCompute(numComputes, numThreads);

        // display percent faster
        final double eTime = ensembleTime;
        final double sTime = serialTime;
        // This update is queued after the ones posted by the two run methods, so the event thread
        // shows both times before the percentage and re-enables the inputs last.
        SwingUtilities.invokeLater(() ->
        {
            showPercentFaster(serial, ensemble, eTime, sTime);
        });
    }

    /**
     * With every plugin at its default 5 seconds, 5 computes and 5 threads, the pipeline takes
     * about (5 + 5 - 1) × 5 = 45 seconds, ignoring overhead.
     */
    private double runEnsembleCompute(final int numComputes, final int numThreads)
    {
        // A new manager is made on each click, and it gets the five default plugins before the
        // clock starts.
        EnsembleComputeManager ecm = new EnsembleComputeManager(numComputes, numThreads);
        addDefaultComputeConfigs(ecm);

        // run ensemble compute
        double start = System.currentTimeMillis();

        // The span covers pool creation, all computes and pool termination, because get blocks
        // until the manager's future completes; that blocking is why this must stay off the event
        // thread.
        try
        {
            System.out.println("Executing Ensemble Compute");
            ecm.startCompute().get();
        }
        catch (InterruptedException | ExecutionException e)
        {
            System.out.println("Error during execution of Ensemble Compute: " + e.getMessage());
            e.printStackTrace();
        }

        // The elapsed time is taken even after a failure, so a failed run still reports a time.
        double elapsed = System.currentTimeMillis() - start;

        // display elapsed compute time
        SwingUtilities.invokeLater(() ->
        {
            showEnsembleTime(elapsed);
        });
        return elapsed;
    }

    /**
     * With every plugin at its default 5 seconds, 5 computes take about 5 × 5 × 5 = 125 seconds,
     * one plugin at a time.
     */
    private double runSerialCompute(final int numComputes)
    {
        // With a compute count of 0 or less nothing is queued, and the run returns almost at once.
        SerialComputeManager scm = new SerialComputeManager(numComputes);
        addDefaultComputeConfigs(scm);

        double start = System.currentTimeMillis();

        try
        {
            System.out.println("Executing Serial Compute");
            scm.startCompute().get();
        }
        catch (InterruptedException | ExecutionException e)
        {
            System.out.println("Error during execution of Serial Compute: " + e.getMessage());
            e.printStackTrace();
        }

        double elapsed = System.currentTimeMillis() - start;

        // display elapsed compute time
        SwingUtilities.invokeLater(() ->
        {
            showSerialTime(elapsed);
        });

        return elapsed;
    }

    /**
     * Called with true on the event thread before the background work, and with false only from
     * showPercentFaster, so the inputs stay disabled until both runs have reported.
     */
    private void setRunning(boolean running)
    {
        _computePanel.setComputing(running);
        _runButton.setEnabled(!running);
        _computeNumField.setEnabled(!running);
        _threadNumField.setEnabled(!running);
    }

    //==========================
    // other methods

    public void addDefaultComputeConfigs(final ComputeManager computeManager)
    {
        // Each compute runs the plugins in this order: MFP, HMS, ResSim, RAS, FIA.
        computeManager.addComputeConfig(new ComputeConfig(MfpPlugin.MFP_PLUGIN_ID));
        computeManager.addComputeConfig(new ComputeConfig(HmsPlugin.HMS_PLUGIN_ID));
        computeManager.addComputeConfig(new ComputeConfig(ResSimPlugin.ResSim_PLUGIN_ID));
        computeManager.addComputeConfig(new ComputeConfig(RasPlugin.RAS_PLUGIN_ID));
        computeManager.addComputeConfig(new ComputeConfig(FiaPlugin.FIA_PLUGIN_ID));
    }

    private void showSerialTime(double value)
    {
        // Milliseconds are shown as seconds, so 45000 becomes "45.0 seconds".
        _serialComputeTime.setText(value/1000. + " seconds");
    }

    private void showEnsembleTime(double value)
    {
        _ensembleComputeTime.setText(value/1000. + " seconds");
    }

    private void showPercentFaster(boolean serial, boolean ensemble, double ensembleTime, double serialTime)
    {
        if (serial && ensemble)
        {
            // This is the share of serial time saved: serial 125000 ms and ensemble 45000 ms give
            // (1 - 0.36) × 100 = 64. A slower ensemble gives a negative value, so 10 s serial
            // against 12 s ensemble gives -20.
            double percentFaster = (1 - (ensembleTime / serialTime)) * 100;
            percentFaster = RmaMath.roundToSignificantDigits(percentFaster, 2);
            _percentFaster.setText(percentFaster + "%");
        }
        // Runs whether or not a percentage was shown, so every Run click ends its busy state here.
        setRunning(false);
    }

    //==========================
    // gui event handlers

    private void onRunClicked(final ActionEvent e)
    {
        // A result equal to Integer.MIN_VALUE, the value also passed as parseInt's second
        // argument, counts as invalid, so that exact number typed in is rejected too. Zero and
        // negative values pass this check.
        int numComputes = RMAIO.parseInt(_computeNumField.getText(), Integer.MIN_VALUE);
        if (numComputes == Integer.MIN_VALUE)
        {
            JOptionPane.showMessageDialog(this, "Please Enter a valid decimal numeric value for the number of computes", "Input Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        int threadCount = RMAIO.parseInt(_threadNumField.getText(), Integer.MIN_VALUE);
        if (threadCount == Integer.MIN_VALUE)
        {
            JOptionPane.showMessageDialog(this, "Please Enter a valid decimal numeric value for the number of threads", "Input Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Old results are cleared before the new runs start, so a skipped run leaves its label
        // blank.
        _serialComputeTime.setText("");
        _ensembleComputeTime.setText("");
        _percentFaster.setText("");

        // lock components
        setRunning(true);

        // A single-thread executor keeps the blocking runs off the event thread; shutdown right
        // after submission lets the task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CompletableFuture.runAsync(() ->
        {
            runComputes(numComputes, threadCount);
        }, executor);
        executor.shutdown();
    }

    private void runComputes(int numComputes, int threadCount)
    {
        // The checkbox states are read here, on the background thread, when the task starts;
        // changing them later has no effect on this run.
        runComputes(numComputes, threadCount, _serialComputeTimeCheckbox.isSelected(), _ensembleComputeTimeCheckbox.isSelected());
    }

}
