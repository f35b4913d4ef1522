// Stand-in for the maker's hec.model.StreamNode (not served by any registry): a point on a stream,
// at a stream coordinate from 0 (downstream end) to 1 (upstream end).
package hec.model;

import hec.lang.NamedType;
import hec.map.WorldPt;

public class StreamNode extends NamedType {

    private double _streamCoord;
    private StreamElement _stream;
    private StreamJunction _junction;

    public StreamNode() {
    }

    public StreamElement getStream() {
        return _stream;
    }

    public void setStream(StreamElement stream) {
        _stream = stream;
    }

    public StreamJunction getJunction() {
        return _junction;
    }

    public void setJunction(StreamJunction junction) {
        _junction = junction;
    }

    public double getStreamCoord() {
        return _streamCoord;
    }

    public void setStreamCoord(double coord) {
        _streamCoord = Math.max(0, Math.min(1, coord));
        setModified(true);
    }

    /** Distance along the stream from its downstream end. */
    public double getStation() {
        return _stream == null ? 0 : _streamCoord * _stream.getLength();
    }

    /** Where the node lies: on its stream, at its coordinate. */
    public WorldPt getLocation() {
        return _stream == null ? new WorldPt() : _stream.getLocationByStation(getStation());
    }

    /** Places the node on its stream at the point of the stream nearest the location. */
    public void setLocation(WorldPt location) {
        if (_stream != null && location != null) {
            setStreamCoord(_stream.getCoordByLocation(location));
        }
    }
}
