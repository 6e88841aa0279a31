/*
 * Drops every event and writes only a debug line through the Crashlytics Logger.
 */
package app.crash.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.Logger;

public class NoopAnalyticsLogger implements AnalyticsLogger {
    @Override
    public void logEvent( @NonNull String str, Bundle bundle ) {
        Logger.getLogger().d( "Skipping logging Crashlytics event to Firebase, no Firebase Analytics" );
    }
}
