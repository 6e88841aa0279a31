package com.kakao.taxi.util;

import android.app.ActivityManager;

/**
 * Whether the app's process is in the background (no screen of it in front).
 */
public final class AppState {
    private AppState() {
    }

    public static boolean isOnBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
