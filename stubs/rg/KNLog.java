// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rg;

import android.util.Log;

/** The SDK's log. */
public final class KNLog {
    private KNLog() {
    }

    public static void debug(String message) {
        Log.d("KNSDK", message);
    }

    public static void error(Throwable e) {
        Log.e("KNSDK", "error", e);
    }
}
