// Stand-in for the maker's rma.util.WildCardFileFilter (not served by any registry): a file name
// filter for patterns with '*' and '?'.
package rma.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class WildCardFileFilter implements FilenameFilter {

    private final Pattern _pattern;
    private boolean _acceptDirectories;

    public WildCardFileFilter(String wildCard) {
        StringBuilder regex = new StringBuilder();
        for (char c : wildCard.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        _pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    public void setAcceptDirectories(boolean accept) {
        _acceptDirectories = accept;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (_acceptDirectories && new File(dir, name).isDirectory()) {
            return true;
        }
        return _pattern.matcher(name).matches();
    }
}
