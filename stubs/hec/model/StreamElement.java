// Stand-in for the maker's hec.model.StreamElement (not served by any registry): a stream drawn
// from its upstream end to its downstream end, with the nodes along it. Stations are measured from
// the downstream end; stream coordinates are stations over the stream's length.
package hec.model;

import java.util.Collections;
import java.util.Vector;

import hec.lang.NamedType;
import hec.map.WorldPt;

public class StreamElement extends NamedType {

    private final Vector<WorldPt> _points = new Vector<>();
    private final Vector<StreamNode> _nodes = new Vector<>();

    public StreamElement(String name) {
        super(name);
    }

    /** The stream's points, upstream end first. */
    public Vector<WorldPt> getPoints() {
        return _points;
    }

    public Vector<StreamNode> getNodes() {
        return _nodes;
    }

    public double getLength() {
        double length = 0;
        for (int i = 1; i < _points.size(); i++) {
            length += distance(_points.get(i - 1), _points.get(i));
        }
        return length;
    }

    static double distance(WorldPt a, WorldPt b) {
        return Math.hypot(a.e - b.e, a.n - b.n);
    }

    public StreamNode getUpstreamNode() {
        for (StreamNode node : _nodes) {
            if (node.getStreamCoord() > 0.9999) {
                return node;
            }
        }
        return null;
    }

    public StreamNode getDownstreamNode() {
        for (StreamNode node : _nodes) {
            if (node.getStreamCoord() < 0.0001) {
                return node;
            }
        }
        return null;
    }

    public void addNode(StreamNode node) {
        node.setStream(this);
        _nodes.add(node);
        setModified(true);
    }

    public void deleteNode(StreamNode node) {
        if (node.getJunction() != null) {
            node.getJunction().removeNode(node);
        }
        _nodes.remove(node);
        setModified(true);
    }

    /** The stream coordinate of the point of the stream nearest the location. */
    public double getCoordByLocation(WorldPt wp) {
        double length = getLength();
        if (length <= 0) {
            return 0;
        }
        double best = Double.MAX_VALUE;
        double bestStation = 0;
        double fromUpstream = 0;
        for (int i = 1; i < _points.size(); i++) {
            WorldPt a = _points.get(i - 1);
            WorldPt b = _points.get(i);
            double seg = distance(a, b);
            double t = seg == 0 ? 0 : ((wp.e - a.e) * (b.e - a.e) + (wp.n - a.n) * (b.n - a.n)) / (seg * seg);
            t = Math.max(0, Math.min(1, t));
            double d = Math.hypot(a.e + t * (b.e - a.e) - wp.e, a.n + t * (b.n - a.n) - wp.n);
            if (d < best) {
                best = d;
                bestStation = length - (fromUpstream + t * seg);
            }
            fromUpstream += seg;
        }
        return bestStation / length;
    }

    /** The point of the stream at that distance from its downstream end. */
    public WorldPt getLocationByStation(double station) {
        if (_points.isEmpty()) {
            return new WorldPt();
        }
        double left = Math.max(0, station);
        for (int i = _points.size() - 1; i > 0; i--) {
            WorldPt a = _points.get(i);
            WorldPt b = _points.get(i - 1);
            double seg = distance(a, b);
            if (left <= seg) {
                double t = seg == 0 ? 0 : left / seg;
                return new WorldPt(a.e + t * (b.e - a.e), a.n + t * (b.n - a.n));
            }
            left -= seg;
        }
        WorldPt first = _points.get(0);
        return new WorldPt(first.e, first.n);
    }

    /** The stream flows the other way: its points turn round and its nodes keep their places. */
    public void reverseDirection() {
        Collections.reverse(_points);
        for (StreamNode node : _nodes) {
            node.setStreamCoord(1 - node.getStreamCoord());
        }
        setModified(true);
        setChanged();
        notifyObservers("reverseDirection");
    }
}
