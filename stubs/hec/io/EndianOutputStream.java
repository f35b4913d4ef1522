// Stand-in for the maker's hec.io.EndianOutputStream (not served by any registry): a data output
// stream; the project only opens one over a file.
package hec.io;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class EndianOutputStream extends DataOutputStream {

    public EndianOutputStream(OutputStream out) {
        super(out);
    }
}
