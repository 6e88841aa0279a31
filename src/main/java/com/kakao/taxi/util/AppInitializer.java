package com.kakao.taxi.util;

import android.content.Context;

import com.kakao.taxi.preference.AppPreferences;

/**
 * Start-up step of the application: opens the app's preferences.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
        AppPreferences.init(context);
    }
}
