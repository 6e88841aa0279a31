/*
 * Stand-in for the speech recognition SDK's debug logger, which stands nowhere in the tree and no
 * registry serves: forwards to android.util.Log.
 */
package com.priveno.speech.util;

import android.util.Log;

public final class DLog {
    private DLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
