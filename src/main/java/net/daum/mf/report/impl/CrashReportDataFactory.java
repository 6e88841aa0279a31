/*
 * Builds a crash report by filling a CrashReportInfo with details about the throwable, the app and
 * the device. The setters only store the service name, webview URL and custom data, and
 * createCrashData reads them when it runs, so they must be set before a report is built to be
 * included. createCrashData puts fields in a fixed order inside one try block, so a failure part
 * way logs the message and returns the fields put so far. The private helpers supply the error
 * key, the host, the network label and the stack trace text.
 */
package net.daum.mf.report.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Map;
import java.util.TimeZone;

import net.daum.mf.report.MobileReportLibrary;

import org.json.JSONObject;

public class CrashReportDataFactory {

	private final Context _context;
	/**
	 * Webview URL; when set it turns on webview detection in getErrorType and supplies the HOST
	 * and REFERER fields.
	 */
	private String _url = null;
	private String _serviceName = null;
	/**
	 * Sent only when non-empty, serialized as one JSON object string.
	 */
	private Map<String, String> _customData = null;
	/**
	 * Formatted with format3339(false), which gives a full date-time rather than a date only.
	 */
	private final Time _appStartDate;

	public CrashReportDataFactory(Context context, Time appStartDate) {
		_context = context;
		_appStartDate = appStartDate;

	}

	public void setServiceName(String serviceName) {
		_serviceName = serviceName;
	}

	public void setWebviewUrl(String url) {
		_url = url;
	}

	public void setCustomData(Map<String, String> data) {
		_customData = data;
	}

