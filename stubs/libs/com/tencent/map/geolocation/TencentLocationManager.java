// Stand-in for the Tencent location SDK (not served): only the members this project calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's location service. There is no GPS here: it reports the location that the host or a test set
 * with {@link #setTestLocation}. A request is answered on the listener's looper (the one passed, else the
 * main looper): onLocationChanged(fix, ERROR_OK, "") when a location is set, otherwise
 * onLocationChanged(an empty fix at 0,0, {@link #ERROR_NO_LOCATION}, reason). Listeners registered for updates get the
 * location again each time it is set, until removeUpdates.
 */
public class TencentLocationManager {
    /** Error code when no location has been set. */
    public static final int ERROR_NO_LOCATION = 404;

    private static TencentLocationManager instance;
    private static Fix current;

    private final Map<TencentLocationListener, Handler> updates = new LinkedHashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Sets where the device is; listeners registered for updates are told. */
    public static void setTestLocation(double latitude, double longitude, String address, String name, String city) {
        TencentLocationManager manager;
        synchronized (TencentLocationManager.class) {
            current = new Fix(latitude, longitude, address, name, city);
            manager = instance;
        }
        if (manager != null) {
            manager.notifyUpdates();
        }
    }

    /** Forgets the location: later requests get an error. Does not drop registered listeners. */
    public static synchronized void clearTestLocation() {
        current = null;
    }

    /** Starts updates; returns 0 (registered). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, null);
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Handler handler = handlerFor(looper);
        synchronized (this) {
            updates.put(listener, handler);
        }
        deliver(listener, handler, true);
        return 0;
    }

    /** One fix, then nothing more; returns 0. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        deliver(listener, handlerFor(looper), false);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        updates.remove(listener);
    }

    private static Handler handlerFor(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private void notifyUpdates() {
        Map<TencentLocationListener, Handler> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(updates);
        }
        for (Map.Entry<TencentLocationListener, Handler> e : copy.entrySet()) {
            deliver(e.getKey(), e.getValue(), true);
        }
    }

    private void deliver(final TencentLocationListener listener, Handler handler, final boolean onlyWhileRegistered) {
        final Fix fix;
        synchronized (TencentLocationManager.class) {
            fix = current;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TencentLocationManager.this) {
                    if (onlyWhileRegistered && !updates.containsKey(listener)) {
                        return;
                    }
                }
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "");
                } else {
                    listener.onLocationChanged(new Fix(0, 0, null, null, null), ERROR_NO_LOCATION, "no location available");
                }
            }
        });
    }

    /** A fix at a set place. */
    private static final class Fix implements TencentLocation {
        private final double latitude, longitude;
        private final String address, name, city;

        Fix(double latitude, double longitude, String address, String name, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.name = name;
            this.city = city;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getProvider() {
            return "gps";
        }

        @Override
        public Bundle getExtra() {
            Bundle extra = new Bundle();
            extra.putDouble("direction", Double.NaN);
            return extra;
        }
    }
}
