/*
 * Drives a native scanning engine through BEngineJNI: registerObserver initializes it, and the
 * public entry points start scans, rooting checks and pattern updates as ScanThread workers, then
 * route each outcome to the observer on the main thread. Each entry point reads the shared
 * DroidXState engine state; when another job is running it posts a busy session with stage -100
 * instead of starting work. A finishing worker calls notifyOfThreadComplete, which re-enables
 * scanning and passes the thread's session to dispatchTask, where the session's cursor picks the
 * callback and a first result typed below -1 triggers an asset recopy and one retry.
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

import app.scan.ResultListener;
import app.scan.ScanSessionLibrary;
import app.scan.ScanThread;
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
import net.melvivio.droidx3.engine.IEngineLibraryHelper;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;
import net.melvivio.droidx3.provide.Const;

/**
 * Registering itself with each ScanThread through addListener makes every worker call
 * notifyOfThreadComplete when it ends, which is how results get back to the observer.
 */
public class BEngineLibraryHelper implements IEngineLibraryHelper, ThreadCompletionListener<ScanThread>
{

	/**
	 * Task-type codes passed to startTask and stored as a session's cursor; dispatchTask also
	 * compares cursors against the literal values 9 through 14, so a change here must be matched
	 * there.
	 */
	private static final int ROOT_CHECK_TYPE           = 9;
	private static final int VIRUS_SCAN_PROGRESS_TYPE  = 12;
	private static final int SINGLE_FILE_SCAN_TYPE     = 14;
	private static final int SCAN_DIRECTORIES_TYPE     = 5;
	private static final int STOP_REQUESTED_FLAG       = 1;
	private static final int UPDATE_ENGINE_TYPE        = 10;
	private static final int SCAN_INSTALLED_NORMAL_TYPE = 0;
	private static final int SCAN_ONE_PACKAGE_TYPE     = 13;
	/**
	 * Default update port; resetUpdateConfig writes the literal 443 again rather than this
	 * constant, so both need changing together.
	 */
	private static final int DEFAULT_UPDATE_CODE       = 443;
	private static final int SCAN_ONE_DIRECTORY_TYPE   = 4;
	private static final int ROOT_SCAN_TYPE            = 11;
	private static final int DEFAULT_EVENT_TYPE        = 2;
	private static final int SCAN_ALL_FILES_TYPE       = 7;
	private static final int SCAN_INSTALLED_FAST_TYPE  = 8;

	private static final String DEFAULT_LOOKUP_KEY = DroidXState.decodeString("");
	private static final String SCAN_LOOKUP_KEY    = ScanResult.decodeString("");

	/**
	 * Set by initializeEngine from the native version and replaced by performUpdate after each
	 * update attempt; getCurrentLocalPatternVersion substitutes a fixed string while it is still
	 * null.
	 */
	private String currentPatternVersion;
	private EngineResultObserver resultObserver;

	/**
	 * Copied from GlobalValues when an installed-package scan starts; a nonzero value selects task
	 * type 8 instead of 0, and the busy path reuses the value from the previous start.
	 */
	private int fastScanMode = 0;

	/**
	 * Static, so a stop request is shared by every helper instance: 1 means a stop was requested
	 * during a scan. initEngine waits while it is 1, and it returns to 0 when initialization
	 * starts or a non-update task finishes.
	 */
	private static int actionStopState   = 0;
	private static boolean unusedFlag     = false;
	private static String unusedName      = null;

	/**
	 * Cleared when a file, directory or package scan thread starts, and set again in
	 * notifyOfThreadComplete for every task except an update; while false, further scans of those
	 * kinds are refused.
	 */
	private boolean isAvailableScan = true;

	private boolean isInitialized     = false;
	/**
	 * Zero on success; the code also sets 101 when the data folder is not accessible and 102 when
	 * copying assets fails. initializeEngine derives isInitialized from it as code <= 0.
	 */
	private int initResultCode        = 0;
	/**
	 * initEngine sleeps 200 ms per pass, so this limit bounds the wait for a pending stop to about
	 * 20 x 200 ms = 4 seconds.
	 */
	private final int initWaitLimit   = 20;
	private Context context;

	/**
	 * Pattern size from computeUpdateSize; dispatchTask reports it as both arguments of
	 * onMeasureEngineUpdateFilesize.
	 */
	private int updateResult = 0;

	private String updateHost = ScanResult.decodeString("");

	private int updatePort = DEFAULT_UPDATE_CODE;

	private String packageName = DroidXState.decodeString("");

	/**
	 * Update timeout in seconds; resetUpdateConfig replaces this default of 8. readRemoteVersion
	 * turns it into millisecond connect and read timeouts.
	 */
	private int updateConnectTimeout = 8;

	private final String unusedKey = ScanResult.decodeString("");

	public static int getActionStopState()
	{
		return actionStopState;
	}

	private int scanFilterFlags = 2;

	/**
	 * These static pass-through methods give code holding a helper reference access to its private
	 * fields and methods; the handler in dispatchTask and the listeners in startTask go through
	 * several of them.
	 */
	public static int getUpdateResultCode(BEngineLibraryHelper helper)
	{
		return helper.updateResult;
	}

	public static int getSelectedFilterFlags(BEngineLibraryHelper helper)
	{
		return helper.scanFilterFlags;
	}

	public static int performUpdate(BEngineLibraryHelper helper, Context context)
	{
		return helper.performUpdate(context);
	}

	public static Context getContext(BEngineLibraryHelper helper)
	{
		return helper.context;
	}

	public static String readRemoteVersion(BEngineLibraryHelper helper, String url)
	{
		return helper.readRemoteVersion(url);
	}

	public static HashMap getCallbackOutputs(BEngineLibraryHelper helper)
	{
		return helper.callbackOutputs;
	}

	public static EngineResultObserver getObserver(BEngineLibraryHelper helper)
	{
		return helper.resultObserver;
	}

	public static ScanResult parseScanResult(BEngineLibraryHelper helper, String line, ScanResult scanResult)
	{
		return helper.parseScanResult(line, scanResult);
	}

	public static void copyAssetsToDataDir(BEngineLibraryHelper helper, Context context)
	{
		helper.copyAssetsToDataDir(context);
	}

	public static void appendPermissions(BEngineLibraryHelper helper, PackageManager packageManager, String packageName, StringBuilder stringBuilder) throws PackageManager.NameNotFoundException
	{
		helper.appendPermissions(packageManager, packageName, stringBuilder);
	}

	public static void dispatchTask(BEngineLibraryHelper helper, ScanSessionLibrary session)
	{
		helper.dispatchTask(session);
	}

	public static boolean isInitOk(BEngineLibraryHelper helper)
	{
		return helper.isInitialized;
	}

	public static boolean isFilteredPackage(BEngineLibraryHelper helper, String packageName)
	{
		return helper.isFilteredPackage(packageName);
	}

	/**
	 * Returns the value that was passed in, not the previous flag.
	 */
	public static boolean setAvailableScan(BEngineLibraryHelper helper, boolean availableScan)
	{
		helper.isAvailableScan = availableScan;
		return availableScan;
	}

