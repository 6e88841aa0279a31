package com.kakao.taxi.session;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.Logger;

/**
 * The device location for the old taxi screens: the last known fix, whether location is on, and
 * tracking that posts each new Location on the EventBus (screens subscribe to Location).
 */
public class LocationProvider {

    /** Posted on the EventBus when a location was asked for (setNotify) and none can be had. */
    public static class FindFailEvent {
    }
    private static final long MIN_TIME_MS = 3000L;
    private static final float MIN_DISTANCE_M = 5f;

    private static LocationProvider instance;

    private Location lastLocation;
    private boolean tracking;
    private boolean notifyNext;
    private boolean oneShot;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onNewLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    private LocationManager manager() {
        Context context = GlobalApplication.context;
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasPermission() {
        Context context = GlobalApplication.context;
        return context != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** Whether the GPS or the network provider is switched on. */
    public boolean isLocationOn() {
        LocationManager manager = manager();
        if (manager == null) return false;
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /** The latest fix seen while tracking, else the newest last-known fix of the providers; null when none. */
    public synchronized Location getLastLocation() {
        if (lastLocation != null) return lastLocation;
        LocationManager manager = manager();
        if (manager == null || !hasPermission()) return null;
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            Logger.e(this, e);
        }
        return best;
    }

    public synchronized void startTrackingLocation() {
        oneShot = false;
        if (tracking) return;
        LocationManager manager = manager();
        if (manager == null || !hasPermission()) return;
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
            }
            tracking = true;
        } catch (SecurityException e) {
            Logger.e(this, e);
        }
    }

    public synchronized void stopTrackingLocation() {
        oneShot = false;
        if (!tracking) return;
        LocationManager manager = manager();
        if (manager != null) manager.removeUpdates(listener);
        tracking = false;
    }

    public synchronized boolean isTracking() {
        return tracking;
    }

    /** The next fix is posted even if tracking was not started; the last one is posted at once when there is one. */
    public void setNotify() {
        Location location;
        synchronized (this) {
            notifyNext = true;
            location = getLastLocation();
        }
        if (location != null) {
            onNewLocation(location);
        } else if (!isLocationOn() || !hasPermission()) {
            synchronized (this) {
                notifyNext = false;
            }
            EventBus.INSTANCE.post(new FindFailEvent());
        } else {
            synchronized (this) {
                boolean wasTracking = tracking;
                startTrackingLocation();
                oneShot = !wasTracking && tracking;
            }
        }
    }

    /** A new fix: kept as the last location and posted on the EventBus. */
    public void onNewLocation(Location location) {
        if (location == null) return;
        synchronized (this) {
            lastLocation = location;
            notifyNext = false;
            if (oneShot) stopTrackingLocation();
        }
        EventBus.INSTANCE.post(location);
    }
}
