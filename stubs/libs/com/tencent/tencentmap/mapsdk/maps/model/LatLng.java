// Stand-in for the Tencent map SDK (not served by Maven Central): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * A latitude/longitude pair.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
