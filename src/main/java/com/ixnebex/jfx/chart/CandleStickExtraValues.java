/*
 * Holds the close, high, low and average of one candlestick point, passed as the extra value of a
 * chart data item. It has no setters, and toString lists all four.
 */
package com.ixnebex.jfx.chart;

public class CandleStickExtraValues {
	
	private double close, high, low, average;
	
	public CandleStickExtraValues(double close, double high, double low, double average) {
		super();
		this.close = close;
		this.high = high;
		this.low = low;
		this.average = average;
	}

	public double getClose() {return close;}

	public double getHigh() {return high;}

	public double getLow() {return low;}

	public double getAverage() {return average;}
	
	@Override
	public String toString() {
		
		return "CandleStickExtraValues{close=" + close + ", high=" + high + ", low=" + low + ", average=" + average + '}';
	}

}
