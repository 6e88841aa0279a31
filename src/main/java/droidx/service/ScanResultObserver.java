/*
 * Receives engine callbacks and turns them into service actions: startScan hands a request to the
 * engine helper, and the engine reports back through onProgressVirusScan, onScanComplete or
 * onSingleScanComplete. One scan runs at a time, tracked by scanning, scanType and manualMode,
 * which the completion callbacks read to choose a service state, a malware store mode and a bundle
 * action. Requests that arrive while busy wait in pendingQueue and are resubmitted one at a time
 * through the service's scanner when a scan finds nothing. Root checks, engine updates and
 * initialization report through the service's listeners or handler. register must be called before
 * any callbacks arrive, and stopEngine stops the engine and unregisters.
 */
package droidx.service;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import net.melvivio.droidx3.common.Constants;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.engine.EngineResultObserver;
import net.melvivio.droidx3.engine.IEngineLibraryHelper;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.engine.bengine.BEngineLibraryHelper;
import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;
import net.melvivio.droidx3.manager.library.DroidXLibraryManager;

public class ScanResultObserver implements EngineResultObserver {
    /**
     * True from dispatchScan until a completion callback clears it; while set, new requests go to
     * queueScan and progress updates are reported.
     */
    private boolean scanning;
    /**
     * Manual flag of the running scan; onScanComplete uses it to pick state 3, and on an empty
     * result to drain the queue instead of reporting zero malware.
     */
    private boolean manualMode;
    /**
     * Type code of the current or last scan, starting at 17; it picks the engine call, the malware
     * store mode and the bundle action, and it is kept after a scan ends.
     */
    private int scanType;
    private final Context context;
    public final DroidXLibraryService service;
    private final IEngineLibraryHelper engineHelper;
    /**
     * Requests that arrived during a scan, each a map holding a type and a package or file target;
     * processQueue removes one entry per call.
     */
    private final LinkedBlockingQueue<HashMap<String, Object>> pendingQueue;
    /**
     * Last positive progress total, or the type of a lone negative result; sent as an extra in
     * action-80 bundles.
     */
    private int threatType;
    private final String packageName;

    public ScanResultObserver(DroidXLibraryService service, Context context) {
        this.service = service;
        this.scanType = 17;
        this.scanning = false;
        this.manualMode = false;
        this.pendingQueue = new LinkedBlockingQueue<>();
        this.threatType = 0;
        this.context = context;
        this.packageName = service.getPackageName();
        this.engineHelper = new BEngineLibraryHelper();
    }

    private void processQueue() {
        // Peeking first makes an empty queue a no-op; only one entry is taken per call, and the
        // next one waits for a later drain.
        if (this.pendingQueue.peek() != null) {
            HashMap<String, Object> entry = this.pendingQueue.poll();
            if (entry != null) {
                // A missing type leaves 0, which matches no case, so the entry is discarded
                // without a scan.
                int type = 0;
                if (entry.get(Constants.DX_QUEUE_TYPE) != null) {
                    type = ((Integer) entry.get(Constants.DX_QUEUE_TYPE)).intValue();
                }
                String target = null;
                switch (type) {
                    case 64:
                        target = (String) entry.get(Constants.DX_QUEUE_PACKAGE);
                        break;
                    case 65:
                        target = (String) entry.get(Constants.DX_QUEUE_FILE);
                        break;
                }
                // The request goes through the service's scanner rather than this instance, and
                // always as a non-manual scan.
                if (target != null && !target.equals(DroidXLibraryManager.decodeString(""))) {
                    DroidXLibraryService.getScanner(this.service).dispatchScan(type, target, false);
                }
            }
        }
    }

