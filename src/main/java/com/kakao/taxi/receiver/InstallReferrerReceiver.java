package com.kakao.taxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.taxi.preference.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the install referrer the store sends, so the first verification can report it.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            AppPreferences.getInstance().setReferrer(referrer);
        }
    }

    /**
     * The referrer's query parameters ("utm_source=a&amp;utm_medium=b") as an event map; with
     * registered true the map also says the passenger completed registration.
     */
    public static Map<String, Object> checkCustomReferrer(Context context, String referrer, boolean registered) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(referrer)) {
            return map;
        }
        Uri uri = Uri.parse("referrer://install?" + referrer);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        map.put("registered", registered);
        return map;
    }
}
