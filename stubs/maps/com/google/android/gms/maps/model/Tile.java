/*
 * Stand-in for the Google Maps SDK (not the real library): the served play-services-maps draws
 * through Google Play services, which this machine lacks. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
