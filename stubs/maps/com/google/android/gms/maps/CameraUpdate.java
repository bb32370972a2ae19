/*
 * Stand-in for the Google Maps SDK (not the real library): the served play-services-maps draws
 * through Google Play services, which this machine lacks. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
