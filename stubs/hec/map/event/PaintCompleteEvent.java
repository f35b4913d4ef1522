// Stand-in for the maker's hec.map.event.PaintCompleteEvent (not served by any registry): a map
// panel has finished drawing its map; the source is the panel.
package hec.map.event;

import java.util.EventObject;

public class PaintCompleteEvent extends EventObject {

    public PaintCompleteEvent(Object mapPanel) {
        super(mapPanel);
    }
}
