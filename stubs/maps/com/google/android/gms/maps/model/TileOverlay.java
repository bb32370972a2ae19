/*
 * Stand-in for the Google Maps SDK (not the real library): the served play-services-maps draws
 * through Google Play services, which this machine lacks. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> map;
    private final TileOverlayOptions options;

    /** Made by GoogleMap.addTileOverlay; map is the map's list of overlays. */
    public TileOverlay(List<TileOverlay> map, TileOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public TileProvider getTileProvider() {
        return options.tileProvider;
    }

    public void remove() {
        map.remove(this);
    }
}