    private void dispatchScan(int type, String target, boolean manual) {
        // State is captured before the engine call so that the callbacks see this scan's type and
        // manual flag.
        if (!this.scanning) {
            this.scanning = true;
            this.scanType = type;
            this.manualMode = manual;
            switch (type) {
                case 17:
                    this.engineHelper.scanInstalledPackages(true);
                    break;
                case 18:
                    this.engineHelper.scanAllFiles();
                    break;
                case 19:
                    // Type 19 needs a non-null target because new File(null) throws; a directory
                    // gets a directory scan, and anything else, including a path that does not
                    // exist, gets a single-file scan.
                    if (new File(target).isDirectory()) {
                        this.engineHelper.scanOneDirectory(target);
                    } else {
                        DXLog.LOGD(DroidXLibraryManager.decodeString(""), DroidXLibraryManager.decodeString("") + target);
                        this.engineHelper.scanOneFile(target);
                    }
                    break;
                case 64:
                    this.engineHelper.scanOnePackage(target, true);
                    break;
                case 65:
                    this.engineHelper.scanOneDirectory(target);
                    break;
            }
        } else {
            queueScan(target);
        }
    }

    private void queueScan(String target) {
        DXLog.LOGT(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decodeString(""));
        HashMap<String, Object> entry = new HashMap<>();
        // The entry is typed by the scan currently running, not by the request; only when that
        // type is 64 or 65 is it queued, and otherwise the request is dropped.
        switch (this.scanType) {
            case 64:
                entry.put(Constants.DX_QUEUE_TYPE, Integer.valueOf(this.scanType));
                entry.put(Constants.DX_QUEUE_PACKAGE, target);
                this.pendingQueue.offer(entry);
                break;
            case 65:
                entry.put(Constants.DX_QUEUE_TYPE, Integer.valueOf(this.scanType));
                entry.put(Constants.DX_QUEUE_FILE, target);
                this.pendingQueue.offer(entry);
                break;
        }
    }

    /**
     * Static hook so that the service can drain one queued request.
     */
    public static void drainQueue(ScanResultObserver observer) {
        observer.processQueue();
    }

    /**
     * Stops the engine and then unregisters, so no further callbacks reach this observer.
     */
    public void stopEngine() {
        this.engineHelper.actionStop();
        this.engineHelper.removeObserver(this);
    }

    public void checkRooting() {
        this.engineHelper.checkRooting();
    }

