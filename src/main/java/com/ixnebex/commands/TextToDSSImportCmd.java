package com.ixnebex.commands;

import com.ixnebex.io.RmaFile;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * TextToDSSImportCmd.java
 *    TimeSeries data import command, it reads data from a given
 *    RMA File object starting line and ending line.<br><br>
 *
 */
public class TextToDSSImportCmd
{

  /**
   * Text data file object
   */
  private RmaFile   file;

  /**
   * File range of the form startLine:startColumn..endLine:endColumn
   */
  private String    range;

  /**
   * Data delimiter that separates datetime from value
   */
  private String    delimiter;

  /**
   * A List of records. Each record is a List of two java.lang.Objects, first object is a java.util.Date
   * second is a java.lang.Double value objects.
   */
  private List data = new ArrayList();

  /**
   * Constructor: initialize all fields
   * @param file RmaFile object where data is read from
   * @param range File range of the form startLine:startColumn..endLine:endColumn
   * @param delimiter Data delimiter separates date time value from data value.
   */
  public TextToDSSImportCmd(RmaFile file, String range, String delimiter)
  {
    this.file = file;
    this.range = range;
    this.delimiter = delimiter;
  }

  /**
   * Importing data from the given file object.
   * @return true data was successfully imported, false import failed.<br><br>
   *
   */
  public boolean importData()
  {
    // The range is split at ".." into a start and an end pair, each "line:column". For example
    // "3:1..10:20" gives start line 3, start column 1, end line 10 and end column 20.
    String lineRange = RMAIO.getType(range, "..");
    String colRange = RMAIO.getParam(range, "..");

    String startLineStr = RMAIO.getType(lineRange, ":");
    String startColStr = RMAIO.getParam(lineRange, ":");
    String endLineStr = RMAIO.getType(colRange, ":");
    String endColStr = RMAIO.getParam(colRange, ":");

    int startLine = RMAIO.parseInt(startLineStr);
    int startCol = RMAIO.parseInt(startColStr);
    int endLine = RMAIO.parseInt(endLineStr);
    int endCol = RMAIO.parseInt(endColStr);

    // Each of the four numbers must parse. The first one that is undefined is reported, and the
    // import stops before the file is opened.
    if (RMAConst.isUndefinedValue(startLine))
    {
      System.out.println("importData:undefined start row " + startLineStr);
      return false;
    }

    if (RMAConst.isUndefinedValue(startCol))
    {
      System.out.println("importData:undefined start column " + startColStr);
      return false;
    }

    if (RMAConst.isUndefinedValue(endLine))
    {
      System.out.println("importData:undefined end row " + endLineStr);
      return false;
    }

    if (RMAConst.isUndefinedValue(endCol))
    {
      System.out.println("importData:undefined end column" + endColStr);
      return false;
    }

    if (startCol > endCol)
    {
      System.out.println("importData:start column " + startCol + " greater than end column " + endCol);
      return false;
    }

    if (startLine > endLine)
    {
      System.out.println("importData:start row " + startLine + " greater than end row " + endLine);
      return false;
    }

    // If there is no reader, the import fails without touching data.
    BufferedReader in = file.getBufferedReader();
    if (in == null)
    {
      return false;
    }
    /* ReadFile */
    int i = 1;
    // This is only a capacity hint. The list may end up smaller.
    List dataLines = new ArrayList(endLine - startLine + 1);
    String line;

    // The start column becomes a zero-based index for substring, whose end index is exclusive, so
    // the end column stays: columns 1..20 become substring(0, 20). A column of 0 stays 0.
    if(startCol > 0) startCol -=1;

    try
    {
      // i is the 1-based number of the line just read.
      while ( (line = in.readLine()) != null)
      {
        if ( (i >= startLine) && (i <= endLine))
        {
          // A line shorter than the end column is cut at its own end. A line that ends before the
          // start column is skipped.
          int endLen = Math.min(line.length(), endCol);
          if (startCol > endLen)
          {
            // The counter must advance here, because continue skips the increment at the bottom of
            // the loop.
            i++;
            continue;
          }
          String d = line.substring(startCol, endLen);
          dataLines.add(d);
        }
        else if (i > endLine)
        {
          // Lines after the end line are never read.
          break; // break out of while loop
        }
        i++;
      }
    }
    catch (IOException e)
    {
      System.out.println("IOException " + e);
      e.printStackTrace();
    }
    finally
    {
      // The reader is closed on every path. After an IOException, the lines collected so far are
      // still parsed.
      try
      {
        in.close();
      }
      catch (IOException e)
      {
      }
    }
    /* Parse data */
    List record = null;
    for (int j = 0; j < dataLines.size(); j++)
    {
      line = (String) dataLines.get(j);
      record = new ArrayList(2);
      // Both slots start as "" so that records without a date can be found and dropped below. A
      // line with a date but no number keeps "" as its value.
      record.add("");
      record.add("");
      StringTokenizer st = new StringTokenizer(line, delimiter);
      String token;
      HecTime dtime = null;
      boolean date = false;

      while (st.hasMoreTokens())
      {
        token = st.nextToken();

        // The first non-numeric token becomes the date. The token right after it is applied as the
        // time, even if it looks numeric. For "01Jan2000,0800,5.2" with "," as delimiter, the date
        // is 01Jan2000, the time is 0800 and the value is 5.2.
        double value = RMAIO.parseDouble(token);
        if (!RMAConst.isUndefinedValue(value) && !date)
        {
          record.set(1, new Double(value));
          date = false;
        }
        else if (dtime == null) // if no date is assigned
        {
          dtime = new HecTime(token);
          record.set(0, dtime);
          date = true;
        }
        else
        {
          dtime.setTime(token);
          date = false;
        }
      }
      if (record != null)
      {
        data.add(record);
      }
    }

    // Records without a date are removed. The rest have their HecTime replaced by a
    // java.util.Date.
    for (Iterator il = data.iterator(); il.hasNext();)
    {
      List rc = (List) il.next();
      Object d = rc.get(0);
      if (d instanceof String)
      {
        il.remove();
      }
      else if (d instanceof HecTime)
      {
        rc.set(0, ((HecTime) d).getJavaDate(0));
      }
    }

    // data is never cleared, so repeated calls add to the records of earlier ones.
    return data.size() > 0;
  }

  /**
   * return a List of records. Each record is a List of two java.lang.Objects, first object is a java.util.Date
   * second is a java.lang.Double value objects.
   * @return A List of records.
   */
  public List getData()
  {
    return data;
  }
}
