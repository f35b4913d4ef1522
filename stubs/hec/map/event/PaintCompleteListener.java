// Stand-in for the maker's hec.map.event.PaintCompleteListener (not served by any registry): told
// each time a map panel has finished drawing its map.
package hec.map.event;

import java.util.EventListener;

public interface PaintCompleteListener extends EventListener {

    void paintComplete(PaintCompleteEvent event);
}