    public void checkRootingEx() {
        this.engineHelper.checkRootingEx();
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public String getPackagename() {
        // Never returns null; a missing package name gives an empty string.
        return this.packageName != null ? this.packageName : "";
    }

    public void updateEngine() {
        this.engineHelper.updateEngine();
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onInitializeComplete(int engineStatus) {
        // Forwards the engine's initialization status to the service's initCallback when one is
        // set.
        StatusListener listener = this.service.initCallback;
        if (listener != null) {
            listener.onStatusChanged(engineStatus);
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onMeasureEngineUpdateFilesize(int engineCount, int totalFiles) {
        // Nothing is sent until the total is positive; the count and total are joined around a
        // decoded string into one text value.
        if (DroidXLibraryService.getCallbackListener(this.service) != null && totalFiles > 0) {
            DroidXLibraryService.getCallbackListener(this.service).measureUpdateEngine(engineCount + DroidXLibraryManager.decodeString("") + totalFiles);
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onProgressVirusScan(int current, int total, String path) {
        if (DroidXLibraryService.getCallbackListener(this.service) == null) {
            return;
        }
        // Progress outside a running scan is ignored.
        if (this.scanning) {
            int percent = 100;
            // Integer percent capped at 100, for example 30 of 120 gives 25; a total of 0 or less
            // reports 100 and leaves threatType unchanged.
            if (total > 0) {
                this.threatType = total;
                percent = (current * 100) / total;
                if (percent > 100) {
                    percent = 100;
                }
            }
            // Type 21 scans run without progress updates.
            if (this.scanType == 21) {
                return;
            } else {
                DroidXLibraryService.getCallbackListener(this.service).updateProgress(percent, path);
            }
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onReceiveExtraIntArrayValue(int requestId, String label, int[] values) {
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onRootingCheckComplete(List<RootingResult> results) {
        // 4 marks "nothing matched yet" and becomes 0 at the end; matches only lower the code, so
        // the lowest wins, for example a second-description match gives 2 and a later
        // first-description match with the path suffix lowers it to 1.
        int rootCode = 4;
        if (results != null && !results.isEmpty()) {
            for (RootingResult result : results) {
                // A negative type replaces the code outright, and later matches cannot raise it; a
                // later negative type replaces an earlier one.
                if (result.getType() < 0) {
                    rootCode = result.getType();
                } else {
                    String description = result.getDescription();
                    // Descriptions are compared with decoded values; the first one splits on the
                    // path suffix, giving 1 on a match and 3 otherwise.
                    if (description.equals(DroidXLibraryManager.decodeString(""))) {
                        if (result.getPath().endsWith(DroidXLibraryManager.decodeString(""))) {
                            if (rootCode > 1) {
                                rootCode = 1;
                            }
                        } else if (rootCode > 3) {
                            rootCode = 3;
                        }
                    } else if (description.equals(DroidXLibraryManager.decodeString(""))) {
                        if (rootCode > 2) {
                            rootCode = 2;
                        }
                    } else if (description.equals(DroidXLibraryManager.decodeString(""))
                            || description.equals(DroidXLibraryManager.decodeString(""))) {
                        if (rootCode > 3) {
                            rootCode = 3;
                        }
                    }
                }
            }
        }
        // No match, including an empty or null list, reports 0.
        if (rootCode == 4) {
            rootCode = 0;
        }
        if (DroidXLibraryService.getCallbackListener(this.service) != null) {
            DroidXLibraryService.getCallbackListener(this.service).callbackRoot(rootCode);
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onRootingScanComplete(List<RootingResult> results) {
        // Only the first result's type is reported; an empty or null list reports 0.
        int rootCode = 0;
        if (results == null || results.isEmpty()) {
            DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decodeString(""));
        } else {
            DXLog.LOGD(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decodeString("") + results.size());
            rootCode = results.get(0).getType();
        }
        if (DroidXLibraryService.getCallbackListener(this.service) != null) {
            DroidXLibraryService.getCallbackListener(this.service).callbackRoot(rootCode);
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onScanComplete(List<ScanResult> results) {
        DXLog.LOGT(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decodeString("") + this.scanning);
        boolean removeMode = false;
        // Completions while no scan runs are ignored; a null list only logs and leaves scanning
        // set.
        if (!this.scanning) {
        } else if (results == null) {
            DXLog.LOGT(DroidXLibraryService.getLogTag(), DroidXLibraryManager.decodeString(""));
        } else {
            if (!GlobalValues.isbDefaultRemoveDialogMode()) {
                // State must be set before handleThreats, which reads it: 3 for manual, 4 for type
                // 21, otherwise 1.
                if (this.manualMode) {
                    DroidXLibraryService.setState(this.service, 3);
                } else if (this.scanType == 21) {
                    DroidXLibraryService.setState(this.service, 4);
                } else {
                    DroidXLibraryService.setState(this.service, 1);
                }
                // Store modes by type: 17 and 21 use 1, 18 and 19 use 2, 65 uses 4, and other
                // types such as 64 store nothing here.
                switch (this.scanType) {
                    case 17:
                    case 21:
                        if (handleThreats(results, 1)) {
                            return;
                        }
                        break;
                    case 18:
                    case 19:
                        if (handleThreats(results, 2)) {
                            return;
                        }
                        break;
                    case 65:
                        if (handleThreats(results, 4)) {
                            return;
                        }
                        break;
                }
                // This condition is true for every type except 65.
                if (this.scanType == 17 || this.scanType == 21 || this.scanType == 18 || this.scanType == 19 || this.scanType != 65) {
                    removeMode = true;
                }
                // A lone result with a negative type replaces threatType, so the bundle carries
                // that error code.
                if (results.size() == 1) {
                    ScanResult sr = results.get(0);
                    if (sr.getType() <= -1) {
                        this.threatType = sr.getType();
                    }
                }
                Bundle b = new Bundle();
                b.putInt(Constants.DX_ACTION, 80);
                b.putInt(DroidXLibraryManager.decodeString(""), this.scanType);
                b.putInt(DroidXLibraryManager.decodeString(""), this.threatType);
                b.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, removeMode);
                DroidXLibraryService.sendToHandlerFor(this.service, b);
            } else {
                // Default remove dialog mode: each type reacts to its result count, and an empty
                // list is answered through the listener instead of a bundle.
                switch (this.scanType) {
                    case 17:
                        // Found results go to store mode 1 and send action 32 with remove on; the
                        // state is set first because handleThreats reads it.
                        if (results.size() > 0) {
                            if (this.manualMode) {
                                DroidXLibraryService.setState(this.service, 3);
                            } else {
                                DroidXLibraryService.setState(this.service, 1);
                            }
                            if (!handleThreats(results, 1)) {
                                Bundle b2 = new Bundle();
                                b2.putInt(Constants.DX_ACTION, 32);
                                b2.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, true);
                                DroidXLibraryService.sendToHandlerFor(this.service, b2);
                                break;
                            } else {
                                break;
                            }
                        } else if (DroidXLibraryService.getCallbackListener(this.service) != null) {
                            if (!this.manualMode) {
                                DroidXLibraryService.getCallbackListener(this.service).callbackMalware(0);
                                break;
                            } else {
                                processQueue();
                                break;
                            }
                        }
                        break;
                    case 18:
                        // Same flow as 17, but with store mode 2 and action 33.
                        if (results.size() > 0) {
                            if (this.manualMode) {
                                DroidXLibraryService.setState(this.service, 3);
                            } else {
                                DroidXLibraryService.setState(this.service, 1);
                            }
                            if (!handleThreats(results, 2)) {
                                Bundle b3 = new Bundle();
                                b3.putInt(Constants.DX_ACTION, 33);
                                b3.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, true);
                                DroidXLibraryService.sendToHandlerFor(this.service, b3);
                                break;
                            } else {
                                break;
                            }
                        } else if (DroidXLibraryService.getCallbackListener(this.service) != null) {
                            if (!this.manualMode) {
                                DroidXLibraryService.getCallbackListener(this.service).callbackMalware(0);
                                break;
                            } else {
                                processQueue();
                                break;
                            }
                        }
                        break;
                    case 19:
                        if (results.size() > 0) {
                            if (!GlobalValues.isbDefaultRemoveDialogMode()) {
                                DroidXLibraryService.setState(this.service, 1);
                                for (ScanResult result : results) {
                                    GlobalValues.setMalwareStore(result, 2);
                                }
                                Bundle b4 = new Bundle();
                                b4.putInt(Constants.DX_ACTION, 80);
                                b4.putInt(DroidXLibraryManager.decodeString(""), this.scanType);
                                b4.putInt(DroidXLibraryManager.decodeString(""), this.threatType);
                                b4.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, true);
                                DroidXLibraryService.sendToHandlerFor(this.service, b4);
                                break;
                            } else {
                                // Results go to store mode 4 and send action 33 with remove off,
                                // unlike type 18.
                                if (this.manualMode) {
                                    DroidXLibraryService.setState(this.service, 3);
                                } else {
                                    DroidXLibraryService.setState(this.service, 1);
                                }
                                if (!handleThreats(results, 4)) {
                                    Bundle b5 = new Bundle();
                                    b5.putInt(Constants.DX_ACTION, 33);
                                    b5.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, false);
                                    DroidXLibraryService.sendToHandlerFor(this.service, b5);
                                    break;
                                } else {
                                    break;
                                }
                            }
                        } else if (DroidXLibraryService.getCallbackListener(this.service) != null) {
                            if (!this.manualMode) {
                                DroidXLibraryService.getCallbackListener(this.service).callbackMalware(0);
                                break;
                            } else {
                                processQueue();
                                break;
                            }
                        }
                        break;
                    case 65:
                        // State 2 makes handleThreats report through callbackRealTimeMalware; an
                        // empty list reports zero and drains the scanner's queue.
                        if (results.size() > 0) {
                            DroidXLibraryService.setState(this.service, 2);
                            if (!handleThreats(results, 4)) {
                                Bundle b6 = new Bundle();
                                b6.putInt(Constants.DX_ACTION, 33);
                                b6.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, false);
                                DroidXLibraryService.sendToHandlerFor(this.service, b6);
                                break;
                            } else {
                                break;
                            }
                        } else if (DroidXLibraryService.getCallbackListener(this.service) != null) {
                            DroidXLibraryService.getCallbackListener(this.service).callbackRealTimeMalware(0);
                            DroidXLibraryService.getScanner(this.service).processQueue();
                            break;
                        }
                        break;
                }
            }
            // Cleared after any non-null result list, including types with no case here, so the
            // next dispatchScan can start.
            this.scanning = false;
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onSingleScanComplete(ScanResult singleResult) {
        // Sends action 96 with the single result and ends the scan; the remove flag is false for
        // 64, true for 19, and absent for other types.
        if (this.scanning) {
            Bundle b = new Bundle();
            b.putInt(Constants.DX_ACTION, 96);
            b.putInt(Constants.DX_SCAN_TYPE, this.scanType);
            if (this.scanType == 64) {
                b.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, false);
            } else if (this.scanType == 19) {
                b.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, true);
            }
            b.putSerializable(Constants.DX_SCAN_RESULT, singleResult);
            DroidXLibraryService.sendToHandlerFor(this.service, b);
            this.scanning = false;
        }
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void onUpdateComplete(int resultCode) {
        // Result code 2 becomes 1 in the bundle; any other code becomes 0.
        int updateTimes = resultCode == 2 ? 1 : 0;
        Bundle b = new Bundle();
        b.putInt(Constants.DX_ACTION, 4);
        b.putInt(Constants.DX_ENGINE_UPDATE, updateTimes);
        DroidXLibraryService.sendToHandlerFor(this.service, b);
    }

    @Override // net.melvivio.droidx3.engine.EngineResultObserver
    public void startEngineAction(int actionType) {
    }

    /**
     * Static hook used to request a scan; a busy observer queues the request instead.
     */
    public static void startScan(ScanResultObserver observer, int type, String target, boolean manual) {
        observer.dispatchScan(type, target, manual);
    }

    /**
     * Must run before any engine callbacks reach this observer.
     */
    public void register() {
        this.engineHelper.registerObserver(this.context, this);
    }

    public boolean handleThreats(List<ScanResult> results, int scanMode) {
        // initMalwareStore runs for modes 1 to 3 on every call, before any result is stored.
        GlobalValues.initMalwareStore(1);
        GlobalValues.initMalwareStore(2);
        GlobalValues.initMalwareStore(3);
        boolean hasError = false;
        int errorCode = 0;
        Iterator<ScanResult> resultIter = results.iterator();
        while (true) {
            if (!resultIter.hasNext()) {
                break;
            }
            ScanResult result = resultIter.next();
            // A negative type is an error: iteration stops there, so results after it are not
            // stored.
            if (result.getType() <= -1) {
                hasError = true;
                errorCode = result.getType();
                break;
            }
            // A result is stored when PUA search is on, or otherwise only when its result code is
            // below 2.
            if (GlobalValues.getPUASearch() || result.getResultCode() < 2) {
                GlobalValues.setMalwareStore(result, scanMode);
            }
        }
        // In default remove dialog mode, an empty store or an error is reported at once: state 1
        // calls callbackMalware, state 2 calls callbackRealTimeMalware and then drains the queue,
        // and other states get no call.
        if (GlobalValues.isbDefaultRemoveDialogMode() && (GlobalValues.getMalwareStore(scanMode).keySet().size() == 0 || hasError) && DroidXLibraryService.getCallbackListener(this.service) != null) {
            switch (DroidXLibraryService.getState(this.service)) {
                case 1:
                    DroidXLibraryService.getCallbackListener(this.service).callbackMalware(errorCode);
                    break;
                case 2:
                    DroidXLibraryService.getCallbackListener(this.service).callbackRealTimeMalware(errorCode);
                    processQueue();
                    break;
            }
        }
        // Returns false on every path, so callers always go on to send their own bundle.
        return false;
    }
}
