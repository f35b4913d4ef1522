/*
 * Reads several time series from one DSS file and puts them into a shared viewport grid before the
 * JavaFX application starts, then shows that grid in an 800 by 600 window. The viewport is static
 * because main fills it and launch calls start on a separate application instance, which can only
 * reach it through the class.
 */
package com.ixnebex.jfx.chart;

import com.ixnebex.io.DssFileManagerProvider;

import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class ChartViewerDemo extends Application {

	private static ViewportGrid viewport = new ViewportGrid();

	public static void main(String[] args) {
		List<DataChart> charts = new ArrayList<DataChart>();

		// One identifier is reused for every read, so each later read keeps this file and the time
		// window set next, and changes only the record path.
		DSSIdentifier param = new DSSIdentifier("J:/p4workspace/devroot/dev/sample.dss", "/LINEDIPLINE/EXPECTED_RESULTS/FLOW//1DAY/ALL/");
		param.setTimeWindow("30DEC1949 2400;30MAR1950 2400");

		TimeSeriesContainer tsc = DssFileManagerProvider.getDssFileManager().readTS(param, true);

		// The chart returned here receives the first two series, so they share one plot.
		DataChart chart = viewport.addViewport();

		chart.addData(tsc);

		param.setDSSPath("/SIN/RESULTS/FLOW//1DAY/0X71/");
		TimeSeriesContainer irregTSC = DssFileManagerProvider.getDssFileManager().readTS(param, true);
		chart.addData(irregTSC);

		param.setDSSPath("/SIN/RESULTSWITHNEWUNITS/STORAGE//1DAY/ALL/");
		TimeSeriesContainer sameParamDiffUnits = DssFileManagerProvider.getDssFileManager().readTS(param, true);
		// This series goes into its own viewport instead of the first chart.
		viewport.addViewport(sameParamDiffUnits);

		param.setDSSPath("/SIN/RESULTSWITHNEWUNITS/ELEVATION//1DAY/ALL/");
		TimeSeriesContainer sameParamDiffUnits2 = DssFileManagerProvider.getDssFileManager().readTS(param, true);

		// Runs after all viewports are added, so the layout constraints cover each of them.
		viewport.setDefaultConstraints();

		launch(args);
	}

	@Override
	public void start(Stage primaryStage) throws Exception {
		primaryStage.setScene(new Scene(viewport, 800, 600));
		primaryStage.show();
	}

}
