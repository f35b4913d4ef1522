// Stand-in for the maker's hec.io.EndianInputStream (not served by any registry): a data input
// stream; the project only opens one over a file.
package hec.io;

import java.io.DataInputStream;
import java.io.InputStream;

public class EndianInputStream extends DataInputStream {

    public EndianInputStream(InputStream in) {
        super(in);
    }
}
