package com.kakao.taxi.driver;

import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.dispatch.DriverFastUpdateRequest;
import com.android.volley.VolleyError;

import java.util.HashSet;
import java.util.Set;

/**
 * Asks the dispatch server for fast location updates of a driver while a passenger watches the
 * waiting map, and for the normal rate again when the screen goes away.
 */
public enum DriverStatusSender {
    INSTANCE;

    private final Set<Long> fastDrivers = new HashSet<Long>();

    public void sendFastUpdate(long driverId, boolean fast) {
        synchronized (fastDrivers) {
            if (fast) fastDrivers.add(driverId); else fastDrivers.remove(driverId);
        }
        new DriverFastUpdateRequest(driverId, fast).execute(new ResponseListener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /** Whether fast updates were last asked for this driver. */
    public boolean isFastUpdate(long driverId) {
        synchronized (fastDrivers) {
            return fastDrivers.contains(driverId);
        }
    }
}
