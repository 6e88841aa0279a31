/*
 * A bound and started Android service that funnels its work through a ServiceHandler on the main
 * looper. Lifecycle events, start intents, initialization requests and status changes are each
 * packed into a Bundle keyed by Constants.DX_ACTION and posted with sendToHandler. Scan results
 * enter through handleScanResult, which records the scan state, fills the GlobalValues malware
 * stores, and then either reports to the registered DroidXCallbackListenerV2 or posts a follow-up
 * action before draining the ScanResultObserver queue. Static accessor pairs expose private fields
 * and methods to code that holds the service instance. The handler exists only from onCreate until
 * onDestroy, and any post outside that window is only logged.
 */
package net.melvivio.droidx3.library.commonlibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import droidx.service.ServiceBinder;
import droidx.service.ServiceBridge;
import droidx.service.ServiceHandler;
import droidx.service.ParentCheckAlarm;
import droidx.service.ScanResultObserver;
import droidx.service.StatusListener;
import droidx.service.WeakServiceCallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melvivio.droidx3.common.Constants;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Policy;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.manager.DroidXCallbackListenerV2;
import net.melvivio.droidx3.manager.library.DroidXLibraryManager;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;
import net.melvivio.droidx3.notification.NotificationActionIntentService;
import net.melvivio.droidx3.notification.NotificationUtil;
import net.melvivio.droidx3.receiver.PackageInstallReceiver;
import net.melvivio.droidx3.receiver.SDCardMountedReceiver;
import net.melvivio.droidx3.view.DialogRemoveFile;
import net.melvivio.droidx3.view.DialogUnInstall;

/**
 * Implements ServiceBridge so that the binder, the scan observer and the weak callback wrapper can
 * each be built around this instance.
 */
public class DroidXLibraryService extends Service implements ServiceBridge {
    /**
     * Set only through setDXCallbackListener and cleared in onDestroy; while it is null, both
     * reporting paths log an error and call stopSelf instead of delivering anything.
     */
    private DroidXCallbackListenerV2 callbackListener;
    private static final String logTag = "";
    /**
     * Reached only through getExecutor; onDestroy calls shutdownNow on it, which interrupts
     * running tasks and drops any queued ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Never read or written here except through the static getResultFlag and setResultFlag
     * accessors.
     */
    private boolean resultFlag = false;
    /**
     * Starts at 1; handleScanResult sets it to 1 for type 19 and to 2 for any other type, and
     * reportMalware passes it on to reportMalwareResult, which acts only on 1 to 4.
     */
    private int state = 1;

    private Policy policy;

    /**
     * Built in onCreate with this service as both arguments, stopped on unbind and destroy, and
     * set to null in onDestroy.
     */
    private ScanResultObserver scanner;

    // PackageInstallReceiver & SDCardMountedReceiver BroadcastReceiver는 Singleton
    private static BroadcastReceiver packageInstallReceiver;
    /**
     * Static, so these receivers are shared by every instance of the service; registerReceivers
     * reuses an existing object, and unregisterReceivers sets each field back to null after
     * unregistering it.
     */
    private static BroadcastReceiver sdCardReceiver;

    /**
     * Created when the field is initialised, so every onBind returns the same binder object.
     */
    private final IBinder binder = new ServiceBinder(this);

    /**
     * Null before onCreate and after onDestroy; sendToHandler and sendMessage check for this
     * before posting.
     */
    private ServiceHandler handler;

    /**
     * Turns a status change into an action-8 message that carries the state as the init-complete
     * result code, so the handler's thread consumes it.
     */
    public StatusListener initCallback = new StatusListener() {
        @Override
        public void onStatusChanged(int state) {
            Bundle msgBundle = new Bundle();
            msgBundle.putInt(Constants.DX_ACTION, 8);
            msgBundle.putInt(Constants.DX_INIT_COMPLETE_RESULT_CODE, state);
            sendToHandler(msgBundle);
        }
    };

