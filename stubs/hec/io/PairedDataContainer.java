// Stand-in for the maker's hec.io.PairedDataContainer (not served by any registry): a paired data
// record, one x ordinate array and one y array per curve.
package hec.io;

public class PairedDataContainer extends DataContainer {

    public double[] xOrdinates;
    public double[][] yOrdinates;
    public boolean storedAsdoubles;
}
