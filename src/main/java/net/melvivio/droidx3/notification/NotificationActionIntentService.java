/*
 * Handles taps on malware notifications on the IntentService worker thread. The action string
 * itself carries a package name and a target path, found by two markers. Its prefix picks between
 * opening a removal or uninstall dialog and reporting straight to the service callback. A prefix
 * on the package name separates file entries from installed apps. Each path records a ScanResult
 * in GlobalValues, cancels that item's notification by packageName.hashCode(), and cancels the
 * shared group notification when NotificationUtil says so. One exact action only reports that the
 * uninstall run finished for this app's own package.
 */
package net.melvivio.droidx3.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Util;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;
import net.melvivio.droidx3.view.DialogRemoveFile;
import net.melvivio.droidx3.view.DialogUnInstall;

public class NotificationActionIntentService extends IntentService {
    private static final String TAG = RootingResult.decodeString("");

    public NotificationActionIntentService() {
        // The name passed to IntentService names its worker thread, on which onHandleIntent runs
        // one intent at a time.
        super(Util.unscramble(""));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            Context context = getApplicationContext();
            // The manager may be null, so every cancel below is guarded.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(RootingResult.decodeString(""));
            String action = intent.getAction();
            // Both markers must be present, or the indexOf calls below would return -1 and
            // substring would throw; actions without them fall through to the exact-match branch.
            if (action != null && action.contains(Util.unscramble("")) && action.contains(RootingResult.decodeString(""))) {
                // The package name starts three characters past the first marker and ends just
                // before the second marker.
                String packageName = action.substring(action.indexOf(Util.unscramble("")) + 3, action.indexOf(RootingResult.decodeString("")));
                // The target path starts at the same offset as the package name and runs to the
                // end of the action.
                String targetPath = action.substring(action.indexOf(Util.unscramble("")) + 3);
                ScanResult scanResult = new ScanResult();
                scanResult.setPackageName(packageName);
                scanResult.setTargetPath(targetPath);

                DXLog.LOGD(RootingResult.decodeString(""), new StringBuilder().insert(0, Util.unscramble("")).append(packageName).append(RootingResult.decodeString("")).append(targetPath).toString());
                // This prefix opens a dialog for the user to act on the item.
                if (action.startsWith(Util.unscramble(""))) {
                    // Package names with this prefix are handled as files and stored with code 4;
                    // all others are handled as apps and stored with code 3.
                    if (packageName.startsWith(RootingResult.decodeString(""))) {
                        // 악성 파일
                        GlobalValues.setMalwareStore(scanResult, 4);
                        try {
                            Intent intentRemoveFile = new Intent(context, DialogRemoveFile.class);
                            // NEW_TASK is needed to start an activity from a Service context;
                            // EXCLUDE_FROM_RECENTS keeps the dialog out of the recents list.
                            intentRemoveFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            // The dialog receives the file path as its intent action.
                            intentRemoveFile.setAction(targetPath);
                            intentRemoveFile.putExtra(Util.unscramble(""), true);
                            startActivity(intentRemoveFile);
                        } catch (Exception e) {
                            // If the dialog cannot start, the callback is invoked directly, as the
                            // non-dialog branch below does.
                            DXLog.LOGE(RootingResult.decodeString(""), Util.unscramble(""));
                            if (ServiceCallbackController.getServiceCallback() != null) {
                                ServiceCallbackController.getServiceCallback().onDialogRemoveFileRemoveNextFile(true);
                            }
                        }
                    } else {
                        // 패키지 악성앱

                        GlobalValues.setMalwareStore(scanResult, 3);
                        try {
                            Intent intentUnInstall = new Intent(context, DialogUnInstall.class);
                            intentUnInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            // The uninstall dialog receives the package name as its intent action.
                            intentUnInstall.setAction(packageName);
                            intentUnInstall.putExtra(RootingResult.decodeString(""), false);
                            startActivity(intentUnInstall);
                        } catch (Exception e) {
                            DXLog.LOGE(Util.unscramble(""), RootingResult.decodeString(""));
                            if (ServiceCallbackController.getServiceCallback() != null) {
                                ServiceCallbackController.getServiceCallback().onDialogUninstallRemoveNextAppFinished(false, null);
                            }
                        }
                    }
                    // The notification ID is the package name's hash, so whoever posts it must use
                    // the same value.
                    if (mNotificationManager != null)
                        mNotificationManager.cancel(packageName.hashCode());
                } else if (action.startsWith(Util.unscramble(""))) {
                    if (packageName.startsWith(RootingResult.decodeString(""))) {
                        // 악성 파일
                        GlobalValues.setMalwareStore(scanResult, 4);
                        if (ServiceCallbackController.getServiceCallback() != null) {
                            ServiceCallbackController.getServiceCallback().onDialogRemoveFileRemoveNextFile(true);
                        }
                    } else {
                        GlobalValues.setMalwareStore(scanResult, 3);
                        if (ServiceCallbackController.getServiceCallback() != null) {
                            ServiceCallbackController.getServiceCallback().onDialogUninstallRemoveNextAppFinished(false, null);
                        }
                    }
                    if (mNotificationManager != null)
                        mNotificationManager.cancel(packageName.hashCode());
                }

                // -15584170 is the group notification's ID; it is checked only after the item's
                // own notification has been cancelled.
                if (NotificationUtil.IsLeftGroupNotification(getApplicationContext(), -15584170)) {
                    if (mNotificationManager != null)
                        mNotificationManager.cancel(-15584170);
                }
            } else if (action != null && action.equals(Util.unscramble(""))) {
                if (ServiceCallbackController.getServiceCallback() != null) {
                    ServiceCallbackController.getServiceCallback().onDialogUninstallRemoveNextAppFinished(true, getPackageName());
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only delegates, so IntentService's default restart behaviour is kept.
        return super.onStartCommand(intent, flags, startId);
    }
}
