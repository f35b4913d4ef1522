// Stand-in for the maker's rma.swing.RmaImage (not served by any registry): images loaded from
// the class path.
package rma.swing;

import java.awt.Component;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public final class RmaImage {

    private RmaImage() {
    }

    private static URL find(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return Thread.currentThread().getContextClassLoader().getResource(p);
    }

    /** The icon at the class path location, or null where there is none. */
    public static ImageIcon getImageIcon(String path) {
        URL url = path == null ? null : find(path);
        return url == null ? null : new ImageIcon(url);
    }

    /** The image at the class path location, loaded in full, or null where there is none. */
    public static Image loadURLImage(Component component, String path) {
        ImageIcon icon = getImageIcon(path);
        return icon == null ? null : icon.getImage();
    }
}