	/**
	 * Filled by the root-scan ResultListener in startTask, keyed by the reported id, with the name
	 * and data text joined by a fixed separator; dispatchTask clears it before retrying a root
	 * scan.
	 */
	private HashMap<Long, String> callbackOutputs = new HashMap();

	/**
	 * The engine state lives in DroidXState rather than in this object, so creating a helper
	 * resets that shared state to idle.
	 */
	public BEngineLibraryHelper()
	{
		DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
	}

	/**
	 * Runs a native pattern update on the calling thread and returns 0 when the server reported a
	 * version different from the local one, 1 when they match, and 2 when there is no network or
	 * the server reply is null, empty or starts with '*'. In every networked case it also stores
	 * the resulting version in currentPatternVersion and GlobalValues.
	 */
	private int performUpdate(Context appContext)
	{
		int updateResultCode;

		if (Util.isNetworkConnected(appContext))
		{
			final String updateHost = this.updateHost;
			// Port number
			final int updatePort = this.updatePort;

			// Package name
			final String packagename = this.packageName;

			// A host that begins with a fixed prefix has that prefix removed before it reaches the
			// native update call.
			String host = updateHost;

			if (host.startsWith(DroidXState.decodeString("")))
			{
				host = host.replaceFirst(ScanResult.decodeString(""), "");
			}

			DXLog.LOGI(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(host).append(DroidXState.decodeString("")).append(updatePort).toString());

			DXLog.LOGI(ScanResult.decodeString(""), new StringBuilder().insert(0,
					DroidXState.decodeString("")).append(packagename).append(ScanResult.decodeString("")).append(this.updateConnectTimeout).toString());

			// A version longer than 11 characters carries an extra field after a separator; only
			// the first field, the one initializeEngine stores as the pattern version, is compared
			// with the server reply.
			String result = BEngineJNI.GetVersion(DroidXState.decodeString(""), 0);

			if (result.length() > 11)
			{
				String[] split = result.split(ScanResult.decodeString(""));

				if (split.length > 1)
				{
					result = split[0];
				}
			}

			// When no customer log value is set, the message becomes the app's versionName and
			// versionCode joined by a separator, and the update type records whether the package
			// lookup succeeded.
			String updateMsg = GlobalValues.getCustomerLogValue();
			String serverVersion;

			if (updateMsg == null)
			{
				String updateType;

				try
				{
					String versionName = appContext.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;

					int code = appContext.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;

					updateMsg = new StringBuilder().insert(0, versionName).append(DroidXState.decodeString("")).append(code).toString();

					updateType = ScanResult.decodeString("");
				}
				catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
					updateType = DroidXState.decodeString("");
					updateMsg = "";
				}
				catch (Throwable e)
				{
					// Any other throwable still triggers a native update call with its own type
					// and the message as it stands at that point, and is then rethrown.
					BEngineJNI.UpdateEngine(this, packagename, host, updatePort, ScanResult.decodeString(""), this.updateConnectTimeout, updateMsg);
					throw e;
				}

				serverVersion = BEngineJNI.UpdateEngine(this, packagename, host, updatePort, updateType, this.updateConnectTimeout, updateMsg);
			}
			else
			{
				DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(updateMsg).toString());

				serverVersion = BEngineJNI.UpdateEngine(this, packagename, host, updatePort, DroidXState.decodeString(""), this.updateConnectTimeout, updateMsg);
			}

			// Computed before the reply is checked, so it is 0 whenever the reply counts as a
			// failure.
			updateResult = computeUpdateSize(appContext, serverVersion);

