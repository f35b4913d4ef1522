/*
 * Draws one Candle node per data item and positions it on every layout pass. dataItemAdded and
 * seriesAdded create the nodes, layoutPlotChildren converts the item's open and its extra close,
 * high, low and average into pixel positions, and updateAxisRange feeds the same values to
 * auto-ranging axes. Removed items and series fade out before an ActionNodeRemover built from the
 * chart and node runs.
 */
package com.ixnebex.jfx.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.chart.Axis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

/**
 * A candlestick chart over numeric axes: each data item's x value is its day, its y value the opening value, and its
 * extra value a {@link CandleStickExtraValues} with the close, high, low and average. A candle is a
 * body from open to close (hollow when the close is higher), a wick from low to high and a tick at
 * the average.
 */
public class CandleStickChart<X, Y> extends XYChart<X, Y> {

	public CandleStickChart(Axis<X> xAxis, Axis<Y> yAxis) {
		super(xAxis, yAxis);
		// Chart and axis animation are off; only the removal fade animates.
		setAnimated(false);
		xAxis.setAnimated(false);
		yAxis.setAnimated(false);
		// Starts with an empty series list so layout and ranging have a list to iterate from the
		// start.
		setData(FXCollections.<Series<X, Y>>observableArrayList());
	}

	/** The node that draws one candle: wick, body and average tick. */
	private static final class Candle extends Group {
		final Line wick = new Line();
		final Rectangle body = new Rectangle();
		final Line average = new Line();

		Candle() {
			wick.setStroke(Color.BLACK);
			body.setStroke(Color.BLACK);
			average.setStroke(Color.ORANGE);
			average.setStrokeWidth(2);
			getChildren().addAll(wick, body, average);
		}

		/**
		 * All arguments are already pixel positions; high gives the wick's top end and low its
		 * bottom end.
		 */
		void place(double x, double open, double close, double high, double low, double avg, double width) {
			wick.setStartX(x);
			wick.setEndX(x);
			wick.setStartY(high);
			wick.setEndY(low);
			body.setX(x - width / 2);
			body.setY(Math.min(open, close));
			body.setWidth(width);
			// At least 1 pixel tall, so an equal open and close still shows as a line.
			body.setHeight(Math.max(1, Math.abs(open - close)));
			// On screen a higher value is a smaller y: a close above the open gives a hollow body.
			body.setFill(close < open ? Color.WHITE : Color.DARKRED);
			average.setStartX(x - width / 2);
			average.setEndX(x + width / 2);
			average.setStartY(avg);
			average.setEndY(avg);
		}
	}

	@Override
	protected void layoutPlotChildren() {
		Axis<X> xAxis = getXAxis();
		Axis<Y> yAxis = getYAxis();
		// Non-numeric x axes get a fixed 10-pixel candle.
		double width = 10;
		if (xAxis instanceof NumberAxis) {
			double unit = ((NumberAxis) xAxis).getTickUnit();
			// Candle width is 60% of the pixel distance of one tick unit, at least 2: a unit drawn
			// 100 px wide gives 60 px.
			width = Math.max(2, Math.abs(xAxis.getDisplayPosition(xAxis.toRealValue(unit)) - xAxis.getDisplayPosition(xAxis.toRealValue(0))) * 0.6);
		}
		for (Series<X, Y> series : getData()) {
			for (Data<X, Y> item : series.getData()) {
				// Items whose node is not a Candle, or that lack candle extras, are left where
				// they are.
				if (!(item.getNode() instanceof Candle) || !(item.getExtraValue() instanceof CandleStickExtraValues))
					continue;
				CandleStickExtraValues extra = (CandleStickExtraValues) item.getExtraValue();
				((Candle) item.getNode()).place(xAxis.getDisplayPosition(item.getXValue()),
						yAxis.getDisplayPosition(item.getYValue()), position(yAxis, extra.getClose()),
						position(yAxis, extra.getHigh()), position(yAxis, extra.getLow()),
						position(yAxis, extra.getAverage()), width);
			}
		}
	}

	/**
	 * Extra values are doubles, so each is turned into the axis type before getting its pixel
	 * position.
	 */
	private static <T> double position(Axis<T> axis, double value) {
		return axis.getDisplayPosition(axis.toRealValue(value));
	}

	@Override
	protected void updateAxisRange() {
		Axis<X> xAxis = getXAxis();
		Axis<Y> yAxis = getYAxis();
		List<X> xs = new ArrayList<>();
		List<Y> ys = new ArrayList<>();
		for (Series<X, Y> series : getData()) {
			for (Data<X, Y> item : series.getData()) {
				xs.add(item.getXValue());
				ys.add(item.getYValue());
				if (item.getExtraValue() instanceof CandleStickExtraValues) {
					CandleStickExtraValues extra = (CandleStickExtraValues) item.getExtraValue();
					// High and low are added so the whole wick fits inside the auto range.
					ys.add(yAxis.toRealValue(extra.getHigh()));
					ys.add(yAxis.toRealValue(extra.getLow()));
				}
			}
		}
		// An axis with fixed bounds ignores the data.
		if (xAxis.isAutoRanging())
			xAxis.invalidateRange(xs);
		if (yAxis.isAutoRanging())
			yAxis.invalidateRange(ys);
	}

	@Override
	protected void dataItemAdded(Series<X, Y> series, int itemIndex, Data<X, Y> item) {
		Candle candle = new Candle();
		// The node only joins the plot here; layoutPlotChildren gives it a place later.
		item.setNode(candle);
		getPlotChildren().add(candle);
	}

	@Override
	protected void dataItemRemoved(Data<X, Y> item, Series<X, Y> series) {
		fadeOut(item.getNode());
	}

	@Override
	protected void dataItemChanged(Data<X, Y> item) {
	}

	@Override
	protected void seriesAdded(Series<X, Y> series, int seriesIndex) {
		for (int i = 0; i < series.getData().size(); i++)
			dataItemAdded(series, i, series.getData().get(i));
	}

	@Override
	protected void seriesRemoved(Series<X, Y> series) {
		for (Iterator<Data<X, Y>> it = series.getData().iterator(); it.hasNext();)
			fadeOut(it.next().getNode());
	}

	private void fadeOut(Node node) {
		if (node == null)
			return;
		// Fades to transparent over 500 ms, then the ActionNodeRemover runs with this chart and
		// the node.
		FadeTransition fade = new FadeTransition(Duration.millis(500), node);
		fade.setToValue(0);
		fade.setOnFinished(new ActionNodeRemover(this, node));
		fade.play();
	}

	// package-level accessors for the chart's helper classes

	static ObservableList<Node> plotChildrenOf(CandleStickChart<?, ?> chart) {
		// Lets package classes reach the protected plot children list.
		return chart.getPlotChildren();
	}

	static ObservableList<Node> chartChildrenOf(CandleStickChart<?, ?> chart) {
		return chart.getChartChildren();
	}
}
