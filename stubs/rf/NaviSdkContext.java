// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rf;

import sf.KNConfiguration;

/** The SDK's shared state: its configuration and its sound output. */
public final class NaviSdkContext {
    private static final NaviSdkContext INSTANCE = new NaviSdkContext();

    /** The guidance voice output; keeps its volume. */
    public static final class KNSoundManager {
        private int volume = 100;

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }

        /** Plays an announcement now (no voice files here: nothing is heard). */
        public void directSoundPlay(navi.sdk.core.engine.sound.SoundItem sound) {
        }

        /** Whether an announcement is being played (none is, here). */
        public boolean isSoundPlaying() {
            return false;
        }

        /** Stops the announcement being played. */
        public void stop() {
        }
    }

    private final KNConfiguration configuration = new KNConfiguration();
    private final KNSoundManager soundManager = new KNSoundManager();
    private bg.GpsManager gpsManager;

    private NaviSdkContext() {
    }

    public static NaviSdkContext getInstance() {
        return INSTANCE;
    }

    public KNConfiguration getKNConfiguration() {
        return configuration;
    }

    /** The GPS manager, made on first use from the last saved position. */
    public synchronized bg.GpsManager getKNGPSManager() {
        if (gpsManager == null) {
            gpsManager = new bg.GpsManager(configuration.lastGpsPosX, configuration.lastGpsPosY);
        }
        return gpsManager;
    }

    public KNSoundManager getKNSoundManager() {
        return soundManager;
    }

    public android.graphics.Typeface getTFNotoSanCJKkrRegular() {
        return i.f.a.KNSdk.getInstance().getTFNotoSanCJKkrRegular();
    }

    public android.graphics.Typeface getTFRobotoBlack() {
        return i.f.a.KNSdk.getInstance().getTFRobotoBlack();
    }

    public android.graphics.Typeface getTFRobotoMedium() {
        return i.f.a.KNSdk.getInstance().getTFRobotoMedium();
    }

    public rg.ImagePool getKNImagePool() {
        return i.f.a.KNSdk.getInstance().getKNImagePool();
    }

    /** The running application (found through the framework's current-application hook). */
    public android.content.Context getApplicationContext() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The address of a position (see KNSdk.reverseGeocode). */
    public String reverseGeocode(android.graphics.Point point, Object listener) {
        return i.f.a.KNSdk.getInstance().reverseGeocode(point, listener);
    }

    private tf.CommonRefer commonRefer = new tf.CommonRefer();
    private boolean finished;

    /** State the SDK's screens hand to each other. */
    public tf.CommonRefer getKNCommonRefer() {
        return commonRefer;
    }

    /** Ends the SDK session: the handed-over state is dropped. */
    public void kakaoNaviFinish(boolean byUser) {
        finished = true;
        commonRefer = new tf.CommonRefer();
    }

    public boolean isFinished() {
        return finished;
    }

    /** Key of the route container the route screen hands to the guidance. */
    public final String rgrpContainerKey = "rgrpContainer";

    private static final java.util.Map<String, Object> dataHolder = new java.util.concurrent.ConcurrentHashMap<>();

    /** An object handed between the SDK's screens by key (null: none). */
    public static Object getDataHolder(String key) {
        return key == null ? null : dataHolder.get(key);
    }

    public static void setDataHolder(String key, Object value) {
        if (key == null) return;
        if (value == null) dataHolder.remove(key);
        else dataHolder.put(key, value);
    }

    private android.view.View mainNaviView;

    /** The guidance view on screen (null: none). */
    public void setMainNaviView(android.view.View view) {
        this.mainNaviView = view;
    }

    public android.view.View getMainNaviView() {
        return mainNaviView;
    }

    /** The reverse geocoder (this context: see reverseGeocode). */
    public NaviSdkContext getKNReverseGeocoder() {
        return this;
    }

    private final java.util.ArrayList<i.f.a.a.b.RouteDestination> registeredPois = new java.util.ArrayList<>();

    /** Registers a place the driving result offers to save; kept in memory. */
    public void registPoi(i.f.a.a.b.RouteDestination poi) {
        if (poi != null) registeredPois.add(poi);
    }

    /** Opens a scheme or a web link of an ad of the SDK (no ads here: nothing is opened). */
    public void kakaoNaviLaunchSchemeOrOpenLinkUrl(String scheme, String webId, String webUrl, uf.RouteInfoDelegate.LaunchSource source) {
    }

    /** Analytics of the SDK's screens: no tracker here, nothing is sent. */
    public void reqKinsight(boolean start) {
    }

    public void reqKinsightTagScreen(String screen) {
    }

    public void reqKinsightSetNextScreen(String screen) {
    }

    public void reqKinsightEvent(String event, java.util.Map<String, Object> params) {
    }
}
