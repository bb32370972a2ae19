/*
 * Stand-in for the Google Maps SDK (not the real library): the served play-services-maps draws
 * through Google Play services, which this machine lacks. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
