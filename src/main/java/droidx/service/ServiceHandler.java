/*
 * Routes each message by an integer action code in its Bundle to the library service's scanner,
 * policy, callback listener, or the shared GlobalValues malware stores and update result. Messages
 * are dropped when the weakly held service has been collected or has no scanner. Action 2 sets the
 * service's result flag and loads the policy. Actions 3 and 4 report an update outcome only while
 * that flag is set, and clear it once they have reported. Scan actions first check for an expired
 * policy and answer with an empty result; otherwise they reset a malware store and start the scan
 * through ScanResultObserver, and actions 48 and 49 later report the stored counts.
 */
package droidx.service;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.melvivio.droidx3.common.Constants;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Policy;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;
import net.melvivio.droidx3.manager.library.DroidXLibraryManager;
import net.melvivio.droidx3.view.DialogIntroToast;

public class ServiceHandler extends Handler {
    /**
     * Weak reference, so a message still waiting in the queue does not keep the service alive;
     * handleMessage checks it on every message.
     */
    private final WeakReference<DroidXLibraryService> serviceRef;

    /**
     * handleMessage runs on the thread of the given looper, so every case below runs there, apart
     * from the work handed to the service's executor.
     */
    public ServiceHandler(DroidXLibraryService libService, Looper looper) {
        super(looper);

        serviceRef = new WeakReference<>(libService);
    }