	public CrashReportInfo createCrashData(Throwable th) {
		CrashReportInfo crashInfo = new CrashReportInfo();

		try {
			crashInfo.put(ReportField.SERVICE, _serviceName);
			crashInfo.put(ReportField.__REPORT_LIB_VERSION,
					MobileReportLibrary.getInstance().getVersion());
			crashInfo.put(ReportField.__OS, "android");

			// With a null throwable the report still gets every device field but no KEY, HOST,
			// REFERER or stack trace.
			if (th != null) {
				// Key
				String key = getErrorType(th);
				crashInfo.put(ReportField.KEY, key);

				// Host
				String host = getHost();
				// getHost returns "" when no URL is set and null when the URL is malformed, so in
				// both cases HOST and REFERER are left out.
				if (!TextUtils.isEmpty(host)) {
					crashInfo.put(ReportField.HOST, host);
					crashInfo.put(ReportField.REFERER, _url);
				}
				// Stack Trace
				crashInfo.put(ReportField.__STACK_TRACE, getStackTrace(th));
			}

			// Custom Data
			if (_customData != null && _customData.size() > 0) {
				String customData = new JSONObject(_customData).toString();
				crashInfo.put(ReportField.__USER_CUSTOM_DATA, customData);
			}

			//add package name of application
			crashInfo.put(ReportField.__PACKAGE_NAME, _context.getPackageName());
			
			// Contextual data

			// Application start date
			crashInfo.put(ReportField.__APP_START_DATE, _appStartDate.format3339(false));

			// Model
			crashInfo.put(ReportField.__PHONE_MODEL_ID, android.os.Build.MODEL);

			// Brand
			crashInfo.put(ReportField.__BRAND, android.os.Build.BRAND);

			// Android version
			crashInfo.put(ReportField.__SDK_VERSION, android.os.Build.VERSION.RELEASE);
			
			// CPU Architecture
			crashInfo.put(ReportField.__CPU_ABI, android.os.Build.CPU_ABI);

			// Second CPU Architecture
			if(android.os.Build.VERSION.SDK_INT >= 8){
				// CPU_ABI2 only exists from API level 8, so older devices skip this field.
				crashInfo.put(ReportField.__CPU_ABI2, android.os.Build.CPU_ABI2);
			}
			
			// Android build
			crashInfo.put(ReportField.__DISPLAY, android.os.Build.DISPLAY);

			// UI orientation
			if (_context.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
				crashInfo.put(ReportField.__UI_ORIENTATION, "Portrait");
			else 
				crashInfo.put(ReportField.__UI_ORIENTATION, "Landscape");
			// Memory
			crashInfo.put(ReportField.__FREE_RAM_PERCENT,
					String.format("%.1f%%", MemoryUsageUtil.getAvailableMemoryPercent(_context)));
			crashInfo.put(ReportField.__FREE_RAM_SIZE,
					String.format("%.1f MB", MemoryUsageUtil.getAvailableMemorySize(_context)));
			crashInfo.put(ReportField.__TOTAL_RAM_SIZE,
					String.format("%.1f MB", MemoryUsageUtil.getTotalMemorySize()));

			// Internal storage info
			crashInfo.put(ReportField.__FREE_SPACE_PERCENT,
					String.format("%.1f%%", InternalStorageUsageUtil.getAvailableStoragePercent()));
			crashInfo.put(ReportField.__FREE_SPACE_SIZE,
					String.format("%.1f GB", InternalStorageUsageUtil.getAvailableStorageSize()));
			crashInfo.put(ReportField.__TOTAL_SPACE_SIZE,
					String.format("%.1f GB", InternalStorageUsageUtil.getTotalStorageSize()));

			// This is when the report is built, not when the throwable was thrown.
			Time now = new Time();
			now.setToNow();
			
			// App crash date
			crashInfo.put(ReportField.__APP_CRASH_DATE, now.format3339(false));

			// Unique Installation Id
			crashInfo.put(ReportField.__INSTALLATION_ID, Installation.id(_context));

			// App available features
			crashInfo.put(ReportField.__DEVICE_FEATURES, DeviceFeatureUtil.getAvailableFeatures(_context));

			// Environment methods and their results
			crashInfo.put(ReportField.__ENVIRONMENT, 
					MethodRetrieverUtil.getMethodAndResults(Environment.class));

			// App version name
			final String versionName = CrashReportLibraryUtils.getVersionName(_context);
			// A null version name, returned when package info can't be read, becomes "not set".
			crashInfo.put(ReportField.__APP_VERSION_NAME, (versionName == null) ? "not set" : versionName);

			// Connection
			crashInfo.put(ReportField.__NETWORK, getNetworkType());
			
			// App version code
			final int appVersionCode = CrashReportLibraryUtils.getVersionCode(_context);
			crashInfo.put(ReportField.__APP_VERSION_CODE, (appVersionCode < 0) ? "net set" : Integer.toString(appVersionCode));
			
			// Battery level
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// With a null receiver, registerReceiver registers nothing and returns the last sticky
			// battery intent. If that intent is null, getIntExtra throws and the catch below ends
			// the fill.
			Intent batteryStatus = _context.registerReceiver(null, ifilter);

			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			// Example: level 45 and scale 100 give "45.0%".
			if(level != -1 && scale != -1){				
				crashInfo.put(ReportField.__BATTERY_STATUS, String
						.format("%.1f%%", ((float) level / (float) scale) * 100));
			}else{
				crashInfo.put(ReportField.__BATTERY_STATUS, "N/A");
			}

			// Plugged in
			ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			batteryStatus = _context.registerReceiver(null, ifilter);

			// Are we charging / charged?
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

			// Only AC or USB count as plugged in; any other value, including the -1 default, gives
			// "No".
			if (status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB) {
				crashInfo.put(ReportField.__PLUGGED_IN, "Yes");
			} else {
				crashInfo.put(ReportField.__PLUGGED_IN, "No");
			}
			
			if (android.os.Debug.isDebuggerConnected()) {
				crashInfo.put(ReportField.__DEBUGGER_ATTACHED, "Yes");
			} else {
				crashInfo.put(ReportField.__DEBUGGER_ATTACHED, "No");
			}
			
			//locale
			crashInfo.put(ReportField.__REPORT_LOCALE, _context.getApplicationContext()
					.getResources().getConfiguration().locale.getDisplayName());

			//time zone
			crashInfo.put(ReportField.__TIME_ZONE, 
					TimeZone.getTimeZone( TimeZone.getDefault().getID() ).getDisplayName());

			//width and height of screen
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			
			crashInfo.put(ReportField.__SCREEN_WIDTH, Integer.toString(metrics.widthPixels));
			crashInfo.put(ReportField.__SCREEN_HEIGHT, Integer.toString(metrics.heightPixels));
			
			//brightness of screen
			// get the brightness of the screen
			int brightness = android.provider.Settings.System.getInt(_context.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
			// The brightness setting is divided by 256. For example, 128 gives "50.0%" and 255
			// gives "99.6%".
			crashInfo.put(ReportField.__SCREEN_BRIGHTNESS, 
					String.format("%.1f%%", (float) (100 * (brightness / 256.0))));
			
			//uptime
			long millis = SystemClock.elapsedRealtime();
			// Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, so it gives day 1,
			// hour 1 and min 1, shown as "01 days 01:01". Seconds are dropped, and days wrap at
			// 365.
			long min = (millis / (60 * 1000)) % 60;
			long hour = (millis / (60 * 60 * 1000)) % 24;
			long day = (millis / (24 * 60 * 60 * 1000)) % 365;				
			
			crashInfo.put(ReportField.__UPTIME, 
					String.format("%02d days %02d:%02d", day, hour, min));
			
			// The symbol of the currency for the default locale.
			NumberFormat format = NumberFormat.getCurrencyInstance();
			crashInfo.put(ReportField.__CURRENCY, 
					format.getCurrency().getSymbol());

			//proximity sensor
			SensorManager sensorManager = (SensorManager) _context.getSystemService(Context.SENSOR_SERVICE);	
			if(sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null){
				crashInfo.put(ReportField.__PROXIMITY_SENSOR_ENABLED, "Yes");	
			}else{
				crashInfo.put(ReportField.__PROXIMITY_SENSOR_ENABLED, "No");
			}
			
			//custom log data
			crashInfo.put(ReportField.__CUSTOM_LOG_DATA, CustomLogUtil.getLogs());

		}
		
		catch (Throwable e) {
			// String.valueOf turns a null message into the text "null" so that logging still
			// works.
			Log.e("createCrashData(Throwable)", String.valueOf(e.getMessage()));
		}

		// May hold only some of the fields if the try block stopped early.
		return crashInfo;
	}

	/**
	 * Returns a label for the active network or a message saying why it couldn't be read; it never
	 * returns null.
	 */
	private String getNetworkType() {
		String networkTypeText = null;

		if (_context == null) {
			networkTypeText = "Context was not given";
		} else {

			ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				networkTypeText = "Couldn't get the connection manager";
			} else {

				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					networkTypeText = CrashReportInfo.NETWORK_TYPE_UNDEFINED;
				} else {

					String typeTxt = info.getTypeName();
					// Only the "MOBILE" type name maps to mobile; every other connected type is
					// reported as wifi.
					if (typeTxt.equals("MOBILE")) {
						networkTypeText = CrashReportInfo.NETWORK_TYPE_MOBILE;
					} else {
						networkTypeText = CrashReportInfo.NETWORK_TYPE_WIFI;
					}
				}
			}
		}

		return networkTypeText;
	}

