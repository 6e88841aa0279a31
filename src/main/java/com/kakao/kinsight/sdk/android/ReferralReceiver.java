/*
 * Handles the install-referrer broadcast. It reads the "referrer" extra, turns its &-separated
 * key=value pairs into a JSON object, and stores that JSON as "play_attribution" in the "info"
 * data of the resolver for this app's Kinsight key. It drops the broadcast silently if the extras
 * cannot be read, the action differs, or the key or referrer is missing or empty.
 */
package com.kakao.kinsight.sdk.android;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class ReferralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Forces the extras to unparcel so a malformed bundle is rejected here
                extras.containsKey(null);
            }
        } catch (Exception e) {
            return;
        }

        if (!intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            return;
        }

        final String kinsightAppKey = KinsightAppKeys.getKinsightAppKeyOrNull(context);
        if (kinsightAppKey == null || kinsightAppKey.length() == 0) return;

        String referrer = intent.getStringExtra("referrer");
        if (referrer == null || referrer.length() == 0) return;

        String[] referralProperties = referrer.split("&");
        final JSONObject attribution = new JSONObject();
        for (String kv : referralProperties) {
            // A pair without "=" maps to JSON null, and a repeated key keeps its last value:
            // "src=a&flag&src=b" gives {"src":"b","flag":null}.
            String[] split = kv.split("=");
            String key = split[0];
            Object value = split.length == 1 ? JSONObject.NULL : split[1];
            try {
                attribution.put(key, value);
            } catch (Exception e) {
                return;
            }
        }

        final KinsightResolver resolver = KinsightResolver.getInstance(context, kinsightAppKey);
        // The update runs as the Runnable handed to transactOperation along with the same
        // resolver; attribution and resolver are final so the Runnable can capture them.
        KinsightSession.sessionHelper.transactOperation(resolver, new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("play_attribution", attribution.toString());
                resolver.update("info", values, null, null);
            }
        });
    }
}
