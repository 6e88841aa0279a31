package com.kakao.taxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.kakao.taxi.common.util.EventBus;

/**
 * Hears the location providers being switched on or off and posts a GpsStatusEvent on the
 * EventBus with whether location is now on.
 */
public class GpsLocationReceiver extends BroadcastReceiver {

    public static class GpsStatusEvent {
        public final boolean enabled;

        public GpsStatusEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        EventBus.INSTANCE.post(new GpsStatusEvent(enabled));
    }
}
