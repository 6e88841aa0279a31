/*
 * Connects callers to a native scanning engine: observers register by package name, and each
 * registration reloads the server settings and runs engine initialization. Scan, root-check and
 * update requests each either start a ScanThread2 worker through dispatchAction or, while
 * DroidXState reports a running job, post a busy session whose count is -100. When a worker
 * finishes, notifyOfThreadComplete passes its ScanSession to postTaskResult, which on the main
 * looper routes it by its limit (the action code) to the observers, sometimes copying the bundled
 * patterns and retrying once first. Most state is static, so every instance shares the observers,
 * current action, idle flags and version strings.
 */
package net.melvivio.droidx3.engine.bengine;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.scan.DecryptionThread;
import app.scan.ResultListener;
import app.scan.ScanSession;
import app.scan.ScanThread2;
import app.scan.StringDecoder;
import app.scan.ThreadCompletionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.DroidXState;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Util;
import net.melvivio.droidx3.engine.EngineResultObserver;
import net.melvivio.droidx3.engine.IEngineHelper;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BEngineHelper implements IEngineHelper, ThreadCompletionListener<ScanThread2> {
    // Cleared to false each time a worker finishes in notifyOfThreadComplete; nothing in this
    // class sets it to true.
    public static boolean bRunningAsynctask;
    // Set by initializeWithObserver, so it stays null until the first observer registers;
    // scanOnePackage reports a null result while it is null.
    private Context context;
    // Reset by resetServerConfig on every registration and replaced by a non-empty URL from the
    // service callback if one is given; used to build the version request URL and as the update
    // host.
    private String serverUrl = StringDecoder.decodeString("");
    // Reset to DEFAULT_PORT by resetServerConfig; only a parseable port string from the service
    // callback changes it.
    private int serverPort = DEFAULT_PORT;
    // Sent as the uid to the native update and placed in the server version URL; the observer's
    // package name, the service callback or updateEngine(String) can each replace it.
    private String packageName = DroidXState.decodeString("");
    private String engineName     = StringDecoder.decodeString("");
    // Read from GlobalValues when an installed-package scan starts; while busy, the old value
    // picks which limit the busy session carries.
    private int fastScanMode = 0;
    // Never changed in this class; it is only returned by getNetworkStatus.
    private int networkStatus = 2;
    // Guards against overlapping scans: set false when a directory, package-list or full scan
    // starts, and back to true by notifyOfThreadComplete and actionStop.
    private static boolean scanIdle = true;
    // True only when initializeEngine ends with initResultCode at or below 0; a failed asset copy
    // sets it false again.
    private static boolean engineLoaded = false;
    // 1 means a stop was requested through actionStop; initializeEngine and notifyOfThreadComplete
    // set it back to 0.
    private static int engineState = 0;
    // Holds measureUpdateSize's value from the last runUpdate; postTaskResult passes it as both
    // arguments of onMeasureEngineUpdateFilesize.
    private static int updateResultCode = 0;
    // Seconds. Connect timeout is half of it and read timeout a quarter, in milliseconds: with 8,
    // connect waits 4000 ms and read 2000 ms. resetServerConfig overwrites it from GlobalValues.
    private static int updateMaxTime = 8; // 8 sec
    // Null until initializeEngine or runUpdate stores a version; getCurrentLocalPatternVersion
    // then returns a default string.
    private static String localPatternVersion;
    // Shared by all instances; registerObserver keeps at most one entry per package name by
    // replacing an earlier match.
    private static ArrayList<EngineResultObserver> observers = new ArrayList<>();
    // Result code reported by onInitializeComplete: 101 is set when the pattern directory check
    // fails and 102 when copying the bundled patterns fails; engineLoaded is true only when it is
    // 0 or less.
    private static int initResultCode = 0;

    // Filled by the root-scan listener, one text entry per native handle (a later call with the
    // same handle replaces the entry); cleared before a root scan is retried.
    private HashMap<Long, String> outputByHandle = new HashMap();

    // Forwards the values unchanged to every registered observer, in registration order.
    @Override
    public void passExtraIntArrayValueToObserver(int id, String info, int[] data) {
        for (EngineResultObserver observer : observers) {
            observer.onReceiveExtraIntArrayValue(id, info, data);
        }
    }

    public static int getEngineState() {
        return engineState;
    }

    // Marks the engine idle and clears currentAction; both are shared, so a new helper also clears
    // an action recorded through another instance.
    public BEngineHelper() {
        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
        BEngineHelper.currentAction = 0;
    }

    // Reads up to 1024 bytes of a bundled asset and takes the little-endian int at offset 4 as a
    // decimal string, then keeps its first 8 digits, a separator string and digits 8 and 9. For
    // the int 1234567890 that is "12345678", the separator, "90". If the number has fewer than 10
    // digits the second substring throws and is caught, so the raw decimal string is returned; if
    // nothing usable was read the result is empty.
    private String readEmbeddedVersion(Context context) {
        String ver = "";
        InputStream patIs = null;

        try {
            patIs = context.getAssets().open(DroidXState.decodeString(""));
            byte[] buffer = new byte[0x400];

            if (patIs != null) {
                int no = patIs.read(buffer);
                // Only the first four bytes are checked; bytes past those read are still zero in
                // the new buffer.
                if (no >= 4)
                    ver = String.valueOf(ByteBuffer.wrap(buffer, 4, 8).order(ByteOrder.LITTLE_ENDIAN).getInt());
                // Runs even when fewer than 4 bytes were read: ver is then empty, substring(0, 8)
                // throws, and the catch leaves the empty string as the result.
                ver = ver.substring(0, 8) + StringDecoder.decodeString("") + ver.substring(8, 10);
            }
        } catch (IndexOutOfBoundsException | IOException | NullPointerException e) {
            DXLog.LOGE(DroidXState.decodeString(""), Arrays.toString(e.getStackTrace()));
        } finally {
            try {
                if (patIs != null)
                    patIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ver;
    }


    // Delegates to fetchVersionOverHttp, so it blocks the caller for up to the connect and read
    // timeouts.
    public static String fetchRemoteVersion(String remoteSite) {
        String remoteMultiVersion = fetchVersionOverHttp(remoteSite);

        return remoteMultiVersion;
    }

    // Parses the first bytes of the HTTP response exactly as readEmbeddedVersion parses the asset,
    // so the same digit rules and fallbacks apply. A malformed URL gives an empty string without
    // any network access.
    private static String fetchVersionOverHttp(String remoteSite) {
        InputStream is = null;
        URL url;
        try {
            url = new URL(remoteSite);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }

        String ver = "";
        if (url != null) {
            try {
                URLConnection connection = url.openConnection();
                // With updateMaxTime 8 this is 4000 ms to connect, and the next line gives 2000 ms
                // to read.
                connection.setConnectTimeout(updateMaxTime * 1000 / 2);
                connection.setReadTimeout(updateMaxTime * 1000 / 2 / 2);
                is = connection.getInputStream();
                byte[] buffer = new byte[0x400];

                int no = (is != null) ? is.read(buffer) : 0;
                if (no >= 4)
                    ver = String.valueOf(ByteBuffer.wrap(buffer, 4, 8).order(ByteOrder.LITTLE_ENDIAN).getInt());
                ver = ver.substring(0, 8) + StringDecoder.decodeString("") + ver.substring(8, 10);
            } catch (IndexOutOfBoundsException | IOException | NullPointerException e) {
                DXLog.LOGE(DroidXState.decodeString(""), e.getMessage());
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Always cleared on the way out, including after errors; the flag is static, so this also
        // ends a wait in getCurrentServerPatternVersion that is running at the same time.
        waitingForVersion = false;
        return ver;
    }

    // Written by the DecryptionThread callback and by setServerPatternVersion; read after the
    // polling loop in getCurrentServerPatternVersion.
    private static String serverPatternVersion = null;

    @Override
    public String getCurrentLocalPatternVersion() {
        if (localPatternVersion == null) {
            return DroidXState.decodeString("");
        } else {
            return localPatternVersion;
        }
    }

    // Set true before a server version request and cleared by its completion callback, by
    // fetchVersionOverHttp or by setWaitingForVersion; the polling loop stops as soon as it is
    // false.
    static private boolean waitingForVersion = false;
    // Returns its argument so a caller can store and use the value in one expression.
    static public String setServerPatternVersion(String value) {
        serverPatternVersion = value;
        return value;
    }

    public static boolean setWaitingForVersion(boolean value) {
        waitingForVersion = value;
        return value;
    }

    // Builds the request URL from serverUrl, packageName and two constant strings, then makes the
    // request with run(), so the polling loop starts only after run returns. The callback clears
    // waitingForVersion and stores the result, which is then checked by prefix before it is
    // returned.
    @Override
    public String getCurrentServerPatternVersion() {
        waitingForVersion = true;
        String url = serverUrl + StringDecoder.decodeString("") + packageName + DroidXState.decodeString("");
        new DecryptionThread(url, new ThreadCompletionListener<DecryptionThread>() {
            @Override
            public void notifyOfThreadComplete(DecryptionThread thread) {
                waitingForVersion = false;
                serverPatternVersion = thread.getResult();
            }
        }).run();

        int i;

        // Polls up to 200 times at 20 ms, about 4 seconds in all, and exits early once the flag is
        // cleared.
        for (i = 0; waitingForVersion && i < 200; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The value is used only if the loop ended within 100 rounds (about 2 seconds) and a
        // result exists. If the callback already cleared the flag during run, i is 0 and the value
        // is used. Only the part before the first separator is returned, and only if it starts
        // with the expected prefix.
        if (i < 100 && serverPatternVersion != null) {
            url = serverPatternVersion.split(DroidXState.decodeString(""))[0];
            if (url.startsWith(StringDecoder.decodeString("")))
                return url;
            else
                return DroidXState.decodeString("");
        }

        // Returned when the wait ran 100 rounds or more, or when no server value arrived.
        return StringDecoder.decodeString("");
    }

    // Reloads the server settings for the observer's package, waits for a running job, marks the
    // update action, applies any URL, package and port from the service callback, then loads and
    // initializes the engine. The native library is loaded only while engineLoaded is false; after
    // that, each call re-runs initializeEngine and checks the pattern directory.
    private void initializeWithObserver(Context _context, EngineResultObserver observer) {
        context = _context;
        packageName = observer.getPackagename();
        resetServerConfig(packageName);
        // Do not run the update twice; the first request wins.
        if (BEngineHelper.ACTION_UPDATE == currentAction)
            return;
        // Counts 200 ms waits; after 16 of them (3.2 seconds) initialization goes ahead even if
        // the other job is still running.
        int time = 0;

        // Wait while another engine action is running.
        while (time != 16 && DroidXState.IsRunning()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            time++;
        }
        // Recorded before the engine work so that a second registration made meanwhile returns at
        // the check above.
        currentAction = ACTION_UPDATE;
        observer.startEngineAction(ACTION_UPDATE);
        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_INIT);

        // getServerUrl
        if (ServiceCallbackController.getServiceCallback() != null) {
            String[] result = ServiceCallbackController.getServiceCallback().onBEngineHelperInitializeSetUrl();
            // The callback must return exactly three strings; a null or empty entry keeps the
            // current value, and a port that fails to parse is logged while the previous port
            // stays.
            if ((result != null) && (result.length == 3)) {
                if ((result[0] != null) && (result[0].length() > 0))
                    serverUrl = result[0];
                if ((result[1] != null) && (result[1].length() > 0))
                    packageName = result[1];
                try {
                    if ((result[2] != null) && (result[2].length() > 0))
                        serverPort = Integer.parseInt(result[2]);
                }
                catch (NumberFormatException e) {
                    DXLog.LOGE(StringDecoder.decodeString(""), DroidXState.decodeString("") + e.getMessage());
                }
            }

        }

        boolean initializeComplete;
        if (!engineLoaded) {
            initializeComplete = BEngineJNI.LoadLibrary(context);
            // The prefix is the absolute files-directory path cut at the first place where a
            // separator followed by the app's package name appears.
            BEngineJNI.SetDataDirPreFix(context.getFilesDir().getAbsolutePath().substring(0,
                    context.getFilesDir().getAbsolutePath().indexOf(StringDecoder.decodeString("") + context.getPackageName())));

            // Runs before the load result is checked, so when loading fails observers first get
            // onInitializeComplete from initializeEngine and then a second call with 100.
            initializeEngine();
            if (!initializeComplete) {
                for (EngineResultObserver o : observers) {
                    o.onInitializeComplete(100);
                }
                resetAction();
                DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                return;
            }
        } else {
            // The library is already loaded, so only the version checks run again; an unusable
            // pattern directory is then reported with 101.
            initializeEngine();
            if (!verifyPatternDir()) {
                initResultCode = 101;
                for (EngineResultObserver o : observers) {
                    o.onInitializeComplete(initResultCode);
                }
                resetAction();
                DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
            }
        }
    }

    // GlobalValues gives the update limit in milliseconds and it is stored in seconds: 8000
    // becomes 8, and a value under 1000 becomes 0.
    private void resetServerConfig(String pkgName) {
        serverUrl = DroidXState.decodeString("");
        serverPort = DEFAULT_PORT;
        packageName = pkgName;
        updateMaxTime = GlobalValues.getUpdateMaxTime() / 1000;
    }

    // Action codes used as the ScanSession limit that postTaskResult routes on and passed to
    // startEngineAction. The per-package wrappers below report their own numbers to
    // startEngineAction (1, 2, 3, 5, 6, 8, 9), and some of these equal constants here.
    private static final int ACTION_SCAN_PACKAGES 			= 0;
    private static final int ACTION_STOP					= 1;
    private static final int ACTION_SCAN_PACKAGE_ID			= 2;
    private static final int ACTION_SCAN_ONE_DIRECTORY2		= 4;
    private static final int ACTION_SCAN_DIRECTORIES 		= 5;
    private static final int ACTION_SCAN_ALL 				= 7;
    private static final int ACTION_SCAN_PACKAGES_FAST		= 8;
    private static final int ACTION_ROOT_CHECK				= 9;
    private static final int ACTION_UPDATE					= 10;
    private static final int ACTION_ROOT_SCAN               = 11;
    private static final int ACTION_VIRUS_SCAN_PROGRESS		= 12;
    private static final int ACTION_SCAN_ONE_PACKAGE        = 13;
    private static final int ACTION_SCAN_ONE_FILE           = 14;
    private static final int ACTION_RESERVED                = 16;

    // Shared by all instances; 0 means no action, and ACTION_UPDATE makes initializeWithObserver
    // return at once.
    private static int currentAction = 0;

    @Override
    public int getStateCurrentRunningAction() {
        return currentAction;
    }
    // Sets the shared action to 0; each completion and early-exit path calls it once its result
    // has been reported.
    private void resetAction() {
        currentAction = 0;
    }
    /**
     * Delivers a task result to the observers on the main thread.
     */
    private void postTaskResult(final ScanSession sisis) {
        // runs on UI
        new Handler(Looper.getMainLooper()) {
            // True when the first result's type is below -1 and is not -100, the busy code. A type
            // of -2 qualifies, while -1 and -100 do not. This is the condition for a one-time
            // retry after the bundled patterns are copied again.
            private boolean hasPendingResult(int limitType) {
                if ((limitType == ACTION_ROOT_SCAN) || (limitType == ACTION_ROOT_CHECK))
                    return (ScanSession.getRootResults(sisis) != null) && (ScanSession.getRootResults(sisis).size() > 0) &&
                            (((RootingResult) ScanSession.getRootResults(sisis).get(0)).getType() < -1) &&
                            (((RootingResult) ScanSession.getRootResults(sisis).get(0)).getType() != -100);
                else
                    return (ScanSession.getScanResults(sisis) != null) && (ScanSession.getScanResults(sisis).size() > 0) &&
                            (((ScanResult) ScanSession.getScanResults(sisis).get(0)).getType() < -1) &&
                            (((ScanResult) ScanSession.getScanResults(sisis).get(0)).getType() != -100);
            }

            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // The busy update session (count -100) stores -100 as its stage and as the global
                // update result before observers receive the measured size and onUpdateComplete
                // with the stage.
                if (ScanSession.getLimit(sisis) == BEngineHelper.ACTION_UPDATE) {
                    if (ScanSession.getCount(sisis) == -100) {
                        ScanSession.setStage(sisis, ScanSession.getCount(sisis));
                        GlobalValues.setUpdateResult(-100);
                    }
                    for (EngineResultObserver observer : observers) {
                        observer.onMeasureEngineUpdateFilesize(
                                updateResultCode, updateResultCode);
                        observer.onUpdateComplete(ScanSession.getStage(sisis));
                    }
                    resetAction();
                } else if (ScanSession.getLimit(sisis) == BEngineHelper.ACTION_ROOT_CHECK) {
                    // A negative count replaces the result list with a single RootingResult
                    // carrying that count as its type, so observers always get a list whose first
                    // entry holds the failure code.
                    if (ScanSession.getCount(sisis) < 0) {
                        RootingResult result = new RootingResult();
                        result.setType(ScanSession.getCount(sisis));
                        ScanSession.setRootResults(sisis, new ArrayList<RootingResult>());
                        ScanSession.getRootResults(sisis).add(result);
                    }
                    // Retries once: the recovery flag is cleared, the bundled patterns are copied
                    // again, the engine goes idle and the root check runs again. The flag is set
                    // again only when a result is finally reported, so a second failure is
                    // reported instead of retried.
                    if (GlobalValues.isNeedToRecovery() && hasPendingResult(ACTION_ROOT_CHECK)) {
                        GlobalValues.setNeedToRecovery(false);
                        copyAssetPatterns(getContext(BEngineHelper.this));
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        checkRootingThread();
                    } else {
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        for (EngineResultObserver observer : observers) {
                            observer.onRootingCheckComplete(ScanSession.getRootResults(sisis));
                        }
                        resetAction();
                        GlobalValues.setNeedToRecovery(true);
                    }
                } else if (ScanSession.getLimit(sisis) == BEngineHelper.ACTION_ROOT_SCAN) {
                    if (ScanSession.getCount(sisis) < 0) {
                        RootingResult result = new RootingResult();
                        result.setType(ScanSession.getCount(sisis));
                        ScanSession.setRootResults(sisis, new ArrayList<RootingResult>());
                        ScanSession.getRootResults(sisis).add(result);
                    }
                    // Same retry as the root check; the captured output is cleared first so the
                    // rerun's entries do not mix with those of the failed run.
                    if (GlobalValues.isNeedToRecovery() && hasPendingResult(ACTION_ROOT_SCAN)) {
                        GlobalValues.setNeedToRecovery(false);
                        copyAssetPatterns(getContext(BEngineHelper.this));
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        outputByHandle.clear();
                        checkRootingEx();
                    } else {
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        for (EngineResultObserver observer : observers) {
                            observer.onRootingScanComplete(ScanSession.getRootResults(sisis));
                        }
                        resetAction();
                        GlobalValues.setNeedToRecovery(true);
                    }
                } else if (ScanSession.getLimit(sisis) == BEngineHelper.ACTION_VIRUS_SCAN_PROGRESS) {
                    // Progress updates go to every observer without ending the action or changing
                    // the engine state; the check at the end of this method also skips them.
                    for (EngineResultObserver observer : observers) {
                        DXLog.LOGT(StringDecoder.decodeString(""), DroidXState.decodeString("") + ScanSession.getErrorMessage(sisis));
                        observer.onProgressVirusScan(
                                ScanSession.getFlags(sisis), ScanSession.getCursor(sisis),
                                ScanSession.getErrorMessage(sisis));
                    }
                } else if (ScanSession.getLimit(sisis) == BEngineHelper.ACTION_SCAN_ONE_PACKAGE) {
                    if (ScanSession.getCount(sisis) < 0) {
                        ScanResult result = new ScanResult();
                        result.setType(ScanSession.getCount(sisis));
                        ScanSession.setScanResults(sisis, new ArrayList<ScanResult>());
                        ScanSession.getScanResults(sisis).add(result);
                    }
                    // The retry takes the package name from the session's error-message field and
                    // asks for the permission path, so the system-path skip in scanOnePackage does
                    // not apply.
                    if (GlobalValues.isNeedToRecovery() && hasPendingResult(BEngineHelper.ACTION_SCAN_ONE_PACKAGE)) {
                        GlobalValues.setNeedToRecovery(false);
                        copyAssetPatterns(getContext(BEngineHelper.this));
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        scanOnePackage(ScanSession.getErrorMessage(sisis), true);
                    } else {
                        // Observers get the first result, or null when the worker produced none.
                        ScanResult result = (ScanSession.getScanResults(sisis).size() != 0) ?
                                (ScanResult) ScanSession.getScanResults(sisis).get(0) : null;
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        resetAction();
                        GlobalValues.setNeedToRecovery(true);
                        DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString(""));
                        for (EngineResultObserver observer : observers) {
                            observer.onSingleScanComplete(result);
                        }
                    }
                } else if (ScanSession.getLimit(sisis) == BEngineHelper.ACTION_SCAN_ONE_FILE) {
                    if (ScanSession.getCount(sisis) < 0) {
                        ScanResult result = new ScanResult();
                        result.setType(ScanSession.getCount(sisis));
                        ScanSession.setScanResults(sisis, new ArrayList<ScanResult>());
                        ScanSession.getScanResults(sisis).add(result);
                    }
                    // The retry takes the file path from the session's error-message field.
                    if (GlobalValues.isNeedToRecovery() && hasPendingResult(BEngineHelper.ACTION_SCAN_ONE_FILE)) {
                        GlobalValues.setNeedToRecovery(false);
                        copyAssetPatterns(getContext(BEngineHelper.this));
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        scanOneFile(ScanSession.getErrorMessage(sisis));
                    } else {
                        resetAction();
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        GlobalValues.setNeedToRecovery(true);
                        ScanResult result = (ScanSession.getScanResults(sisis).size() != 0) ?
                                (ScanResult) ScanSession.getScanResults(sisis).get(0) : null;
                        for (EngineResultObserver observer : observers) {
                            observer.onSingleScanComplete(result);
                        }
                        DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString(""));
                    }
                } else {
                    // Covers the package-list, fast package-list, full-device and directory scans,
                    // plus any other limit.
                    if (ScanSession.getCount(sisis) < 0) {
                        ScanResult result = new ScanResult();
                        result.setType(ScanSession.getCount(sisis));
                        ScanSession.setScanResults(sisis, new ArrayList<ScanResult>());
                        ScanSession.getScanResults(sisis).add(result);
                    }
                    if (GlobalValues.isNeedToRecovery() && hasPendingResult(ScanSession.getLimit(sisis))) {
                        GlobalValues.setNeedToRecovery(false);
                        copyAssetPatterns(getContext(BEngineHelper.this));
                        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                        // Limits 7, 0 and 8 start their scan again; fast mode also goes through
                        // scanInstalledPackages, which reads the fast-mode setting anew. A limit
                        // of -2 rescans the session's directory list or, without one, its single
                        // directory name. The directory action codes 4 and 5 match no case.
                        switch (ScanSession.getLimit(sisis)) {
                            case ACTION_SCAN_ALL:
                                scanAllFiles();
                                break;
                            case ACTION_SCAN_PACKAGES:
                                scanInstalledPackages(true);
                                break;
                            case ACTION_SCAN_PACKAGES_FAST:
                                scanInstalledPackages(true);
                                break;
                            case -2:
                                if (ScanSession.getEntries(sisis) != null)
                                    scanDirectories(ScanSession.getEntries(sisis));
                                else if (ScanSession.getName(sisis) != null)
                                    scanOneDirectory(ScanSession.getName(sisis));
                                break;
                        }
                    } else {
                        for (EngineResultObserver observer : observers) {
                            observer.onScanComplete(ScanSession.getScanResults(sisis));
                        }
                        resetAction();
                        DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString(""));

                        GlobalValues.setNeedToRecovery(true);
                    }
                }

                // Final idle reset, skipped for busy sessions, for progress updates and while a
                // retry is running (recovery flag false), so those paths keep the state they set.
                if ((ScanSession.getCount(sisis) != -100) &&
                        (ScanSession.getLimit(sisis) != ACTION_VIRUS_SCAN_PROGRESS) &&
                        GlobalValues.isNeedToRecovery()) {
                    DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                }
            }
        }.sendEmptyMessage(0);
    }

    // Removes the first observer with the same package name, appends the new one and then runs
    // initialization, so every registration re-runs the engine setup. The new observer's package
    // name must not be null, as equals is called on it.
    @Override
    public void registerObserver(Context _context, EngineResultObserver observer) {
        for (Iterator<EngineResultObserver> iterator = observers.iterator(); iterator.hasNext();) {
            EngineResultObserver o = iterator.next();
            if (observer.getPackagename().equals(o.getPackagename())) {
                iterator.remove();
                break;
            }
        }
        observers.add(observer);

        initializeWithObserver(_context, observer);
    }

    // Removes only the first observer whose package name equals pkg; pkg must not be null.
    @Override
    public void removeObserver(String pkg) {
        for (Iterator<EngineResultObserver> iterator = observers.iterator(); iterator.hasNext();) {
            EngineResultObserver observer = iterator.next();
            if (pkg.equals(observer.getPackagename())) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void removeObserver(EngineResultObserver observer) {
        observers.remove(observer);
    }

    // Records action 8 and reports it to the first observer with a matching package name, then
    // runs the root check whether or not one matched.
    @Override
    public boolean checkRooting(String pkg) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 8;
                o.startEngineAction(8);

                break;
            }
        }

        return checkRooting();
    }

    // While another job runs, posts a busy session with -100 and returns false; otherwise sets the
    // update state and starts the worker. True only means the worker was started; the outcome
    // arrives through onUpdateComplete.
    @Override
    public boolean updateEngine() {
        if (DroidXState.IsRunning()) {
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, ACTION_UPDATE);
            postTaskResult(sisis);

            return false;
        }

        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_UPDATE);
        dispatchAction(ACTION_UPDATE, null);

        return true;
    }

    /**
     * @see BEngineHelper#ACTION_UPDATE
     */
    @Override
    public boolean updateEngine(String pkg) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = ACTION_SCAN_ALL;
                o.startEngineAction(ACTION_SCAN_ALL);

                break;
            }
        }

        packageName = pkg;
        return updateEngine();
    }

    /**
     * @see BEngineHelper#ACTION_ROOT_CHECK
     */
    @Override
    public boolean checkRooting() {
        checkRootingThread();

        return false;
    }

    // Public because postTaskResult calls it to retry. While busy it posts a -100 session, which
    // observers receive as a one-entry list with that type.
    public void checkRootingThread() {
        if (DroidXState.IsRunning()) {
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, ACTION_ROOT_CHECK);
            postTaskResult(sisis);

            return;
        }

        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_ROOT_CHECK);
        dispatchAction(ACTION_ROOT_CHECK, null);
    }

    @Override
    public boolean checkRootingEx() {
        if (DroidXState.IsRunning()) {
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, ACTION_ROOT_SCAN);
            postTaskResult(sisis);

            return false;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_ROOT_SCAN);
            dispatchAction(ACTION_ROOT_SCAN, null);
        }

        return true;
    }

    @Override
    public boolean checkRootingEx(String pkg) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 9;
                o.startEngineAction(9);

                break;
            }
        }

        return checkRootingEx();
    }

    // Creates the worker for an action; data must match the action: a String[] of package name and
    // APK path for one package, a String path for one directory or file, an ArrayList of paths for
    // directory lists, and null otherwise. An unknown action creates nothing. This helper is added
    // as a listener before start so notifyOfThreadComplete receives the session.
    private void dispatchAction(final int action, final Object data) {
        ScanThread2 thread = null;
        // create the worker thread for the action
        switch(action) {
            case ACTION_SCAN_PACKAGES:
            case ACTION_SCAN_PACKAGES_FAST:
            case ACTION_SCAN_ALL:
            case ACTION_UPDATE:
                thread = new ScanThread2(this, context, action, null, null);
                break;

            case ACTION_SCAN_ONE_PACKAGE:
                thread = new ScanThread2(this, context, action, (String[])data, null);
                break;

            case ACTION_SCAN_ONE_DIRECTORY2:
                thread = new ScanThread2(this, context, ACTION_SCAN_ONE_DIRECTORY2, (String)data, null);
                break;

            case ACTION_SCAN_ONE_FILE:
                thread = new ScanThread2(this, context, ACTION_SCAN_ONE_FILE, (String)data, null);
                break;

            case ACTION_SCAN_DIRECTORIES:
                thread = new ScanThread2(this, context, action, (ArrayList<String>)data, null);
                break;

            // The root check ignores the data the engine streams back; only the session's results
            // matter.
            case ACTION_ROOT_CHECK:
                thread = new ScanThread2(this, context, ACTION_ROOT_CHECK,
                        new ResultListener() {
                            @Override
                            public void onDataReady(String s, byte[] data, long handle) {
                            }
                        }, null);
                // If no frame in the exception's stack trace has the given method name, a session
                // with count -1 is posted so observers still get onRootingCheckComplete; -1 does
                // not meet hasPendingResult, so there is no retry.
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                            DXLog.LOGE(RootingResult.decodeString(""), ServiceCallbackController.decodeString(""));
                            boolean exceptionalCrash = false;
                            for (StackTraceElement element : e.getStackTrace()) {
                                DXLog.LOGD(RootingResult.decodeString(""), ServiceCallbackController.decodeString("") + element.getMethodName());
                                if (element.getMethodName().equals(RootingResult.decodeString(""))) {
                                    exceptionalCrash = true;
                                }
                            }
                            if (!exceptionalCrash) {
                                ScanSession sisis = new ScanSession(BEngineHelper.this);
                                ScanSession.setCount(sisis, -1);
                                ScanSession.setLimit(sisis, ACTION_ROOT_CHECK);
                                postTaskResult(sisis);
                            }
                        }
                });

            break;

            case ACTION_ROOT_SCAN:
                // Each chunk is stored as its label, a separator and the data read as text with
                // the platform charset, keyed by handle.
                thread = new ScanThread2(this, context, ACTION_ROOT_SCAN,
                        new ResultListener() {
                            @Override
                            public void onDataReady(String s, final byte[] data, final long handle) {
                                outputByHandle.put(handle, s + DroidXState.decodeString("") + new String(data));
                            } }, null);
                // Same crash handling as the root check: a -1 session is posted unless a frame
                // matches the given method name.
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                            boolean exceptionalCrash = false;
                            for (StackTraceElement element : e.getStackTrace()) {
                                DXLog.LOGD(DroidXState.decodeString(""), ServiceCallbackController.decodeString("") + element.getMethodName());
                                if (element.getMethodName().equals(DroidXState.decodeString(""))) {
                                    exceptionalCrash = true;
                                }
                            }
                            if (!exceptionalCrash) {
                                ScanSession sisis = new ScanSession(BEngineHelper.this);
                                ScanSession.setCount(sisis, -1);
                                ScanSession.setLimit(sisis, ACTION_ROOT_SCAN);
                                postTaskResult(sisis);
                            }
                        }
                });
                break;

            default:
                thread = null;
                break;
        }

        // Starting here lets the caller return at once; the result comes back through the
        // listener.
        if (thread != null) {
            thread.addListener(this);
            thread.start();
        }
    }

    // While busy, posts a -100 session and returns false. Otherwise the path must be non-null,
    // exist, be a directory and no other scan may hold scanIdle; only then is the flag taken and
    // the worker started.
    @Override
    public boolean scanOneDirectory(String path) {
        if (DroidXState.IsRunning()) {
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, ACTION_SCAN_ONE_DIRECTORY2);
            postTaskResult(sisis);

            return false;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
        }

        if (path == null) {
            return false;
        }

        File file = new File(path);

        if (!file.exists()) {
            return false;
        }

        if (!file.isDirectory()) {
            return false;
        }

        if (!scanIdle) {
            return false;
        }

        scanIdle = false;
        dispatchAction(ACTION_SCAN_ONE_DIRECTORY2, path);

        return true;
    }

    @Override
    public boolean scanOneDirectory(String pkg, String path) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 3;
                o.startEngineAction(3);

                break;
            }
        }
        return scanOneDirectory(path);
    }

    // Each failure path reports at once rather than through postTaskResult: a busy engine gives a
    // result of type -100, and a missing context, an empty or null name or an unknown package give
    // a null result with the engine set idle. Without needPermission, packages whose APK path
    // starts with a given prefix are skipped with a null result.
    @Override
    public void scanOnePackage(String pkgName, boolean needPermission) {
        if (DroidXState.IsRunning()) {
            ScanResult result = new ScanResult();
            result.setType(-100);
            for (EngineResultObserver o : observers) {
                o.onSingleScanComplete(result);
            }
            resetAction();
            return;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
        }

        if (context == null) {
            for (EngineResultObserver o : observers) {
                o.onSingleScanComplete(null);
            }
            resetAction();
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
            return;
        }

        if ((pkgName == null) || DroidXState.decodeString("").equals(pkgName)) {
            DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString(""));
            for (EngineResultObserver o : observers) {
                o.onSingleScanComplete(null);
            }
            resetAction();
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
            return;
        }

        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString(""));
            for (EngineResultObserver o : observers) {
                o.onSingleScanComplete(null);
            }
            resetAction();
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
            return;
        }
        String apkPath = packageInfo.applicationInfo.sourceDir;

        if (!needPermission) {
            if ((apkPath != null) && apkPath.startsWith(StringDecoder.decodeString(""))) {
                for (EngineResultObserver o : observers) {
                    o.onSingleScanComplete(null);
                }
                resetAction();
                DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
                return;
            }
        }

        // The worker gets both the package name and the APK path as one String[], matching the
        // cast in dispatchAction.
        dispatchAction(ACTION_SCAN_ONE_PACKAGE, new String[]{pkgName, apkPath});
    }

    @Override
    public void scanOnePackage(String pkg, String pkgName, boolean needPermisson) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 1;

                o.startEngineAction(1);

                break;
            }
        }
        scanOnePackage(pkgName, needPermisson);
    }

    @Override
    public void scanOneFile(String path) {
        // No path checks are made here; the path, even a null one, goes to the worker as given.
        if (DroidXState.IsRunning()) {
            ScanResult result = new ScanResult();
            result.setType(-100);
            for (EngineResultObserver o : observers) {
                o.onSingleScanComplete(result);
            }
            resetAction();
            return;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
        }

        dispatchAction(ACTION_SCAN_ONE_FILE, path);
    }

    // Reports action 2 to the first observer with a matching package name, then scans the file.
    @Override
    public void scanOneFile(String pkg, String file) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 2;
                o.startEngineAction(2);
                break;
            }
        }
        scanOneFile(file);
    }

    /**
     * 설치되어있는 모든 App 전부를 대상으로 엔진 검사를 한다.
     *
     * @see #ACTION_SCAN_PACKAGES
     */
    @Override
    public boolean scanInstalledPackages(boolean rescan) {
        // The busy session reuses the fast mode from the last started scan to choose its limit, so
        // the observer sees the same action code that scan would have carried.
        if (DroidXState.IsRunning()) {
            DXLog.LOGT(DroidXState.decodeString(""), StringDecoder.decodeString("") + DroidXState.getEngineState().name());
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, (fastScanMode == 0)?ACTION_SCAN_PACKAGES:ACTION_SCAN_PACKAGES_FAST);
            postTaskResult(sisis);

            return false;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
        }

        // The engine state was already set to scanning above; only scanIdle keeps a second package
        // scan from starting alongside a running one.
        if (!scanIdle) {
            return false;
        }

        scanIdle = false;

        // Read fresh on each start: 0 picks the normal package scan and any other value the fast
        // one.
        fastScanMode = GlobalValues.getFastscanMode();
        DXLog.LOGT(DroidXState.decodeString(""), StringDecoder.decodeString("") + fastScanMode);
        if (fastScanMode == 0) {
            dispatchAction(ACTION_SCAN_PACKAGES, null);
        } else {
            dispatchAction(ACTION_SCAN_PACKAGES_FAST, null);
        }

        return true;
    }

    @Override
    public boolean scanInstalledPackages(String pkg, boolean rescan) {
        DXLog.LOGT(DroidXState.decodeString(""), StringDecoder.decodeString("") + pkg);
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 5;
                o.startEngineAction(5);

                break;
            }
        }

        return scanInstalledPackages(rescan);
    }

    /**
     * 디바이스 전체를 대상으로 엔진 검사를 한다.
     *
     * @see BEngineHelper#ACTION_SCAN_ALL
     */
    @Override
    public boolean scanAllFiles() {
        // Busy engines get a -100 session with ACTION_SCAN_ALL; otherwise scanIdle must be free
        // before the worker starts.
        if (DroidXState.IsRunning()) {
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, ACTION_SCAN_ALL);
            postTaskResult(sisis);

            return false;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
        }

        if (!scanIdle) {
            return false;
        }

        scanIdle = false;

        dispatchAction(ACTION_SCAN_ALL, null);

        return true;
    }

    @Override
    public boolean scanAllFiles(String pkg) {
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                currentAction = 6;
                o.startEngineAction(6);

                break;
            }
        }

        return scanAllFiles();
    }

    // Each path loses one trailing character when it ends with a given suffix, and only paths that
    // exist are kept. For two paths of which one is missing, only the existing one is passed on.
    // Returns false when the list is null or empty, when no path exists or when another scan holds
    // scanIdle.
    @Override
    public boolean scanDirectories(ArrayList<String> list) {
        if (DroidXState.IsRunning()) {
            final ScanSession sisis = new ScanSession(this);
            ScanSession.setCount(sisis, -100);
            ScanSession.setLimit(sisis, ACTION_SCAN_DIRECTORIES);
            postTaskResult(sisis);

            return false;
        } else {
            DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
        }

        if ((list == null) || list.size() == 0) {
            return false;
        }

        ArrayList<String> returnList = new ArrayList();
        for (String path : list) {
            File file;
            if (path.endsWith(StringDecoder.decodeString("")))
                path = path.substring(0, path.length() - 1);

            try {
                file = new File(path);
                if (file.exists()) {
                    returnList.add(path);
                } else {
                    DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString("") + path);
                }
            } catch (NullPointerException e) {
                continue;
            }
        }

        if (returnList.size() == 0) {
            return false;
        }

        if (!scanIdle) {
            return false;
        }

        scanIdle = false;
        dispatchAction(ACTION_SCAN_DIRECTORIES, returnList);

        return true;
    }


    // Sets the shared action to 4 even when no observer matches, and reports 4 to the first one
    // that does.
    @Override
    public boolean scanDirectories(String pkg, ArrayList<String> list) {
        currentAction = ACTION_SCAN_ONE_DIRECTORY2;
        for (EngineResultObserver o : observers) {
            if (pkg.equals(o.getPackagename())) {
                o.startEngineAction(ACTION_SCAN_ONE_DIRECTORY2);

                break;
            }
        }

        return scanDirectories(list);
    }

    // Applies only when filtering mode is on. With filter value 0 it asks whether pkg belongs to a
    // known market; with any other value it looks up the market for that value, which does not
    // depend on pkg. Returns true when a market is found.
    private  boolean matchesMarketFilter(String pkg) {
        if (GlobalValues.getFilteringScanMode()) {
            int index = GlobalValues.getFilteringScanValue();
            if (index == 0) {
                GlobalValues.Market market = GlobalValues.Market.findBy(pkg);
                if (market != null)
                    return true;
            }
            else {
                GlobalValues.Market market = GlobalValues.Market.findBy(GlobalValues.getFilteringScanValue());
                if (market != null)
                    return true;
            }
        }

        return false;
    }

    // A missing pattern directory counts as valid. An existing one must be a readable, writable
    // directory whose entries are all readable and writable; an empty directory passes.
    public boolean verifyPatternDir() {
        boolean valid = false;

        File patDir = new File(context.getApplicationInfo().dataDir + DroidXState.decodeString(""));
        if (patDir.exists()) {
            if (patDir.canRead() && patDir.canWrite() && patDir.isDirectory()) {
                File[] files = patDir.listFiles();
                valid = true;
                for (File file : files) {
                    if (!file.canRead() || !file.canWrite()) {
                        valid = false;
                        break;
                    }
                }
            }
        } else {
            valid = true;
        }

        return valid;
    }

    // Deletes the entries directly inside the directory, then the directory itself once the last
    // child delete reported success, repeating while the path exists. Returns the result of the
    // last delete, or false on any exception.
    private boolean deleteRecursively(File fileOrDirectory) {
        boolean deleted = false;
        boolean result = false;
        try {
            while (fileOrDirectory.exists()) {
                File[] files = fileOrDirectory.listFiles();
                for (File f : files) {
                    result = f.delete();
                }

                if (result) {
                    if (fileOrDirectory.isDirectory()) {
                        result = fileOrDirectory.delete();
                    }
                }
            }
            deleted = result;
        } catch (Exception e) {
            DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString(""));
        }
        return deleted;
    }

    // Returns 0 for a null, empty or '*'-prefixed update result; otherwise it asks the native
    // engine for the pattern size.
    private int measureUpdateSize(Context cont, String result) {
        if ((result == null) || (result.length() < 1) ||
                (result.charAt(0) == '*'))
            return 0;

        return BEngineJNI.MeasurePatternSize (0);
    }

    // Returns 2 when there is no network or the update failed, 1 when the server version equals
    // the installed one, and 0 when a new version came in. With installed "A", a result "A" gives
    // 1 and a result "B" gives 0 and makes "B" the stored version. On failure the installed
    // version is stored again.
    private int runUpdate(Context cont) {
        int ret = 2;

        if (Util.isNetworkConnected(cont)) {
            String host = serverUrl;
            int port = serverPort;
            String uid = packageName;

            // A leading scheme-like prefix is removed from the host so that the native update gets
            // the bare host name.
            if (host.startsWith(DroidXState.decodeString("")))
                host = host.replaceFirst(StringDecoder.decodeString(""), "");

            DXLog.LOGI(DroidXState.decodeString(""), StringDecoder.decodeString("") + host + DroidXState.decodeString("") + port);
            DXLog.LOGI(StringDecoder.decodeString(""), DroidXState.decodeString("") + uid + StringDecoder.decodeString("") + updateMaxTime);

            String version = BEngineJNI.GetVersion(this.engineName, 0);
            // Long native versions hold two fields; only the first is kept for comparison, as in
            // initializeEngine.
            if (version.length() > 11) {
                String[] tokens = version.split(DroidXState.decodeString(""));
                if (tokens.length > 1)
                    version = tokens[0];
            }
            String customerLogValue = GlobalValues.getCustomerLogValue();

            String result;
            if (customerLogValue != null) {
                DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString("") + customerLogValue);
                result = BEngineJNI.UpdateEngine(this, uid, host, port, this.engineName, updateMaxTime, customerLogValue);
            } else {
                // Without a configured value, the app's version name and code joined by a
                // separator are sent instead, or an empty string if the package lookup fails; the
                // update call sits in finally so it runs in both cases.
                try {
                    String clientVersion = cont.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
                    int versionCode = cont.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
                    customerLogValue = clientVersion + StringDecoder.decodeString("") + versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    customerLogValue = "";
                } finally {
                    result = BEngineJNI.UpdateEngine(this, uid, host, port, this.engineName, updateMaxTime, customerLogValue);
                }
            }

            updateResultCode = measureUpdateSize(cont, result);
            // Null, empty or '*'-prefixed results mean failure; results ending in either of two
            // suffixes also set the global update result to 8.
            if ((result == null) || (result.length() < 1) || (result.charAt(0) == '*')) {
                DXLog.LOGD(DroidXState.decodeString(""), result);
                if (result != null) {
                    if (result.endsWith(StringDecoder.decodeString("")) ||
                            result.endsWith(DroidXState.decodeString(""))) {
                        GlobalValues.setUpdateResult(8);
                    }
                }
            } else if (version.equals(result)) {
                ret = 1;
                DXLog.LOGD(StringDecoder.decodeString(""), version + DroidXState.decodeString("") + result + StringDecoder.decodeString(""));
            } else {
                DXLog.LOGD(DroidXState.decodeString(""), version + StringDecoder.decodeString("") + result + DroidXState.decodeString(""));
                version = result;
                ret = 0;
            }
            localPatternVersion = version;

            GlobalValues.setInstalledPatternVersion(version);
        } else {
            DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString(""));
        }

        return ret;
    }

    // Copies every file in a bundled asset directory into the app's pattern directory, overwriting
    // files of the same name. If that directory does not exist it is only created and nothing is
    // copied. A failure on one file sets 102, clears engineLoaded and stops copying; a failure
    // outside the loop also deletes the directory's contents.
    private void copyAssetPatterns(Context context) {
        AssetManager assets;
        String[] files = null;
        File patDir = null;
        try {
            assets = context.getAssets();
            files = assets.list(StringDecoder.decodeString(""));
            patDir = new File(context.getApplicationInfo().dataDir + DroidXState.decodeString(""));
            if (!patDir.exists()) {
                patDir.mkdir();
                return;
            }
            for (int i=0; i<files.length; i++) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assets.open(StringDecoder.decodeString("") + files[i]);
                    out = new FileOutputStream(context.getApplicationInfo().dataDir + DroidXState.decodeString("") + files[i]);
                    copyStream(in, out);
                    out.flush();
                } catch(Exception e) {
                    DXLog.LOGE(DroidXState.decodeString(""), e.getMessage());
                    engineLoaded = false;
                    initResultCode = 102;
                    return;
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch(IOException e2) {
                        DXLog.LOGE(StringDecoder.decodeString(""), e2.getMessage());
                    }
                }
            }
        } catch(Exception e) {
            engineLoaded = false;
            DXLog.LOGE(StringDecoder.decodeString(""), e.getMessage());
            if (patDir != null)
                deleteRecursively(patDir);
            initResultCode = 102;
        }
    }

    public static boolean isEngineLoaded() {
        return engineLoaded;
    }

    // Reads the native version, splits off the engine version when the string is longer than 11
    // characters, and stores the embedded and engine versions when non-empty. If the installed
    // pattern version is below the threshold, the bundled patterns are copied and the version is
    // read again. It then sets engineLoaded, notifies every observer, clears the action and marks
    // the engine idle.
    synchronized private void initializeEngine() {
        engineState = 0;
        String ver = BEngineJNI.GetVersion(engineName, 0);
        String embedVersion = readEmbeddedVersion(context);
        String engineVersion = "";

        if (ver.length() > 11) {
            String[] tokens = ver.split(DroidXState.decodeString(""));

            if (tokens.length > 1) {
                ver = tokens[0];
                engineVersion = tokens[1];
            }
        }
        if (embedVersion.length() != 0)
            GlobalValues.setEmbeddedPatternVersion(embedVersion);
        if (engineVersion.length() != 0)
            GlobalValues.setEngineVersion(engineVersion);


        DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString("") + ver);
        DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString("") + embedVersion);
        DXLog.LOGD(StringDecoder.decodeString(""), DroidXState.decodeString("") + engineVersion);

        // Stays 0 when the version is shorter than 8 characters or not numeric, so such versions
        // always count as below the threshold.
        int compareVersion = 0;
        try {
            String comparable = ver.substring(0, 8);
            compareVersion = Integer.parseInt(comparable);
        }
        catch (Exception e) {

        }

        // initResultCode is reset only on this path; otherwise it keeps its earlier value, such as
        // 101, which then decides engineLoaded below.
        if (compareVersion < 20230314) {
            DXLog.LOGD(StringDecoder.decodeString(""), compareVersion + DroidXState.decodeString(""));
            initResultCode = 0;
            copyAssetPatterns(context);
            ver = BEngineJNI.GetVersion(engineName, 0);
            if (ver.length() > 11) {
                String[] tokens = ver.split(StringDecoder.decodeString(""));
                if (tokens.length > 1) {
                    ver = tokens[0];
                }
            }
        }
        localPatternVersion = ver;
        DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString("") + localPatternVersion);
        // A 102 from the copy above leaves the engine marked as not loaded.
        engineLoaded = (initResultCode <= 0) ? true : false;
        DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString(""));
        for (EngineResultObserver o : observers) {
            o.onInitializeComplete(initResultCode);
        }
        resetAction();
        DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
    }

    /**
     * 엔진에 대한 작업을 수행하던 쓰레드를 중단한다.
     *
     */
    @Override
    public boolean actionStop()
    {
        // A second stop request while one is pending returns false. This method only sets the
        // shared flags; it does not interrupt any thread itself.
        if (engineState == 1) {
            DXLog.LOGW(DroidXState.decodeString(""), StringDecoder.decodeString(""));

            return false;
        }

        DXLog.LOGI(DroidXState.decodeString(""), StringDecoder.decodeString(""));
        scanIdle = true;
        engineState = 1;

        return true;
    }

    // Copies in 1 KB chunks until end of stream; neither stream is closed here, as the caller
    // closes them.
    private void copyStream (InputStream in, OutputStream  out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;

        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    // An error string starting with a given prefix gives type -2 when its first field after two
    // characters equals a given marker, and -1 otherwise. A normal result has exactly two fields,
    // a name and a count: 0 yields null (nothing to report), 1 to 9 code 1, 10 or more code 2, so
    // "X" with 12 gives code 2. A count that is not a number throws NumberFormatException; any
    // other field count yields null.
    private ScanResult parseResult(String result, ScanResult scanResult) {
        if (result.length() > 0) {
            if (result.startsWith(DroidXState.decodeString(""))) {
                DXLog.LOGE(StringDecoder.decodeString(""), DroidXState.decodeString("") + result);
                String[] tokens = result.substring(2).split(StringDecoder.decodeString(""));
                if (DroidXState.decodeString("").equals(tokens[0]))
                    scanResult.setType(-2);
                else
                    scanResult.setType(-1);
                return scanResult;
            } else {
                String[] strArr = result.split(StringDecoder.decodeString(""));
                if (strArr.length == 2) {
                    if (Integer.parseInt(strArr[1]) == 0)
                        scanResult.setResultCode(0);
                    else if (Integer.parseInt(strArr[1]) < 10)
                        scanResult.setResultCode(1);
                    else
                        scanResult.setResultCode(2);
                    scanResult.setDescription(strArr[0]);
                    scanResult.setDescription2(strArr[1]);
                    if (scanResult.getResultCode() == 0) {
                        DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString(""));
                        scanResult = null;
                    }
                    return scanResult;
                } else {
                    DXLog.LOGD(DroidXState.decodeString(""), StringDecoder.decodeString(""));
                }
            }
        }

        return null;
    }

    // Appends each requested permission on its own line, then the receiver and service
    // permissions; each part does its own package lookup, and a missing package throws to the
    // caller.
    private void appendPermissions(PackageManager manager, String pkg, StringBuilder builder)
            throws PackageManager.NameNotFoundException {
        String[] requestedPermissions = manager.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requestedPermissions != null && requestedPermissions.length != 0) {
            for (String permission : requestedPermissions) {
                builder.append(permission);
                builder.append('\n');
            }
        }
        appendReceiverPermissions(manager, pkg, builder);
        appendServicePermissions(manager, pkg, builder);
    }

    // Appends receiver permissions one per line in the order the package manager lists the
    // receivers.
    private void appendReceiverPermissions(PackageManager manager, String pkg, StringBuilder builder)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = manager.getPackageInfo(pkg, PackageManager.GET_RECEIVERS);
        if (packageInfo != null) {
            ActivityInfo[] receivers = packageInfo.receivers;
            if (receivers != null) {
                for (ActivityInfo info : receivers) {
                    // stops at the first receiver without a permission
                    if (info.permission == null || info.permission.length() <= 0) {
                        return;
                    }
                    builder.append(info.permission);
                    builder.append('\n');
                }
            }
        }
    }

    // Appends service permissions one per line in the order the package manager lists the
    // services.
    private void appendServicePermissions(PackageManager manager, String pkg, StringBuilder builder)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = manager.getPackageInfo(pkg, PackageManager.GET_SERVICES);
        if (packageInfo != null) {
            ServiceInfo[] services = packageInfo.services;
            if (services != null) {
                for (ServiceInfo info : services) {
                    // stops at the first service without a permission
                    if (info.permission == null || info.permission.length() <= 0) {
                        return;
                    }
                    builder.append(info.permission);
                    builder.append('\n');
                }
            }
        }
    }

    // The result is queued on the main looper, so these flags are cleared before observers receive
    // it and a new scan can start meanwhile.
    @Override
    public void notifyOfThreadComplete(ScanThread2 thread) {
        postTaskResult(ScanThread2.getState(thread));
        scanIdle = true;
        engineState = 0;
        bRunningAsynctask = false;
    }

    public static int getUpdateResultCode() {
        return updateResultCode;
    }

    // Returns the state it sets so the call can be used as a value.
    public static int setEngineState(int state) {
        engineState = state;
        return state;
    }

    public static int getNetworkStatus(BEngineHelper helper) {
        return helper.networkStatus;
    }

    // Runs the update on the caller's thread and returns runUpdate's codes 0, 1 or 2; it blocks
    // for the length of the native update.
    public static int performUpdate(BEngineHelper helper, Context context) {
        return helper.runUpdate(context);
    }

    // Null until initializeWithObserver has run for this helper.
    public static Context getContext(BEngineHelper helper) {
        return helper.context;
    }

    // Returns the live shared list, so changes made by the caller affect every later notification.
    public static ArrayList getObservers() {
        return observers;
    }

    // Returns the live map that the root-scan listener fills and a root-scan retry clears.
    public static HashMap getOutputByHandle(BEngineHelper helper) {
        return helper.outputByHandle;
    }

    // Returns null both for results with nothing to report and for unparseable strings, as
    // parseResult does.
    public static ScanResult parseScanResult(BEngineHelper helper, String result, ScanResult scanResult) {
        return helper.parseResult(result, scanResult);
    }

    public static void clearAction(BEngineHelper helper) {
        helper.resetAction();
    }

    // Copies the bundled patterns with the given context, with the same result codes and
    // engineLoaded changes as copyAssetPatterns.
    public static void restorePatterns(BEngineHelper helper, Context context) {
        helper.copyAssetPatterns(context);
    }

    public static void collectPermissions(BEngineHelper helper, PackageManager manager, String pkg, StringBuilder builder)
            throws PackageManager.NameNotFoundException {
        helper.appendPermissions(manager, pkg, builder);
    }

    // Sends an outside session through the same main-thread routing, including the busy and retry
    // handling.
    public static void postResult(BEngineHelper helper, ScanSession session) {
        helper.postTaskResult(session);
    }

    public static boolean isFilteredMarket(BEngineHelper helper, String pkg) {
        return helper.matchesMarketFilter(pkg);
    }

    private static final String DEFAULT_DESC = StringDecoder.decodeString("");
    private static final String DEFAULT_LABEL = DroidXState.decodeString("");

    // 443 is the standard HTTPS port. As a compile-time constant it can be used by the field
    // initializer near the top even though it is declared here.
    private static final int DEFAULT_PORT = 443;


    /** Marker of the scan thread constructor meant for this helper (callers pass null). */
    public static final class AccessTag {
        /**
         * The private constructor means no instance can exist outside this class, and none is
         * created here.
         */
        private AccessTag() {
        }
    }
}
