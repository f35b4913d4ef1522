/*
 * Lays out chart viewports as a one-column JavaFX grid, one DataChart per row, and fills them from
 * HEC data containers. build turns each time-series container into dated points and groups
 * containers by units: a container joins the first viewport with equal units, or else opens a new
 * one. Every addViewport overload ends in addViewport(DataChart), which appends to the shared
 * viewports list and puts the chart node in the row equal to its list index.
 */
package com.ixnebex.jfx.chart;

import hec.heclib.util.HecTime;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javafx.scene.chart.XYChart;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

public class ViewportGrid extends GridPane 
{
    
    /**
     * A chart's position in this list is also its grid row index.
     */
    public List<DataChart> viewports;
    
    public ViewportGrid()
    {
        this.viewports = new ArrayList<>();
    }
    
    public void build(List<DataContainer> containers)
    {
        if (containers == null)
            return;
        // This changes the default time zone for the whole JVM, not just this grid, before any
        // times are converted.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        
        HecTime time = new HecTime();
        for (DataContainer container : containers)
        {
            if (container instanceof TimeSeriesContainer)
            {
                TimeSeriesContainer tsc = (TimeSeriesContainer)container;
                XYChart.Series series = new XYChart.Series();
                // A container without times is skipped before any viewport is created or changed.
                if (tsc.times == null) {continue;}
                
                for (int i = 0; i < tsc.times.length; i++)
                {
                    time.set(tsc.times[i]);
                    date = time.getJavaDate(0);
                    // Assumes values has at least as many entries as times, since both are read at
                    // index i.
                    series.getData().add(new XYChart.Data(date, Double.valueOf(tsc.values[i])));
                }
                
                //Need to check viewports and units to see if data will need to
                //be added to a new viewport or not.
                int i = 0;
                // The loop stops at the first unit match. With viewports in "cfs" and "ft", a
                // container in "ft" fails at i=0, matches at i=1 and is added there; one in "in"
                // fails at i=1, which is the last index, so it gets a new viewport.
                do {
                    //Start the first viewport if there are none yet
                    if (viewports.isEmpty())
                    {
                        this.addViewport(new DataChart(series, tsc.parameter, tsc.units, tsc.location, tsc.version, "Line Graph"));
                        break;
                    }
                    
                    if (viewports.get(i).getUnits().equals(tsc.units))
                    {
                        // A matching viewport receives the raw container, so the series built
                        // above is used only when a new viewport is created.
                        viewports.get(i).addData(tsc);
                        break;
                    }
                    
                    //if looked through all of the viewports, add a new viewport
                    if (i == viewports.size()-1)
                    {
                        this.addViewport(new DataChart(series, tsc.parameter, tsc.units, tsc.location, tsc.version, "Line Graph"));       
                        break;
                    }
                        
                    i++;
                } while (i < viewports.size() );
                
                
            }
        }
        
    }
    
    public DataChart addViewport()
    {
        DataChart newDataChart = new DataChart();
        this.addViewport(newDataChart);
        return newDataChart;
    }
    
    public DataChart addViewport(DataContainer dc)
    {
        DataChart newDataChart = new DataChart(dc, "Line Graph");
        this.addViewport(newDataChart);
        return newDataChart;
    }
    
    public DataChart addViewport(DataContainer dc, String mode)
    {
        DataChart newDataChart = new DataChart(dc, mode);
        this.addViewport(newDataChart);
        return newDataChart;
    }
    
    /**
     * All containers share one chart; an empty list gives an empty chart.
     */
    public DataChart addViewport(List<DataContainer> dcl)
    {
        DataChart newDataChart = new DataChart();
        for (DataContainer dc : dcl)
        {
            newDataChart.addData(dc);
        }
        
        this.addViewport(newDataChart);
        return newDataChart;
    }
    
    public void addViewport(DataChart dataChart) 
    {
        viewports.add(dataChart);
        // A mode matching none of these strings is still kept in viewports but gets no node in the
        // grid.
        if (dataChart.getCurrentGraph().equals("Line Graph"))
        {
            // The size is read after the add, so size-1 is this chart's own index.
            GridPane.setRowIndex(dataChart.getLineChart(), viewports.size()-1);
            this.getChildren().add(dataChart.getLineChart());
        } else if(dataChart.getCurrentGraph().equals("Exceedance Probabililty"))
        {
            GridPane.setRowIndex(dataChart.getExceedLineChart(), viewports.size()-1);
            this.getChildren().add(dataChart.getExceedLineChart());
        } else if(dataChart.getCurrentGraph().equals("Bar Graph"))
        {
            GridPane.setRowIndex(dataChart.getBarChart(), viewports.size()-1);
            this.getChildren().add(dataChart.getBarChart());
        }
        
    }
    
    public List<DataChart> getViewports()
    {
        // Returns the live list, so callers' changes affect this grid.
        return viewports;
    }
    
    public void setDefaultConstraints()
    {
        // JavaFX applies constraints by index, so these shape only the first column and first row;
        // each call appends another pair.
        ColumnConstraints col1 = new ColumnConstraints();
        col1.setHgrow(Priority.ALWAYS);
        col1.setPercentWidth(97.0);
        
        RowConstraints row1 = new RowConstraints();
        row1.setVgrow(Priority.ALWAYS);
        
        this.getColumnConstraints().add(col1);
        this.getRowConstraints().add(row1);
    }
    
}
