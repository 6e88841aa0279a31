/*
 * Adapts a Firebase AnalyticsConnector to AnalyticsLogger, logging each event under the fixed
 * origin "clx" with the caller's name and bundle.
 */
package app.crash.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsEventForwarder implements AnalyticsLogger {
    @NonNull
    private final AnalyticsConnector delegate;

    public AnalyticsEventForwarder(@NonNull AnalyticsConnector delegate ) {
        this.delegate = delegate;
    }

    @Override
    public void logEvent(@NonNull String str, Bundle bundle) {
        this.delegate.logEvent( "clx", str, bundle );
    }
}
