// Stand-in for the maker's hec.io.HecFile (not served by any registry): a file that hands out its
// own readers and writers.
package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;

public interface HecFile {

    BufferedReader getBufferedReader();

    BufferedWriter getBufferedWriter();

    long lastModified();
}
