// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.kakao.vectormap.internal.PlainMapDelegate;
import java.util.ArrayList;

/** The map view: a plain grey fill; start() hands its KakaoMap to the ready callback. */
public class MapView extends FrameLayout {
    private KakaoMap kakaoMap;
    private MapLifeCycleCallback lifeCycleCallback;
    private boolean finishManually;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE8));
    }

    public void start(MapLifeCycleCallback lifeCycleCallback, MapReadyCallback... readyCallbacks) {
        this.lifeCycleCallback = lifeCycleCallback;
        for (MapReadyCallback callback : readyCallbacks) {
            KakaoMap map = new KakaoMap(this, callback.getPosition(), callback.getZoomLevel());
            kakaoMap = map;
            post(() -> {
                if (lifeCycleCallback != null) lifeCycleCallback.onMapResumed();
                callback.onMapReady(map);
            });
        }
    }

    public void resume() { if (lifeCycleCallback != null) lifeCycleCallback.onMapResumed(); }

    public void pause() { if (lifeCycleCallback != null) lifeCycleCallback.onMapPaused(); }

    /** With true, the map is released only by finish() (not when the view is detached). */
    public void setFinishManually(boolean finishManually) { this.finishManually = finishManually; }

    private PlainMapDelegate mapDelegate;

    /** The delegate the map files (MapInitializer, MapManager) start this view's maps through. */
    public synchronized PlainMapDelegate getDelegate() {
        if (mapDelegate == null) mapDelegate = new PlainMapDelegate(new MapObjectFactory());
        return mapDelegate;
    }

    /** The task that creates the configured views once the surface is ready. */
    RenderViewCreateTask init(android.app.Activity activity, ArrayList<MapConfig> configs) {
        return new RenderViewCreateTask(null, configs);
    }

    public void finish() {
        kakaoMap = null;
        if (lifeCycleCallback != null) lifeCycleCallback.onMapDestroy();
    }
}
