// Stand-in for Play services' GoogleApiAvailability: Robolectric has no Play services app, so this
// answers 0 (ConnectionResult.SUCCESS), as a device with Play services does.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
