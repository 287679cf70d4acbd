/*
 * Stand-in for Google Play services Maps, which this machine cannot host: it draws nothing and has
 * only the members the app calls. See README.md.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
