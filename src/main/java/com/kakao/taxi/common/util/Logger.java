/*
 * Each method writes to android.util.Log with a tag built by tag; a null message is logged as the
 * text "null" rather than passed to Log as null.
 */
package com.kakao.taxi.common.util;

import android.util.Log;

/**
 * Log lines tagged with the simple class name of the object that writes them.
 */
public final class Logger {

    private Logger() {
    }

    private static String tag(Object owner) {
        if (owner == null) {
            return "TaxiApp";
        }
        // A Class argument tags with that class, so static code can pass Foo.class; any other
        // object uses its runtime class.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        String name = type.getSimpleName();
        // Anonymous classes have an empty simple name, so they fall back to the full binary name,
        // such as the outer class with $1 appended.
        return name.isEmpty() ? type.getName() : name;
    }

    public static void d(Object owner, String message) {
        Log.d(tag(owner), String.valueOf(message));
    }

    public static void i(Object owner, String message) {
        Log.i(tag(owner), String.valueOf(message));
    }

    public static void e(Object owner, String message) {
        Log.e(tag(owner), String.valueOf(message));
    }

    public static void e(Object owner, Throwable throwable) {
        Log.e(tag(owner), String.valueOf(throwable), throwable);
    }
}
