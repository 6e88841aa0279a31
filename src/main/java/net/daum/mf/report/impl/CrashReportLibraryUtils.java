/*
 * Static helpers that check permissions, read the app's version name and code from its package
 * info, and close streams while ignoring IOException.
 */
package net.daum.mf.report.impl;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Closeable;
import java.io.IOException;

public class CrashReportLibraryUtils {

	public static boolean checkMandatoryPermission(Context context, String permission) {

		boolean result = false;

		// When the permission is missing, an error dialog is shown on the given context and false
		// is returned.
		if (!hasPermission(context, permission)) {
			String message;
			message = "Library requires permission " + permission
					+ "\nPlease add a \"uses-permission\" element in the \"AndroidManifest.xml\" />";
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Error");
			builder.setMessage(message);

			AlertDialog dialog = builder.create();
			dialog.show();

		} else {
			result = true;
		}

		return result;

	}

	public static boolean hasPermission(Context context, String permission) {

		int perm = context.checkCallingOrSelfPermission(permission);
		if (perm == PackageManager.PERMISSION_GRANTED) {
			return true;
		}

		return false;
	}

	public static String getVersionName(Context context) {

		// The cast is outside the try, so only getPackageInfo failures become null. A failed cast
		// throws to the caller.
		Application app = (Application) context.getApplicationContext();
		PackageManager manager = app.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(app.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
		return info.versionName;
	}

	public static int getVersionCode(Context context) {

		Application app = (Application) context.getApplicationContext();
		PackageManager manager = app.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(app.getPackageName(), 0);
		} catch (Exception e) {
			// -1 marks failure; createCrashData treats any negative code as unset.
			return -1;
		}
		return info.versionCode;
	}

	public static void closeQuietly(Closeable closeable) {
		// instanceof is false for null, so a null argument is skipped.
		if (closeable instanceof Closeable) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

}
