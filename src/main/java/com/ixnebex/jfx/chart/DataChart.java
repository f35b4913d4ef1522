/*
 * Builds one of three JavaFX charts from HEC time-series containers and lets the user pan and zoom
 * the line chart: a date line chart, a category bar chart, or an exceedance chart of sorted
 * values. addData turns one container into all three series, widens the shared date and value
 * extents, and fills any unset description fields. It adds only the series matching currentGraph
 * to the chart, which refreshChart creates on first need. Two AxisRange objects hold the line
 * chart's visible window as fractions, the mouse handlers change them, and update maps those
 * fractions onto the extents as fixed axis bounds.
 */
package com.ixnebex.jfx.chart;

import hec.heclib.util.HecTime;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

public class DataChart implements Observer{

	//Data
	private List<Series> series =  new ArrayList<Series>();
	/**
	 * Each chart is created once by refreshChart and then reused.
	 */
	private LineChart<java.util.Date, Number> lineChart = null;
	private BarChart<String, Number> barChart = null;
	private LineChart<Number, Number> exceedLineChart = null;
	
	private String parameter = null, units = null, location = null, version = null;
	private Date minDate = null, maxDate = null;
	/**
	 * These extents cover every point added so far, across all containers. They start inverted so
	 * the first value replaces both.
	 */
	double minValue = Double.MAX_VALUE, maxValue = -Double.MAX_VALUE;
	
	//Interaction
	public AxisRange yRange;
	private double lastDragY;
	private double lastDragX;
	private AxisRange xRange;
	
	//Graph Types
	public static final String BAR_GRAPH = "Bar Graph";
	public static final String LINE_GRAPH = "Line Graph";
	public static final String EXCEEDANCE_PROB = "Exceedance Probabililty";
	
	/**
	 * Picks which chart refreshChart builds and which series addData attaches. Only the
	 * constructors set it.
	 */
	private String currentGraph = LINE_GRAPH;

	public DataChart() {
		this(LINE_GRAPH);
	}
	
	/**
	 * The chart is built at once, with a y label of null(null) until data supplies the parameter
	 * and units.
	 */
	public DataChart(String type) {		
		currentGraph = type;
		refreshChart();
	}
	
	/**
	 * An unknown type keeps the line-graph default but adds no data, so no chart is built.
	 */
	public DataChart(DataContainer con, String type) {
		if(type.equals(LINE_GRAPH)) {
			currentGraph = LINE_GRAPH;
			addData(con);
		}
		else if(type.equals(BAR_GRAPH)) {
			currentGraph = BAR_GRAPH;
			addData(con);
		}
		else if(type.equals(EXCEEDANCE_PROB)){
			currentGraph = EXCEEDANCE_PROB;
			addData(con);
		}
	}
	
	/**
	 * Only the line-graph type builds a chart and shows the given series. Other types just store
	 * the series and the descriptions.
	 */
	public DataChart(Series series, String parameter, String units, String location, String version, String type) {
		series.setName(location + " " + version + " " +  parameter);
		this.series.add(series);
		
		this.parameter = parameter;
		this.units = units;
		this.location = location;
		this.version = version;
		
		if(type.equals(LINE_GRAPH)) {
			currentGraph = LINE_GRAPH;
			refreshChart();
			lineChart.getData().add(series);
		
		}
	}
	
