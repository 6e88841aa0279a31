/*
 * Runs one engine job on a background thread. The mode stored as the session's limit picks the
 * job: an update, a rooting check, a scan of running processes, one package, one archive, folder
 * lists or the installed package list. run calls runTask, which drives the native engine through
 * BEngineJNI and stores results, counts and messages in the ScanSession made by the constructor.
 * Progress goes out as separate sessions with limit 12 through BEngineHelper.postResult. List
 * scans start ScanObjectsThread and poll GetEngineStatus until a final string, which
 * parseScanOutput turns into ScanResult entries. Listeners are told when runTask returns or
 * throws, and can read the session through getState.
 */
package app.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.DroidXState;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.engine.bengine.BEngineHelper;
import net.melvivio.droidx3.engine.bengine.BEngineJNI;
import net.melvivio.droidx3.provide.Const;

public class ScanThread2 extends Thread {

    /**
     * A copy-on-write set lets listeners be added or removed while notifyListeners is iterating,
     * and adding the same listener twice keeps a single entry.
     */
    private final Set<ThreadCompletionListener> listeners = new CopyOnWriteArraySet<>();
    public final void addListener(final ThreadCompletionListener listener) {
        listeners.add(listener);
    }
    public final void removeListener(final ThreadCompletionListener listener) {
        listeners.remove(listener);
    }
    /**
     * Runs on the scan thread itself, so each listener's callback runs off the caller's thread.
     */
    private void notifyListeners() {
        for (ThreadCompletionListener listener : listeners) {
            listener.notifyOfThreadComplete(this);
        }
    }

    /**
     * Static accessor for the session this thread fills. Listeners read the results from it after
     * notifyOfThreadComplete.
     */
    public static ScanSession getState(ScanThread2 thread) {
        return thread.state;
    }

    @Override
    public void run() {
        // Any Exception from runTask, such as a failed cast of data or a NumberFormatException
        // while parsing engine output, is only logged here. The finally block still notifies
        // listeners, so they always hear of completion.
        try {
            runTask();
        }
        catch (Exception x) {
            DXLog.LOGE(Const.decode(""), x.getMessage());
        }
        finally {
            notifyListeners();
        }
    }

    /**
     * Holds the mode as its limit, plus cursor (total count), results, root results, count and
     * error message for this run. Created once in the constructor.
     */
    private ScanSession state;

    //State
    private Context context =null;
    /**
     * Typed as Object because its meaning depends on the mode. It is a process list for mode 1, a
     * String for modes 4 and 14, an ArrayList of folders for 5, a String[] pair for 13 and a
     * ResultListener for 11.
     */
    private Object data =null;
    /**
     * Never changed after this initial 0 within this class, so buildPackageList skips every system
     * app.
     */
    private int includeSystem =0;
    public final BEngineHelper helper;

    /**
     * Public entry point that forwards to the private constructor; the tag argument plays no
     * further part.
     */
    public ScanThread2(BEngineHelper helper, Context context, int mode, Object data, BEngineHelper.AccessTag tag) {
        this(helper, context, mode, data);
    }

    private ScanThread2(BEngineHelper helper, Context context, int mode, Object data) {
        this.helper = helper;
        this.context = context;

        this.data = data;
        this.state = new ScanSession(helper);
        // The mode is stored as the session's limit. runTask dispatches on it, and some branches
        // overwrite it before later checks read it again.
        ScanSession.setLimit(state, mode);
    }

