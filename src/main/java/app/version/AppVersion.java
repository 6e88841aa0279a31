/*
 * Wraps a Version2 parsed from a string and keeps one static current instance, preset from "1.3.0"
 * and replaced through setCurrentVersion.
 */
package app.version;

import androidx.annotation.NonNull;

/**
 * 버전 정보를 가지고 있는 객체
 */
public class AppVersion {
    /** 현재 버전 */
    private static AppVersion currentVersion = new AppVersion("1.3.0");

    private final Version2 version;

    public AppVersion(@NonNull final String version) {
        this.version = Version2.parse(version);
    }

    @NonNull
    public static AppVersion getCurrentVersion() {
        return currentVersion;
    }

    public static boolean isMinimumCompatibleVersion(@NonNull final Version2 version) {
        // Only major and minor are passed, so the patch never affects the result; true when
        // compareTo returns zero or more.
        return AppVersion.getCurrentVersion().version.compareTo(version.getMajor(), version.getMinor()) >= 0;
    }

    public static void setCurrentVersion(@NonNull AppVersion currentVersion) {
        AppVersion.currentVersion = currentVersion;
    }

    @NonNull
    public Version2 getVersion() {
        return version;
    }

    @NonNull
    public String toVersionString() {
        return this.version.toString();
    }
}
