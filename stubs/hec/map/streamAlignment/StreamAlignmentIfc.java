// Stand-in for the maker's hec.map.streamAlignment.StreamAlignmentIfc (not served by any
// registry): a set of streams joined at junctions. The host implements the element list, the
// modified flag and two hooks (a stream or node popup, a moved point); the rest works on those.
package hec.map.streamAlignment;

import java.util.Vector;

import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.MapPanel;
import hec.map.WorldPt;
import hec.model.StreamElement;
import hec.model.StreamJunction;
import hec.model.StreamNode;

public interface StreamAlignmentIfc {

    /** The streams, StreamElement each. */
    Vector getElementVector();

    void setModified(boolean modified);

    /** The host's popup menu for a stream or node under the local point of the panel. */
    boolean objectPopupMenu(MapPanel panel, NamedType nt, LocalPt lp);

    /** A stream point was dragged: it already holds newPt; oldPt is where it was. */
    void pointMoved(WorldPt point, WorldPt oldPt, WorldPt newPt);

    default StreamElement findReach(String name) {
        for (Object o : getElementVector()) {
            if (((StreamElement) o).getName().equals(name)) {
                return (StreamElement) o;
            }
        }
        return null;
    }

    default void deleteReach(String name) {
        StreamElement reach = findReach(name);
        if (reach == null) {
            return;
        }
        for (StreamNode node : new Vector<>(reach.getNodes())) {
            if (node.getJunction() != null) {
                node.getJunction().removeNode(node);
            }
        }
        getElementVector().remove(reach);
        setModified(true);
    }

    /** A node for the stream, named after it; the caller places and adds it. */
    default StreamNode newStreamNode(StreamElement element) {
        StreamNode node = new StreamNode();
        node.setName(element.getName() + " node " + (element.getNodes().size() + 1));
        node.setStream(element);
        return node;
    }

    /** Takes the stream's upstream (or downstream) end out of the junction there. */
    default void removeReachFromJunction(String name, boolean upstream) {
        StreamElement reach = findReach(name);
        if (reach == null) {
            return;
        }
        StreamNode node = upstream ? reach.getUpstreamNode() : reach.getDownstreamNode();
        if (node != null && node.getJunction() != null) {
            node.getJunction().removeNode(node);
            setModified(true);
        }
    }

    default StreamNode findNearestStreamNode(StreamElement element, WorldPt pt) {
        StreamNode nearest = null;
        double best = Double.MAX_VALUE;
        for (StreamNode node : element.getNodes()) {
            WorldPt at = node.getLocation();
            double d = Math.hypot(at.e - pt.e, at.n - pt.n);
            if (d < best) {
                best = d;
                nearest = node;
            }
        }
        return nearest;
    }

    /**
     * Joins the node to the stream at the point nearest it: to a node of that stream within the
     * tolerance (world units) of it, else to a new node there. Returns the junction.
     */
    default StreamJunction joinAt(StreamNode node, StreamElement other, double tolerance) {
        double coord = other.getCoordByLocation(node.getLocation());
        StreamNode target = null;
        for (StreamNode n : other.getNodes()) {
            if (Math.abs(n.getStreamCoord() - coord) * other.getLength() <= tolerance) {
                target = n;
            }
        }
        if (target == null) {
            target = newStreamNode(other);
            target.setStreamCoord(coord);
            other.addNode(target);
        }
        StreamJunction junction = target.getJunction();
        if (junction == null) {
            int n = 1;
            while (findJunction("Junction " + n) != null) {
                n++;
            }
            junction = new StreamJunction("Junction " + n);
            junction.addNode(target);
        }
        junction.addNode(node);
        setModified(true);
        return junction;
    }

    default StreamJunction findJunction(String name) {
        for (Object o : getElementVector()) {
            for (StreamNode node : ((StreamElement) o).getNodes()) {
                if (node.getJunction() != null && node.getJunction().getName().equals(name)) {
                    return node.getJunction();
                }
            }
        }
        return null;
    }
}
