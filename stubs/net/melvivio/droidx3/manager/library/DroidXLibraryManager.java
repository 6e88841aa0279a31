// Stand-in for the DroidX malware-scan SDK's manager (net.melvivio.droidx3, not served by any
// registry; its scan engine is native). This machine is a clean device: a requested scan, while the
// service runs, reports an empty result to the listener.
package net.melvivio.droidx3.manager.library;

import android.content.Context;

import java.util.HashMap;

import net.melvivio.droidx3.manager.DroidXCallbackListenerV2;

public final class DroidXLibraryManager {
    private static DroidXLibraryManager instance;

    private DroidXCallbackListenerV2 listener;
    private boolean serviceRunning;

    private DroidXLibraryManager() {
    }

    public static synchronized DroidXLibraryManager getInstance(Context context) {
        if (instance == null) {
            instance = new DroidXLibraryManager();
        }
        return instance;
    }

    /** The manager once created (null before any getInstance(Context)). */
    public static synchronized DroidXLibraryManager getInstance() {
        return instance;
    }

    // The SDK hides its texts behind these calls. Nothing is decoded here: the argument comes back as it
    // is (the tree passes empty strings), so no hidden text is recovered.
    public static String decodeString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String decode(Object value) {
        return decodeString(value);
    }

    public static String iIiiIiIIiI(Object value) {
        return decodeString(value);
    }

    /** True while the service this manager started runs. */
    public boolean chkProc() {
        return serviceRunning;
    }

    public void setNotificationUse(boolean use) {
    }

    public void setLogView(boolean show) {
    }

    public void setIntroView(boolean show) {
    }

    public void setDefaultRemoveDialogMode(boolean mode) {
    }

    public void setDXCallbackListener(DroidXCallbackListenerV2 listener) {
        this.listener = listener;
    }

    public void startService() {
        serviceRunning = true;
    }

    public void stopService() {
        serviceRunning = false;
    }

    /** Scans the installed packages; only while the service runs. */
    public void requestScan() {
        if (serviceRunning && listener != null) {
            listener.callbackMalwareResult(1, -1, new HashMap<String, Object>());
        }
    }
}