    /**
     * Each receiver is registered only when its GlobalValues option is on. A second call registers
     * the same receiver object again with a freshly built filter.
     */
    private void registerReceivers() {
        if (GlobalValues.getPackageInstallReceiverOption()) {
            DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
            if (packageInstallReceiver == null) {
                packageInstallReceiver = new PackageInstallReceiver();
            }

            IntentFilter packageInstallFilter = new IntentFilter();
            packageInstallFilter.addAction(DroidXLibraryManager.decodeString(""));
            packageInstallFilter.addDataScheme(DroidXLibraryManager.decodeString(""));
            registerReceiver(packageInstallReceiver, packageInstallFilter);
        }
        if (GlobalValues.getSDCardMountReceiverOption()) {
            // The SD-card receiver is registered only below API 28; on newer releases this option
            // has no effect.
            if (Build.VERSION.SDK_INT < 28) {
                if (sdCardReceiver == null) {
                    sdCardReceiver = new SDCardMountedReceiver();
                }

                IntentFilter sdCardFilter = new IntentFilter();
                sdCardFilter.addAction(DroidXLibraryManager.decodeString(""));
                sdCardFilter.addDataScheme(DroidXLibraryManager.decodeString(""));
                registerReceiver(sdCardReceiver, sdCardFilter);
            }
        }
    }

    /**
     * Each static field is set to null only after its own unregisterReceiver call returns, so a
     * later registerReceivers builds a fresh receiver. An IllegalArgumentException, which the
     * platform throws for a receiver that is not registered, ends the block and is logged.
     */
    private void unregisterReceivers() {
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
        try {
            if (packageInstallReceiver != null) {
                unregisterReceiver(packageInstallReceiver);
                packageInstallReceiver = null;
            }
            if (sdCardReceiver != null) {
                unregisterReceiver(sdCardReceiver);
                sdCardReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString("") + e.getMessage());
        }
    }

    /**
     * Removes the notification with the fixed id -60876. onDestroy and onTaskRemoved both call
     * this.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(DroidXLibraryManager.decodeString(""));
        if (notificationManager != null) {
            notificationManager.cancel(-60876);
        }
    }

    /**
     * The static accessors that follow take the service instance explicitly, letting other classes
     * read or change private state and call private methods without new public instance methods.
     */
    public static int getState(DroidXLibraryService o) {
        return o.state;
    }

    public static int getPermissionFlags(DroidXLibraryService o) {
        return o.computePermissionFlags();
    }

    /**
     * Hands ServiceCallbackController a WeakServiceCallback wrapping this service; onCreate calls
     * it last, after the handler, policy and scanner exist.
     */
    private void registerServiceCallback() {
        ServiceCallbackController.setServiceCallback(new WeakServiceCallback(this));
        DXLog.LOGD(DroidXLibraryManager.decodeString(""), DroidXLibraryManager.decodeString(""));
    }

    /**
     * Posts action 1 through sendMessage, which logs an error and drops the request when the
     * handler is gone.
     */
    @Override
    public void initializeDroidXService() {
        DXLog.LOGT(logTag, DroidXLibraryManager.decodeString(""));
        Bundle msgBundle = new Bundle();
        msgBundle.putInt(Constants.DX_ACTION, 1);

        sendMessage(msgBundle);
    }

    @Override
    public IBinder onBind(Intent intent) {
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
        sendStartAction();
        return this.binder;
    }

