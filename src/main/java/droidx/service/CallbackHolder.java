/*
 * Static process-wide slots for one ScanCallback2 and an initialized flag; each setter overwrites
 * the last value, and the getters return null and false until set.
 */
package droidx.service;

public class CallbackHolder {
    private static ScanCallback2 callback = null;
    private static boolean initialized = false;

    public static void setInitialized(boolean initialized) {
        CallbackHolder.initialized = initialized;
    }

    public static ScanCallback2 getCallback() {
        return callback;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setCallback(ScanCallback2 callback) {
        CallbackHolder.callback = callback;
    }
}
