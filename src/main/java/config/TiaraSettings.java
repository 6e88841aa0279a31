package config;

import androidx.annotation.NonNull;

/**
 * Settings of the analytics tracker: the app version reported with each log's environment.
 */
public class TiaraSettings {
    private final String appVersion;

    public TiaraSettings(@NonNull String appVersion) {
        this.appVersion = appVersion;
    }

    @NonNull
    public String getAppVersion() {
        return appVersion;
    }
}