			if ((serverVersion == null) || (serverVersion.length() < 1) || (serverVersion.charAt(0) == '*'))
			{
				DXLog.LOGD(ScanResult.decodeString(""), serverVersion);

				// A failed reply ending in one of two fixed suffixes additionally records update
				// result 8 in GlobalValues.
				if ((serverVersion != null) && ((serverVersion.endsWith(DroidXState.decodeString(""))) || (serverVersion.endsWith(ScanResult.decodeString("")))))
				{
					GlobalValues.setUpdateResult(8);
				}

				updateResultCode = 2;
			}
			else
			{
				if (result.equals(serverVersion))
				{
					DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, result).append(ScanResult.decodeString("")).append(serverVersion).append(DroidXState.decodeString(""))
							.toString());
					updateResultCode = 1;
				}
				else
				{
					DXLog.LOGD(ScanResult.decodeString(""), new StringBuilder().insert(0, result).append(DroidXState.decodeString("")).append(serverVersion)
							.append(ScanResult.decodeString("")).toString());
					updateResultCode = 0;

					// When versions differ, the server's version becomes the one stored below; for
					// example a local "A" and server reply "B" return 0 and record "B".
					result = serverVersion;
				}
			}

			this.currentPatternVersion = (result);

			GlobalValues.setInstalledPatternVersion(result);
		}
		else
		{
			DXLog.LOGD(DroidXState.decodeString(""), ScanResult.decodeString(""));
			updateResultCode = 2;
		}


		return updateResultCode;
	}

	/**
	 * Returns true only when filtering mode is on and, for filter value 0, the package itself is
	 * found in Market; for any other value the lookup uses that value and ignores the package
	 * name, so every package gets the same answer.
	 */
	private boolean isFilteredPackage(String packageName)
	{
		boolean isValidPackage;

		if (GlobalValues.getFilteringScanMode())
		{
			int filteringScanValue = GlobalValues.getFilteringScanValue();

			if (filteringScanValue == 0)
			{
				if (GlobalValues.Market.findBy(packageName) != null)
				{
					isValidPackage = true;
				}
				else
				{
					isValidPackage = false;
				}
			}
			else if (GlobalValues.Market.findBy(GlobalValues.getFilteringScanValue()) != null)
			{
				isValidPackage = true;
			}
			else
			{
				isValidPackage = false;
			}
		}
		else
		{
			isValidPackage = false;
		}

		return isValidPackage;
	}

	/**
	 * Flag 2 is PackageManager.GET_RECEIVERS; a package with no receivers adds nothing.
	 */
	private void appendReceiverPermissions(PackageManager packageManager, String packageName, StringBuilder stringBuilder) throws PackageManager.NameNotFoundException
	{
		PackageInfo receiverInfo = packageManager.getPackageInfo(packageName, 2);

		if (receiverInfo != null)
		{

			ActivityInfo[] receiverAct = receiverInfo.receivers;

			if (receiverAct != null)
			{
				int len = receiverAct.length;

				for (int j = 0; j < len; ++j)
				{
					ActivityInfo perm = receiverAct[j];
					// The loop returns from the whole method here, so permissions of receivers
					// listed after the first unprotected one are never appended.
					String key = perm.permission;

					// Stops at the first receiver without a permission
					if ((key == null) || (key.length() <= 0))
					{
						return;
					}

					stringBuilder.append(perm.permission);
					stringBuilder.append('\n');
				}

			}
		}
	}

	/**
	 * Writes one permission per line: every requested permission (flag 4096 is GET_PERMISSIONS),
	 * then receiver permissions, then service permissions. An unknown package throws
	 * NameNotFoundException from the first lookup, before anything is appended.
	 */
	private void appendPermissions(PackageManager packageManager, String packageName, StringBuilder stringBuilder) throws PackageManager.NameNotFoundException
	{
		PackageInfo perm = packageManager.getPackageInfo(packageName, 4096);

		String[] permissions = perm.requestedPermissions;

		if ((permissions != null) && (permissions.length != 0))
		{
			int permLen = permissions.length;

			for (int i = 0; i < permLen; ++i)
			{
				stringBuilder.append(permissions[i]);
				stringBuilder.append('\n');
			}
		}

		appendReceiverPermissions(packageManager, packageName, stringBuilder);

		appendServicePermissions(packageManager, packageName, stringBuilder);
	}

	/**
	 * Each pass deletes the entries directly inside the file, then the file itself if it is a
	 * folder, and the loop ends once a pass deletes nothing. The result is the outcome of the last
	 * delete; a caught exception, such as listFiles returning null for a plain file, yields false.
	 */
	private boolean deleteRecursive(File file)
	{
		boolean result_val = false;

		try
		{
			boolean deleted = false;

			while (file.exists())
			{
				File[] f = file.listFiles();

				for (File f1 : f)
				{
					deleted = f1.delete();
				}

				if (deleted && file.isDirectory())
				{
					deleted = file.delete();
				}

				// Give up once nothing more could be deleted
				if (!deleted)
				{
					break;
				}
			}

			result_val = deleted;
		}
		catch (Exception e)
		{
			DXLog.LOGD(DroidXState.decodeString(""), ScanResult.decodeString(""));
		}

		return result_val;
	}

	@Override
	public boolean actionStop()
	{
		boolean isEngineStopped;

		if (actionStopState == 1)
		{
			DXLog.LOGW(ScanResult.decodeString(""), DroidXState.decodeString(""));
			isEngineStopped = false;
		}
		else
		{
			DXLog.LOGI(ScanResult.decodeString(""), DroidXState.decodeString(""));

			if (DroidXState.getEngineState().equals(DroidXState.EngineState.ENGINE_STATE_SCAN))
			{
				setActionStop(1, ScanResult.decodeString(""));
			}

			isEngineStopped = true;
		}

		return isEngineStopped;
	}

	@Override
	public boolean checkRooting()
	{
		boolean isEngineRunning;

		checkRootingThread();
		isEngineRunning = false;

		return isEngineRunning;
	}

	@Override
	public boolean checkRootingEx()
	{
		boolean actionPerformed;

		if (DroidXState.IsRunning())
		{
			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);
			ScanSessionLibrary.setCursor(session, 11);
			dispatchTask(session);
			actionPerformed = false;
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_ROOT_SCAN);
			startTask(11, null);
			actionPerformed = true;
		}

		return actionPerformed;
	}

	/**
	 * Public and result-free, unlike checkRooting, because dispatchTask calls it directly to retry
	 * a failed root check after recopying assets.
	 */
	public void checkRootingThread()
	{
		if (DroidXState.IsRunning())
		{
			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);
			ScanSessionLibrary.setCursor(session, ROOT_CHECK_TYPE);
			dispatchTask(session);
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_ROOT_CHECK);
			startTask(ROOT_CHECK_TYPE, null);
		}

	}

	/**
	 * Returns true when the engine subfolder of the app data folder does not exist, since there is
	 * nothing to check, and also when it is a readable, writable folder whose entries are all
	 * readable and writable. It returns false at the first entry failing either check, or when the
	 * folder itself fails one.
	 */
	private boolean checkDataDirWritable()
	{
		File dataDirRoot = new File(new StringBuilder().insert(0, context.getApplicationInfo().dataDir).append(DroidXState.decodeString("")).toString());

		boolean canAccessFile = true;

		if (dataDirRoot.exists())
		{
			DXLog.LOGT(ScanResult.decodeString(""), DroidXState.decodeString(""));

			if (dataDirRoot.canRead() && dataDirRoot.canWrite() && dataDirRoot.isDirectory())
			{
				File[] fList = dataDirRoot.listFiles();

				for (File f : fList)
				{
					if (!f.canRead() || !f.canWrite())
					{
						canAccessFile = false;
						return canAccessFile;
					}
				}

				canAccessFile = true;
			}
			else
			{
				DXLog.LOGT(ScanResult.decodeString(""), DroidXState.decodeString(""));
				canAccessFile = false;
			}
		}

		return canAccessFile;
	}

	@Override
	public String getCurrentLocalPatternVersion()
	{
		String version;
		if (this.currentPatternVersion == null)
		{
			version = DroidXState.decodeString("");
		}
		else
		{
			version = this.currentPatternVersion;
		}
		return version;
	}


	/**
	 * Copies every file in a fixed asset folder into a same-named file in the engine subfolder of
	 * the data folder. A per-file failure sets initResultCode to 102 and skips the remaining
	 * files; a failure outside the loop also deletes the subfolder's contents.
	 */
	private void copyAssetsToDataDir(Context context)
	{
		AssetManager assetManager = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		File destDir = null;
		try
		{
			assetManager = context.getAssets();
			String[] files = null;
			files = assetManager.list(ScanResult.decodeString(""));
			destDir = new File(new StringBuilder().insert(0,
					context.getApplicationInfo().dataDir).append(DroidXState.decodeString("")).toString());
			// A missing subfolder is only created here and the method returns, so files are copied
			// only by a call made after the folder already exists.
			if (!destDir.exists())
			{
				destDir.mkdir();
				return;
			}
			for (int i = 0; i < files.length; i++)
			{
				try
				{
					inputStream = assetManager.open(new StringBuilder().insert(0,
							ScanResult.decodeString("")).append(files[i]).toString());
					outputStream = new FileOutputStream(new StringBuilder().insert(0,
							context.getApplicationInfo().dataDir).append(DroidXState.decodeString("")).append(files[i]).toString());
					copyStream(inputStream, outputStream);
					outputStream.flush();
				}
				catch (Exception e)
				{
					DXLog.LOGE(DroidXState.decodeString(""), e.getMessage());
					// Marks the engine uninitialized with code 102; initializeEngine later
					// recomputes isInitialized from that code.
					this.isInitialized = false;
					this.initResultCode = 102;
					return;
				}
				finally
				{
					try
					{
						if (inputStream != null)
						{
							inputStream.close();
						}
						if (outputStream != null)
						{
							outputStream.close();
						}
					}
					catch (IOException e)
					{
						DXLog.LOGE(ScanResult.decodeString(""), e.getMessage());
					}
				}
			}
		}
		catch (Exception e)
		{
			this.isInitialized = false;
			DXLog.LOGE(ScanResult.decodeString(""), e.getMessage());
			if (destDir != null)
			{
				deleteRecursive(destDir);
			}
			this.initResultCode = 102;
		}
	}

	@Override
	public boolean updateEngine()
	{
		boolean bStartedUpdate = false;

		if (DroidXState.getEngineState() == DroidXState.EngineState.ENGINE_STATE_UPDATE)
		{
			bStartedUpdate = true;
		}
		else if (DroidXState.IsRunning())
		{
			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);
			ScanSessionLibrary.setCursor(session, UPDATE_ENGINE_TYPE);
			dispatchTask(session);
			bStartedUpdate = false;
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_UPDATE);
			startTask(UPDATE_ENGINE_TYPE, null);
			bStartedUpdate = true;
		}
		return bStartedUpdate;
	}

	@Override
	public void registerObserver(Context context, EngineResultObserver observer)
	{
		resultObserver = observer;
		initEngine(context, observer);
	}

	@Override
	public void removeObserver(EngineResultObserver observer)
	{
		// The argument is ignored and whatever observer is set gets cleared; afterwards
		// dispatchTask drops every result because it finds no observer.
		this.resultObserver = null;
	}

	private void resetUpdateConfig(String pkgName)
	{
		this.updateHost = DroidXState.decodeString("");
		this.updatePort = 443;
		this.packageName = pkgName;
		// Integer division turns milliseconds into whole seconds: 15000 gives 15, and anything
		// below 1000 gives 0.
		this.updateConnectTimeout = GlobalValues.getUpdateMaxTime() / 1000;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; the caller owns both streams and closes them.
	 */
	private void copyStream(InputStream in, OutputStream out) throws IOException
	{
		byte[] copyBuffer = new byte[1024];
		int nBytesRead = 0;
		while ((nBytesRead = in.read(copyBuffer)) != -1)
		{
			out.write(copyBuffer, 0, nBytesRead);
		}
	}

	@Override
	public boolean scanAllFiles()
	{
		boolean bActionPerformed = false;

		if (DroidXState.IsRunning() && !DroidXState.getEngineState().equals(DroidXState.EngineState.ENGINE_STATE_SCAN))
		{
			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);
			ScanSessionLibrary.setCursor(session, SCAN_ALL_FILES_TYPE);
			dispatchTask(session);
			bActionPerformed = false;
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);

			if (!isAvailableScan)
			{
				bActionPerformed = false;
			}
			else
			{
				isAvailableScan = false;
				startTask(SCAN_ALL_FILES_TYPE, null);
				bActionPerformed = true;
			}
		}

		return bActionPerformed;
	}

	@Override
	public boolean scanDirectories(ArrayList<String> directories)
	{
		boolean bScanStarted = false;

		if (DroidXState.IsRunning())
		{
			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);
			ScanSessionLibrary.setCursor(session, SCAN_DIRECTORIES_TYPE);
			dispatchTask(session);
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);

			if (directories != null && !(directories.size() == 0))
			{
				ArrayList<String> verified = new ArrayList<String>();

				Iterator<String> it = directories.iterator();

				while (it.hasNext())
				{
					String dirPath = it.next();

					// A path ending in a fixed suffix loses its last character before the
					// existence check.
					if (dirPath.endsWith(DroidXState.decodeString("")))
					{
						dirPath = dirPath.substring(0, dirPath.length() - 1);
					}

					try
					{
						File f = new File(dirPath);
						if (f.exists())
						{
							verified.add(dirPath);
							continue;
						}
						DXLog.LOGD(ScanResult.decodeString(""), new StringBuilder().insert(0,
								DroidXState.decodeString("")).append(dirPath).toString());

						bScanStarted = false;
					}
					catch (NullPointerException e)
					{
						bScanStarted = false;
					}
				}

				if (verified.size() == 0)
				{
					bScanStarted = false;
				}
				else if (!isAvailableScan)
				{
					bScanStarted = false;
				}
				else
				{
					isAvailableScan = false;
					startTask(SCAN_DIRECTORIES_TYPE, verified);
					bScanStarted = true;
				}
			}
			else
			{
				bScanStarted = false;
			}
		}

		return bScanStarted;
	}

	@Override
	public boolean scanInstalledPackages(boolean includeSystemApps)
	{
		boolean scanStarted = false;

		if (DroidXState.IsRunning() && !DroidXState.getEngineState().equals(DroidXState.EngineState.ENGINE_STATE_SCAN))
		{
			DXLog.LOGT(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(DroidXState.getEngineState().name())
					.toString());

			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);

			int iType = SCAN_INSTALLED_NORMAL_TYPE;

			if (fastScanMode != 0)
			{
				iType = SCAN_INSTALLED_FAST_TYPE;
			}

			ScanSessionLibrary.setCursor(session, iType);
			dispatchTask(session);
			scanStarted = false;
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);

			if (!isAvailableScan)
			{
				scanStarted = false;
			}
			else
			{
				isAvailableScan = false;

				fastScanMode = GlobalValues.getFastscanMode();

				DXLog.LOGT(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(fastScanMode).toString());

				if (fastScanMode == 0)
				{
					startTask(SCAN_INSTALLED_NORMAL_TYPE, null);
				}
				else
				{
					startTask(SCAN_INSTALLED_FAST_TYPE, null);
				}

				scanStarted = true;
			}

		}
		return scanStarted;
	}

	@Override
	public boolean scanOneDirectory(String directoryPath)
	{
		boolean result;

		if (DroidXState.IsRunning())
		{
			ScanSessionLibrary session = new ScanSessionLibrary(this);
			ScanSessionLibrary.setStage(session, -100);
			ScanSessionLibrary.setCursor(session, SCAN_ONE_DIRECTORY_TYPE);
			dispatchTask(session);
			result = false;
		}
		else
		{
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);

			if (directoryPath == null)
			{
				result = false;
			}
			else
			{
				File targetDir = new File(directoryPath);

				if (!targetDir.exists())
				{
					result = false;
				}
				else if (!targetDir.isDirectory())
				{
					result = false;
				}
				else if (!isAvailableScan)
				{
					result = false;
				}
				else
				{
					isAvailableScan = false;
					startTask(SCAN_ONE_DIRECTORY_TYPE, directoryPath);
					result = true;
				}

			}
		}

		return result;
	}

	@Override
	public void scanOneFile(String filePath)
	{
		if (!(DroidXState.getEngineState().equals(DroidXState.EngineState.ENGINE_STATE_SCAN)))
		{
			if (DroidXState.IsRunning())
			{
				if (resultObserver != null)
				{
					ScanResult sr = new ScanResult();
					sr.setTargetPath(filePath);
					sr.setType(-100);
					resultObserver.onSingleScanComplete(sr);
				}
				else
				{
					DXLog.LOGE(DroidXState.decodeString(""), ScanResult.decodeString(""));
				}
			}
			else
			{
				DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);
				startTask(SINGLE_FILE_SCAN_TYPE, filePath);
			}
		}
	}

	@Override
	public void scanOnePackage(String packageName, boolean locatePackageFile)
	{
		if (!DroidXState.getEngineState().equals(DroidXState.EngineState.ENGINE_STATE_SCAN))
		{
			if (DroidXState.IsRunning())
			{
				if (resultObserver != null)
				{
					ScanResult sr = new ScanResult();

					sr.setPackageName(packageName);
					sr.setType(-100);
					resultObserver.onSingleScanComplete(sr);
				}
				else
				{
					DXLog.LOGT(DroidXState.decodeString(""), ScanResult.decodeString(""));
				}
			}
			else
			{
				DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_SCAN);

				if (context == null)
				{
					resultObserver.onSingleScanComplete(null);
					DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
				}
				else
				{
					PackageManager packageManager = null;
					packageManager = context.getPackageManager();

					if (packageName == null || DroidXState.decodeString("").equals(packageName))
					{
						DXLog.LOGD(ScanResult.decodeString(""), DroidXState.decodeString(""));
						resultObserver.onSingleScanComplete(null);
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
					}
					else
					{
						try
						{
							PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

							String sourcePath = packageInfo.applicationInfo.sourceDir;

							// The worker starts when locatePackageFile is true or the source path
							// is missing or lacks a fixed prefix; a path that has the prefix, with
							// locatePackageFile false, is reported as null without scanning.
							if (locatePackageFile || sourcePath == null || !sourcePath.startsWith(ScanResult.decodeString("")))
							{
								String[] pkg = new String[2];
								pkg[0] = packageName;
								pkg[1] = sourcePath;
								startTask(13, pkg);
							}
							else
							{
								resultObserver.onSingleScanComplete(null);
								DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
							}
						}
						catch (PackageManager.NameNotFoundException e)
						{
							DXLog.LOGD(ScanResult.decodeString(""), DroidXState.decodeString(""));
							resultObserver.onSingleScanComplete(null);
							DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						}

					}

				}
			}
		}
	}

	/**
	 * Logs the message, the new state and the calling thread before storing the state in the
	 * static shared by every instance.
	 */
	public void setActionStop(int state, String msg)
	{
		DXLog.LOGT(ScanResult.decodeString(""), new StringBuilder().insert(0, msg).append(DroidXState.decodeString("")).append(state).append(ScanResult.decodeString("")).append(Thread.currentThread()).toString());

		actionStopState = state;

	}

	/**
	 * Flag 4 is PackageManager.GET_SERVICES; a package with no services adds nothing.
	 */
	private void appendServicePermissions(PackageManager packageManager, String packageName, StringBuilder stringBuilder) throws PackageManager.NameNotFoundException
	{
		ServiceInfo[] serviceInfoList = null;
		PackageInfo serviceInfo = packageManager.getPackageInfo(packageName, 4);

		if (serviceInfo != null)
		{
			serviceInfoList = serviceInfo.services;
		}

		if (serviceInfoList != null)
		{
			int nbPermissions = serviceInfoList.length;

			for (int i = 0; i < nbPermissions; ++i)
			{
				ServiceInfo service = serviceInfoList[i];
				String permission = service.permission;

				// Stops at the first service without a permission
				if ((permission == null) || (permission.length() <= 0))
				{
					break;
				}

				stringBuilder.append(service.permission);
				stringBuilder.append('\n');
			}
		}
	}

	@Override
	public void notifyOfThreadComplete(ScanThread thread)
	{
		thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread t, Throwable e)
			{
				if (DroidXState.getEngineState().equals(DroidXState.EngineState.ENGINE_STATE_SCAN))
				{
					BEngineLibraryHelper.setAvailableScan(BEngineLibraryHelper.this, true);
					BEngineLibraryHelper.this.setActionStop(0, Util.unscramble(""));
				}
			}
		});

		if (ScanThread.getState(thread) != null && ScanSessionLibrary.getCursor(ScanThread.getState(thread)) != 10)
		{
			isAvailableScan = true;
			setActionStop(0, ScanResult.decodeString(""));
		}

		dispatchTask(ScanThread.getState(thread));
	}

	/**
	 * Parses one engine output line and returns null for an empty line, for a line without exactly
	 * two fields, or when no result is produced. A line with a fixed prefix skips its first two
	 * characters and is typed -2 when its first field equals a fixed value, otherwise -1; -2 is
	 * below -1, so if such a result comes first in a session, hasFailedResult counts it as a
	 * failure.
	 */
	private ScanResult parseScanResult(String line, ScanResult scanResult)
	{
		ScanResult result = null;

		final String delimiter = ScanResult.decodeString("");
		String[] resultFields = null;

		if (line.length() > 0)
		{

			if (line.startsWith(DroidXState.decodeString("")))
			{
				DXLog.LOGE(ScanResult.decodeString(""), new StringBuilder().insert(0, DroidXState.decodeString("")).append(line).toString());

				resultFields = line.substring(2).split(delimiter);

				if (DroidXState.decodeString("").equals(resultFields[0]))
				{
					scanResult.setType(-2);
				}
				else
				{
					scanResult.setType(-1);
				}

				result = scanResult;
			}
			else
			{
				resultFields = line.split(delimiter);

				if (resultFields.length == 2)
				{

					// The second field must be an integer, or Integer.parseInt throws
					// NumberFormatException out of this method; for example "name" and "3" give
					// result code 1, while "name" and "25" give code 2.
					if (Integer.parseInt(resultFields[1]) < 10)
					{
						scanResult.setResultCode(1);
					}
					else if (Integer.parseInt(resultFields[1]) == 0)
					{
						scanResult.setResultCode(0);
					}
					else
					{
						scanResult.setResultCode(2);
					}

					scanResult.setDescription(resultFields[0]);
					scanResult.setDescription2(resultFields[1]);

					if (scanResult.getResultCode() == 0)
					{
						DXLog.LOGD(DroidXState.decodeString(""), ScanResult.decodeString(""));
						result = null;
					}
					else
					{
						result = scanResult;
					}

				}
				else
				{
					DXLog.LOGD(DroidXState.decodeString(""), ScanResult.decodeString(""));
				}
			}

		}

		return result;
	}

	/**
	 * Asks the native engine for the pattern size only when the reply counts as a success, meaning
	 * it is non-null, non-empty and does not start with '*'; otherwise the size is 0.
	 */
	private int computeUpdateSize(Context context, String serverVersion)
	{
		return serverVersion != null && serverVersion.length() >= 1 && serverVersion.charAt(0) != '*' ? BEngineJNI.MeasurePatternSize(0) : 0;
	}

	/**
	 * Reads a version number from the first bytes served at the URL and returns an empty string if
	 * the URL is malformed or the read fails.
	 */
	private String readRemoteVersion(String encodedUrlString) 
	{
		String resultVersion = "";
		URL updateUrl = null;

		try 
		{			
			updateUrl = new URL(encodedUrlString);
		} 
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}

		if (updateUrl != null) 
		{
			URLConnection conn;
			InputStream inputStream = null;

			try 
			{
				conn = (URLConnection) updateUrl.openConnection();
				// With the default 8 seconds this is a 4000 ms connect timeout and a 2000 ms read
				// timeout.
				conn.setConnectTimeout((updateConnectTimeout * 1000) / 2);
				conn.setReadTimeout(((updateConnectTimeout * 1000) / 2) / 2);
				inputStream = conn.getInputStream();	
				byte[] recoveryBuffer = new byte[1024];					
				int size = 0;
				if (inputStream != null)
				{
					size = inputStream.read(recoveryBuffer);
				}

				if (size >= 4)
				{
					// Reads a little-endian int from bytes 4 to 7 of the buffer, which needs at
					// least 4 bytes read.
					resultVersion = String.valueOf(ByteBuffer.wrap(recoveryBuffer, 4, 8).order(ByteOrder.LITTLE_ENDIAN).getInt());
				}

				// Inserts a fixed separator after the first 8 digits and keeps digits 8 and 9; for
				// example 2023031405 becomes "20230314", the separator, then "05". A shorter
				// number throws IndexOutOfBoundsException, which is caught, leaving the plain
				// digits as the result.
				resultVersion = new StringBuilder().insert(0, resultVersion.substring(0, 8)).append(ScanResult.decodeString("")).append(resultVersion.substring(8, 10)).toString();

			} catch (IndexOutOfBoundsException e) {
				DXLog.LOGE(DroidXState.decodeString(""), e.getMessage());
			} catch (IOException e) {
				DXLog.LOGE(DroidXState.decodeString(""), e.getMessage());
			} catch (NullPointerException e) {
				DXLog.LOGE(DroidXState.decodeString(""), e.getMessage());
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return resultVersion;
	}

	/**
	 * Posts one message to a new main-looper Handler, so observer callbacks, retries and state
	 * resets run on the main thread no matter which worker finished.
	 */
	private void dispatchTask(final ScanSessionLibrary session)
	{

		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				// With no observer, the session is dropped entirely and the engine state is left
				// as it is.
				if (BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this) == null)
				{
					return;
				}

				if (ScanSessionLibrary.getCursor(session) == 10)
				{
					// A busy update session is reported as count -100 and also stored globally as
					// update result -100.
					if (ScanSessionLibrary.getStage(session) == -100)
					{
						ScanSessionLibrary.setCount(session, ScanSessionLibrary.getStage(session));
						GlobalValues.setUpdateResult(-100);
					}


					BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onMeasureEngineUpdateFilesize(BEngineLibraryHelper.getUpdateResultCode(BEngineLibraryHelper.this),
							BEngineLibraryHelper.getUpdateResultCode(BEngineLibraryHelper.this));

					BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onUpdateComplete(ScanSessionLibrary.getCount(session));
					DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);

				}
				else if (ScanSessionLibrary.getCursor(session) == 9)
				{
					// A negative stage, as set by the busy path or an uncaught-exception handler,
					// replaces any root results with a single RootingResult typed with that stage.
					if (ScanSessionLibrary.getStage(session) < 0)
					{
						RootingResult rootingResult = new RootingResult();
						rootingResult.setType(ScanSessionLibrary.getStage(session));
						ScanSessionLibrary.setRootResults(session, new ArrayList());
						ScanSessionLibrary.getRootResults(session).add(rootingResult);
					}

					// The recovery flag is cleared before the retry, so when the retried task
					// fails again the else branch reports it and sets the flag back; each failure
					// is retried at most once.
					if (GlobalValues.isNeedToRecovery() && hasFailedResult(9))
					{
						GlobalValues.setNeedToRecovery(false);

						copyAssetsToDataDir(BEngineLibraryHelper.getContext(BEngineLibraryHelper.this));
						// The engine state is set to idle before the retry so that the retry sees
						// an idle engine and starts a worker instead of posting a busy session.
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						checkRootingThread();

					}
					else
					{
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onRootingCheckComplete(ScanSessionLibrary.getRootResults(session));
						GlobalValues.setNeedToRecovery(true);
					}
				}
				else if (ScanSessionLibrary.getCursor(session) == 11)
				{
					if (ScanSessionLibrary.getStage(session) < 0)
					{
						RootingResult rootingResult = new RootingResult();
						rootingResult.setType(ScanSessionLibrary.getStage(session));
						ScanSessionLibrary.setRootResults(session, new ArrayList());
						ScanSessionLibrary.getRootResults(session).add(rootingResult);
					}

					if (GlobalValues.isNeedToRecovery() && hasFailedResult(11))
					{
						GlobalValues.setNeedToRecovery(false);

						copyAssetsToDataDir(BEngineLibraryHelper.getContext(BEngineLibraryHelper.this));
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						// Outputs collected by the failed root scan are dropped so that the retry
						// starts with an empty map.
						BEngineLibraryHelper.getCallbackOutputs(BEngineLibraryHelper.this).clear();

						checkRootingEx();

					}
					else
					{
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onRootingScanComplete(ScanSessionLibrary.getRootResults(session));
						GlobalValues.setNeedToRecovery(true);
					}
				}
				else if (ScanSessionLibrary.getCursor(session) == 12)
				{
					// Progress sessions forward flags, limit and message and leave the engine
					// state untouched.
					BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onProgressVirusScan(ScanSessionLibrary.getFlags(session), ScanSessionLibrary.getLimit(session), ScanSessionLibrary.getErrorMessage(session));

				}
				else if (ScanSessionLibrary.getCursor(session) == 13)
				{
					if (ScanSessionLibrary.getStage(session) < 0)
					{
						ScanResult result = new ScanResult();
						result.setType(ScanSessionLibrary.getStage(session));
						ScanSessionLibrary.setScanResults(session, new ArrayList());
						ScanSessionLibrary.getScanResults(session).add(result);
					}

					if (GlobalValues.isNeedToRecovery() && hasFailedResult(13))
					{
						GlobalValues.setNeedToRecovery(false);

						copyAssetsToDataDir(BEngineLibraryHelper.getContext(BEngineLibraryHelper.this));
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						// For this task type the session's error message holds the package name,
						// and the retry passes true so the package file is scanned again.
						scanOnePackage(ScanSessionLibrary.getErrorMessage(session), true);

					}
					else
					{
						ScanResult result = null;
						if (ScanSessionLibrary.getScanResults(session) != null && ScanSessionLibrary.getScanResults(session).size() != 0)
						{
							result = (ScanResult) ScanSessionLibrary.getScanResults(session).get(0);
						}

						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						GlobalValues.setNeedToRecovery(true);
						DXLog.LOGD(StringDecoder.decodeString(""), RootingResult.decodeString(""));
						BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onSingleScanComplete(result);

					}


				}
				else if (ScanSessionLibrary.getCursor(session) == 14)
				{
					if (ScanSessionLibrary.getStage(session) < 0)
					{
						ScanResult result = new ScanResult();
						result.setType(ScanSessionLibrary.getStage(session));
						ScanSessionLibrary.setScanResults(session, new ArrayList());
						ScanSessionLibrary.getScanResults(session).add(result);
					}

					if (GlobalValues.isNeedToRecovery() && hasFailedResult(SINGLE_FILE_SCAN_TYPE))
					{
						GlobalValues.setNeedToRecovery(false);

						copyAssetsToDataDir(BEngineLibraryHelper.getContext(BEngineLibraryHelper.this));
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						// For single-file sessions the error message holds the file path used for
						// the retry.
						scanOneFile((String) (ScanSessionLibrary.getErrorMessage(session)));
					}
					else
					{
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
						GlobalValues.setNeedToRecovery(true);

						ScanResult result = null;
						if (ScanSessionLibrary.getScanResults(session) != null && ScanSessionLibrary.getScanResults(session).size() != 0)
						{
							result = (ScanResult) ScanSessionLibrary.getScanResults(session).get(0);
						}
						BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onSingleScanComplete(result);
						DXLog.LOGD(StringDecoder.decodeString(""), RootingResult.decodeString(""));
					}
				}
				else
				{
					// Covers the remaining scan types; only cursors -2, 0, 7 and 8 have a case in
					// the retry switch below.
					if (ScanSessionLibrary.getStage(session) < 0)
					{
						ScanResult result = new ScanResult();
						result.setType(ScanSessionLibrary.getStage(session));
						ScanSessionLibrary.setScanResults(session, new ArrayList());
						ScanSessionLibrary.getScanResults(session).add(result);
					}

					if (GlobalValues.isNeedToRecovery() && hasFailedResult(ScanSessionLibrary.getCursor(session)))
					{
						GlobalValues.setNeedToRecovery(false);

						copyAssetsToDataDir(BEngineLibraryHelper.getContext(BEngineLibraryHelper.this));
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);

						int cursor_val = ScanSessionLibrary.getCursor(session);

						switch (cursor_val)
						{
							case -2:
								if (ScanSessionLibrary.getEntries(session) != null)
								{
									scanDirectories(ScanSessionLibrary.getEntries(session));
									break;
								}
								else if (ScanSessionLibrary.getName(session) != null)
								{
									scanOneDirectory(ScanSessionLibrary.getName(session));
								}

								break;
							case 0:
								scanInstalledPackages(true);
								break;
							case 7:
								scanAllFiles();
								break;
							case 8:
								scanInstalledPackages(true);
								break;
						}

					}
					else
					{
						BEngineLibraryHelper.getObserver(BEngineLibraryHelper.this).onScanComplete(ScanSessionLibrary.getScanResults(session));
						DXLog.LOGD(StringDecoder.decodeString(""), RootingResult.decodeString(""));
						GlobalValues.setNeedToRecovery(true);
					}

				}

				// Busy and progress sessions keep the current state; any other session sets idle
				// unless a retry has just been started, which leaves the recovery flag false.
				if ((ScanSessionLibrary.getStage(session) != -100) && (ScanSessionLibrary.getCursor(session) != 12))
				{
					if (GlobalValues.isNeedToRecovery())
					{
						DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
					}
				}

			}

			// Busy sessions never count as failed. Otherwise the first root result for types 9 and
			// 11, or the first scan result for every other type, counts as failed when its type is
			// below -1; a type of -1, as posted by the uncaught-exception handlers, is reported
			// without a retry.
			private boolean hasFailedResult(int taskType)
			{
				boolean result;

				if (ScanSessionLibrary.getStage(session) == -100)
				{
					result = false;
				}
				else
				{
					if (taskType != 11 && taskType != 9)
					{
						if (ScanSessionLibrary.getScanResults(session) != null && ScanSessionLibrary.getScanResults(session).size() > 0
								&& ((ScanResult) ScanSessionLibrary.getScanResults(session).get(0)).getType() < -1)
						{
							result = true;
						}
						else
						{
							result = false;
						}
					}
					else
					{
						if (ScanSessionLibrary.getRootResults(session) != null &&
								ScanSessionLibrary.getRootResults(session).size() > 0 &&
								((RootingResult) ScanSessionLibrary.getRootResults(session).get(0)).getType() < -1)
						{
							result = true;
						}
						else
						{
							result = false;
						}

					}

				}

				return result;
			}
		};

		// The message's value is ignored; the send only triggers handleMessage once.
		handler.sendEmptyMessage(0);

	}

	/**
	 * Builds a ScanThread whose parameter depends on the task type: a String[] for 13, a path for
	 * 14 and 4, a path list for 5, a ResultListener for 11 and 9, and none for 0, 7, 8 and 10. Any
	 * other type starts nothing, and a parameter of the wrong class throws ClassCastException.
	 */
	private void startTask(int taskType, Object param)
	{
		ScanThread scanThread = null;

		if (taskType == 0)
		{

			scanThread = new ScanThread(this, context, taskType, null, null);
		}
		else if (taskType == 13)
		{

			String[] params = (String[]) param;

			scanThread = new ScanThread(this, context, taskType, params, null);
		}
		else if (taskType == 14)
		{

			String filePath = (String) param;

			scanThread = new ScanThread(this, context, taskType, (String) filePath, null);
		}
		else if (taskType == 4)
		{

			String directoryPath = (String) param;

			scanThread = new ScanThread(this, context, taskType, (String) directoryPath, null);
		}
		else if (taskType == 5)
		{

			ArrayList<String> paths = (ArrayList<String>) param;

			scanThread = new ScanThread(this, context, taskType, (ArrayList<String>) paths, null);
		}
		else if (taskType == ROOT_SCAN_TYPE)
		{

			scanThread = new ScanThread(this, context, taskType, new ResultListener()
			{
				@Override
				public void onDataReady(String name, byte[] data, long id)
				{
					BEngineLibraryHelper.getCallbackOutputs(BEngineLibraryHelper.this).put(
							id,
							new StringBuilder().insert(0, name).append(Const.decodeString("")).append(new String(data)).toString());
				}
			}, null);

			// If no stack frame carries a fixed method name, a root-scan session with stage -1 is
			// posted so that the observer still gets a result; when that frame is found, nothing
			// is posted from here.
			scanThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
			{
				@Override
				public void uncaughtException(Thread thread, Throwable throwable)
				{
					boolean hasExpectedFrame = false;
					StackTraceElement[] stackTraceElements = throwable.getStackTrace();

					for (StackTraceElement stackTraceElement : stackTraceElements)
					{
						String methodName = stackTraceElement.getMethodName();
						DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, Util.unscramble("")).append(methodName).toString());
						if (stackTraceElement.getMethodName().equals(DroidXState.decodeString("")))
						{
							hasExpectedFrame = true;
						}
					}

					if (!hasExpectedFrame)
					{
						ScanSessionLibrary scanSessionLibrary = new ScanSessionLibrary(BEngineLibraryHelper.this);
						ScanSessionLibrary.setStage(scanSessionLibrary, -1);
						ScanSessionLibrary.setCursor(scanSessionLibrary, 11);
						dispatchTask(scanSessionLibrary);
					}
				}
			});
		}
		else if (taskType == ROOT_CHECK_TYPE)
		{

			scanThread = new ScanThread(this, context, taskType, new ResultListener()
			{
				@Override
				public void onDataReady(String name, byte[] data, long id)
				{

				}
			}, null);

			// Same rule as the root-scan handler, but the session it posts has cursor 9, so the
			// observer receives a rooting-check result of type -1.
			scanThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
			{
				@Override
				public void uncaughtException(Thread thread, Throwable throwable)
				{
					boolean hasExpetedFrame;

					DXLog.LOGE(RootingResult.decodeString(""), ServiceCallbackController.decodeString(""));

					hasExpetedFrame = false;
					StackTraceElement[] stackTraceElements = throwable.getStackTrace();

					for (StackTraceElement stackTraceElement : stackTraceElements)
					{
						String methodName = stackTraceElement.getMethodName();

						DXLog.LOGD(RootingResult.decodeString(""), new StringBuilder().insert(0, ServiceCallbackController.decodeString("")).append(methodName).toString());

						if (!stackTraceElement.getMethodName().equals(RootingResult.decodeString("")))
						{
							continue;
						}
						hasExpetedFrame = true;
					}

					if (!hasExpetedFrame)
					{
						ScanSessionLibrary session = new ScanSessionLibrary(BEngineLibraryHelper.this);
						ScanSessionLibrary.setStage(session, -1);
						ScanSessionLibrary.setCursor(session, 9);
						dispatchTask(session);
					}
				}
			});
		}
		else if ((taskType == 7) || (taskType == 8) || (taskType == 10))
		{
			scanThread = new ScanThread(this, context, taskType, null, null);
		}

		if (scanThread != null)
		{
			// The listener must be added before start so that notifyOfThreadComplete is called
			// even for a worker that ends quickly.
			scanThread.addListener(this);
			scanThread.start();
		}

	}

	/**
	 * Stores the context and update settings that later tasks rely on, then waits for a pending
	 * stop to clear. If the sleep is interrupted while a stop is still pending, it returns with
	 * the state left at init. A failed native library load reports 100 and an inaccessible data
	 * folder reports 101.
	 */
	private void initEngine(Context context, EngineResultObserver engineResultObserver)
	{

		this.context = context;

		String pkgName = engineResultObserver.getPackagename();

		resetUpdateConfig(pkgName);

		// Set new state
		DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_INIT);

		for (int spinWaitCount = 0; spinWaitCount != this.initWaitLimit; ++spinWaitCount)
		{
			if (actionStopState != 1)
			{
				break;
			}

			DXLog.LOGD(ScanResult.decodeString(""), DroidXState.decodeString(""));

			try
			{
				Thread.sleep(200L);
			}
			catch (InterruptedException e)
			{
				DXLog.LOGT(ScanResult.decodeString(""), new StringBuilder().insert(0, DroidXState.decodeString("")).append(actionStopState)
						.toString());
				if (actionStopState != 1)
				{
					continue;
				}
				return;
			}

		}

		DXLog.LOGD(ScanResult.decodeString(""), DroidXState.decodeString(""));

		if (!BEngineJNI.LoadLibrary(this.context))
		{
			engineResultObserver.onInitializeComplete(100);
			DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
		}
		else
		{
			// The prefix is everything in the files-folder path before a fixed marker joined with
			// the package name; the marker must occur, since indexOf would return -1 and make
			// substring throw.
			int dataDirNamePos = context.getFilesDir().getAbsolutePath().indexOf(new StringBuilder().insert(0, ScanResult.decodeString("")).append(context.getPackageName()).toString());

			String dataDirPrefix = context.getFilesDir().getAbsolutePath().substring(0, dataDirNamePos);

			DXLog.LOGD(DroidXState.decodeString(""), dataDirPrefix);
			BEngineJNI.SetDataDirPreFix(dataDirPrefix);

			boolean b = checkDataDirWritable();

			if (!b)
			{
				this.initResultCode = 101;
				engineResultObserver.onInitializeComplete(101);
				DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);
			}
			else
			{
				initializeEngine();
			}
		}
	}

	/**
	 * Synchronized so that two initializations cannot interleave their writes to initResultCode
	 * and currentPatternVersion. It clears any stop request, records the pattern and engine
	 * versions in GlobalValues when they are non-empty, and may recopy assets before reporting
	 * initResultCode to the observer.
	 */
	private synchronized void initializeEngine()
	{
		setActionStop(0, ScanResult.decodeString(""));
		String fullVersioncode = BEngineJNI.GetVersion(DroidXState.decodeString(""), 0);
		String embeddedPatternVersion = readPatternVersion(context);
		String engineVer = "";
		if (fullVersioncode.length() > 11)
		{
			String[] splitVer = fullVersioncode.split(ScanResult.decodeString(""));
			if (splitVer.length > 1)
			{
				fullVersioncode = splitVer[0];
				engineVer = splitVer[1];
			}
		}

		if (embeddedPatternVersion.length() != 0)
			GlobalValues.setEmbeddedPatternVersion(embeddedPatternVersion);
		if (engineVer.length() != 0)
			GlobalValues.setEngineVersion(engineVer);

		DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(fullVersioncode).toString());
		DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(embeddedPatternVersion).toString());
		DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(engineVer).toString());

		int intVersionCode = 0;
		try{
			// A version that cannot be parsed leaves 0, which is below the threshold and so also
			// triggers the asset copy.
			intVersionCode  = Integer.parseInt(fullVersioncode.substring(0, 8));
		}
		catch (Exception e){
		}

		// Pattern versions older than 20230314 get the assets copied again
		if (intVersionCode < 20230314){
			DXLog.LOGD(DroidXState.decodeString(""), intVersionCode + ScanResult.decodeString(""));
			// The result code is reset before copying, so only a copy failure (102) makes this
			// initialization fail, and the version is read again afterwards to see the copied
			// patterns.
			this.initResultCode = 0;
			this.copyAssetsToDataDir(this.context);
			fullVersioncode = BEngineJNI.GetVersion(DroidXState.decodeString(""), 0);
			if (fullVersioncode.length() > 11)
			{
				String[] splitVer = fullVersioncode.split(ScanResult.decodeString(""));
				if (splitVer.length > 1)
				{
					fullVersioncode = splitVer[0];
				}
			}
		}
		this.currentPatternVersion = fullVersioncode;

		DXLog.LOGD(DroidXState.decodeString(""), new StringBuilder().insert(0, ScanResult.decodeString("")).append(this.currentPatternVersion).toString());
		// This overrides any isInitialized value written by copyAssetsToDataDir; only
		// initResultCode decides it.
		this.isInitialized = (this.initResultCode <= 0);

		DXLog.LOGD(DroidXState.decodeString(""), ScanResult.decodeString(""));
		DroidXState.SetEngineState(DroidXState.EngineState.ENGINE_STATE_IDLE);

		if (this.resultObserver != null)
		{
			this.resultObserver.onInitializeComplete(this.initResultCode);
		}
	}


	/**
	 * Reads the version bundled in a fixed asset using the same layout and formatting as
	 * readRemoteVersion, returning an empty string when the asset cannot be opened and the plain
	 * digits when there are fewer than 10 of them.
	 */
	private String readPatternVersion(Context context)
	{
		String verStr = "";

		InputStream is = null;
		try
		{
			is = context.getAssets().open(DroidXState.decodeString(""));

			byte[] buf = new byte[1024];

			if (is != null)
			{
				if (is.read(buf) >= 4)
				{
					verStr = String.valueOf(ByteBuffer.wrap(buf, 4, 8).order(ByteOrder.LITTLE_ENDIAN).getInt());
				}

				verStr = new StringBuilder().insert(0, verStr.substring(0, 8)).append(ScanResult.decodeString("")).append(verStr.substring(8, 10)).toString();
			}
		}
		catch (IndexOutOfBoundsException ex)
		{
			DXLog.LOGE(DroidXState.decodeString(""), Arrays.toString(ex.getStackTrace()));
		}
		catch (IOException ex)
		{
			DXLog.LOGE(DroidXState.decodeString(""), Arrays.toString(ex.getStackTrace()));
		}
		catch (NullPointerException ex)
		{
			DXLog.LOGE(DroidXState.decodeString(""), Arrays.toString(ex.getStackTrace()));
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return verStr;
	}


	/** Marker of the scan thread constructor meant for this helper (callers pass null). */
	public static final class AccessTag {
		/**
		 * With the constructor private, no other class can create an instance.
		 */
		private AccessTag() {
		}
	}
}
