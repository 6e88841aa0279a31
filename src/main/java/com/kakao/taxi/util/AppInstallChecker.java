package com.kakao.taxi.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Whether another app is on the device: by its package id, or else by an app that opens its
 * scheme.
 */
public final class AppInstallChecker {

    private AppInstallChecker() {
    }

    public static boolean isInstall(Context context, String appId, String scheme) {
        if (context == null) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        if (!TextUtils.isEmpty(appId)) {
            try {
                manager.getPackageInfo(appId, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not by id; try the scheme
            }
        }
        if (!TextUtils.isEmpty(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            return !manager.queryIntentActivities(intent, 0).isEmpty();
        }
        return false;
    }
}
