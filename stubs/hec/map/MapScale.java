// Stand-in for the maker's hec.map.MapScale (not served by any registry): maps world coordinates
// of the region shown to the panel's pixels, north up, keeping the aspect ratio.
package hec.map;

public class MapScale {

    private WorldRect _region = new WorldRect();
    private boolean _defaultRegionExtents = true;
    private int _width = 1;
    private int _height = 1;
    /** The width of the region that zoom 1 shows, the same for every map, so that a saved zoom shows as much again. */
    private static final double ZOOM_ONE_WIDTH = 2000;

    void setViewSize(int width, int height) {
        _width = Math.max(1, width);
        _height = Math.max(1, height);
    }

    public WorldRect getRegionExtents() {
        return _region;
    }

    public void setRegionExtents(WorldRect region) {
        _region = region == null ? new WorldRect() : new WorldRect(region);
    }

    /** Widens the region to hold the rectangle; the region stops being the default one. */
    public void growRegionExtents(WorldRect rect) {
        if (rect == null || !rect.isValid()) {
            return;
        }
        if (_defaultRegionExtents || !_region.isValid()) {
            _region = new WorldRect(rect);
        } else {
            _region.grow(rect);
        }
        _defaultRegionExtents = false;
    }

    public boolean isDefaultRegionExtents() {
        return _defaultRegionExtents;
    }

    public void setDefaultRegionExtents(boolean isDefault) {
        _defaultRegionExtents = isDefault;
    }

    /** How much larger the map shows than a region of the fixed width. */
    public double getZoom() {
        return _region.isValid() && _region.width() > 0 ? ZOOM_ONE_WIDTH / _region.width() : 1;
    }

    /** The world point at the centre of the region shown. */
    public WorldPt getOrigin() {
        return _region.isValid() ? new WorldPt((_region.w + _region.e) / 2, (_region.n + _region.s) / 2) : new WorldPt();
    }

    /** Shows the part of the map under the local rectangle. */
    public void setViewRect(LocalRect rect) {
        WorldPt a = lp2wp(new LocalPt(rect.x, rect.y));
        WorldPt b = lp2wp(new LocalPt(rect.x + rect.width, rect.y + rect.height));
        setRegionExtents(new WorldRect(a.e, a.n, b.e, b.n));
    }

    /** The world rectangle the panel shows. */
    public WorldRect getWorldRect() {
        return new WorldRect(_region);
    }

    private double pixelsPerUnit() {
        if (!_region.isValid()) {
            return 1;
        }
        double w = Math.max(_region.width(), 1e-9);
        double h = Math.max(_region.height(), 1e-9);
        return Math.min(_width / w, _height / h) * 0.9;
    }

    /** The pixels the world rectangle covers. */
    public LocalRect wr2lr(WorldRect wr) {
        LocalPt a = wp2lp(new WorldPt(wr.w, wr.n));
        LocalPt b = wp2lp(new WorldPt(wr.e, wr.s));
        return new LocalRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
    }

    public LocalPt wp2lp(WorldPt wp) {
        double ppu = pixelsPerUnit();
        double cx = _region.isValid() ? (_region.w + _region.e) / 2 : 0;
        double cy = _region.isValid() ? (_region.n + _region.s) / 2 : 0;
        return new LocalPt((int) Math.round(_width / 2.0 + (wp.e - cx) * ppu), (int) Math.round(_height / 2.0 - (wp.n - cy) * ppu));
    }

    /** Puts the world point under the local point into wp. */
    public void lp2wp(LocalPt lp, WorldPt wp) {
        wp.init(lp2wp(lp));
    }

    public WorldPt lp2wp(LocalPt lp) {
        double ppu = pixelsPerUnit();
        double cx = _region.isValid() ? (_region.w + _region.e) / 2 : 0;
        double cy = _region.isValid() ? (_region.n + _region.s) / 2 : 0;
        return new WorldPt(cx + (lp.x - _width / 2.0) / ppu, cy - (lp.y - _height / 2.0) / ppu);
    }
}
