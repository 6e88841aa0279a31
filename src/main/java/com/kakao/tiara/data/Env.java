/*
 * Builds a snapshot of device and app environment values as strings: app version, OS, model,
 * language, time-zone offset, carrier, network state and screen size. Every value is read once,
 * when from is called, so a later network switch or rotation is not reflected until from runs
 * again. Fields whose source is unavailable stay null.
 */
package com.kakao.tiara.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import config.TiaraSettings;

import java.util.Locale;
import java.util.TimeZone;

class Env {
    private String app_version;
    private String carrier;
    private String language;
    private String model;
    private String network_state;
    private String os;
    private String os_version;
    private String screen;
    private String tz;

    private Env() {
    }

    @NonNull
    static Env from(@NonNull Context context, @NonNull TiaraSettings settings) {
        Env env = new Env();
        env.app_version = settings.getAppVersion();
        env.os = "android";
        env.os_version = Build.VERSION.RELEASE;
        env.model = Build.MODEL;
        env.language = Locale.getDefault().getLanguage();
        // UTC offset in whole hours, signed (e.g. "+9")
        int offsetHours = TimeZone.getDefault().getRawOffset() / 3600000;
        // getRawOffset ignores daylight saving, and integer division truncates toward zero, so a
        // zone at -3:30 (-12600000 ms) yields -3 and +5:30 yields +5.
        if (offsetHours >= 0) {
            env.tz = String.format(Locale.ENGLISH, "+%d", Integer.valueOf(offsetHours));
        } else {
            // Negative values already carry their minus sign, so no prefix is added, while zero
            // takes the other branch as "+0".
            env.tz = String.valueOf(offsetHours);
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            // Left null when the telephony service is unavailable.
            env.carrier = telephonyManager.getNetworkOperator();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // A connected network with an empty type name leaves network_state null rather
                // than "offline".
                if (!TextUtils.isEmpty(activeNetworkInfo.getTypeName())) {
                    env.network_state = activeNetworkInfo.getTypeName().toLowerCase();
                }
            } else {
                env.network_state = "offline";
            }
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The English locale keeps the digits ASCII whatever the device locale is, so a 1080 by
        // 2340 display gives "1080x2340".
        Locale locale = Locale.ENGLISH;
        Object[] screenSize = new Object[2];
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        screenSize[0] = Integer.valueOf(width);
        screenSize[1] = Integer.valueOf(height);
        env.screen = String.format(locale, "%dx%d", screenSize);
        return env;
    }
}
