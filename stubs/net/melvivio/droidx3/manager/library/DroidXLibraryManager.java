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