	public void addData(DataContainer con) {
		
		if(con instanceof TimeSeriesContainer) {
			TimeSeriesContainer ts = (TimeSeriesContainer)con;
			
			if(ts.values == null)
				return;
			
			
			Series lineChartSeries = new Series();
			Series barChartSeries = new Series();
			Series expSeries = new Series();
			
			lineChartSeries.setName(ts.location + " " + ts.version + " " +  ts.parameter);
			barChartSeries.setName(ts.location + " " + ts.version + " " +  ts.parameter);
			expSeries.setName(ts.location + " " + ts.version + " " +  ts.parameter);;
			
			java.util.Date date = new Date();
			HecTime time = new HecTime();
			for(int i=0; i< ts.times.length; i++) {
				time.set(ts.times[i]);
				
				date = time.getJavaDate(0);
				
				// Every point widens the extents shared with earlier containers; update later
				// scales the pan fractions onto them.
				if(minDate == null || minDate.after(date))
					minDate = date;
				
				if(maxDate == null || maxDate.before(date))
					maxDate = date;
				
				
				if(minValue > ts.values[i])
					minValue = ts.values[i];
				if(maxValue < ts.values[i])
					maxValue = ts.values[i];
					
				lineChartSeries.getData().add(new Data<Date, Number>(date, ts.values[i]));
				
				// Bar categories are dates formatted as month-day-year strings, so points on the
				// same calendar day get the same category label.
				SimpleDateFormat myfmt=new SimpleDateFormat("MM-dd-yyyy");
				String s = myfmt.format(date);
				barChartSeries.getData().add(new Data<String, Number>(s, ts.values[i]));
			}
			
			// Sorts the container's own values array in place, ascending. The line and bar series
			// above were built before the sort, so only the exceedance points use sorted values.
			java.util.Arrays.sort(ts.values);
			for(int i=0; i< ts.times.length; i++) {

				// x is the rank fraction i/n: with 4 values the points sit at 0, 0.25, 0.5 and
				// 0.75, from smallest to largest.
				double per = (double)i/(double)ts.values.length;


				expSeries.getData().add(new Data<Number, Number>(per, ts.values[i]));
			}
			
			
			series.add(lineChartSeries);
			
			// Description fields are filled only while still null, so the first container that
			// supplies them sets the axis label.
			if(parameter == null)
				this.parameter = ts.parameter;
			if(units == null)
				this.units = ts.units;
			if(location == null)
				this.location = ts.location;
			if(version == null)
				this.version = ts.version;
						
			// refreshChart runs first so the chart exists and its y label picks up the parameter
			// and units just filled in.
			if(currentGraph.equals(LINE_GRAPH)) {
				refreshChart();
				lineChart.getData().add(lineChartSeries);
				
			}
			
			else if(currentGraph.equals(BAR_GRAPH)) {
				refreshChart();
				barChart.getData().add(barChartSeries);
				
			}
			
			else if(currentGraph.equals(EXCEEDANCE_PROB)) {
				refreshChart();
				exceedLineChart.getData().add(expSeries);
				
			}
		}
	}
	
	private void refreshChart() {
	
		if(currentGraph.equals(LINE_GRAPH)) {
		
			if(lineChart == null) {
				
				DateAxis xAxis = new DateAxis();
		        xAxis.setAutoRanging(true);
		        // Auto-ranging overrides the 0 to 5000 bounds until update turns it off to pin the
		        // pan and zoom window.
		        final NumberAxis yAxis = new NumberAxis(0, 5000, 1);
		        yAxis.setAutoRanging(true);
		        
		        lineChart = new LineChart<java.util.Date, Number>(xAxis,yAxis);
		        
		        lineChart.setCreateSymbols(false);
		        
		        // Only the line chart gets pan and zoom handlers. They are attached once, because
		        // this branch runs only when the chart is new.
		        this.setUpChartListeners();
			}
			
			this.lineChart.getYAxis().setLabel(parameter + "(" + units + ")");
		}
		else if(currentGraph.equals(BAR_GRAPH)) {
			if(barChart == null) {

		        final CategoryAxis xAxis = new CategoryAxis();
		        xAxis.setAutoRanging(false);
		        // This NumberAxis constructor leaves auto-ranging off, so bar values are drawn
		        // against a fixed 0 to 5000 scale.
		        final NumberAxis yAxis = new NumberAxis(0, 5000, 1);
		        
		        barChart = new BarChart<String,Number>(xAxis,yAxis);
				
			}
			
			this.barChart.getYAxis().setLabel(parameter + "(" + units + ")");
		}
		else if(currentGraph.equals(EXCEEDANCE_PROB)) {
			if(exceedLineChart == null) {

		        final NumberAxis xAxis = new NumberAxis();
		        final NumberAxis yAxis = new NumberAxis();
		        
		        exceedLineChart = new LineChart<Number, Number>(xAxis,yAxis);
				
			}
			
			this.exceedLineChart.getYAxis().setLabel(parameter + "(" + units + ")");
		}
	}
	
	private void setUpChartListeners() {
		
		if(lineChart != null) {
			//the visible fractions of the data range once panned and zoomed
			yRange = new AxisRange(600);
			// Both ranges stay limited to the data. The handlers replace these pixel sizes with
			// the measured chart size before each pan or zoom.
			xRange = new AxisRange(800);
			yRange.addObserver(this);
			xRange.addObserver(this);

			lastDragY = 0;
			lastDragX = 0;
						
			//attach the handlers
			lineChart.addEventHandler(MouseEvent.ANY, new MousePanHandler(this));
			lineChart.addEventHandler(ScrollEvent.ANY, new ScrollZoomHandler(this));
		}
		
	}
	
