/*
 * Callback registered through AnalyticsProxy.registerEventInterceptor, receiving two strings, a
 * Bundle and a long.
 */
package app.analytics5;

import android.os.Bundle;

public interface EventInterceptor {

    void interceptEvent(String s, String s2, Bundle bundle, long l);
}
