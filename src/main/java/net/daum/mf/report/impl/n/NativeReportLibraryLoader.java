package net.daum.mf.report.impl.n;

/**
 * Loads the native crash-report library once. Where the library is not packed with the app
 * (as on this machine) it stays unloaded and native crashes are not reported.
 */
public final class NativeReportLibraryLoader {

    private static final String LIBRARY_NAME = "mfreport";
    private static boolean loaded;
    private static boolean tried;

    private NativeReportLibraryLoader() {
    }

    public static synchronized void loadLibrary() {
        if (tried) {
            return;
        }
        tried = true;
        try {
            System.loadLibrary(LIBRARY_NAME);
            loaded = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            loaded = false;
        }
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }
}
