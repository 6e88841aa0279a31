// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a;

import android.graphics.Point;
import android.graphics.Typeface;
import android.view.View;
import i.f.a.p.ImageCache;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rf.NaviSdkContext;
import sf.KNConfiguration;

/** The SDK entry: configuration, sound, image pool, fonts and the guidance view shown now. */
public final class KNSdk {
    private static final KNSdk INSTANCE = new KNSdk();
    private final rg.ImagePool imagePool = new rg.ImagePool();
    private final List<String> events = new ArrayList<>();
    private View mainNaviView;

    private KNSdk() {
    }

    public static KNSdk getInstance() {
        return INSTANCE;
    }

    public rg.ImagePool getKNImagePool() {
        return imagePool;
    }

    public android.content.Context getApplicationContext() {
        return NaviSdkContext.getInstance().getApplicationContext();
    }

    public bg.GpsManager getKNGPSManager() {
        return NaviSdkContext.getInstance().getKNGPSManager();
    }

    public KNConfiguration getKNConfiguration() {
        return NaviSdkContext.getInstance().getKNConfiguration();
    }

    public NaviSdkContext.KNSoundManager getKNSoundManager() {
        return NaviSdkContext.getInstance().getKNSoundManager();
    }

    /** Shared flags of the guidance screens. */
    public static final class KNCommonRefer {
        public boolean emptyMesgeFinish;
    }

    private final KNCommonRefer commonRefer = new KNCommonRefer();

    public KNCommonRefer getKNCommonRefer() {
        return commonRefer;
    }

    /** The guidance view on screen, or null when no guidance is shown. */
    public View getMainNaviView() {
        return mainNaviView;
    }

    public void setMainNaviView(View view) {
        this.mainNaviView = view;
    }

    public Typeface getTFNotoSanCJKkrRegular() {
        return Typeface.DEFAULT;
    }

    public Typeface getTFRobotoBlack() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getTFRobotoMedium() {
        return Typeface.DEFAULT;
    }

    /** Records a usage event (kept in memory). */
    public synchronized void reqKinsightEvent(String name, Map<String, Object> params) {
        events.add(name + " " + params);
    }

    /** Address of a map point; no geocoder here, so the point's coordinates are shown. */
    public String reverseGeocode(Point point, Object listener) {
        return point == null ? "" : point.x + ", " + point.y;
    }
}
