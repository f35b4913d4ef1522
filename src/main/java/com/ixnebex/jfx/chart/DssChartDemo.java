/*
 * Shows a Randomize button above a viewport grid whose single chart plots two DSS storage records
 * over their full time range. Implementing ChartStyler lets the RandomStyleHandler call back into
 * the three stroke setters, which write CSS onto the chart's line chart for the series at a given
 * index.
 */
package com.ixnebex.jfx.chart;

import com.ixnebex.io.DssFileManagerProvider;
import com.ixnebex.jfx.CSSPropertyHelper;

import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class DssChartDemo extends Application implements ChartStyler {

	private ViewportGrid viewport;
	private GridPane grid;
	private Button randomizeButton;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) throws Exception {
		viewport = new ViewportGrid();
		grid = new GridPane();
		randomizeButton = new Button("Randomize");

		DataChart chart = new DataChart();

		DSSIdentifier param = new DSSIdentifier("C:\\Users\\jdoe\\Desktop\\2005A01ADV.dss", "/CALSIM/S1/STORAGE//1MON/2005A01A/");
		// Asks for the record's stored start and end times; when null, the identifier keeps no
		// explicit window before the reads below.
		HecTime[] times = DssFileManagerProvider.getDssFileManager().getTSTimeRange(param, 0);
		try {
			if (times != null) {
				param.setStartTime(times[0]);
				param.setEndTime(times[1]);
			}
		} catch (Exception e) {
			// passException returns the exception unchanged so it can be thrown from start, which
			// declares Exception.
			throw passException(e);
		}

		chart.addData(DssFileManagerProvider.getDssFileManager().readDataContainer(param));

		param.setDSSPath("/CALSIM/S4/STORAGE//1MON/2005A01A/");
		chart.addData(DssFileManagerProvider.getDssFileManager().readDataContainer(param));

		grid.add(randomizeButton, 0, 0);
		grid.add(viewport, 0, 1);

		// Adds the chart that already holds both series.
		viewport.addViewport(chart);

		// Lets the single column widen, keeps row 0 at the button's height and lets row 1 take the
		// remaining height, so the viewport fills the window.
		ColumnConstraints colCon = new ColumnConstraints();
		colCon.setHgrow(Priority.ALWAYS);
		RowConstraints rowCon0 = new RowConstraints();
		RowConstraints rowCon1 = new RowConstraints();
		rowCon1.setVgrow(Priority.ALWAYS);
		grid.getColumnConstraints().add(colCon);
		grid.getRowConstraints().addAll(rowCon0, rowCon1);
		viewport.setDefaultConstraints();

		// The handler gets this demo as its styler and the chart to restyle on each click.
		randomizeButton.addEventHandler(MouseEvent.MOUSE_CLICKED, new RandomStyleHandler(this, chart));

		primaryStage.setScene(new Scene(grid, 800, 600));
		primaryStage.show();
	}

	public void setStrokeColor(Color color, int index, DataChart chart) {
		LineChart lineChart = chart.getLineChart();

		// Channels are fractions from 0 to 1, scaled to 0–255 and truncated, so 0.5 becomes 127.
		int red = (int) (color.getRed() * 255.0);
		int green = (int) (color.getGreen() * 255.0);
		int blue = (int) (color.getBlue() * 255.0);

		// Selects the line of the series carrying style class default-colorN; for index 2 the
		// selector is .default-color2.chart-series-line. The pieces spell rgb(r, g, b).
		CSSPropertyHelper.STROKE_COLOR.setCSSProperty(lineChart, ".default-color" + index + ".chart-series-line", "rgb(", red, ", ", green, ", ", blue, ")");
	}

	public void setStrokeWidth(int strokeWidth, int index, DataChart chart) {
		LineChart lineChart = chart.getLineChart();

		// Uses the same per-series selector as setStrokeColor, so width applies only to the line
		// of that series.
		CSSPropertyHelper.STROKE_WIDTH.setCSSProperty(lineChart, ".default-color" + index + ".chart-series-line", strokeWidth);
	}

	public void setStrokeDashArray(String strokeDashArray, int index, DataChart chart) {
		LineChart lineChart = chart.getLineChart();

		CSSPropertyHelper.STROKE_DASH_ARRAY.setCSSProperty(lineChart, ".default-color" + index + ".chart-series-line", strokeDashArray);
	}

	// Returns the given exception unchanged so it can be rethrown.
	private static Exception passException(Exception e) {
		return e;
	}
}
