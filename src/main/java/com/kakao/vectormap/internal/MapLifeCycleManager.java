/*
 * Process-wide registry of live GL surface views that forwards Activity resume and pause events to
 * the views belonging to that Activity. get creates the singleton lazily. addMap pauses every view
 * already registered before adding the new one. removeMap unregisters the shared lifecycle
 * callbacks from the view's Application and drops the singleton once the set is empty. The set is
 * static but replaced in the constructor, so the next get() after the last removal starts with an
 * empty set.
 */
package com.kakao.vectormap.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class MapLifeCycleManager {
    private static MapLifeCycleManager instance;
    /**
     * CopyOnWriteArraySet iterates over a snapshot, so views can be added or removed while the
     * callbacks are iterating.
     */
    private static Set<IGLSurfaceView> surfaceViewSet;

    MapLifeCycleManager() {
        surfaceViewSet = new CopyOnWriteArraySet<>();
    }

    static MapLifeCycleManager get() {
        if (instance == null) instance = new MapLifeCycleManager();
        return instance;
    }

    void addMap(IGLSurfaceView glSurfaceView) {
        if (!surfaceViewSet.isEmpty()) {
            for (IGLSurfaceView prev : surfaceViewSet) {
                // 이전 SurfaceView 는 pause 처리
                prev.onPause(false);
            }
        }
        surfaceViewSet.add(glSurfaceView);
    }

    void removeMap(IGLSurfaceView glSurfaceView) {
        // LifeCycle callback 해제
        glSurfaceView.getActivity().getApplication().unregisterActivityLifecycleCallbacks(activityLifeCycle);

        surfaceViewSet.remove(glSurfaceView);
        if (surfaceViewSet.isEmpty()) instance = null;
    }

    /**
     * Linear scan for the view whose engine has this handle. Returns its View's Context, or null
     * if no registered view matches.
     */
    Context getContext(long engineHandle) {
        Iterator<IGLSurfaceView> it = surfaceViewSet.iterator();
        while (it.hasNext()) {
            IGLSurfaceView glSurfaceView = it.next();
            if (glSurfaceView.getMapDelegate().getEngine().getHandle() == engineHandle) {
                return glSurfaceView.getView().getContext();
            }
        }
        return null;
    }



    /**
     * Static, so one callback object serves every registered map.
     */
    static Application.ActivityLifecycleCallbacks activityLifeCycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            doResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // inMultiwindow
            if (Build.VERSION.SDK_INT >= 24 && (activity.isInMultiWindowMode() || activity.isInPictureInPictureMode())) {
                if (!activity.isFinishing()) return;
            }
            doPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        private void doResume(Activity activity) {
            Iterator<IGLSurfaceView> it = surfaceViewSet.iterator();
            while (it.hasNext()) {
                IGLSurfaceView view = it.next();
                // Views already resumed or resuming are skipped, so onResume is not repeated.
                // Views are matched to the Activity with equals.
                if (view.isResumed() || view.isResumming()) {
                    continue;
                }
                if (view.getActivity().equals(activity)) {
                    view.onResume();
                    view.requestRender();
                }
            }
        }

        private void doPause(Activity activity) {
            Iterator<IGLSurfaceView> it = surfaceViewSet.iterator();
            while (it.hasNext()) {
                IGLSurfaceView view = it.next();
                if (view.getActivity().equals(activity)) {
                    // isFinishing lets the view tell a final pause from a temporary one.
                    view.onPause(activity.isFinishing());
                }
            }
        }
    };
}
