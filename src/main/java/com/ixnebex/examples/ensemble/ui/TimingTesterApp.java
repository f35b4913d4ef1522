/*
 * Starts the timing tester by building, on the Swing event thread, a 1024x768 frame that holds a
 * ComputePanel. Closing the window exits the JVM.
 */
package com.ixnebex.examples.ensemble.ui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class TimingTesterApp
{

    private JFrame frame;

    private ComputePanel computePanel;


    public TimingTesterApp()
    {
        // The frame must exist before buildComponents adds to it, and it is shown last so it first
        // appears with its content in place.
        initFrame();
        buildComponents();

        frame.setVisible(true);
    }


    public void buildComponents()
    {
        // Constructing the panel also redirects System.out into its output area.
        computePanel = new ComputePanel();

        frame.add(computePanel);
    }


    private void initFrame()
    {
        frame = new JFrame("Ensemble Timing Tester");
        frame.setSize(1024, 768);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }


    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(TimingTesterApp::launch);
    }


    private static void launch()
    {
        new TimingTesterApp();
    }

}