    @Override
    public void onCreate() {
        // The handler is created first so that anything the scanner or the callback registration
        // posts during setup can be queued.
        super.onCreate();

            DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));

            handler = new ServiceHandler(this, Looper.getMainLooper());

            //init policy
            this.policy = new Policy(this);

        scanner = new ScanResultObserver(this, this);

        registerServiceCallback();
    }

    @Override
    public void onDestroy() {
        // Teardown order is receivers, notification, alarm, listener, scan engine, then handler;
        // the engine is stopped before the handler is cleared, so queued messages are removed
        // last.
        Log.d(logTag, DroidXLibraryManager.decodeString(""));
        unregisterReceivers();

        cancelNotification();

        cleanUp();

        if (this.callbackListener != null) {
            this.callbackListener = null;
        }

        if (scanner != null) {
            scanner.stopEngine();
        }

        scanner = null;

        if (handler != null) {
            // Passing null removes every pending message and callback, so no queued action runs on
            // a destroyed service.
            handler.removeCallbacksAndMessages(null);
            handler = null;

            executor.shutdownNow();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
        handleIntent(intent, startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app from recents cancels the notification and the parent-check alarm, then
        // asks the service to stop.
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));

        cancelNotification();

        cleanUp();

        stopSelf();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(logTag, DroidXLibraryManager.decodeString("") + level);
        // The four listed levels make the service stop itself; any other level, such as
        // TRIM_MEMORY_UI_HIDDEN or the background levels, goes to the default handling.
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_RUNNING_MODERATE:
                stopSelf();
                break;
            default:
                super.onTrimMemory(level);
                break;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));

        if (scanner != null) {
            scanner.stopEngine();
        }
        stopSelf();
        return true;
    }

    @Override
    public void sendMessage(Bundle msgBundle) {
        if (handler != null) {
            sendToHandler(msgBundle);
        } else {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString(""));
        }
    }

    @Override
    public void setDXCallbackListener(DroidXCallbackListenerV2 listener) {
        // Replaces any earlier listener; passing null makes later malware reports stop the
        // service.
        this.callbackListener = listener;
    }

    public static void showUninstallDialogFor(DroidXLibraryService o, boolean isRealtime) {
        o.showUninstallDialog(isRealtime);
    }

    /**
     * Returns the value it stored so that callers can use the assignment inline.
     */
    public static int setState(DroidXLibraryService o, int newState) {
        o.state = newState;
        return newState;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context, and
     * EXCLUDE_FROM_RECENTS keeps the dialog out of the recents list. The boolean extra tells the
     * dialog whether the detection came from real-time scanning, and any launch failure is only
     * logged.
     */
    private void showUninstallDialog(boolean isRealtime) {
        try {
            Intent myintent = new Intent(this, DialogUnInstall.class);
            int f = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
            myintent.setFlags(f);
            myintent.putExtra(Constants.DX_MALWARE_REMOVE_TYPE, isRealtime);
            getApplicationContext().startActivity(myintent);
        } catch (Exception e) {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString(""));
        }
    }

    public static ScanResultObserver getScanner(DroidXLibraryService o) {
        return o.scanner;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static ExecutorService getExecutor(DroidXLibraryService o) {
        return o.executor;
    }

    public static Policy getPolicy(DroidXLibraryService o) {
        return o.policy;
    }

    public static Policy setPolicy(DroidXLibraryService o, Policy newPolicy) {
        o.policy = newPolicy;
        return newPolicy;
    }

    /**
     * Cancels the parent-check alarm through a new ParentCheckAlarm built on the application
     * context.
     */
    private void cleanUp() {
       new ParentCheckAlarm(getApplicationContext()).cancelCheck();
    }

    public static DroidXCallbackListenerV2 getCallbackListener(DroidXLibraryService o) {
        return o.callbackListener;
    }

    public static void registerReceiversFor(DroidXLibraryService o) {
        o.registerReceivers();
    }

    public static void dispatchScanResultFor(DroidXLibraryService o, int type, boolean isRealtime, ScanResult result) {
        o.handleScanResult(type, isRealtime, result);
    }

    public static void sendToHandlerFor(DroidXLibraryService o, Bundle bundle) {
        o.sendToHandler(bundle);
    }

    public static void showRemoveDialogFor(DroidXLibraryService o, boolean isRealtime) {
        o.showRemoveDialog(isRealtime);
    }

    public static void reportMalwareFor(DroidXLibraryService o, boolean isRealtime, int scanType, int malwareType) {
        o.reportMalware(isRealtime, scanType, malwareType);
    }

    public static boolean getResultFlag(DroidXLibraryService o) {
        return o.resultFlag;
    }

    public static boolean setResultFlag(DroidXLibraryService o, boolean newResultFlag) {
        o.resultFlag = newResultFlag;
        return newResultFlag;
    }

    /**
     * obtainMessage takes a message from the global pool already targeted at this handler. The
     * action travels inside the Bundle data, not in msg.what, so the handler must read DX_ACTION
     * from the data.
     */
    private void sendToHandler(Bundle msgBundle) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.setData(msgBundle);
            handler.sendMessage(msg);
        } else {
            DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
        }
    }

    private void sendStartAction() {
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString(""));
        Bundle msgBundle = new Bundle();
        msgBundle.putInt(Constants.DX_ACTION, 0);

        sendToHandler(msgBundle);
    }

    /**
     * Same launch pattern as showUninstallDialog, but it opens the file-removal dialog.
     */
    private void showRemoveDialog(boolean isRealtime) {
        try {
            Intent myintent = new Intent(this, DialogRemoveFile.class);
            int f = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
            myintent.setFlags(f);
            myintent.putExtra(Constants.DX_MALWARE_REMOVE_TYPE, isRealtime);
            getApplicationContext().startActivity(myintent);
        } catch (Exception e) {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString(""));
        }
    }

    /**
     * A null intent is ignored. An intent without the DX_ACTION extra defaults to 0, the same
     * action onBind posts.
     */
    private void handleIntent(Intent intent, int startId) {
        DXLog.LOGD(logTag, DroidXLibraryManager.decodeString("") + startId);
        if (intent == null)
            return;
        int action = intent.getIntExtra(Constants.DX_ACTION, 0);
        Bundle bundle = new Bundle();

        bundle.putInt(Constants.DX_ACTION, action);

        sendToHandler(bundle);
    }

    // Builds a binary string from the permission states and parses it as an int
    private int computePermissionFlags() {
        String firstPermission = DroidXLibraryManager.decodeString("");
        String storagePermission = DroidXLibraryManager.decodeString("");
        String thirdPermission = DroidXLibraryManager.decodeString("");

        // checkCallingOrSelfPermission counts the permission as granted if either the current IPC
        // caller or this process holds it.
        String firstBit = (getApplicationContext().checkCallingOrSelfPermission(firstPermission) == PackageManager.PERMISSION_GRANTED) ?
                DroidXLibraryManager.decodeString("") : DroidXLibraryManager.decodeString("");
        String storageBit;
        if (getApplicationContext().checkCallingOrSelfPermission(storagePermission) == PackageManager.PERMISSION_GRANTED) {
            storageBit = DroidXLibraryManager.decodeString("");
        } else {
            storageBit = DroidXLibraryManager.decodeString("");
        }
        String thirdBit = (getApplicationContext().checkCallingOrSelfPermission(thirdPermission) == PackageManager.PERMISSION_GRANTED) ?
                DroidXLibraryManager.decodeString("") : DroidXLibraryManager.decodeString("");

        // Storage is reported by one of three paths. When the storage option is off, the
        // permission result is replaced by a fixed value. Below Android R, a granted result is
        // downgraded when the external storage root cannot be read. On R and later, the runtime
        // result is discarded and replaced by whether the app has all-files access.
        if (GlobalValues.getUseStorage()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                try {
                    if (DroidXLibraryManager.decodeString("").equals(storageBit)) {
                        if (!Environment.getExternalStorageDirectory().canRead()) {
                            storageBit = DroidXLibraryManager.decodeString("");
                        }
                    }

                } catch (Exception e) {
                    DXLog.LOGE(logTag, DroidXLibraryManager.decodeString("") + e.getMessage());
                }
            }
            else {
                storageBit = Environment.isExternalStorageManager() ? DroidXLibraryManager.decodeString("") : DroidXLibraryManager.decodeString("");
            }

        }
        else {
            storageBit = DroidXLibraryManager.decodeString("");
        }

        // The third position is a fixed value, so only three of the four positions reflect
        // permission state.
        String bits = thirdBit + storageBit + DroidXLibraryManager.decodeString("") + firstBit;

        int установленоPermissions;
        // Any string that parseInt rejects in base 2, including an empty one, yields 0 instead of
        // an exception.
        try {
            установленоPermissions = Integer.parseInt(bits, 2);
        } catch (Exception e) {
            установленоPermissions = 0;
        }
        return установленоPermissions;
    }

    /**
     * Uses the state last set by handleScanResult, or the initial 1 if no scan result has arrived
     * yet.
     */
    private void reportMalware(boolean isRealtime, int scanType, int malwareType) {
        reportMalwareResult(state, isRealtime, scanType, malwareType);
    }

    /**
     * Picks which malware map to send. A negative malwareType (a failure code) gets a fresh empty
     * map. Scan types 17, 64 and 21 use store 1 when real-time and store 3 otherwise, and all
     * other types use 2 or 4. For example, a real-time type-19 scan reads store 2, the same store
     * handleScanResult fills for type 19.
     */
    private void reportMalwareResult(int state, boolean isRealtime, int scanType, int malwareType) {
        if (callbackListener == null) {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString(""));
            stopSelf();
            return;
        }

        HashMap<String, ScanResult> store;
        if (malwareType < 0) {
            store = new HashMap<>();
        }
        else if (scanType == 17 || scanType == 64 || scanType == 21) {
            if (isRealtime) {
                store = GlobalValues.getMalwareStore(1);
            }
            else {
                store = GlobalValues.getMalwareStore(3);
            }
        }
        else {
            if (isRealtime) {
                store = GlobalValues.getMalwareStore(2);
            }
            else {
                store = GlobalValues.getMalwareStore(4);
            }
        }

        // The state is forwarded as the first callback argument; any state outside 1 to 4 is
        // dropped without a callback or log.
        switch (state) {
            case 1:
                callbackListener.callbackMalwareResult(1, malwareType, store);
                break;

            case 2:
                callbackListener.callbackMalwareResult(2, malwareType, store);
                break;

            case 3:
                callbackListener.callbackMalwareResult(3, malwareType, store);
                break;

            case 4:
                callbackListener.callbackMalwareResult(4, malwareType, store);
                break;

            default:
                break;
        }
    }

    /**
     * Saves the result under the given store type, then posts the given action with the real-time
     * flag so the handler can act on the newly stored result.
     */
    private void storeResultAndNotify(int type, int resultCode, boolean isRealtime, ScanResult result) {
        GlobalValues.setMalwareStore(result, resultCode);

        Bundle msgBundle = new Bundle();
        msgBundle.putInt(Constants.DX_ACTION, type);
        msgBundle.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, isRealtime);
        sendToHandler(msgBundle);
    }

    /**
     * Type 64 goes to the real-time callback and type 19 to the regular one; any other type
     * delivers nothing.
     */
    private void notifyMalwareCallback(int type, int descIndex) {
        if (this.callbackListener == null) {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString(""));
            stopSelf();
            return;
        }

        if (type == 64) {
            this.callbackListener.callbackRealTimeMalware(descIndex);
        }
        else if (type == 19) {
            this.callbackListener.callbackMalware(descIndex);
        }
    }

    // Results with a negative type are reported here; returns true when handled
    private boolean handleFailedScan(int scanType, int state, int apiType, boolean isRealtime, ScanResult result) {
        if (result.getType() > -1) {
            return false;
        }

        if (!GlobalValues.isbDefaultRemoveDialogMode()) {
            reportMalwareResult(state, isRealtime, apiType, result.getType());
        }
        else {
            notifyMalwareCallback(scanType, result.getType());
        }

        return true;
    }

    /**
     * Maps the scan type to four values. Type 19 gives apiType 19, action 33, state 1 and
     * storeType 2; any other type gives 17, 32, 2 and 3. For example, a type-64 result is stored
     * under 3 and reported as apiType 17 with state 2.
     */
    private void handleScanResult(int type, boolean isRealtime, ScanResult result) {
        int apiType;
        int action;
        int state;
        int storeType;
        if (type == 19) {
            apiType = 19;
            action = 33;
            state = 1;
            storeType = 2;
        }
        else {
            apiType = 17;
            action = 32;
            state = 2;
            storeType = 3;
        }

        // Written before any reporting, so reportMalwareResult and later reportMalware calls see
        // the state of this scan.
        this.state = state;
        if (result != null) {
            if (!handleFailedScan(type, state, apiType, isRealtime, result)) {
                if (!GlobalValues.isbDefaultRemoveDialogMode()) {
                    // Only result codes below 2 are stored and reported; a higher code reports
                    // nothing and falls through to draining the queue.
                    if (result.getResultCode() < 2) {
                        GlobalValues.setMalwareStore(result, storeType);
                        reportMalwareResult(state, isRealtime, apiType, 1);
                    }
                }
                else if (result.getResultCode() < 2) {
                    // In dialog mode the result is stored and handed to the handler as action 33
                    // or 32, and the early return skips drainQueue on this path.
                    storeResultAndNotify(action, storeType, isRealtime, result);
                    return;
                }
            }
        }
        else {
            // A null result is reported as malware type 1, which selects a real store rather than
            // the empty map. In dialog mode it is reported as index 0 instead.
            if (!GlobalValues.isbDefaultRemoveDialogMode()) {
                reportMalwareResult(state, isRealtime, apiType, 1);
            }
            else {
                notifyMalwareCallback(type, 0);
            }
        }

        // Every path except the dialog-mode store path ends here, so the observer's pending queue
        // is processed after each reported result.
        ScanResultObserver.drainQueue(scanner);
    }

    /**
     * 검사 결과를 알림으로 표시한다.
     */
    @Deprecated
    private void showNotification(int type, boolean isRealtime, String packageOrFilePath, String callbackData) {
        // The whole body catches Throwable, so a missing resource identifier, a null path or a
        // notification failure is only logged.
        try {
            Bitmap largeIcon = null;
            CharSequence contentInfo = null;
            String ticker = null;
            String contentText = null;
            // Using the path's hash as the id makes a repeat report for the same package or file
            // replace its notification instead of adding another.
            final int notificationId = packageOrFilePath.hashCode();
            final int resId = getResources().getIdentifier(Constants.DX_NOTIFICATION_ICON_W_RES_ID, DroidXLibraryManager.decodeString(""), getPackageName());

            final String deleteActionText = getString(
                    getResources().getIdentifier(
                            Constants.REALTIME_NOTIFICATION_DELETE_ACTION_NAME,
                            DroidXLibraryManager.decodeString(""),
                            getPackageName()
                    )
            );
            final String confirmActionText = getString(
                    getResources().getIdentifier(
                            Constants.REALTIME_NOTIFICATION_CONFIRM_ACTION_NAME,
                            DroidXLibraryManager.decodeString(""),
                            getPackageName()
                    )
            );

            // Type 64 builds app text with the package's icon and label, type 19 builds file text,
            // and any other type leaves ticker, text and icon null.
            if (type == 64) {
                ticker = getString(
                        getResources().getIdentifier(
                                Constants.REALTIME_NOTIFICATION_APP_TICKER_NAME,
                                DroidXLibraryManager.decodeString(""),
                                getPackageName()
                        )
                );
                largeIcon = NotificationUtil.GetLargeIcon(getPackageManager(), packageOrFilePath);

                contentText = getString(
                        getResources().getIdentifier(
                                Constants.REALTIME_NOTIFICATION_CONTENT_APP_TEXT_NAME,
                                DroidXLibraryManager.decodeString(""),
                                getPackageName()
                        )
                );
                // When the label lookup fails, for example because the package is no longer
                // installed, contentInfo stays null and the notification is still posted.
                try {
                    contentInfo = getPackageManager().getApplicationLabel(
                            getPackageManager().getApplicationInfo(
                                    packageOrFilePath,
                                    PackageManager.GET_META_DATA
                            )
                    );
                } catch (Throwable e) {
                    DXLog.LOGE(logTag, DroidXLibraryManager.decodeString("") + e.getMessage());
                }
            } else if (type == 19) {
                ticker = getString(
                        getResources().getIdentifier(
                                Constants.REALTIME_NOTIFICATION_FILE_TICKER_NAME,
                                DroidXLibraryManager.decodeString(""),
                                getPackageName()
                        )
                );
                contentText = getString(
                        getResources().getIdentifier(
                                Constants.REALTIME_NOTIFICATION_CONTENT_FILE_TEXT_NAME,
                                DroidXLibraryManager.decodeString(""),
                                getPackageName()
                        )
                );
                // Keeps the text after the last separator. With no separator, lastIndexOf returns
                // -1, so the whole string is kept; for example, a/b.apk gives b.apk.
                contentInfo = callbackData.substring(
                        callbackData.lastIndexOf(File.separatorChar) + 1
                );
            }

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(DroidXLibraryManager.decodeString(""));

            if (notificationManager != null) {
                // The action string joins the delete constant, the path and the callback data, so
                // each notification's intent has its own action and the receiving service can
                // recover both values.
                Intent deleteIntent = NotificationUtil.createIntent(
                        Constants.DX_REALTIME_NOTIFICATION_DELETE_ACTION + DroidXLibraryManager.decodeString("") + packageOrFilePath + DroidXLibraryManager.decodeString("") + callbackData,
                        NotificationActionIntentService.class,
                        -1,
                        isRealtime,
                        getApplicationContext()
                );
                PendingIntent deletePendingIntent = NotificationUtil.createPendingIntent(
                        NotificationUtil.PENDING_DEST_TYPE.SERVICE,
                        deleteIntent,
                        this
                );

                Notification.Action deleteAction = NotificationUtil.createNotificationAction(null, deleteActionText, deletePendingIntent);

                Intent confirmIntent = NotificationUtil.createIntent(
                        Constants.DX_REALTIME_NOTIFICATION_CONFIRM_ACTION + DroidXLibraryManager.decodeString("") + packageOrFilePath + DroidXLibraryManager.decodeString("") + callbackData,
                        NotificationActionIntentService.class,
                        -1,
                        isRealtime,
                        this
                );
                PendingIntent confirmPendingIntent = NotificationUtil.createPendingIntent(
                        NotificationUtil.PENDING_DEST_TYPE.SERVICE,
                        confirmIntent,
                        this
                );

                Notification.Action confirmAction = NotificationUtil.createNotificationAction(null, confirmActionText, confirmPendingIntent);

                notificationManager.notify(
                        notificationId,
                          NotificationUtil
                        .GetNotification
                        (
                                  getApplicationContext()
                                , Constants.DX_REALTIME_NOTIFICATION_CHANNEL_ID
                                , largeIcon
                                , contentInfo
                                , ticker
                                , contentText
                                , resId
                                , false
                                , Constants.DX_REALTIME_NOTIFICATION_GROUP_KEY
                                , deleteAction
                                , confirmAction
                                , deletePendingIntent
                                , NotificationUtil.createPendingIntent(NotificationUtil.PENDING_DEST_TYPE.SERVICE, confirmIntent, this))
                );
                // Cleared so the group summary below only shows the application label, or nothing
                // if it is not posted.
                contentInfo = null;
                // The group summary with fixed id -15584170 is posted only when none is active and
                // UnderCountNotification returns false.
                if(!NotificationUtil.IsActiveGroupSummaryNotification(getApplicationContext(), -15584170) &&
                    !NotificationUtil.UnderCountNotification(getApplicationContext()))
                {
                    contentInfo = getApplicationInfo().loadLabel(getPackageManager());
                    notificationManager.notify(-15584170, NotificationUtil.GetNotification(getApplicationContext(),
                            Constants.DX_REALTIME_NOTIFICATION_CHANNEL_ID, null, contentInfo, null, null, resId, true, Constants.DX_REALTIME_NOTIFICATION_GROUP_KEY, null, null, null, null));
                }
            }
        } catch (Throwable e) {
            DXLog.LOGE(logTag, DroidXLibraryManager.decodeString("") + e.getMessage());
        }
    }
}
