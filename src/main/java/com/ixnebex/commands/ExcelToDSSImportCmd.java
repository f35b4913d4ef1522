/*
 * Reads a cell range from one sheet of an Excel workbook and turns the rows into a time series.
 * importData must succeed first, because the other methods read the rows it stores.
 * getTimeSeriesContainer reads the first row as a date, time or value, judged by the type of each
 * cell. When it finds no date there, it asks the user for the date column. It then reads each
 * remaining row into the matching slot of the times and values arrays.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.editors.AskForDataColumnsDialog;
import com.ixnebex.io.RmaFile;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;
import hec.plugins.excel.ExcelPanel;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rma.util.RMAIO;

public class ExcelToDSSImportCmd
{
	private RmaFile file;
	private String sheetName;
	private String range;
	private List data;
	/**
	 * Stays -1 until the user picks a column, so no cell index matches it.
	 */
	private int dateColumn = -1;

	public ExcelToDSSImportCmd(RmaFile file, String sheetName, String range)
	{
		this.file = file;
		this.sheetName = sheetName;
		this.range = range;
	}

	/**
	 * Each missing or unreadable input returns false before the workbook is opened; an empty
	 * selection also gives false.
	 */
	public boolean importData()
	{
		if (file == null) return false;
		if (!file.exists()) return false;
		if (!file.canRead()) return false;
		if (sheetName == null) return false;
		if (range == null) return false;

		ExcelPanel panel = new ExcelPanel();
		if (!panel.loadFile(file.getAbsolutePath()))
			return false;
		if (!panel.setSelectedWorkbook(sheetName))
			return false;
		panel.setSelectedRange(range);

		data = panel.getSelectedData();
		// The panel is closed once the rows are copied out.
		panel.close();

		if (data.size() > 0)
			return true;

		return false;
	}

	public List getData()
	{
		return data;
	}

	public TimeSeriesContainer getTimeSeriesContainer()
	{
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		TimeZone tz = TimeZone.getDefault();
		HecTime time = new HecTime();

		// When the first entry is not a row list, an empty container comes back.
		if (!(data.get(0) instanceof List)) return tsc;

		List times = (List) data.get(0);
		boolean timeDefined = false;
		boolean badInterval = false;
		long diffMs = Long.MIN_VALUE;
		long dateMs = 0;
		if (tsc == null) tsc = new TimeSeriesContainer();

		// The arrays get one slot per row, so a 24-row range gives 24 times and 24 values.
		int sz = data.size();
		tsc.times = new int[sz];
		tsc.values = new double[sz];

		for (int i = 0; i < times.size(); i++)
		{
			Object dt = times.get(i);
			if (dt instanceof Date)
			{
				Date date = (Date) dt;
				dateMs = date.getTime();
				long offsetMs = tz.getOffset(dateMs);
				time.set(date, 0);
				tsc.times[0] = time.value();
				timeDefined = true;
			}
			else if (dt instanceof HecTime)
			{
				time = (HecTime) dt;
				tsc.times[0] = time.value();
				timeDefined = true;
			}
			else if (dt instanceof Double)
			{
				// In a row of exactly three cells, a number in the middle cell is taken as a time;
				// 1200.0 becomes the text "1200" before parsing.
				if (times.size() == 3 && i == 1)
				{
					String value = String.valueOf(dt);
					int decPt = value.indexOf(".");
					if (decPt > -1)
						value = value.substring(0, decPt);
					time.setTime(value);
					tsc.times[0] = time.value();
				}
				else
				{
					double value = ((Double) dt).doubleValue();
					tsc.values[0] = value;
				}
			}
			else if (dt instanceof String)
			{
				String value = (String) dt;
				// Text that holds a colon is read as a time; other text is parsed as a number and
				// kept only when it is defined.
				if (value.indexOf(":") > -1)
				{
					time.setTime(value);
					tsc.times[0] = time.value();
				}
				else
				{
					double d = RMAIO.parseDouble(dt);
					if (Const.isDefined(d))
						tsc.values[0] = d;
				}
			}
			else
			{
				double d = RMAIO.parseDouble(dt);
				if (Const.isDefined(d))
					tsc.values[0] = d;
			}
		}

		// we don't know which column contains the dates--if not times found previously,
		// then ask the user for times.

		if (!timeDefined)
		{
			// A cancelled or empty dialog returns the container with its arrays allocated but
			// numberValues not set.
			if (!askForDataColumns())
			{
				return tsc;
			}
		}

		int dataValIdx = 0;
		// Each row from 1 on fills slot j, so times[j] and values[j] match row j; where the user
		// named the date column, the first row is read again for its date.
		for (int j = timeDefined ? 1 : 0; j < data.size(); j++)
		{
			boolean intervalErr;
			if (data.get(j) instanceof List)
			{
				List dateTimes = (List) data.get(j);
				for (int i = 0; i < dateTimes.size(); i++)
				{
					Object dt = dateTimes.get(i);
					// Text in the column the user named as the dates is read as a date and time,
					// such as "02Jan2020 1200".
					if (i == dateColumn && dt instanceof String)
						dt = new HecTime((String) dt);
					// Date cells are converted through HecTime and stored in slot j, and dateMs
					// keeps the last date's milliseconds.
					if (dt instanceof Date)
					{
						Date date = (Date) dt;
						long newMs = date.getTime();
						if (Const.isUndefined(diffMs))
							diffMs = newMs - dateMs;
						else if ((newMs - dateMs) != diffMs)
							intervalErr = true;
						long offsetMs = tz.getOffset(newMs);
						time.set(date, 0);
						tsc.times[j] = time.value();
						dateMs = newMs;
					}
					else if (dt instanceof HecTime)
					{
						time = (HecTime) dt;
						long newMs = time.value();

						if (Const.isUndefined(diffMs))
							diffMs = newMs - dateMs;
						else if ((newMs - dateMs) != diffMs)
							intervalErr = true;
						tsc.times[j] = time.value();
						dateMs = newMs;
					}
					else if (dt instanceof Double)
					{
						if (dateTimes.size() == 3 && i == 1)
						{
							// Sometimes users enter date and time in
							// separate columns by mistake, - the time
							// will be of type double in that case.
							// Try to be forgiving of that case.
							String value = String.valueOf(dt);
							int decPt = value.indexOf(".");
							if (decPt > -1)
								value = value.substring(0, decPt);
							time.setTime(value);
							tsc.times[j] = time.value();
						}
						else
						{
							double value = ((Double) dt).doubleValue();
							tsc.values[j] = value;
						}
					}
					else if (dt instanceof String)
					{
						String value = (String) dt;
						if (value.indexOf(":") > -1)
						{
							// A PM or AM marker and everything after it are cut off before
							// parsing, so "3:15 PM" is read as "3:15 ".
							int pm = value.indexOf("PM");
							if (pm > -1)
								value = value.substring(0, pm);
							else
							{
								int am = value.indexOf("AM");
								if (am > -1)
									value = value.substring(0, am);
							}
							time.setTime(value);
							tsc.times[j] = time.value();
						}
						else
						{
							double d = RMAIO.parseDouble(dt);
							if (Const.isDefined(d))
								tsc.values[j] = d;
						}
					}
					else
					{
						double d = RMAIO.parseDouble(dt);
						if (Const.isDefined(d))
							tsc.values[j] = d;
					}
				}
			}
		}
		// numberValues is the row count, which includes the first row even when only the first
		// pass read it.
		tsc.numberValues = sz;
		return tsc;
	}

	protected boolean askForDataColumns()
	{
		int cnt = 0;
		if (data.size() > 0)
		{
			if (!(data.get(0) instanceof List))
				return false;

			// Columns are counted from the first row; with three cells the dialog offers "1", "2"
			// and "3".
			cnt = ((List) data.get(0)).size();
		}
		if (cnt == 0) return false;

		// label the columns 1..cnt
		String[] values = new String[cnt];
		for (int i = 0; i < cnt; i++)
			values[i] = String.valueOf(i + 1);

		AskForDataColumnsDialog dlg
				= new AskForDataColumnsDialog(Browser.getBrowserFrame(), values);
		if (dlg.isCanceled())
			return false;
		// getTimeSeriesContainer compares the chosen column with each cell index.
		dateColumn = dlg.getDateColumn();
		return true;
	}
}
