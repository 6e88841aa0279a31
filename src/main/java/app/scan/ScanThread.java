/*
 * Runs one scan job on its own thread and leaves the outcome in a ScanSessionLibrary object that
 * callers fetch with getState. The job is picked by an integer action code that the constructor
 * stores with setCursor. run calls performScan, which branches on that code into one of these
 * jobs: an update, one of two root checks, a scan of running processes, a scan of one listed or
 * unlisted package, or a native object scan. The object scan first streams the installed packages
 * to BEngineJNI.PackageBuild and then polls GetEngineStatus. Progress goes out as separate
 * ScanSessionLibrary objects with cursor 12 through BEngineLibraryHelper.dispatchTask, and
 * registered listeners are called from the finally block of run whether the job finished or threw.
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
import net.melvivio.droidx3.common.Util;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.engine.bengine.BEngineJNI;
import net.melvivio.droidx3.engine.bengine.BEngineLibraryHelper;

public class ScanThread extends Thread
{
    private Context context;
    private ScanSessionLibrary state;
    /**
     * Read only by listInstalledPackages, where zero makes it skip every package flagged
     * FLAG_SYSTEM.
     */
    private int includeSystemApps = 0;
    /**
     * Input for the chosen action; its runtime type depends on the cursor: a folder String for 4,
     * an ArrayList of names for 5, a List of RunningAppProcessInfo for 1, a String array of
     * package name and path for 13, an APK path String for 14, and a ResultListener for 11.
     */
    private Object payload;

    public final BEngineLibraryHelper engineHelper;
    /**
     * A CopyOnWriteArraySet lets other threads add or remove listeners while notifyListeners
     * iterates, and registering the same listener twice keeps one entry.
     */
    private final Set<ThreadCompletionListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Runs on the scan thread itself, so each listener callback executes there and not on the
     * thread that started the scan.
     */
    private void notifyListeners()
    {
		for (ThreadCompletionListener listener : listeners)
		{
			listener.notifyOfThreadComplete(this);
		}
	}

    /**
     * Each thread gets its own fresh session object, so results from one run never mix with
     * another; the action code becomes the session cursor that performScan branches on.
     */
    private ScanThread(BEngineLibraryHelper inHelper, Context inContext, int type, Object data)
    {
		this.engineHelper = inHelper;
		this.context = inContext;
		this.payload = data;
		this.state = new ScanSessionLibrary(engineHelper);
		ScanSessionLibrary.setCursor(state, type);
    }

    /**
     * The marker argument is not read; callers must still supply an AccessTag to reach the private
     * constructor.
     */
    public ScanThread(BEngineLibraryHelper inHelper, Context inContext, int type, Object data, BEngineLibraryHelper.AccessTag marker)
    {
		this(inHelper, inContext, type, data);
    }

    /**
     * Returns 0 on success, -1 when there is no PackageManager, -2 when the package list is null,
     * and -3 when the lookup throws. The native side gets one opening PackageBuild call, then one
     * record per kept package, then one closing call. Each record is built from a leading marker,
     * the package name, its sourceDir, a system or user marker, the installer, and, in mode 1
     * only, the permissions.
     */
    private int listInstalledPackages(int mode)
    {
		PackageManager pm;
		List<ApplicationInfo> packs;
		try
		{
			pm = this.context.getPackageManager();
			if (pm == null) {
				return -1;
			}
			
			packs = context.getPackageManager().getInstalledApplications(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			return -3;
		}
		if (packs == null) {
			return -2;
		}
		
		BEngineJNI.PackageBuild(mode, StringDecoder.decode(""));
		for (int i = 0; i < packs.size(); i++) {
			String packageName = packs.get(i).packageName;
							
			boolean isSystem = false;
			// With includeSystemApps at zero, system packages are dropped before any record is
			// started.
			if ( (packs.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
				if (this.includeSystemApps == 0) {
					continue;
				}
				isSystem = true;
			}
							
            StringBuilder packageString = new StringBuilder(Util.unscramble(""));
            packageString.append(packageName);
            packageString.append(',');
            packageString.append(packs.get(i).sourceDir);
            packageString.append(',');
			
			if (isSystem) {
				packageString.append(StringDecoder.decode(""));
			} else {
				packageString.append(Util.unscramble(""));
			}
			
			try {
				String installer;
				
				// Before API 30 (R) the installer comes from getInstallerPackageName; from R on it
				// is the initiating package from getInstallSourceInfo.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
					installer = pm.getInstallerPackageName(packageName);
				} else {
					installer = pm.getInstallSourceInfo(packageName).getInitiatingPackageName();
				}
									
				// A filtered installer drops the whole package, because the continue comes before
				// the record reaches PackageBuild. A lookup that throws instead lets the record go
				// out without an installer, and a null installer is appended by StringBuilder as
				// the text null.
				if (installer != null && BEngineLibraryHelper.isFilteredPackage(engineHelper, installer)) {
					continue;
				}
				packageString.append(installer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			packageString.append(StringDecoder.decode(""));
			try {
				// A permission lookup that fails is only logged, and the record is still sent
				// without permissions.
				if (mode == 1) {
					BEngineLibraryHelper.appendPermissions(this.engineHelper, pm, packageName, packageString);
				}
			} catch (Exception ex) {
				DXLog.LOGE(Util.unscramble(""), ex.getMessage());
			}
			packageString.append(StringDecoder.decode(""));
			BEngineJNI.PackageBuild(mode, packageString.toString());
		}
		BEngineJNI.PackageBuild(mode, Util.unscramble(""));
		return 0;
    }

    /**
     * Returns an empty name when the file cannot be parsed as an archive or the lookup throws, so
     * callers always receive a non-null String.
     */
    private String getArchivePackageName(String fileName)
    {
		PackageManager manager = this.context.getPackageManager();
		try {
			PackageInfo targetPackageInfo = manager.getPackageArchiveInfo(fileName, 0);
			if (targetPackageInfo != null) {
				return targetPackageInfo.applicationInfo.packageName;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
    }

    /**
     * Turns the engine's final report into ScanResult objects. A report with the error prefix
     * becomes a single result of type -2 or -1, chosen by the text after the first four
     * characters. Otherwise the report is split into records and the last piece is ignored, so a
     * report that splits into three pieces yields a total of 2. Each record needs at least four
     * fields: field 1 is the path, field 2 the description and field 3 a numeric code.
     */
    private ArrayList<ScanResult> parseScanResults(String scanResult)
    {
		ArrayList<ScanResult> scanResults = new ArrayList<>();
		if (scanResult.startsWith(Util.unscramble(""))) {
			DXLog.LOGE(StringDecoder.decode(""), Util.unscramble("") + scanResult);
			String ex = scanResult.substring(4);
            
			ScanResult i = new ScanResult();
			if (StringDecoder.decode("").equals(ex)) {
				i.setType(-2);
			} else {
				i.setType(-1);
			}
            
            scanResults.add(i);
			return scanResults;
		}
		
		String[] results = scanResult.split(Util.unscramble(""));
		String total = Integer.toString(results.length - 1);
		int matched = 0;
		for (int j = 0; j < results.length - 1; j++) {
			String[] scanLine = results[j].split(StringDecoder.decode(""));	
			if (scanLine.length >= 4) {
				
				ScanResult res = new ScanResult();
				String packageName;
				// Each hit re-reads the archive through PackageManager to find the package name,
				// which is empty when the path is not a readable APK.
				packageName = getArchivePackageName(scanLine[1]);
				
				res.setPackageName(packageName);
				res.setTargetPath(scanLine[1]);

				// Paths starting with either of two prefixes are typed 0, all others 1.
				if (scanLine[1].startsWith(Util.unscramble("")) || scanLine[1].startsWith(StringDecoder.decode(""))) {
					res.setType(0);
				} else {
					res.setType(1);
				}
				
				// Codes below 10 map to result code 1 and codes of 10 or more to 2; a non-numeric
				// field 3 throws NumberFormatException, which escapes to run.
				if (Integer.parseInt(scanLine[3]) < 10) {
					res.setResultCode(1);
				} else if (Integer.parseInt(scanLine[3]) == 0) {
					res.setResultCode(0);
				} else {
					res.setResultCode(2);
				}
				res.setDescription(scanLine[2]);
				res.setDescription2("");
				
				if (res.getResultCode() != 0) {
					scanResults.add(res);	
					DXLog.LOGD(Util.unscramble(""), StringDecoder.decode("") + (j + 1) + Util.unscramble("") + total + StringDecoder.decode("") + scanLine[2] + Util.unscramble("") + scanLine[1] + StringDecoder.decode("") + packageName);
					matched++;
				}
			}
		}
		
		DXLog.LOGD(Util.unscramble(""), StringDecoder.decode("") + matched);
		if (matched == 0) {
			DXLog.LOGD(Util.unscramble(""), StringDecoder.decode(""));
		}
        
		return scanResults;
	}

    /**
     * Does nothing unless the engine initialised, and it also gives up when there is no context
     * and the cursor is -1. For any code outside the accepted set it returns with the scan results
     * left null.
     */
    private void performScan()
    {
		if (!BEngineLibraryHelper.isInitOk(engineHelper) || (context == null && ScanSessionLibrary.getCursor(state) == -1)) {
			DXLog.LOGW(StringDecoder.decode(""), Util.unscramble(""));
			return;
		}
		
		// Results are cleared before branching, so a rejected code or an early return leaves null
		// instead of stale results.
		ScanSessionLibrary.setScanResults(state, null);
		
		if (ScanSessionLibrary.getCursor(state) != 7
			&& ScanSessionLibrary.getCursor(state) != 0
			&& ScanSessionLibrary.getCursor(state) != 1
			&& ScanSessionLibrary.getCursor(state) != 2
			&& ScanSessionLibrary.getCursor(state) != 10
			&& ScanSessionLibrary.getCursor(state) != 4
			&& ScanSessionLibrary.getCursor(state) != 5
			&& ScanSessionLibrary.getCursor(state) != 8
			&& ScanSessionLibrary.getCursor(state) != 9
			&& ScanSessionLibrary.getCursor(state) != 11
			&& ScanSessionLibrary.getCursor(state) != 13
			&& ScanSessionLibrary.getCursor(state) != 14
		) return;
		
		// If action is 'update', perform update and return
		if (ScanSessionLibrary.getCursor(state) == 10) {
			// The update branch stores its return value as the session count and scans nothing.
			ScanSessionLibrary.setCount(state, BEngineLibraryHelper.performUpdate(this.engineHelper, context));
			return;
		} else if (ScanSessionLibrary.getCursor(state) == 9) {
			// If action is 'detect root', perform as such, save state and return
			String datas = BEngineJNI.RootingCheck(context, 0);
			ScanSessionLibrary.setRootResults(state, new ArrayList<RootingResult>());
			if (datas == null || datas.length() <= 0) {
				return;
			}
			if (datas.startsWith(StringDecoder.decode(""))) {
				DXLog.LOGE(Util.unscramble(""), StringDecoder.decode("") + datas);
				
				String[] results = datas.substring(2).split(Util.unscramble(""));
				RootingResult rt = new RootingResult();
				if (StringDecoder.decode("").equals(results[0])) {
					rt.setType(-2);
				} else {
					rt.setType(-1);
				}
				ScanSessionLibrary.getRootResults(state).add(rt);
			} else {
				String[] tmp = datas.split(Util.unscramble(""));
				for (String data : tmp) {
					if (!data.startsWith(StringDecoder.decode(""))) {
						continue;
					}
					String[] vals = data.split(Util.unscramble(""));
					if (vals.length < 4) {
						break;
					}
					RootingResult rt = new RootingResult();
					try {
						rt.setType(Integer.parseInt(vals[0]));
					} catch (Exception e) {
						rt.setType(0);
					}	
					rt.setPath(vals[1]);
					rt.setDescription(vals[2]);
					rt.setDetailDescription(vals[3]);
					ScanSessionLibrary.getRootResults(state).add(rt);
				}
			}
			return;
		} else if (ScanSessionLibrary.getCursor(state) == 11) {
			// If action is 'detect root', perform as such, save state and return
			
			BEngineJNI.setListener((ResultListener)payload);
			// Results from the listener-driven check come back through the helper's callback
			// outputs. Only when none arrived does the code fall back to the string-based check
			// below.
			BEngineJNI.RootingCheckEx(0);
			ScanSessionLibrary.setRootResults(state, new ArrayList<RootingResult>());
			
			if (BEngineLibraryHelper.getCallbackOutputs(engineHelper).isEmpty()) {
				String datas = BEngineJNI.RootingCheck(context, 0);
				if (datas == null || datas.length() <= 0) {
					return;
				}
				
				if (datas.startsWith(Util.unscramble(""))) {
					DXLog.LOGE(StringDecoder.decode(""), Util.unscramble("") + datas);
					
					String[] results = datas.substring(2).split(StringDecoder.decode(""));
					RootingResult rt = new RootingResult();
					if (Util.unscramble("").equals(results[0])) {
						rt.setType(-2);
					} else {
						rt.setType(-1);
					}
					ScanSessionLibrary.getRootResults(state).add(rt);
					return;
				} else {
					String[] tmp = datas.split(StringDecoder.decode(""));
					// The fallback reduces all records to a single result. min starts at 0x3800
					// and each recognised kind maps to a rank: 0x2000 for the first kind on a path
					// with the matching suffix, 0x2800 for the second kind, and 0x3000 for the
					// other recognised cases. For example, a 0x3000 record followed by a 0x2000
					// record leaves the second one's fields. On equal ranks the earlier record
					// wins, because the test is strictly greater.
					int min = 0x3800;
					RootingResult rt = new RootingResult();
					for (String data : tmp) {
						if (!data.startsWith(Util.unscramble(""))) {
							continue;
						}
						String[] vals = data.split(StringDecoder.decode(""));
						if (vals.length < 4) {
							break;
						}
						
						int mask;
						int rt_def = 0;
						try {
							rt_def = Integer.parseInt(vals[0]);
						} catch (Exception e) { }
						
						// A negative type overwrites only the type and leaves min alone, so a
						// later ranked match replaces it. rt is added even when nothing matched.
						if (rt_def < 0) {
							rt.setType(rt_def);
							continue;
						}
						
						// Only the match with the lowest type value is kept
						String kind = vals[2];
						if (kind.equals(Util.unscramble(""))) {
							if (vals[1].endsWith(Util.unscramble(""))) {
								mask = 0x2000;
								if (min > mask) {
									min = mask;
									rt.setType(mask);
									rt.setPath(vals[1]);
									rt.setDescription(vals[2]);
									rt.setDetailDescription(vals[3]);
								}	
								continue;
							}
							mask = 0x3000;
						} else if (kind.equals(StringDecoder.decode(""))) {
							mask = 0x2800;
							if (min > mask) {
								min = mask;
								rt.setType(mask);
								rt.setPath(vals[1]);
								rt.setDescription(vals[2]);
								rt.setDetailDescription(vals[3]);
							}
							continue;
						} else if (kind.equals(Util.unscramble("")) || kind.equals(StringDecoder.decode(""))) {
							mask = 0x3000;
						} else {
							continue;
						}
						if (min > mask) {
							min = mask;
							rt.setType(mask);
							rt.setPath(vals[1]);
							rt.setDescription(vals[2]);
							rt.setDetailDescription(vals[3]);
						}
					}
					
					ScanSessionLibrary.getRootResults(state).add(rt);
					return;
				}
			}
			
			// Each callback output with a non-negative key becomes a result typed 0x400 plus the
			// key modulo 0x400; key 5 gives 0x405 and key 1030 gives 0x406. A negative key
			// replaces everything gathered so far with a single -2 result for -20 or -1 otherwise.
			// An output with fewer than two fields stops processing and keeps the earlier results.
			for (Long k : (Set<Long>) BEngineLibraryHelper.getCallbackOutputs(engineHelper).keySet()) {
				if (k >= 0) {
					String ret = (String) BEngineLibraryHelper.getCallbackOutputs(engineHelper).get(k);
					String[] results = ret.split(StringDecoder.decode(""));
					if (results.length < 2) {
						return;
					}
					RootingResult rt = new RootingResult();
					rt.setType((int)(0x400 | (Math.abs(k) % 0x400)));
					
					rt.setPath(results[1]);
					rt.setDescription(results[0]);
					ScanSessionLibrary.getRootResults(state).add(rt);
				} else {
					RootingResult rt = new RootingResult();
					if (k == -20L) {
						rt.setType(-2);
					} else {
						rt.setType(-1);
					}
					
					ScanSessionLibrary.getRootResults(state).clear();
					ScanSessionLibrary.getRootResults(state).add(rt);
					return;
				}
			}
			
			return;
		}
		
		// Reached only by the scanning codes, because the update and root branches have already
		// returned.
		engineHelper.setActionStop(0, StringDecoder.decode(""));
					
		if (ScanSessionLibrary.getCursor(state) == 4) {
			// Both folder actions rewrite the cursor to -2, so they skip the single-package
			// branches and fall into the generic object scan. Because -2 is not 5, that scan also
			// rebuilds the package list and counts objects for code -2.
			BEngineJNI.SetFolderList((String)payload);
			ScanSessionLibrary.setCursor(state, -2);
			ScanSessionLibrary.setName(state, (String)payload);
		}
					
		if (ScanSessionLibrary.getCursor(state) == 5) {
			// A payload that is not an ArrayList leaves the cursor at 5, and the generic branch
			// then skips package-list building.
			if (payload instanceof ArrayList<?>) {
				ArrayList<String> list = (ArrayList<String>)payload;
				
				StringBuilder forList = new StringBuilder();
				for (String name : list) {
					forList.append(name);
					forList.append('\n');
				}
				
				DXLog.LOGD(Util.unscramble(""), StringDecoder.decode("") + forList);
				BEngineJNI.SetFolderList(forList.toString());
				
				ScanSessionLibrary.setCursor(state, -2);
				ScanSessionLibrary.setEntries(state, list);
			}
		}
					
		// The stop flag is checked before each process. Processes with no installed package, or
		// whose sourceDir starts with the excluded prefix, are skipped without a result. scannedNo
		// counts hits, not scanned processes, so each progress update carries the number of hits
		// so far against the total process count.
		if (ScanSessionLibrary.getCursor(state) == 1) {
			List<ActivityManager.RunningAppProcessInfo> procList = (List<ActivityManager.RunningAppProcessInfo>)payload;
			
			int scannedNo = 0;
			ScanSessionLibrary.setScanResults(state, new ArrayList<ScanResult>());
			DXLog.LOGD(Util.unscramble(""), StringDecoder.decode("") + procList.size());
			ScanSessionLibrary.setLimit(state, procList.size());
			
			for (ActivityManager.RunningAppProcessInfo rai : procList) {
				if (BEngineLibraryHelper.getActionStopState() == 1) {
					break;
				}
				ScanResult res = new ScanResult();
				res.setPackageName(rai.processName);
				res.setType(0);
				if (this.context == null) {
					continue;
				}
				
				PackageManager manager = this.context.getPackageManager();
				PackageInfo packageInfo = null;
				try {
					packageInfo = manager.getPackageInfo(rai.processName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					DXLog.LOGD(Util.unscramble(""), StringDecoder.decode(""));
					continue;
				}
				String targetPath = packageInfo.applicationInfo.sourceDir;
				if (targetPath != null && targetPath.startsWith(Util.unscramble(""))) {
					continue;
				}
				
				res.setTargetPath(targetPath);
				
				String scanResult = BEngineJNI.ScanPackage(targetPath, BEngineLibraryHelper.getSelectedFilterFlags(this.engineHelper));
				
				DXLog.LOGD(StringDecoder.decode(""), rai.processName + Util.unscramble("") + targetPath + StringDecoder.decode("") + scanResult);
				
				ScanResult found = null;
				if (scanResult != null && !scanResult.trim().equals("")) {
					found = BEngineLibraryHelper.parseScanResult(this.engineHelper, scanResult, res);
				}
				
				if (found != null) {
					ScanSessionLibrary.getScanResults(state).add(found);
					
					ScanSessionLibrary sessionCb = new ScanSessionLibrary(this.engineHelper);
					ScanSessionLibrary.setCursor(sessionCb, 12);
					ScanSessionLibrary.setLimit(sessionCb, ScanSessionLibrary.getLimit(state));
					ScanSessionLibrary.setFlags(sessionCb, ++scannedNo);
					ScanSessionLibrary.setErrorMessage(sessionCb, found.getTargetPath());
					BEngineLibraryHelper.dispatchTask(this.engineHelper, sessionCb);
				}
			}
			return;
		}
		
		// A hit stores the package name in the session error message so the caller can tell which
		// package matched. With no hit, the message is left unset and the results list stays
		// empty.
		if (ScanSessionLibrary.getCursor(state) == 13) {
			ScanSessionLibrary.setScanResults(state, new ArrayList<ScanResult>());
			String[] checkResult = (String[])payload;
			String packageName = checkResult[0];
			String packageTarget = checkResult[1];
			
			ScanResult res = new ScanResult();
			res.setPackageName(packageName);
			res.setType(0);
			res.setTargetPath(packageTarget);
			
			String scanResult = BEngineJNI.ScanPackage(packageTarget, BEngineLibraryHelper.getSelectedFilterFlags(this.engineHelper));
			
			DXLog.LOGD(Util.unscramble(""), packageName + StringDecoder.decode("") + packageTarget + Util.unscramble("") + scanResult);
			ScanResult found = null;
			if (scanResult != null && !scanResult.trim().equals("")) {
				found = BEngineLibraryHelper.parseScanResult(this.engineHelper, scanResult, res);
			}
			
			if (found != null) {
				ScanSessionLibrary.setCursor(state, 13);
				ScanSessionLibrary.setErrorMessage(state, packageName);
				ScanSessionLibrary.getScanResults(state).add(found);
			}
		} else if (ScanSessionLibrary.getCursor(state) == 14) {
			ScanSessionLibrary.setScanResults(state, new ArrayList<ScanResult>());
			ScanResult res = new ScanResult();
			String packageTarget = (String)payload;
			
			File unlistedApk = new File(packageTarget);
			// File.length is 0 for a missing file, so missing files and files under 1000 bytes
			// both end with an empty list and a null message.
			if (unlistedApk.length() < 1000L) {
				ScanSessionLibrary.setErrorMessage(state, null);
				ScanSessionLibrary.getScanResults(state).clear();
				return;
			}
			
			if (this.context == null) {
				ScanSessionLibrary.setErrorMessage(state, null);
				ScanSessionLibrary.getScanResults(state).clear();
				return;
			}
			
			PackageInfo targetPackageInfo = null;
			try {
				targetPackageInfo = this.context.getPackageManager().getPackageArchiveInfo(packageTarget, PackageManager.GET_ACTIVITIES);
			} catch (Exception ex) {
				ScanSessionLibrary.setErrorMessage(state, null);
				ScanSessionLibrary.getScanResults(state).clear();
				return;
			}
			
			// When the archive cannot be parsed the result carries no package name, but the file
			// is still scanned.
			if (targetPackageInfo != null) {
				res.setPackageName(targetPackageInfo.applicationInfo.packageName);
			}
			res.setTargetPath(packageTarget);
			
			String scanResult = BEngineJNI.ScanPackage(packageTarget, BEngineLibraryHelper.getSelectedFilterFlags(this.engineHelper));
			
			DXLog.LOGD(StringDecoder.decode(""), res.getPackageName() + Util.unscramble("") + packageTarget + StringDecoder.decode("") + scanResult);
			
			ScanResult found = null;
			if (scanResult != null && !scanResult.trim().equals("")) {
				found = BEngineLibraryHelper.parseScanResult(this.engineHelper, scanResult, res);
			}
			
			if (found != null) {
				ScanSessionLibrary.setErrorMessage(state, packageTarget);
				ScanSessionLibrary.getScanResults(state).add(found);
			}
			return;
		} else {
			// Code 2 becomes -1 and uses whatever package list the engine already holds. A failed
			// rebuild ends the job with an empty list and a null message.
			if (ScanSessionLibrary.getCursor(state) == 2) {
				ScanSessionLibrary.setCursor(state, -1);
			} else if (ScanSessionLibrary.getCursor(state) != 5) {
				int buildResults = listInstalledPackages(0);
				if (buildResults != 0) {
					ScanSessionLibrary.setErrorMessage(state, null);
					ScanSessionLibrary.getScanResults(state).clear();
					return;
				}
			}
			
			String count = Util.unscramble("");
			// Code 7 counts objects as code 4. An unparsable count leaves the limit at 1.
			if (ScanSessionLibrary.getCursor(state) == 7) {
				count = BEngineJNI.CountObjects(4);
			} else {
				count = BEngineJNI.CountObjects(ScanSessionLibrary.getCursor(state));
			}
			
			float fileCount = 1.0F;
			try {
				fileCount = (float)Integer.parseInt(count);
			} catch (Exception e) {
				DXLog.LOGE(StringDecoder.decode(""), Util.unscramble("") + e.getMessage());
			}
			
			ScanSessionLibrary.setLimit(state, (int)fileCount);
			BEngineJNI.ScanObjectsThread(ScanSessionLibrary.getCursor(state), 2);
			
			String results = StringDecoder.decode("");

			int retryCount = 0;
			
			// Polls the native scan started just above and continues while the latest status
			// starts with a comma. While a stop is requested and retryCount is at most 3, it polls
			// every 300 ms and hands the stop state to the engine. Otherwise it waits 400 ms when
			// the status did not change and 100 ms when it did.
			while (results.length() > 0 && results.charAt(0) == ',') {
				if (BEngineLibraryHelper.getActionStopState() == 1 && retryCount <= 3) {
					try {
						results = BEngineJNI.GetEngineStatus(BEngineLibraryHelper.getActionStopState());
						Thread.sleep(300L);
					} catch (InterruptedException ex1) {
						DXLog.LOGE(Util.unscramble(""), StringDecoder.decode("") + ex1.getMessage());
					}
				} else {
                    try {
                        String engineStatus = results;
                        results = BEngineJNI.GetEngineStatus(BEngineLibraryHelper.getActionStopState());
                        if (engineStatus.equals(results)) {
                            Thread.sleep(400L);
                        } else {
                            Thread.sleep(100L);
                        }
                    } catch (InterruptedException ex2) {
                        DXLog.LOGE(Util.unscramble(""), StringDecoder.decode("") + ex2.getMessage());
                    }
				}
				
				// An error status replaces results with one of two final values, chosen by the
				// code after the first two characters, and leaves the loop.
				if (results.startsWith(Util.unscramble(""))) {
					DXLog.LOGE(StringDecoder.decode(""), Util.unscramble("") + results);
					String[] parsed = results.substring(2).split(StringDecoder.decode(""));
					
					if (Util.unscramble("").equals(parsed[0])) {
						results = StringDecoder.decode("");
					} else {
						results = Util.unscramble("");
					}
					break;
				}
				// The first three statuses are thrown away as retryCount climbs to 3. After that,
				// statuses are logged unless a stop was requested, and every later status is
				// parsed for progress.
				if (retryCount >= 3 && BEngineLibraryHelper.getActionStopState() != 1) {
					DXLog.LOGI(Util.unscramble(""), StringDecoder.decode("") + results);
				} else if (retryCount < 3) {
					// The first statuses are skipped and the poll restarts
					retryCount++;
					results = StringDecoder.decode("");
					continue;
				}
				
				// The split is limited to 3 pieces, so the current item in tmp[2] keeps any
				// separators inside it. Piece 1 is the progress count. Progress is dispatched only
				// while no stop is requested, and malformed statuses are swallowed by the catch.
				String[] tmp = results.split(Util.unscramble(""), 3);
				try {
					if (BEngineLibraryHelper.getActionStopState() == 0) {
						ScanSessionLibrary sessionCb = new ScanSessionLibrary(this.engineHelper);
						ScanSessionLibrary.setCursor(sessionCb, 12);
						ScanSessionLibrary.setLimit(sessionCb, ScanSessionLibrary.getLimit(state));
						ScanSessionLibrary.setFlags(sessionCb, Integer.parseInt(tmp[1]));
						ScanSessionLibrary.setErrorMessage(sessionCb, tmp[2]);
						BEngineLibraryHelper.dispatchTask(this.engineHelper, sessionCb);
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}
				retryCount++;
			}
			
			// A stopped scan reports an empty list instead of parsing a partial final report.
			if (BEngineLibraryHelper.getActionStopState() == 0) {
				ScanSessionLibrary.setScanResults(state, this.parseScanResults(results));
			} else {
				ScanSessionLibrary.setScanResults(state, new ArrayList<ScanResult>());
			}
		}
    }

    public final void addListener(ThreadCompletionListener listener)
    {
		listeners.add(listener);
    }
    
    public final void removeListener(ThreadCompletionListener listener)
    {
		listeners.remove(listener);
    }

    /**
     * Any exception from the scan is logged and not rethrown, and listeners are still notified, so
     * they must check the session state to tell success from failure.
     */
    @Override
    public void run()
    {
        try {
            performScan();
        } catch (Exception ex) {
            DXLog.LOGE(StringDecoder.decode(""), ex.getMessage()); 
        } finally {
            notifyListeners();
        }
    }

    /**
     * Returns the same session object the thread writes to, so it should be read after a
     * completion notification.
     */
    public static ScanSessionLibrary getState(ScanThread thread)
    {
		return thread.state;
    }
}
