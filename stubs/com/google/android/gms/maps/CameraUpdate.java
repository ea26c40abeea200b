// Stand-in for CameraUpdate of the Google Maps Android API, which is not served here: a move to a
// target (keeping or setting the zoom), or to fit bounds into a viewport.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition from) {
        if (bounds == null) {
            return new CameraPosition(target, Float.isNaN(zoom) ? from.zoom : zoom);
        }
        // Web Mercator: a 256 px world at zoom 0, doubling with each zoom level.
        double spanX = (bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360 / 360;
        double spanY = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double fitX = spanX > 0 ? (width - 2.0 * padding) / (256 * spanX) : Double.POSITIVE_INFINITY;
        double fitY = spanY > 0 ? (height - 2.0 * padding) / (256 * spanY) : Double.POSITIVE_INFINITY;
        double fit = Math.min(fitX, fitY);
        float fitZoom = fit <= 0 ? from.zoom : (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(fit) / Math.log(2)));
        return new CameraPosition(bounds.getCenter(), fitZoom);
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
