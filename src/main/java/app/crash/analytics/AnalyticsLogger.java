/*
 * Sink taking a non-null event name and a Bundle, with forwarding and no-op implementations.
 */
package app.crash.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface AnalyticsLogger {
    void logEvent(@NonNull String s, Bundle bundle);
}