	private String getHost() {

		String host = null;

		if (_url == null) {
			host = "";
		} else {
			try {
				// A malformed URL leaves host null, which the caller treats like empty.
				host = new URL(_url).getHost();
			} catch (MalformedURLException e) {
			}
		}

		return host;
	}

	/**
	 * Checks for webview first and the exception type second, so a webview match wins even for a
	 * NullPointerException.
	 */
	private String getErrorType(Throwable th) {

		String errorType = null;

		// Retrieve the type of error
		if (_url != null) {
			// Scans every frame for a class name containing "webkit" or "webview", ignoring case.
			// This happens only when a webview URL was set.
			for (StackTraceElement stackTraceElem : th.getStackTrace()) {
				if (stackTraceElem.getClassName().toLowerCase().contains("webkit")
						|| stackTraceElem.getClassName().toLowerCase().contains("webview")) {
					errorType = CrashReportInfo.AND_JAVA_WEBVIEW_ERROR;
					break;
				}
			}
		}

		if (errorType == null) {
			// instanceof also matches subclasses of these types.
			if (th instanceof NullPointerException) {
				errorType = CrashReportInfo.AND_JAVA_NULL_POINTER_ACCESS;
			} else if (th instanceof OutOfMemoryError) {
				errorType = CrashReportInfo.AND_JAVA_OUT_OF_MEMORY;
			} else {
				errorType = CrashReportInfo.AND_JAVA_GENERAL_ERROR;
			}
		}

		return errorType;
	}

	/**
	 * Joins native frames one per line and skips null or empty entries. For example, {"a", "",
	 * "b"} gives "a\nb\n".
	 */
	public String getNativeStackTrace(String[] stackFrames) {

		StringWriter writer = new StringWriter();

		for (String line : stackFrames) {
			if (!TextUtils.isEmpty(line)) {
				writer.write(line);
				writer.append('\n');
			}

		}
		return writer.toString();
	}

	/**
	 * Prints the throwable into one string; printStackTrace adds each cause once.
	 */
	private static String getStackTrace(Throwable th) {

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);

		// print the throwable, whose trace already holds its causes
		if (th != null) {
			th.printStackTrace(printWriter);
		}

		// The text is read from the StringWriter before closing. Closing the PrintWriter does not
		// change the string already taken.
		final String stacktraceAsString = writer.toString();
		printWriter.close();
		return stacktraceAsString;
	}

}