    /**
     * From SDK 30 onward this shows a short toast whose text is a string resource looked up by
     * name at run time. Older versions inflate the intro layout, found by name through
     * Constants.DX_INTRO_LAYOUT_ID, into a DialogIntroToast. Each branch returns without showing
     * anything if the text, inflater or view it needs is null.
     */
    private void showIntroDialog(Context context) {
        View introView = null;
        if (Build.VERSION.SDK_INT >= 30) {
            String resName = DroidXLibraryManager.decode("");
            String resType = DroidXLibraryManager.decode("");
            String dxText = context.getString(context.getResources().getIdentifier(resName, resType, context.getPackageName()));
            if (dxText == null) return;
            Toast.makeText(context, dxText, Toast.LENGTH_SHORT).show();
        }
        else {
            LayoutInflater inflater;
            // The system service is requested by a decoded name and cast to LayoutInflater.
            inflater = (LayoutInflater) context.getSystemService(DroidXLibraryManager.decode(""));
            if (inflater == null) return;
            // The layout id is resolved by name through getIdentifier, and it is inflated with no
            // parent view.
            introView = inflater.inflate(context.getResources().getIdentifier(Constants.DX_INTRO_LAYOUT_ID, DroidXLibraryManager.decode(""), context.getPackageName()), null);
            if (introView == null) return;
            DialogIntroToast dialog = new DialogIntroToast(context, introView);
            dialog.show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Message.getData creates an empty Bundle when none was set, so the reads below return
        // defaults rather than failing.
        final Bundle data = msg.getData();
        final DroidXLibraryService service = serviceRef.get();
        // Dropping the message here means every case can assume the service and its scanner
        // existed when the message arrived.
        if(service == null || DroidXLibraryService.getScanner(service) == null) {
            return;
        }

        // A missing action key reads as 0 and so takes the case 0 path.
        int ACTION = data.getInt(Constants.DX_ACTION);
        switch (ACTION) {
            case 0:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // Receivers are registered first; the intro is then shown only when
                // GlobalValues.getIntroView is true, using the application context.
                DroidXLibraryService.registerReceiversFor(service);

                if (GlobalValues.getIntroView()) {
                    showIntroDialog(service.getApplicationContext());
                }
                break;

            case 1:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // The three malware stores are reset and the scanner is registered on the
                // executor, off this handler's thread.
                DroidXLibraryService.getExecutor(service).execute(new Runnable() {
                    public void run() {
                        DXLog.LOGT(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                        GlobalValues.initMalwareStore(1);
                        GlobalValues.initMalwareStore(2);
                        GlobalValues.initMalwareStore(3);

                        // The scanner is read again because this runs later on another thread; the
                        // check at the top of handleMessage does not cover it.
                        if (DroidXLibraryService.getScanner(service) != null)
                            DroidXLibraryService.getScanner(service).register();
                    }
                });
                break;

            case 4:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // Engine update indicator from the Bundle; a missing key reads as 0.
                final int engine_update = data.getInt(Constants.DX_ENGINE_UPDATE);

                if (DroidXLibraryService.getResultFlag(service) && DroidXLibraryService.getCallbackListener(service) != null) {
                    // Example: with a stored update result of 0 and engine_update 1, the stored
                    // value becomes 7 before it is reported. With engine_update 0, the 0 is
                    // reported unchanged.
                    if (GlobalValues.getUpdateResult() == 0 && engine_update != 0) {
                        GlobalValues.setUpdateResult(7);
                    }
                    DroidXLibraryService.getCallbackListener(service).callbackUpdate(GlobalValues.getUpdateResult());
                    // Clearing the flag stops later action 3 or 4 messages from reporting again
                    // until action 2 sets it.
                    DroidXLibraryService.setResultFlag(service, false);
                }
                break;

            case 8:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // The init result comes from the Bundle on the executor thread; a missing key
                // reads as 0.
                Future result = DroidXLibraryService.getExecutor(service).submit(new Callable<Integer>() {
                    public Integer call() {
                        DXLog.LOGT(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode("") + Thread.currentThread());

                        int initResult = data.getInt(Constants.DX_INIT_COMPLETE_RESULT_CODE, 0);
                        // Example: a Bundle value of 5 is returned as 5, while 0 or no value falls
                        // back to the service's permission flags.
                        if (initResult == 0) {
                            initResult = DroidXLibraryService.getPermissionFlags(service);
                        }
                        return initResult;
                    }
                });

                DXLog.LOGT(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode("") + Thread.currentThread());

                // Waits for the executor to deliver the init result
                int initResult;
                try {
                    // get blocks this handler's thread until the callable finishes. If it fails or
                    // the wait is interrupted, the catch skips callbackInit.
                    initResult = (int) result.get();
                    DroidXLibraryService.getCallbackListener(service).callbackInit(initResult);

                } catch (ExecutionException | InterruptedException e) {
                }
                break;

            case 3:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // Stays 0 when the service has no policy.
                int policyResult = 0;
                if(DroidXLibraryService.getPolicy(service) != null) {
                    policyResult = DroidXLibraryService.getPolicy(service).getPolicyResult();
                }

                // Only a positive policy result overwrites the stored update result; 0 leaves the
                // value already stored.
                if (policyResult > 0) {
                    GlobalValues.setUpdateResult(policyResult);
                }

                // With the flag set, an expired policy reports policyResult and clears the flag. A
                // result of 0 starts an engine update and leaves the flag set. Any other result is
                // reported and the flag cleared. Example: a policy that has not expired and
                // returns 3 stores 3, sends callbackUpdate(3) and clears the flag.
                if (DroidXLibraryService.getResultFlag(service)) {
                    if(DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                        if(DroidXLibraryService.getCallbackListener(service) != null) {
                            DroidXLibraryService.getCallbackListener(service).callbackUpdate(policyResult);
                        }
                        DroidXLibraryService.setResultFlag(service, false);
                    }
                    else if (policyResult == 0) {
                        DroidXLibraryService.getScanner(service).updateEngine();
                    } else {
                        if(DroidXLibraryService.getCallbackListener(service) != null) {
                            DroidXLibraryService.getCallbackListener(service).callbackUpdate(policyResult);
                        }
                        DroidXLibraryService.setResultFlag(service, false);
                    }
                }
                break;

            case 26:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // An expired policy answers without running the engine
                if(DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                    if(DroidXLibraryService.getCallbackListener(service) != null) {
                        DroidXLibraryService.getCallbackListener(service).callbackRoot(0);
                    }
                    break;
                }

                // If the policy has not expired, the scanner's extended rooting check runs.
                DroidXLibraryService.getScanner(service).checkRootingEx();
                break;

            case 16:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // Same expiry handling as action 26, but this path runs checkRooting instead of
                // checkRootingEx.
                if(DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                    if(DroidXLibraryService.getCallbackListener(service) != null) {
                        DroidXLibraryService.getCallbackListener(service).callbackRoot(0);
                    }
                    break;
                }

                DroidXLibraryService.getScanner(service).checkRooting();
                break;

            case 64:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // With an expired policy the scan is answered empty: a malware count of 0 in
                // default remove-dialog mode, or else a result with the values 1 and 1 and an
                // empty map.
                if(DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                    if(DroidXLibraryService.getCallbackListener(service) != null) {
                        if(GlobalValues.isbDefaultRemoveDialogMode()) {
                            DroidXLibraryService.getCallbackListener(service).callbackMalware(0);
                        } else {
                            DroidXLibraryService.getCallbackListener(service).callbackMalwareResult(1, 1, new HashMap<>());
                        }
                    }
                    break;
                }

                // A decoded substring is removed from the package name; a missing name is replaced
                // by a decoded default.
                String pkgName = data.getString(Constants.DX_PACKAGE_NAME);
                if(pkgName != null) {
                    pkgName = pkgName.replace(DroidXLibraryManager.decode(""), "");
                } else {
                    pkgName = DroidXLibraryManager.decode("");
                }

                // Store 3 is reset before the scan, and the scan receives the action code with the
                // package as its target.
                GlobalValues.initMalwareStore(3);
                ScanResultObserver.startScan(DroidXLibraryService.getScanner(service), ACTION, pkgName, false);
                break;

            case 19:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));
                if (DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                    if (DroidXLibraryService.getCallbackListener(service) != null) {
                        if(GlobalValues.isbDefaultRemoveDialogMode()) {
                            DroidXLibraryService.getCallbackListener(service).callbackMalware(0);
                        } else {
                            DroidXLibraryService.getCallbackListener(service).callbackMalwareResult(1, 1, new HashMap<>());
                        }
                    }
                    break;
                }

                // The path is passed to the scanner as read, so it may be null.
                String dir = data.getString(Constants.DX_FILE_PATH);
                GlobalValues.initMalwareStore(3);
                ScanResultObserver.startScan(DroidXLibraryService.getScanner(service), ACTION, dir, false);
                break;

            case 65:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));
                if (DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                    if (DroidXLibraryService.getCallbackListener(service) != null) {
                        if(GlobalValues.isbDefaultRemoveDialogMode()) {
                            DroidXLibraryService.getCallbackListener(service).callbackMalware(0);
                        } else {
                            DroidXLibraryService.getCallbackListener(service).callbackMalwareResult(1, 1, new HashMap<>());
                        }
                    }
                    break;
                }

