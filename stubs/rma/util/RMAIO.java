// Stand-in for the maker's rma.util.RMAIO (not served by any registry): parsing, key=value
// line, path and message helpers, with only the members the project calls.
package rma.util;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.zip.CRC32;

import javax.swing.JOptionPane;

public final class RMAIO {

    /** The operating system types getOSType gives. */
    public static final int OS_WINDOWS = 1;
    public static final int OS_UNIX = 2;

    private RMAIO() {
    }

    /** Parses a whole number, giving defaultValue where the text is null or no whole number. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Parses a whole number, giving RMAConst.UNDEF_INT where there is none. */
    public static int parseInt(String text) {
        return parseInt(text, RMAConst.UNDEF_INT);
    }

    public static long parseLong(String text) {
        if (text == null) {
            return RMAConst.UNDEF_INT;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return RMAConst.UNDEF_INT;
        }
    }

    public static double parseDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Parses a number, giving RMAConst.UNDEF_DOUBLE where there is none. */
    public static double parseDouble(String text) {
        return parseDouble(text, RMAConst.UNDEF_DOUBLE);
    }

    /** Parses the value's text, giving RMAConst.UNDEF_DOUBLE where it is no number. */
    public static double parseDouble(Object value) {
        return value == null ? RMAConst.UNDEF_DOUBLE : parseDouble(value.toString());
    }

    /** "true" or "false" in any case; anything else gives defaultValue. */
    public static boolean parseBoolean(String text, boolean defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        String t = text.trim();
        if (t.equalsIgnoreCase("true")) {
            return true;
        }
        if (t.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    /** The trimmed text before the delimiter, or the whole trimmed line where it has none. */
    public static String getType(String line, String delim) {
        if (line == null) {
            return "";
        }
        int i = line.indexOf(delim);
        return (i < 0 ? line : line.substring(0, i)).trim();
    }

    /** The trimmed text after the delimiter, or "" where there is none. */
    public static String getParam(String line, String delim) {
        return getParam(line, delim, true);
    }

    /** The text after the delimiter, trimmed where trim is true; "" where there is none. */
    public static String getParam(String line, String delim, boolean trim) {
        if (line == null) {
            return "";
        }
        int i = line.indexOf(delim);
        if (i < 0) {
            return "";
        }
        String param = line.substring(i + delim.length());
        return trim ? param.trim() : param;
    }

    public static String toString(double value) {
        return Double.toString(value);
    }

    /** The value with the given number of decimals. */
    public static String setPrecision2(double value, int decimals) {
        return String.format("%." + decimals + "f", value);
    }

    /** "r,g,b" of the colour, as RmaColor.parseColorString reads it. */
    public static String color2String(Color color) {
        return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
    }

    /** The text as HTML, with its line breaks kept. */
    public static String toHtmlString(String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<html>" + escaped.replace("\r\n", "<br>").replace("\n", "<br>") + "</html>";
    }

    public static String removeChar(String text, char c) {
        return text.replace(String.valueOf(c), "");
    }

    /** The name with every character that a file name may not hold replaced by '_'. */
    public static String userNameToFileName(String name) {
        return name == null ? null : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static String getFileFromPath(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The folder of the path, without a trailing separator; "" where there is none. */
    public static String getDirectoryFromPath(String path) {
        if (path == null) {
            return null;
        }
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    /** The extension with its dot, from the last dot on; "" where there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('.');
        return i < 0 ? "" : path.substring(i);
    }

    /** The file name of the path without its extension. */
    public static String getFileNameNoExtension(String path) {
        String name = getFileFromPath(path);
        if (name == null) {
            return null;
        }
        int i = name.lastIndexOf('.');
        return i <= 0 ? name : name.substring(0, i);
    }

    public static String concatPath(String dir, String name) {
        if (dir == null || dir.isEmpty()) {
            return name;
        }
        return new File(dir, name).getPath();
    }

    public static boolean isFullPath(String path) {
        return path != null && new File(path).isAbsolute();
    }

    /** The path, resolved against base where it is relative. */
    public static String makeAbsolutePath(String base, String path) {
        if (path == null || isFullPath(path) || base == null) {
            return path;
        }
        return Paths.get(base).resolve(path).normalize().toString();
    }

    /** The path relative to base where it lies under base, else the path itself. */
    public static String getRelativePath(String base, String path) {
        return getRelativePath(base, path, true, false);
    }

    /**
     * The path relative to base. Where the path lies outside base it stays absolute, unless
     * upDirs allows "../" steps; forwardSlashes writes '/' as the separator.
     */
    public static String getRelativePath(String base, String path, boolean forwardSlashes, boolean upDirs) {
        if (base == null || path == null || !isFullPath(path)) {
            return path;
        }
        Path b = Paths.get(base).toAbsolutePath().normalize();
        Path p = Paths.get(path).toAbsolutePath().normalize();
        if (!p.startsWith(b) && !upDirs) {
            return path;
        }
        if (b.getRoot() == null || !b.getRoot().equals(p.getRoot())) {
            return path;
        }
        String rel = b.relativize(p).toString();
        return forwardSlashes ? rel.replace('\\', '/') : rel;
    }

    public static boolean pathsEqual(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Paths.get(a).toAbsolutePath().normalize().equals(Paths.get(b).toAbsolutePath().normalize());
    }

    /** Whether path lies under base (starts with it). */
    public static boolean isRelativePathTo(String base, String path) {
        return base != null && path != null && path.startsWith(base);
    }

    /** The path without surrounding quotes or white space. */
    public static String parsePathName(String path) {
        if (path == null) {
            return null;
        }
        String p = path.trim();
        if (p.length() >= 2 && p.startsWith("\"") && p.endsWith("\"")) {
            p = p.substring(1, p.length() - 1);
        }
        return p;
    }

    /** Writes the text and a line break. */
    public static void fout(BufferedWriter out, String text) {
        try {
            out.write(text);
            out.newLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The properties in version.properties beside the class, or null where there are none. */
    public static Properties getAppVersionProperties(Class<?> c) {
        try (InputStream in = c.getResourceAsStream("version.properties")) {
            if (in == null) {
                return null;
            }
            Properties p = new Properties();
            p.load(in);
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    /** A CRC32 check sum of the file's bytes, or -1 where it can't be read. */
    public static long getCheckSum(File file) {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }

    public static int getOSType() {
        return File.separatorChar == '\\' ? OS_WINDOWS : OS_UNIX;
    }

    public static void postError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static int postYesNoCancelWarning(Component parent, String message) {
        return JOptionPane.showConfirmDialog(parent, message, "Warning", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
    }
}
