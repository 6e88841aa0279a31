/*
 * Contract for an analytics backend: logging events with or without a caller-supplied timestamp,
 * setting a user id and user properties, managing conditional user properties, registering
 * listeners and an interceptor, clearing user data, and reading ids and the current screen.
 */
package app.analytics5;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsProxy {
    void setConditionalUserProperty(Bundle bundle);

    int getMaxUserProperties(String s);

    long generateEventId();

    Object getObject(int i);

    List<Bundle> getConditionalUserProperties(String s, String s2);

    public Map<String, Object> getUserProperties(String s, String s2, boolean z);

    String getCurrentScreenClass();
    String getAppInstanceId();
    String getCurrentScreenName();
    String getGmpAppId();
    void setUserId(String s);
    void setUserProperty(String s, String s2, Bundle bundle);
    void logEvent(String s, String s2, Bundle bundle);
    void registerEventListener(EventListener listener);
    void unregisterEventListener(EventListener listener);
    void registerEventInterceptor(EventInterceptor interceptor);
    void clearUserData(String s);
    void logEventWithTimestamp(String s, String s2, Bundle bundle, long j);

}
