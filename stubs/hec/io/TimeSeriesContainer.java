// Stand-in for the maker's hec.io.TimeSeriesContainer (not served by any registry): a time series
// record; times are minutes from 31DEC1899 2400 (HecTime values).
package hec.io;

public class TimeSeriesContainer extends DataContainer {

    public int[] times;
    public double[] values;
    public int numberValues;
    public String location;
    public String parameter;
    public String version;
    public String units;
    public boolean storedAsdoubles;
}
