/*
 * Stand-in for the Google Maps SDK (not the real library): the served play-services-maps draws
 * through Google Play services, which this machine lacks. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map type, the camera and the tile overlays; like the real map it asks each overlay's
 * TileProvider for the tile under the camera, off the main thread, but draws nothing.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final List<TileOverlay> overlays = new ArrayList<TileOverlay>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void clear() {
        overlays.clear();
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(overlays, options);
        overlays.add(overlay);
        requestTile(overlay);
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        for (TileOverlay overlay : overlays) requestTile(overlay);
    }

    /** Web mercator tile numbers of the camera target at the camera's whole zoom level. */
    private void requestTile(final TileOverlay overlay) {
        final int zoom = (int) camera.zoom;
        double n = 1 << zoom;
        double lat = Math.toRadians(camera.target.latitude);
        final int x = (int) Math.floor((camera.target.longitude + 180) / 360 * n);
        final int y = (int) Math.floor((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n);
        new Thread(new Runnable() {
            @Override
            public void run() {
                overlay.getTileProvider().getTile(x, y, zoom);
            }
        }).start();
    }
}
