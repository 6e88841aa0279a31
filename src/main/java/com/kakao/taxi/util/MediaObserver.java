/*
 * Lazily creates one shared observer of the external image collection that callers switch on and
 * off. Start and stop are synchronized and do nothing when already in the requested state. If
 * registration throws, no observer is kept and isObserving reports false. Callbacks arrive on the
 * main thread and overwrite the stored URI, which is kept after stopping.
 */
package com.kakao.taxi.util;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;

/**
 * Watches the device's image store while the waiting screen is shown (a screenshot of the
 * driver's details lands there). The last image change seen is kept.
 */
public class MediaObserver {
    private static MediaObserver instance;

    private ContentObserver observer;
    private Uri lastChangedUri;

    public static synchronized MediaObserver getInstance() {
        if (instance == null) {
            instance = new MediaObserver();
        }
        return instance;
    }

    public synchronized void startMediaObserver() {
        if (observer != null) return;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                lastChangedUri = uri;
                Logger.d(MediaObserver.this, "media changed: " + uri);
            }
        };
        try {
            // Passing true also reports changes to URIs below the image collection, such as a
            // single new image.
            GlobalApplication.context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (Exception e) {
            Logger.e(this, e);
            observer = null;
        }
    }

    public synchronized void stopMediaObserver() {
        if (observer == null) return;
        try {
            GlobalApplication.context.getContentResolver().unregisterContentObserver(observer);
        } catch (Exception e) {
            Logger.e(this, e);
        }
        // Cleared even when unregistering threw, so the next start builds and registers a fresh
        // observer.
        observer = null;
    }

    public synchronized boolean isObserving() {
        return observer != null;
    }

    public Uri getLastChangedUri() {
        return lastChangedUri;
    }
}
