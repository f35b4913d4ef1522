// Stand-in for the maker's hec.map.LocalPt (not served by any registry): a point on the screen.
package hec.map;

public class LocalPt {

    public int x;
    public int y;

    public LocalPt() {
    }

    public LocalPt(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
