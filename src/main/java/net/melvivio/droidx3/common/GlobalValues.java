/*
 * Holds process-wide settings and results of the security SDK in static fields, so every part
 * reads the same values without passing them around. Malware finds are kept in one map per store
 * type, created on first access and keyed by package name for apps and by path otherwise. Most
 * accessors are plain reads and writes; only the malware store methods are synchronized with one
 * another.
 */
package net.melvivio.droidx3.common;

import java.util.HashMap;

import net.melvivio.droidx3.engine.ScanResult;

/**
 * Settings and results of the security SDK shared by its parts: the options the host app set, the engine and
 * pattern versions, the last update result and the malware found, kept by store type (1 packages, 2 files,
 * 3 real-time packages, 4 real-time files).
 */
public final class GlobalValues {

    /** App markets whose installs the filtering scan trusts; findBy gives null for any other. */
    public enum Market {
        /**
         * Each market pairs a numeric value with the package name of its installer, so it can be
         * found from either.
         */
        GOOGLE_PLAY(1, "com.android.vending"),
        ONE_STORE(2, "com.skt.skaf.A000Z00040"),
        GALAXY_STORE(3, "com.sec.android.app.samsungapps");

        private final int value;
        private final String installer;

        Market(int value, String installer) {
            this.value = value;
            this.installer = installer;
        }

        /**
         * This is a linear scan over the constants. Any other value gives null; for example,
         * findBy(4) returns null.
         */
        public static Market findBy(int value) {
            for (Market m : values()) {
                if (m.value == value) return m;
            }
            return null;
        }

        /**
         * The match is exact and case-sensitive. A null installer matches nothing and gives null
         * instead of throwing.
         */
        public static Market findBy(String installer) {
            for (Market m : values()) {
                if (m.installer.equals(installer)) return m;
            }
            return null;
        }
    }

    /**
     * Each store type maps to a map from package name or path to its ScanResult.
     */
    private static final HashMap<Integer, HashMap<String, ScanResult>> malwareStores = new HashMap<>();

    private static boolean dxLogView;
    private static boolean introView;
    /**
     * Unlike the other flags, which start false, the remove-dialog mode, storage use and both
     * receiver options start true.
     */
    private static boolean defaultRemoveDialogMode = true;
    private static boolean needToRecovery;
    private static boolean filteringScanMode;
    private static int filteringScanValue;
    private static int fastscanMode;
    private static boolean puaSearch;
    private static boolean useStorage = true;
    private static boolean packageInstallReceiverOption = true;
    private static boolean sdCardMountReceiverOption = true;
    private static int updateMaxTime = 60000;
    private static int updateResult;
    private static String customerLogValue;
    private static String engineVersion;
    private static String embeddedPatternVersion;
    private static String installedPatternVersion;

    private GlobalValues() {
    }

    public static synchronized HashMap<String, ScanResult> getMalwareStore(int type) {
        // A missing store is created and kept, so callers can always add to the returned map and
        // see it on the next call.
        HashMap<String, ScanResult> store = malwareStores.get(type);
        if (store == null) {
            store = new HashMap<>();
            malwareStores.put(type, store);
        }
        return store;
    }

    public static synchronized void initMalwareStore(int type) {
        // This replaces the store instead of clearing it. A map obtained earlier from
        // getMalwareStore keeps its old entries and is no longer the one this class returns.
        malwareStores.put(type, new HashMap<String, ScanResult>());
    }

    /** Keeps a found malware under its package name or path in the store of the given type. */
    public static synchronized void setMalwareStore(ScanResult result, int type) {
        // A null result is ignored and leaves the store unchanged.
        if (result == null) return;
        // Apps are keyed by package name and everything else by target path. Recording the same
        // package twice keeps only the later result.
        String key = result.getType() == ScanResult.TYPE_APP ? result.getPackageName() : result.getTargetPath();
        getMalwareStore(type).put(key, result);
    }

    public static boolean getDXLogView() { return dxLogView; }
    public static void setDXLogView(boolean value) { dxLogView = value; }
    public static boolean getIntroView() { return introView; }
    public static void setIntroView(boolean value) { introView = value; }
    public static boolean isbDefaultRemoveDialogMode() { return defaultRemoveDialogMode; }
    public static void setbDefaultRemoveDialogMode(boolean value) { defaultRemoveDialogMode = value; }
    public static boolean isNeedToRecovery() { return needToRecovery; }
    public static void setNeedToRecovery(boolean value) { needToRecovery = value; }
    public static boolean getFilteringScanMode() { return filteringScanMode; }
    public static int getFilteringScanValue() { return filteringScanValue; }
    public static int getFastscanMode() { return fastscanMode; }
    public static boolean getPUASearch() { return puaSearch; }
    public static boolean getUseStorage() { return useStorage; }
    public static boolean getPackageInstallReceiverOption() { return packageInstallReceiverOption; }
    public static boolean getSDCardMountReceiverOption() { return sdCardMountReceiverOption; }
    public static int getUpdateMaxTime() { return updateMaxTime; }
    public static int getUpdateResult() { return updateResult; }
    public static void setUpdateResult(int value) { updateResult = value; }
    public static String getCustomerLogValue() { return customerLogValue; }
    public static String getEngineVersion() { return engineVersion; }
    public static void setEngineVersion(String value) { engineVersion = value; }
    public static String getEmbeddedPatternVersion() { return embeddedPatternVersion; }
    public static void setEmbeddedPatternVersion(String value) { embeddedPatternVersion = value; }
    public static String getInstalledPatternVersion() { return installedPatternVersion; }
    public static void setInstalledPatternVersion(String value) { installedPatternVersion = value; }

    /** Starts a new engine update check: no result yet. */
    public static void initUpdateCheck() {
        // Zero means no result yet; getUpdateResult returns 0 until setUpdateResult stores the
        // outcome.
        updateResult = 0;
    }
}
