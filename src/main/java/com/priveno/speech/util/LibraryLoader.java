/*
 * Loads a native library at most once per process by trying two library names in turn and
 * recording success in a static flag that later calls and isLoaded() read.
 */
package com.priveno.speech.util;

import android.util.Log;

public class LibraryLoader {
	
	private static final String TAG = "LibraryLoader";
	private static boolean isLoaded = false;
	
	public static boolean initializeLibrary() {
		if( isLoaded ) {
			return true;
		}
		
		//test apk bundle library
		{
			String libName = "priveno-apklib";
			try {
				System.loadLibrary(libName);
	            Log.d(TAG, "initializeLibrary() - libName:" + libName);
				isLoaded = true;
				return true;
			} catch (UnsatisfiedLinkError e) {
			}
			
			// Reached only when the first name fails to link; if this one fails too, the flag
			// stays false, so a later call retries both names.
			String preLoadLibname = "Daumdialoid-apklib";
			try {
				System.loadLibrary(preLoadLibname);
	            Log.d(TAG, "initializeLibrary() - preLoadLibname:" + preLoadLibname);
				isLoaded = true;
				return true;
			} catch (UnsatisfiedLinkError e) {
			}
		}
		
		return false;
		
	}
	
	public static boolean isLoaded() {
		return isLoaded;
	}
	
}
