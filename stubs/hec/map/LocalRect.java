// Stand-in for the maker's hec.map.LocalRect (not served by any registry): a rectangle on the
// screen.
package hec.map;

public class LocalRect {

    public int x;
    public int y;
    public int width;
    public int height;

    public LocalRect() {
    }

    public boolean contains(LocalPt pt) {
        return pt.x >= x && pt.x < x + width && pt.y >= y && pt.y < y + height;
    }

    public LocalRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
