// Stand-in for LocationSettingsResponse of Google Play services location, which is not served
// here: the success of a settings check (the app reads nothing from it).
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
