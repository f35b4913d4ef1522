// Stand-in for the maker's hec.model.StreamJunction (not served by any registry): where streams
// meet, the stream nodes that share one place.
package hec.model;

import java.util.Vector;

import hec.lang.NamedType;

public class StreamJunction extends NamedType {

    private final Vector<StreamNode> _nodes = new Vector<>();

    public StreamJunction(String name) {
        super(name);
    }

    public Vector<StreamNode> getNodes() {
        return _nodes;
    }

    /** Puts the node in this junction, out of any other it was in. */
    public void addNode(StreamNode node) {
        if (node.getJunction() != null && node.getJunction() != this) {
            node.getJunction().removeNode(node);
        }
        if (!_nodes.contains(node)) {
            _nodes.add(node);
        }
        node.setJunction(this);
    }

    /** Takes the node out; a junction left with one node is no junction any more. */
    public void removeNode(StreamNode node) {
        _nodes.remove(node);
        node.setJunction(null);
        if (_nodes.size() == 1) {
            _nodes.remove(0).setJunction(null);
        }
    }
}
