/*
 * Delivers map readiness, destruction and failure notifications on the Android main thread. Each
 * static method builds a Handler on the main Looper and posts a Runnable, so the caller returns at
 * once and the user callback runs later on the UI thread. The three ready methods log an error
 * through StackTrace when their callback is null. The two lifecycle methods do nothing when theirs
 * is null.
 */
package com.kakao.vectormap.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.MapLifeCycleCallback;
import com.kakao.vectormap.OnKakaoMapReadyCallback;
import com.kakao.vectormap.OnRoadViewReadyCallback;
import com.kakao.vectormap.OnStoreViewReadyCallback;
import com.kakao.vectormap.RoadView;
import com.kakao.vectormap.StoreView;

/**
 * MainHandler(UI Thread) 에서 수행되어야 하는 Callback
 */
class MainCallbackHandler {

    static void kakaoMapReady(final KakaoMap kakaoMap, final OnKakaoMapReadyCallback readyCallback) {
        // A new Handler is made on each call, but all of them share the main Looper. Runnables
        // posted without delay from one thread therefore run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (readyCallback != null) {
                    readyCallback.onKakaoMapReady(kakaoMap);
                } else {
                    // The view object is dropped here. A missing ready callback is only logged and
                    // not reported as a failure.
                    Log.e("K3fAApi", StackTrace.getLog("OnReadyCallback is null."));
                }
            }
        });
    }

    static void roadViewReady(final RoadView roadView, final OnRoadViewReadyCallback readyCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (readyCallback != null) {
                    readyCallback.onRoadViewReady(roadView);
                } else {
                    Log.e("K3fAApi", StackTrace.getLog("OnReadyCallback is null."));
                }
            }
        });
    }

    static void storeViewReady(final StoreView storeView, final OnStoreViewReadyCallback readyCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (readyCallback != null) {
                    readyCallback.onStoreViewReady(storeView);
                } else {
                    Log.e("K3fAApi", StackTrace.getLog("OnReadyCallback is null."));
                }
            }
        });
    }

    static void destroy(final MapLifeCycleCallback lifeCycleCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (lifeCycleCallback != null) {
                    // A null lifeCycleCallback makes this a no-op. MapInternalDelegate relies on
                    // that after it clears its callback.
                    lifeCycleCallback.onMapDestroyed();
                }
            }
        });
    }

    static void error(final String error, final MapLifeCycleCallback lifeCycleCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (lifeCycleCallback != null) {
                    // The error text reaches onMapFailed unchanged, whether it is a fixed message
                    // or a formatted stack trace.
                    lifeCycleCallback.onMapFailed(error);
                }
            }
        });
    }
}
