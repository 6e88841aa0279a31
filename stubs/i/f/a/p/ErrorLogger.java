// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.p;

import android.util.Log;

/** The SDK's error log. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void error(Throwable e) {
        Log.e("KNSDK", "error", e);
    }
}
