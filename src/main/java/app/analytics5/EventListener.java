/*
 * Callback added and removed through AnalyticsProxy, with the same argument types as
 * logEventWithTimestamp.
 */
package app.analytics5;

import android.os.Bundle;

public interface EventListener {

    public void onEvent(String s, String s2, Bundle bundle, long j);
}