                // dir is the variable declared under case 19, because all cases of a switch share
                // one block.
                dir = data.getString(Constants.DX_FILE_PATH);

                // This action resets store 4 instead of store 3; otherwise it matches action 19.
                GlobalValues.initMalwareStore(4);
                ScanResultObserver.startScan(DroidXLibraryService.getScanner(service), ACTION, dir, false);
                break;

            case 17:
            case 18:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));
                if (DroidXLibraryService.getPolicy(service) != null && DroidXLibraryService.getPolicy(service).getPolicyExpired()) {
                    if (DroidXLibraryService.getCallbackListener(service) != null) {
                        // These actions also send progress 100 before the empty result, so a
                        // progress display can finish.
                        DroidXLibraryService.getCallbackListener(service).updateProgress(100, "");
                        if(GlobalValues.isbDefaultRemoveDialogMode()) {
                            DroidXLibraryService.getCallbackListener(service).callbackMalware(0);
                        } else {
                            DroidXLibraryService.getCallbackListener(service).callbackMalwareResult(1, 1, new HashMap<>());
                        }
                    }
                    break;
                }

                // No target is passed; both codes scan with a null target and only the action code
                // differs.
                ScanResultObserver.startScan(DroidXLibraryService.getScanner(service), ACTION, null, false);
                break;

            case 48:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // True counts store 1 and false counts store 3.
                final boolean no_notify = data.getBoolean(Constants.DX_MALWARE_REMOVE_TYPE);
                // nCount is declared here and reused by case 49 through the shared switch block.
                int nCount;
                if (no_notify) {
                    nCount = GlobalValues.getMalwareStore(1).size();
                } else {
                    nCount = GlobalValues.getMalwareStore(3).size();
                }

                // State 1 reports a plain malware count. State 2 reports a real-time count and
                // drains the observer queue. State 3 only drains the queue. Any other state sends
                // nothing.
                if (DroidXLibraryService.getCallbackListener(service) != null) {
                    int state = DroidXLibraryService.getState(service);
                    switch (state) {
                        case 1:
                            DroidXLibraryService.getCallbackListener(service).callbackMalware(nCount);

                            break;
                        case 2:
                            DroidXLibraryService.getCallbackListener(service).callbackRealTimeMalware(nCount);
                            ScanResultObserver.drainQueue(DroidXLibraryService.getScanner(service));
                            break;
                        case 3:
                            ScanResultObserver.drainQueue(DroidXLibraryService.getScanner(service));
                            break;
                    }
                }
                break;

            case 49:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                final boolean b_remove_type = data.getBoolean(Constants.DX_MALWARE_REMOVE_TYPE);

                if (b_remove_type) {
                    // Same as action 48 except that the counts come from store 2 when the flag is
                    // true and store 4 when it is false.
                    nCount = GlobalValues.getMalwareStore(2).size();
                } else {
                    nCount = GlobalValues.getMalwareStore(4).size();
                }

                if (DroidXLibraryService.getCallbackListener(service) != null) {
                    int state = DroidXLibraryService.getState(service);
                    switch (state) {
                        case 1:
                            DroidXLibraryService.getCallbackListener(service).callbackMalware(nCount);
                            break;
                        case 2:
                            DroidXLibraryService.getCallbackListener(service).callbackRealTimeMalware(nCount);
                            ScanResultObserver.drainQueue(DroidXLibraryService.getScanner(service));
                            break;

                        case 3:
                            ScanResultObserver.drainQueue(DroidXLibraryService.getScanner(service));
                            break;
                    }
                }
                break;

            case 32:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));
                // The Bundle flag is passed through to choose which dialog variant the service
                // shows.
                DroidXLibraryService.showRemoveDialogFor(service, data.getBoolean(Constants.DX_MALWARE_REMOVE_TYPE));
                break;

            case 33:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));
                DroidXLibraryService.showUninstallDialogFor(service, data.getBoolean(Constants.DX_MALWARE_REMOVE_TYPE));
                break;

            case 80:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                // Both values are read from keys given by decoded names; missing keys read as 0.
                int reportValue = data.getInt(DroidXLibraryManager.decode(""));
                int reportResult = data.getInt(DroidXLibraryManager.decode(""));

                DroidXLibraryService.reportMalwareFor(service, data.getBoolean(Constants.DX_MALWARE_REMOVE_TYPE), reportValue, reportResult);
                break;

            case 96:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));

                final int scanType      = data.getInt(Constants.DX_SCAN_TYPE);
                // The scan result arrives as a Serializable and is cast to ScanResult, then passed
                // to the service with the scan type and the Bundle flag.
                ScanResult scanResult   = (ScanResult) data.getSerializable(Constants.DX_SCAN_RESULT);

                DroidXLibraryService.dispatchScanResultFor(service, scanType, data.getBoolean(Constants.DX_MALWARE_REMOVE_TYPE), scanResult);
                break;

            case 2:
                DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decode(""));
                // The flag is set before the policy loads, so the action 3 and 4 outcomes that
                // follow are reported.
                DroidXLibraryService.setResultFlag(service, true);
                GlobalValues.initUpdateCheck();

                // A policy is created on first use and kept on the service, so later actions reuse
                // the same instance.
                if(DroidXLibraryService.getPolicy(service) == null) {
                    DroidXLibraryService.setPolicy(service, new Policy(service));
                }

                DroidXLibraryService.getPolicy(service).Load();
                break;

        }
    }
}
