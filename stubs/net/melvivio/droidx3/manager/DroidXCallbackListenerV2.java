// Stand-in for the DroidX malware-scan SDK's result callback (net.melvivio.droidx3, not served by any
// registry): the members the app's scan controller and the SDK's service call.
package net.melvivio.droidx3.manager;

import java.util.HashMap;

public interface DroidXCallbackListenerV2 {
    /** A finished scan; store holds what it found by package or path (empty when clean). */
    void callbackMalwareResult(int state, int malwareType, HashMap<String, ?> store);

    void callbackRealTimeMalware(int descIndex);

    void callbackMalware(int descIndex);

    // Progress reports of the SDK's service; the app's scan controller takes only the results above.
    default void callbackInit(int resultCode) {
    }

    default void callbackUpdate(int resultCode) {
    }

    default void callbackRoot(int rootCode) {
    }

    default void updateProgress(int percent, String path) {
    }

    default void measureUpdateEngine(String sizes) {
    }
}
