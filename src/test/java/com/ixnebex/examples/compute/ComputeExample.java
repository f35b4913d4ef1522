/*
 * An application built on the browser. The constructor registers the geo label project factory and
 * a factory for Run managers in the new-object list and sets the map panel class; createFrame
 * supplies a frame that uses the sample menu configuration and a default analysis tab whose groups
 * are Group. A Run is a geo label manager that can be computed: compute writes one log line per
 * label to a file beside the run's own file and reports progress and messages to the listener. A
 * Group is filled with the current project's runs when constructed, so one must be open.
 */
package com.ixnebex.examples.compute;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.commands.AbstractNewManagerCommand;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.map.SampleAppMapPanel;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;
import com.ixnebex.factories.AbstractNewManagerFactory;
import com.ixnebex.factories.MapPanelFactory;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.*;
import com.ixnebex.ui.AnalysisTab;
import com.ixnebex.ui.DefaultAnalysisTab;
import com.ixnebex.util.I18n;
import java.io.*;

/**
 * An application on the browser, as the README shows: computable runs (Edit > New... > Run, their
 * geo labels edited in the tree) and an analysis tab of analysis groups of runs.
 */
public class ComputeExample extends Browser {
    public static void main(String[] args) { new ComputeExample(args); }

    ComputeExample(String[] args) {
        super(args);
        NewObjectFactoryList.addNewObjectFactory(new GeoLabelProjectFactory());
        NewObjectFactoryList.addNewObjectFactory(new RunFactory());
        MapPanelFactory.setMapPanelClass(SampleAppMapPanel.class);
    }

    /**
     * The browser builds its frame through this override, so the menus and analysis tab below
     * apply to every window the application opens.
     */
    @Override protected BrowserFrame createFrame() { return new Frame(); }

    public static class Frame extends BrowserFrame {
        @Override protected String getMenuBarConfigFilename() { return "com/ixnebex/examples/sampleApp/menusConfig.xml"; }
        @Override protected AnalysisTab createAnalysisTab() { return new DefaultAnalysisTab(); }
        @Override public Class getAnalysisGroupClass() { return Group.class; }
    }

    /**
     * Its geo labels are its input; it can be computed where it has some. The compute logs a line a
     * label and fails at an unnamed one.
     */
    public static class Run extends GeoLabelManager implements Computable {
        /**
         * A run without labels cannot be computed.
         */
        public boolean isComputable() { return !getGeoLabelList().isEmpty(); }
        /**
         * A run is due for computing while its log file is missing; every compute that gets as far
         * as opening the log leaves one, even a failed one.
         */
        public boolean needToCompute() { return !new File(getLogFile()).exists(); }
        /**
         * The log sits beside the run's file with ".log" appended, for example Demo/RunA.xml.log.
         */
        public String getLogFile() { return getFile().getAbsolutePath() + ".log"; }
        /**
         * Each label's line is logged before its name is checked, so the log of a failed run ends
         * with the unnamed label's line.
         */
        public boolean compute(ComputeProgressListener listener) {
            listener.setStatusMessage("Computing " + getName());
            // With no labels the loop never runs, no division by zero can happen, and the compute
            // succeeds with an empty log.
            int n = getGeoLabelList().size();
            try (PrintWriter log = new PrintWriter(new FileWriter(getLogFile()))) {
                for (int i = 0; i < n; i++) {
                    GeoLabel label = getGeoLabelList().get(i);
                    String line = label.getName() + " at " + label.getWorldPt().e + ", " + label.getWorldPt().n;
                    log.println(line);
                    if (label.getName().isEmpty()) {
                        // The empty name leaves the message as "unnamed label" directly followed
                        // by the line, for example "unnamed label at 1.0, 2.0".
                        listener.addErrorMessage("unnamed label" + line);
                        return false;
                    }
                    listener.addMessage(line);
                    // Integer percent of labels done: with two labels it reports 50 and then 100.
                    listener.setModelPosition(100 * (i + 1) / n);
                    // Half a second per label, which gives tests time to see a compute still
                    // running.
                    Thread.sleep(500);
                }
            } catch (IOException | InterruptedException e) { listener.addErrorMessage(e.toString()); return false; }
            return true;
        }
    }

    /** An analysis group of the project's runs. */
    public static class Group extends AnalysisGroup {
        public Group() {
            // Every run of the project becomes an item, in the order the project lists them.
            for (Manager run : Project.getCurrentProject().getManagerListForType(Run.class))
                addAnalysisItem(new AnalysisItem(run.getName()));
        }
    }

    static class RunFactory extends AbstractNewManagerFactory {
        RunFactory() { super(new I18n("Run", "com.ixnebex.client.Browser")); }
        @Override protected AbstractNewManagerCommand createCommand(Project p, String name, String desc, RmaFile dir) {
            return new AbstractNewManagerCommand(p, name, desc, dir) {
                // New runs are saved as XML files and loaded back as Run managers.
                public String getExtension() { return "xml"; }
                public String getManagerClass() { return Run.class.getName(); }
                public String getManagerType() { return "Run"; }
            };
        }
    }
}
