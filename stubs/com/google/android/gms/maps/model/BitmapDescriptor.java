// Stand-in for BitmapDescriptor of the Google Maps Android API, which is not served here: a marker
// image; one made from a bitmap keeps it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in only: the bitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
