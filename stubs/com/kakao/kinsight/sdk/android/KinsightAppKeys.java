// Stand-in for KinsightAppKeys of the Kinsight analytics SDK (not served by any registry):
// reads the app key from the application's meta-data; null when none is set.
package com.kakao.kinsight.sdk.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class KinsightAppKeys {
    static final String META_DATA_KEY = "com.kakao.kinsight.sdk.android.KinsightAppKey";

    private KinsightAppKeys() {
    }

    public static String getKinsightAppKeyOrNull(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return null;
            return info.metaData.getString(META_DATA_KEY);
        } catch (Exception e) {
            return null;
        }
    }
}
