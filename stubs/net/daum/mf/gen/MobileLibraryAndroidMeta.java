/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.gen;

/**
 * Stand-in for the build-generated metadata of the Daum mobile-framework SDK (net.daum.mf.gen), which no
 * registry serves: the library version the SDK reports.
 */
public final class MobileLibraryAndroidMeta {

    private MobileLibraryAndroidMeta() {
    }

    public static String getVersion() {
        return "1.9.1";
    }
}
