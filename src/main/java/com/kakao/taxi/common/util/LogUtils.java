package com.kakao.taxi.common.util;

/**
 * Log calls of the older screens; they go to Logger under the owner's class name.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(Object owner, String message) {
        Logger.d(owner, message);
    }

    public static void e(Object owner, String message) {
        Logger.e(owner, message);
    }

    public static void e(Object owner, Throwable throwable) {
        Logger.e(owner, throwable);
    }
}