    // Do heavy work here
    private void runTask() {
        /* Check if engine is ready and state is valid */
        if (BEngineHelper.isEngineLoaded()
                && (context != null || ScanSession.getLimit(state) != -1)) {

            /* Reset scan results */
            ScanSession.setScanResults(state, null);

            // Only these modes reach a job. Any other value returns with the scan results left
            // null by the reset above. Modes 0 and 8 have no branch of their own, so they fall
            // through to the installed package scan further down.
            int type = ScanSession.getLimit(state);
            if (type != 7 && type != 0 && type != 1 && type != 2 && type != 10 && type != 4
                    && type != 5 && type != 8 && type != 9 && type != 11 && type != 13 && type != 14) {
                return;
            }

            // update check
            if (ScanSession.getLimit(state) == 10) {
                // An update is a separate job: the value returned by performUpdate is stored as
                // the session count and nothing else is touched.
                ScanSession.setCount(state, BEngineHelper.performUpdate(helper, context));
                return;
            }

            // rooting scan
            if (ScanSession.getLimit(state) == 9) {
                // The engine returns the whole rooting report as one delimited string, parsed
                // below into RootingResult entries.
                String result = BEngineJNI.RootingCheck(context, 0);

                ScanSession.setRootResults(state, new ArrayList<RootingResult>());

                // A result beginning with the error marker yields exactly one entry. Its type is
                // -2 when the first token after the two-character prefix matches the marker,
                // otherwise -1.
                if (result != null && result.length() > 0) {
                    if (result.startsWith(DroidXState.decode(""))) {
                        DXLog.LOGE(Const.decode(""), DroidXState.decode("") + result);
                        // This local data shadows the data field for the rest of the block.
                        String[] data = result.substring(2).split(Const.decode(""));
                        RootingResult rr = new RootingResult();
                        if (DroidXState.decode("").equals(data[0]))
                            rr.setType(-2);
                        else
                            rr.setType(-1);
                        ScanSession.getRootResults(state).add(rr);
                        return;
                    }
                    // Each segment that starts with the marker must split into at least four
                    // fields: type, path, description and detail. A shorter segment ends the whole
                    // loop, not just that segment, so later segments are dropped.
                    String[] data = result.split(Const.decode(""));
                    for (String a : data) {
                        if (a.startsWith(DroidXState.decode(""))) {
                            String[] aa = a.split(Const.decode(""));
                            if (aa.length < 4)
                                break;

                            RootingResult rr = new RootingResult();
                            try {
                                rr.setType(Integer.parseInt(aa[0]));
                            } catch (Exception e) {
                                // A type that is not a number is stored as 0 instead of failing
                                // the check.
                                rr.setType(0);
                            }
                            rr.setPath(aa[1]);
                            rr.setDescription(aa[2]);
                            rr.setDetailDescription(aa[3]);

                            ScanSession.getRootResults(state).add(rr);
                        }
                    }
                }
                return;
            }

            // rooting scan (EX)
            if (ScanSession.getLimit(state) == 11) {
                // set listener
                BEngineJNI.setListener((ResultListener) data);
                // The engine writes its findings into the helper's output map, keyed by number,
                // and reports through the listener set just above. The cast above throws if data
                // is not a ResultListener.
                BEngineJNI.RootingCheckEx(0);

                ScanSession.setRootResults(state, new ArrayList<RootingResult>());

                if (!BEngineHelper.getOutputByHandle(helper).isEmpty()) {

                    for (Long key : (Set<Long>) BEngineHelper.getOutputByHandle(helper).keySet()) {
                        // A negative key means an error. The list is cleared so it holds only this
                        // single entry, with type -2 for key -20 and -1 for any other negative
                        // key.
                        if (key < 0L) {
                            RootingResult rr = new RootingResult();
                            if (key.longValue() == -20L)
                                rr.setType(-2);
                            else
                                rr.setType(-1);
                            ScanSession.getRootResults(state).clear();
                            ScanSession.getRootResults(state).add(rr);
                            return;
                        }

                        String[] data = ((String) BEngineHelper.getOutputByHandle(helper).get(key))
                                .split(DroidXState.decode(""));

                        // Values need at least two fields, description then path. A shorter value
                        // stops the loop and keeps the entries gathered so far.
                        if (data.length < 2)
                            break;
                        RootingResult rr = new RootingResult();
                        int r = 0x400;
                        // The type is 0x400 combined with the key modulo 1024. Key 5 gives 1024 |
                        // 5 = 1029; key 2048 gives 1024 | 0 = 1024.
                        r |= (int) (Math.abs(key) % 1024);
                        rr.setType(r);
                        rr.setPath(data[1]);
                        rr.setDescription(data[0]);

                        ScanSession.getRootResults(state).add(rr);
                    }
                } else {
                    // Runs when the map is empty: it falls back to the string-based check and
                    // reduces it to one entry.
                    String result = BEngineJNI.RootingCheck(context, 0);

                    if (result != null && result.length() > 0) {
                        if (result.startsWith(Const.decode(""))) {
                            DXLog.LOGE(DroidXState.decode(""), Const.decode("") + result);
                            String[] data = result.substring(2).split(DroidXState.decode(""));
                            RootingResult rr = new RootingResult();
                            if (Const.decode("").equals(data[0]))
                                rr.setType(-2);
                            else
                                rr.setType(-1);
                            ScanSession.getRootResults(state).add(rr);
                            return;
                        }
                        String[] data = result.split(DroidXState.decode(""));

                        /* Keep the entry with the lowest type */
                        RootingResult rr = new RootingResult();
                        // 14336 is above every candidate type (8192, 10240, 12288), so the first
                        // matching segment always sets rr. A later one replaces it only with a
                        // lower type. For example, segments rated 12288 then 8192 leave rr at 8192
                        // with the second segment's fields.
                        int preType = 14336;
                        for (String a : data) {
                            if (a.startsWith(Const.decode(""))) {
                                String[] aa = a.split(DroidXState.decode(""));
                                if (aa.length < 4)
                                    break;
                                int type2 = 0;
                                try {
                                    type2 = Integer.parseInt(aa[0]);
                                } catch (Exception e) {
                                }
                                // A negative parsed type is copied onto rr without touching
                                // preType. A later matching segment can therefore still replace
                                // it.
                                if (type2 < 0)
                                    rr.setType(type2);
                                else {
                                    String level = aa[2];
                                    if (level.equals(Const.decode(""))) {
                                        if (aa[1].endsWith(Const.decode(""))) {
                                            if (preType > 8192) {
                                                rr.setType(8192);
                                                rr.setPath(aa[1]);
                                                rr.setDescription(aa[2]);
                                                rr.setDetailDescription(aa[3]);
                                                preType = 8192;
                                            }
                                        } else if (preType > 12288) {
                                            rr.setType(12288);
                                            rr.setPath(aa[1]);
                                            rr.setDescription(aa[2]);
                                            rr.setDetailDescription(aa[3]);
                                            preType = 12288;
                                        }
                                    } else if (level.equals(DroidXState.decode(""))) {
                                        if (preType > 10240) {
                                            preType = 10240;
                                            rr.setType(10240);
                                            rr.setPath(aa[1]);
                                            rr.setDescription(aa[2]);
                                            rr.setDetailDescription(aa[3]);
                                        }
                                    } else if (level.equals(Const.decode(""))
                                            || level.equals(DroidXState.decode(""))) {
                                        if (preType > 12288) {
                                            rr.setType(12288);
                                            rr.setPath(aa[1]);
                                            rr.setDescription(aa[2]);
                                            rr.setDetailDescription(aa[3]);
                                            preType = 12288;
                                        }
                                    }
                                }
                            }
                        }
                        // rr is added even when no segment matched, in which case it keeps its
                        // default fields.
                        ScanSession.getRootResults(state).add(rr);
                        return;
                    }
                }
                return;
            }

            // bRunningAsynctask and the engine state are static helper state shared with other
            // code. Both are reset before a list scan starts. An engine state of 1 is checked
            // below to end a scan early.
            BEngineHelper.bRunningAsynctask = false;

            BEngineHelper.setEngineState(0);

            // pass folder list
            if (ScanSession.getLimit(state) == 4) {
                // After passing the folder string, the limit becomes -2, so the later CountObjects
                // and ScanObjectsThread calls use -2 rather than 4.
                BEngineJNI.SetFolderList((String) data);
                ScanSession.setLimit(state, -2);
                ScanSession.setName(state, (String) data);
            }

            // pass folder list -> directory scan
            if (ScanSession.getLimit(state) == 5) {
                // Data that is not an ArrayList leaves the limit at 5, and the folder list is not
                // sent.
                if (data instanceof ArrayList<?>) {
                    ArrayList<String> aData = (ArrayList<String>) data;

                    StringBuilder buf = new StringBuilder();
                    for (String a: aData) {
                        buf.append(a);
                        // Folders are passed to the engine as one newline-separated string. For
                        // example, ["/a", "/b"] becomes "/a\n/b\n".
                        buf.append('\n');
                    }

                    DXLog.LOGD(DroidXState.decode(""), Const.decode("") + buf);

                    BEngineJNI.SetFolderList(buf.toString());

                    ScanSession.setLimit(state, -2);
                    ScanSession.setEntries(state, aData);
                }
            }

            // Full memory scan
            if (ScanSession.getLimit(state) == 1) {
                List<ActivityManager.RunningAppProcessInfo> procs = (List<ActivityManager.RunningAppProcessInfo>) data;
                ScanSession.setScanResults(state, new ArrayList<ScanResult>());
                /* Step 2-1. Set total count */
                DXLog.LOGD(DroidXState.decode(""),
                        Const.decode("") + procs.size());
                // The cursor holds the total number of processes. Each progress session copies it,
                // together with how many findings have been reported so far.
                ScanSession.setCursor(state, procs.size());

                /* Step 2-2. Loop through packages */
                int nReportedCount = 0;
                for (ActivityManager.RunningAppProcessInfo procInfo : procs) {
                    // Engine state 1 stops the loop at once, keeping the results collected so far.
                    if (BEngineHelper.getEngineState() == 1) {
                        return;
                    }
                    ScanResult sr = new ScanResult();
                    sr.setPackageName(procInfo.processName);
                    sr.setType(0);

                    /* Step 2-2-1. Get apk absolute path from procInfo */
                    if (context == null) {
                        // Without a context no package info can be looked up, so every process is
                        // skipped.
                        continue;
                    }
                    PackageManager pm = context.getPackageManager();

                    PackageInfo pf;
                    try
                    {
                        // The process name is used as the package name. Processes with no matching
                        // package, such as named sub-processes, throw NameNotFoundException and
                        // are skipped.
                        pf = pm.getPackageInfo(procInfo.processName, 0);
                    }
                    catch (PackageManager.NameNotFoundException ex)
                    {
                        DXLog.LOGD(DroidXState.decode(""), Const.decode(""));
                        continue;
                    }
                    String appDirectory = pf.applicationInfo.sourceDir;

                    // Apps whose source path starts with the decoded prefix are left out of the
                    // memory scan.
                    if (appDirectory != null && appDirectory.startsWith(DroidXState.decode(""))) {
                        continue;
                    }

                    sr.setTargetPath(appDirectory);

                    /* Step 2-2-2. Start scan package apk */
                    String result = BEngineJNI.ScanPackage(appDirectory, BEngineHelper.getNetworkStatus(helper));

                    DXLog.LOGD(Const.decode(""),
                            procInfo.processName + DroidXState.decode("") + appDirectory + Const.decode("") + result);

                    /* Step 2-2-3. Parse scan result */
                    ScanResult sr2 = null;
                    // A null or blank engine reply means nothing to report, and parseScanResult is
                    // not called.
                    if(result != null && !result.trim().equals("")){
                        sr2 = BEngineHelper.parseScanResult(helper, result, sr);
                    }

                    // Only parsed findings are counted and posted, so flags counts findings rather
                    // than processes checked.
                    if (sr2 != null) {
                        nReportedCount++;
                        ScanSession.getScanResults(state).add(sr2);
                        /* Step 2-2-4. Report progress */
                        ScanSession ss = new ScanSession(this.helper);
                        ScanSession.setLimit(ss, 12);
                        ScanSession.setCursor(ss, ScanSession.getCursor(state));
                        ScanSession.setFlags(ss, nReportedCount);
                        ScanSession.setErrorMessage(ss, sr2.getTargetPath());

                        BEngineHelper.postResult(helper, ss);
                    }
                }
                return;
            }

            // single package scan
            if (ScanSession.getLimit(state) == 13) {
                ScanSession.setScanResults(state, new ArrayList<ScanResult>());
                // Target data
                String[] package_info = (String[]) data;
                // data must be a String[] whose first item is the package name and second its APK
                // path.
                String packageName = package_info[0];
                String targetPath = package_info[1];
                // create result object
                ScanResult sr = new ScanResult();
                sr.setPackageName(packageName);
                sr.setType(0);
                sr.setTargetPath(targetPath);
                String result =
                        BEngineJNI.ScanPackage(targetPath,
                                BEngineHelper.getNetworkStatus(helper));

                DXLog.LOGD(DroidXState.decode(""), packageName + Const.decode("") + targetPath + DroidXState.decode("") + result);
                ScanResult sr2 = null;
                if (result != null && !result.trim().equals("")) {
                    sr2 = BEngineHelper.parseScanResult(helper, result, sr);
                }

                if (sr2 != null) {
                    // add to list
                    ScanSession.setLimit(state, 13);
                    // On a finding, the error message field carries the package name. With no
                    // finding, the results list stays empty.
                    ScanSession.setErrorMessage(state, packageName);
                    ScanSession.getScanResults(state).add(sr2);
                }
                return;
            }

            // archive scan
            if (ScanSession.getLimit(state) == 14) {
                ScanSession.setScanResults(state, new ArrayList<ScanResult>());
                // create result object
                ScanResult sr = new ScanResult();
                String packageName = (String) data;
                File f = new File(packageName);
                // File.length() is 0 for a missing file, so absent paths and files under 1000
                // bytes are both rejected with empty results and a null message.
                if (f.length() < 1000L) {
                    // invalid path
                    ScanSession.setErrorMessage(state, null);
                    ScanSession.getScanResults(state).clear();
                    return;
                }

                if (context == null) {
                    ScanSession.setErrorMessage(state, null);
                    ScanSession.getScanResults(state).clear();
                    return;
                }

                PackageInfo pf;
                try {
                    pf = context.getPackageManager().getPackageArchiveInfo(packageName, PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    ScanSession.setErrorMessage(state, null);
                    ScanSession.getScanResults(state).clear();
                    return;
                }

                // getPackageArchiveInfo returns null for a file it cannot parse. The scan still
                // runs, but without a package name.
                if (pf != null) {
                    sr.setPackageName(pf.applicationInfo.packageName);
                }

                // Archive Scan
                sr.setTargetPath(packageName);
                String result =
                        BEngineJNI.ScanPackage(packageName,
                                BEngineHelper.getNetworkStatus(helper));

                DXLog.LOGD(Const.decode(""), sr.getPackageName() + DroidXState.decode("") + packageName + Const.decode("") + result);
                ScanResult sr2 = null;
                if (result != null && !result.trim().equals("")) {
                    sr2 = BEngineHelper.parseScanResult(helper, result, sr);
                }

                if (sr2 != null) {
                    // add to list
                    ScanSession.setErrorMessage(state, packageName);
                    ScanSession.getScanResults(state).add(sr2);
                }
                return;
            }

            // scan size
            long scanSize = 0;

            /* Step 2-1. Prepare package list */
            if (ScanSession.getLimit(state) == 2) {
                // Mode 2 skips building the installed list. Its limit becomes -1, which is the
                // category later passed to CountObjects and ScanObjectsThread.
                ScanSession.setLimit(state, -1);
            }
            else if (ScanSession.getLimit(state) != 5
                    && buildPackageList(0) != 0) {
                // invalid path
                ScanSession.setErrorMessage(state, null);
                ScanSession.getScanResults(state).clear();
                return;
            }

            DroidXState.decode("");

            /* Step 2-2. Get file count */
            String count;
            // Mode 7 counts objects with category 4 but scans with category 7.
            if (ScanSession.getLimit(state) == 7) {
                count = BEngineJNI.CountObjects(4);
            } else {
                count = BEngineJNI.CountObjects(ScanSession.getLimit(state));
            }
            try {
                // The engine returns the count as text. If it cannot be parsed, the cursor is set
                // to 1 instead.
                scanSize = Integer.parseInt(count);
            } catch (Exception e) {
                DXLog.LOGE(Const.decode(""), DroidXState.decode("") + e.getMessage());
                scanSize = 1;
            }

            //Set total count
            ScanSession.setCursor(state, (int) scanSize);

            /* Step 2-3. Start Scan */
            BEngineJNI.ScanObjectsThread(ScanSession.getLimit(state), 2);
            // result starts from a decoded value. The loop keeps polling while the status string
            // begins with a comma.
            String result = Const.decode("");
            int retry = 0;
            while (result.length() > 0
                    && result.charAt(0) == ',') {
                BEngineHelper.bRunningAsynctask = true;
                // While the engine is in state 1, status is polled every 300 ms, for at most four
                // rounds before the slower branch takes over.
                if (BEngineHelper.getEngineState() == 1 && retry <= 3) {
                    try {
                        result = BEngineJNI.GetEngineStatus(BEngineHelper.getEngineState());
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        DXLog.LOGE(DroidXState.decode(""), Const.decode("") + e.getMessage());
                    }
                } else {
                    String status = BEngineJNI.GetEngineStatus(BEngineHelper.getEngineState());
                    try {
                        // poll slower while the status is unchanged
                        if (result.equals(status)) {
                            Thread.sleep(400);
                        } else {
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        DXLog.LOGE(DroidXState.decode(""), Const.decode("") + e.getMessage());
                    }
                    result = status;
                }

                // Statuses without the error marker count as progress. The first three are
                // discarded (retry below 3) by resetting result before the loop condition is
                // rechecked. From then on, each one is posted.
                if (!result.startsWith(DroidXState.decode(""))) {
                    if (retry >= 3 && BEngineHelper.getEngineState() != 1) {
                        DXLog.LOGI(DroidXState.decode(""),
                                Const.decode("") + result);
                    } else if (retry < 3) {
                        retry++;
                        result = Const.decode("");
                        continue;
                    }
                    // The limit of 3 keeps any further separators inside the third field, which is
                    // posted as the progress message, while the second field is parsed as the
                    // processed count.
                    String[] progress = result.split(DroidXState.decode(""), 3);
                    try {
                        if (BEngineHelper.getEngineState() == 0) {

                            ScanSession ss = new ScanSession(this.helper);
                            ScanSession.setLimit(ss, 12);
                            ScanSession.setCursor(ss, ScanSession.getCursor(state));
                            ScanSession.setFlags(ss, Integer.parseInt(progress[1]));
                            ScanSession.setErrorMessage(ss, progress[2]);
                            BEngineHelper.postResult(helper, ss);
                            DXLog.LOGT(Const.decode(""),
                                    DroidXState.decode("") + progress[2]);
                        }
                    } catch (Exception e) {
                        // A progress string that is too short or not numeric is only printed;
                        // polling goes on.
                        e.printStackTrace();
                    }
                    retry++;
                    continue;
                }

                // has error message
                DXLog.LOGE(Const.decode(""), DroidXState.decode("") + result);
                // An error status ends polling. result is replaced by one of two decoded values,
                // chosen by the first token after the two-character prefix, and that value goes to
                // parseScanOutput.
                String[] data = result.substring(2).split(Const.decode(""));
                if (DroidXState.decode("").equals(data[0]))
                    result = Const.decode("");
                else
                    result = DroidXState.decode("");

                break;
            }

            /* Step 3. Scan done, post process */
            if (BEngineHelper.getEngineState() == 0) {
                ScanSession ss = new ScanSession(this.helper);
                ScanSession.setLimit(ss, 12);
                ScanSession.setCursor(ss, ScanSession.getCursor(state));
                ScanSession.setFlags(ss, ScanSession.getCursor(state));
                ScanSession.setErrorMessage(ss, "");
                BEngineHelper.postResult(helper, ss);
                ScanSession.setScanResults(state, parseScanOutput(result));
            } else {
                ScanSession.setScanResults(state, new ArrayList<ScanResult>());
            }
            BEngineHelper.bRunningAsynctask = false;
            return;
        }
        // invalid engine
        DXLog.LOGW(DroidXState.decode(""), Const.decode(""));
    }




    /**
     * Sends the installed app list to the engine as one clearing call, one call per app and a
     * closing call. It returns 0 when done, -1 for a null PackageManager, -3 if the lookup throws
     * (including a null context) and -2 for a null list.
     */
    private int buildPackageList(int type) {
        PackageManager pm;
        List<ApplicationInfo> appList;
        try {
            pm = context.getPackageManager();
            if (pm == null) {
                return -1;
            }

            appList = context.getPackageManager().getInstalledApplications(0);
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }
        if (appList == null)
            return -2;

        // clear installed list
        BEngineJNI.PackageBuild(type, DroidXState.decode(""));
        // make installed list
        for (int i = 0; i < appList.size(); i++) {
            String appName = appList.get(i).packageName;
            boolean isSystem;
            // system app check
            if ((appList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                isSystem = false;
            } else { //system app
                //exclude scan system app
                if (includeSystem == 0)
                    continue;
                isSystem = true;
            }


            // package info
            StringBuilder sb = new StringBuilder(Const.decode(""));
            sb.append(appName);
            sb.append(',');
            sb.append(appList.get(i).sourceDir);
            sb.append(',');
            if (isSystem) {
                sb.append(DroidXState.decode(""));
            } else {
                sb.append(Const.decode(""));
            }

            try {
                String installer;
                // getInstallSourceInfo replaces getInstallerPackageName from Android R (API 30).
                // The initiating package is used as the installer there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    installer = pm.getInstallerPackageName(appName);
                } else {
                    installer = pm.getInstallSourceInfo(appName).getInitiatingPackageName();
                }
                // Apps from a filtered installer are left out entirely, because continue skips the
                // PackageBuild call for them.
                if (installer != null && BEngineHelper.isFilteredMarket(helper, installer)) {
                    continue;
                }
                sb.append(installer);
            } catch (Exception e) {
                // If the installer lookup throws, the entry is still sent, just without an
                // installer field.
                e.printStackTrace();
            }

            sb.append(DroidXState.decode(""));

            // Permissions are added only for type 1. runTask calls this with type 0, so its
            // entries carry none.
            if (type == 1) {
                try {
                    BEngineHelper.collectPermissions(helper, pm, appName, sb);
                } catch (Exception e) {
                    // error
                    DXLog.LOGE(Const.decode(""), e.getMessage());
                }
            }

            sb.append(DroidXState.decode(""));
            // add to installed list
            BEngineJNI.PackageBuild(type, sb.toString());
        }
        BEngineJNI.PackageBuild(type, Const.decode(""));
        return 0;
    }
    /**
     * Returns an empty string when the path is not a readable package archive or the lookup
     * throws, so callers never get null.
     */
    private String getArchivePackageName(String filePath){
        /* Get Original package name */
        PackageManager pm = context.getPackageManager();
        String originalPackage = "";
        PackageInfo pf = null;
        try
        {
            pf = pm.getPackageArchiveInfo(filePath, 0);
            if(pf!=null)
            {
                originalPackage = pf.applicationInfo.packageName;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return originalPackage;
    }
    private ArrayList<ScanResult> parseScanOutput(String result) {
        int   tmpScanPkgCount = 0;
        ArrayList<ScanResult> ret = new ArrayList<>();
        // An error reply becomes a single entry: type -2 when the text after the four-character
        // prefix matches the decoded marker, otherwise -1.
        if (result.startsWith(DroidXState.decode(""))) {
            /* Set error message */
            DXLog.LOGE(Const.decode(""), DroidXState.decode("") + result);
            String error = result.substring(4);
            ScanResult rr = new ScanResult();
            if (Const.decode("").equals(error))
                rr.setType(-2);
            else
                rr.setType(-1);
            ret.add(rr);
            return ret;
        }

        String[] data = result.split(DroidXState.decode(""));
        // The last piece after splitting is not treated as an entry. Five pieces give four
        // entries, logged as 1 of 4 up to 4 of 4.
        String scanSize = Integer.toString(data.length - 1);
        String[] aa = null;
        for (int i = 0; i < (data.length - 1); i++) {
            aa = data[i].split(Const.decode(""));
            // Each entry needs at least four fields. Field 1 is the path, field 2 the description
            // and field 3 the numeric level; shorter entries are skipped.
            if (aa.length < 4) {
                // error
                continue;
            }
            ScanResult rr = new ScanResult();
            // Each path is opened with getArchivePackageName, so non-archive paths get an empty
            // package name.
            String packageName = getArchivePackageName(aa[1]);
            rr.setPackageName(packageName);
            rr.setTargetPath(aa[1]);
            // Paths under either decoded prefix get type 0, all others type 1.
            if (aa[1].startsWith(DroidXState.decode("")) ||
                    aa[1].startsWith(Const.decode("")))
                rr.setType(0);
            else
                rr.setType(1);

            // A level that is not a number throws NumberFormatException out of this method. run
            // catches it, so no results are stored. Levels below 10 get result code 1 and all
            // others 2.
            if (Integer.parseInt(aa[3]) < 10)
                rr.setResultCode(1);
            else if (Integer.parseInt(aa[3]) == 0)
                rr.setResultCode(0);
            else
                rr.setResultCode(2);

            //add result string
            rr.setDescription(aa[2]);
            rr.setDescription2("");

            // Only entries with a non-zero result code are returned and counted in
            // tmpScanPkgCount.
            if (rr.getResultCode() != 0) {
                ret.add(rr);
                String tag = DroidXState.decode("");
                String message = Const.decode("") + (i + 1) + DroidXState.decode("") +
                        scanSize + Const.decode("") + aa[2] + DroidXState.decode("") + aa[1] +
                        Const.decode("");

                ++tmpScanPkgCount;
                DXLog.LOGD(tag, message + packageName);
            }
        }

        DXLog.LOGD(DroidXState.decode(""),
                Const.decode("") + tmpScanPkgCount);
        if (tmpScanPkgCount == 0) {
            DXLog.LOGD(DroidXState.decode(""),
                    Const.decode(""));
        }


        return ret;
    }
}
