/*
 * Stand-in for Google Play services Maps, which this machine cannot host: it draws nothing and has
 * only the members the app calls. See README.md.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
