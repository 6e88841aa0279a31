/*
 * Loads the native library once per process. A failed load is logged and then raised as a bare
 * UnsatisfiedLinkError, and because the flag stays false, the next call tries again.
 */
package com.kakao.vectormap;

import android.util.Log;

class NativeLibraryLoader {
    private static final String TAG = "d3f";
    private static final String _libraryName = "D3fAndroid";
    private static boolean _isLoaded = false;

    public static void loadLibrary() {
        if (_isLoaded == false) {
            try {
                System.loadLibrary(_libraryName);
                _isLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "NativeLibraryLoader.class" + " : Can`t load " + _libraryName + ".so file", e);
            }

            if (_isLoaded == false) {
                throw new UnsatisfiedLinkError();
            }
        }
    }
}
