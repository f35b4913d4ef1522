// Stand-in for the maker's rma.util.GetOpt (not served by any registry): command line options
// in the getopt style, such as "t:c:?" where a letter followed by ':' takes an argument.
package rma.util;

public class GetOpt {

    private final String[] _args;
    private final String _spec;
    private int _index;
    private String _optArg;

    public GetOpt(String[] args, String spec) {
        _args = args;
        _spec = spec;
    }

    /** The next option letter, '?' for an unknown one or a missing argument, -1 at the end. */
    public int getopt() {
        _optArg = null;
        if (_index >= _args.length || !_args[_index].startsWith("-") || _args[_index].length() < 2) {
            return -1;
        }
        String arg = _args[_index++];
        char c = arg.charAt(1);
        int at = _spec.indexOf(c);
        if (at < 0 || c == ':') {
            return '?';
        }
        if (at + 1 < _spec.length() && _spec.charAt(at + 1) == ':') {
            if (arg.length() > 2) {
                _optArg = arg.substring(2);
            } else if (_index < _args.length) {
                _optArg = _args[_index++];
            } else {
                return '?';
            }
        }
        return c;
    }

    public String optArgGet() {
        return _optArg;
    }

    /** The argument as a whole number, or defaultValue where it is none. */
    public int processArg(String arg, int defaultValue) {
        return RMAIO.parseInt(arg, defaultValue);
    }
}
