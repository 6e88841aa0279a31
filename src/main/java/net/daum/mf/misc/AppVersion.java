/*
 * Reads the running app's version code and version name from the package manager, using the
 * package name of the application context. Lookup failures are swallowed, giving -1 for the code
 * and null for the name.
 */
package net.daum.mf.misc;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersion {
	private AppVersion(){}
	
	
	/**
	 * Application의 버전을 얻어온다.
	 * @deprecated
	 * @see #getVersionCode(Context)
	 * @see #getVersionName(Context)
	 */
	@Deprecated
	public static String getVersion(Context context){
		// Delegates to getVersionName, so it returns the same name or null.
		return getVersionName(context);
	}
	
	/**
	 * Application의 버전코드를 반환한다.
	 * @return 버전코드
	 */
	public static int getVersionCode(Context context){
		// Stays -1 when the package lookup fails.
		int versionCode = -1;
    	
    	// The cast sits outside the try, so an application context that is not an Application
    	// throws ClassCastException instead of returning -1.
    	final Application application = (Application) context.getApplicationContext();
    	final PackageManager packageManager = application.getPackageManager();
    	
    	try {
			PackageInfo pi = packageManager.getPackageInfo(application.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
		}
    	
    	return versionCode;
	}
	
	/**
	 * Application의 버전 이름을 얻어온다.
	 * @return 버전이름
	 */
	public static String getVersionName(Context context){
		// Stays null when the lookup fails; a package without a version name also yields null.
		String version = null;
    	
    	final Application application = (Application) context.getApplicationContext();
    	final PackageManager packageManager = application.getPackageManager();
    	
    	try {
			PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
		}
    	
    	return version;
	}
	
}