	/**
	 * Counts calendar days between two calendars, in either order, using day-of-year fields on
	 * clones so the arguments stay unchanged. Across years, the later one steps back a year at a
	 * time and adds that year's length. For day 365 of a 366-day year and day 2 of the next year,
	 * one step adds 366, giving 366 - 365 + 2 = 3.
	 */
	public static int daysBetween(Calendar day1,Calendar day2){
        Calendar dayOne = (Calendar) day1.clone(),
                dayTwo = (Calendar) day2.clone();

        if (dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)) {
            return Math.abs(dayOne.get(Calendar.DAY_OF_YEAR) - dayTwo.get(Calendar.DAY_OF_YEAR));
        } else {
            if (dayTwo.get(Calendar.YEAR) > dayOne.get(Calendar.YEAR)) {
                //swap them
                Calendar temp = dayOne;
                dayOne = dayTwo;
                dayTwo = temp;
            }
            int extraDays = 0;

            int dayOneOriginalYearDays = dayOne.get(Calendar.DAY_OF_YEAR);

            while (dayOne.get(Calendar.YEAR) > dayTwo.get(Calendar.YEAR)) {
                dayOne.add(Calendar.YEAR, -1);
                // getActualMaximum() important for leap years
                extraDays += dayOne.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            return extraDays - dayTwo.get(Calendar.DAY_OF_YEAR) + dayOneOriginalYearDays ;
        }
    }

	
	public List<Series> getSeries() {
		return series;
	}

	public void setSeries(List<Series> series) {
		this.series = series;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public LineChart<java.util.Date, Number> getLineChart() {
		return lineChart;
	}
	
	public LineChart<Number, Number> getExceedLineChart() {
		return exceedLineChart;
	}

	public BarChart<String, Number> getBarChart() {
		return barChart;
	}

	public String getCurrentGraph() {
		return currentGraph;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable o, Object arg) {
		
		// PIXELS_CHANGED notifications are ignored. On a bounds change, both axes are recomputed,
		// whichever range fired.
		if(arg.equals(AxisRange.BOUNDS_CHANGED)) {
			if(currentGraph.equals(LINE_GRAPH)) {
				if(lineChart != null) {
					
					NumberAxis axis = (NumberAxis)lineChart.getYAxis();
					
					axis.setAutoRanging(true);
					
					// Fractions scale the value extent: with values 10 to 110 and yRange 0.25 to
					// 0.75, the bounds become 35 to 85.
					double min = minValue + (maxValue - minValue) * yRange.getMin();
					double max = minValue + (maxValue - minValue) * yRange.getMax();
					
					axis.setLowerBound(min);
					axis.setUpperBound(max);
					
					// Turning auto-ranging off after setting the bounds keeps them instead of
					// recomputing them from the data.
					axis.setAutoRanging(false);
					
					DateAxis axis2 = (DateAxis)lineChart.getXAxis();
					
					// Dates are scaled through their millisecond values and cast back to long for
					// the axis bounds.
					double max2 = maxDate.getTime();
					double min2 = minDate.getTime();
					
					double min3 = min2 + (max2 - min2) * xRange.getMin();
					double max3 = min2 + (max2 - min2) * xRange.getMax();
					
					axis2.setAutoRanging(true);
					
					axis2.setLowerBound(new Date((long) min3));
					axis2.setUpperBound(new Date((long) max3));
					
					axis2.setAutoRanging(false);
				}
				
				
				
				
			}
		}
	}

	//accessors for the interaction handlers
	static double setLastDragY(DataChart chart, double lastDragY) {
		chart.lastDragY = lastDragY;
		return lastDragY;
	}

	static double setLastDragX(DataChart chart, double lastDragX) {
		chart.lastDragX = lastDragX;
		return lastDragX;
	}

	static LineChart getLineChart2(DataChart chart) {
		return chart.lineChart;
	}

	static AxisRange getXRange(DataChart chart) {
		return chart.xRange;
	}

	static double getLastDragY(DataChart chart) {
		return chart.lastDragY;
	}

	static double getLastDragX(DataChart chart) {
		return chart.lastDragX;
	}
}
