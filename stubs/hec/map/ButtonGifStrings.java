// Stand-in for the maker's hec.map.ButtonGifStrings (not served by any registry): one map tool:
// its button images (class path), tool tip, and the class name of the mouse adapter it uses.
package hec.map;

public class ButtonGifStrings {

    public String up;
    public String down;
    public String over;
    public String on;
    public String adapter;
    public String toolTipText;
    public boolean borderPainted = true;

    public ButtonGifStrings() {
    }
}
