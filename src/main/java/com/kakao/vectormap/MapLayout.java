/*
 * Hosts a transparent rendering surface that fills this layout and ties the surface's pause and
 * resume to one Activity. initialize builds a renderer around the mediator and registers
 * application-wide lifecycle callbacks that ignore every activity but the stored one. finish only
 * sets a flag, so the renderer is destroyed on that activity's next pause. Each non-empty layout
 * pass pushes sizes to the mediator and its map configs, and detaching from the window unregisters
 * the callbacks.
 */
package com.kakao.vectormap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MapLayout extends FrameLayout {

    private Activity activity;
    private IMediator mediator;

    private D3fSurfaceView surfaceView;
    private D3fRenderer renderer;
    /**
     * Set by finish and cleared on the next pause of the stored activity, so a pause destroys the
     * renderer only once per finish call.
     */
    private boolean forceStop;

    /**
     * Registered on the Application, so it receives events for every activity; each handler
     * compares against getActivity(), which is null before initialize and after detach, making
     * equals false.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity newActivity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity newActivity) {
        }

        public void onActivityResumed(Activity newActivity) {
            if (newActivity.equals(getActivity()))
                surfaceView.onResume();
        }

        public void onActivityPaused(Activity newActivity) {
            if (newActivity.equals(getActivity())) {
                // The renderer is destroyed before the surface is paused.
                if (forceStop) {
                    renderer.onDestroy();
                    forceStop = false;
                }
                surfaceView.onPause();
            }
        }

        public void onActivityStopped(Activity newActivity) {
        }

        public void onActivitySaveInstanceState(Activity newActivity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity newActivity) {
        }
    };

    public MapLayout(Context context) {
        super(context);

        surfaceView = new D3fSurfaceView(context);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        // Index 0 places the surface beneath any other children added to this layout.
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Same as the one-argument constructor, but forwards the XML attributes to the surface
        // view as well.
        surfaceView = new D3fSurfaceView(context, attrs);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void initialize(IMediator mediator, Activity activity) {
        forceStop = false;

        this.activity = activity;
        this.mediator = mediator;

        // The mediator must also implement AppEngineListener, or this cast throws
        // ClassCastException.
        renderer = new D3fRenderer((AppEngineListener) mediator);
        surfaceView.setRenderer(renderer);

        this.activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    void finish() {
        forceStop = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skips empty layouts and layouts before initialize. The mediator gets the surface's size,
        // while each config rect gets the layout's own size; for left 0, right 1080, top 0 and
        // bottom 1920 every viewRect becomes (0, 0, 1080, 1920).
        if (left < right && top < bottom && mediator != null) {
            mediator.setLayout(this.surfaceView.getWidth(), this.surfaceView.getHeight());

            MapConfig[] mapConfigs = mediator.getMapConfigs();
            for (MapConfig mapConfig : mapConfigs) {
                mapConfig.viewRect.set(0, 0, right - left, bottom - top);
            }
        }
    }

    Activity getActivity() {
        return activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check makes a detach before initialize, or a second detach, do nothing.
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            activity = null;
            renderer = null;
        }
    }
}
