// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package sf;

import sdk.navi.base.engine.config.model.KNConfigurationCarType;

/** Guidance settings of the SDK (voice, volume, fuel, vehicle, blackbox, remaining-time display). */
public class KNConfiguration {
    public enum VoiceLanguageType {
        KNConfigurationVoiceLanguageType_KOREAN,
        KNConfigurationVoiceLanguageType_ENGLISH
    }

    public enum GasType {
        KNConfigurationGasType_Gasoline,
        KNConfigurationGasType_PremiumGasoline,
        KNConfigurationGasType_Diesel,
        KNConfigurationGasType_LPG,
        KNConfigurationGasType_Electric;

        public int getValue() {
            return ordinal();
        }
    }

    public enum RemainTimeType {
        KNConfigurationRemainTimeType_RemainTime(0),
        KNConfigurationRemainTimeType_ArrivalTime(1);

        private final int value;

        RemainTimeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public int soundVolume = 100;
    public boolean defaultSound = true;
    public GasType gasType = GasType.KNConfigurationGasType_Gasoline;
    public KNConfigurationCarType carType = KNConfigurationCarType.KNConfigurationCarType_1;
    public boolean blackboxEnable;
    public boolean useHighwayMode = true;
    public boolean blackboxOn;
    /** Blackbox recording: encoder index, preview frame-rate index, size, storage limit index, sound. */
    public int blackboxVideoEncorder;
    public int blackboxPreviewFrameRate = -1;
    public model.PinScene blackboxPreviewSize = new model.PinScene(1280, 720);
    public int blackboxMaxSize;
    public boolean blackboxRecordSnd;
    public RemainTimeType remainTimeType = RemainTimeType.KNConfigurationRemainTimeType_RemainTime;
    /** The last GPS position (KATEC), saved when a screen of the SDK closes. */
    /** The car icon set of the map ("car_default": the built-in one). */
    public String carDlcId = "car_default";
    /** The scale the main map was left at. */
    public float mainmapScale = 2.0f;
    public int lastGpsPosX;
    public int lastGpsPosY;
    private VoiceLanguageType voiceLanguageType = VoiceLanguageType.KNConfigurationVoiceLanguageType_KOREAN;

    public void setVoiceLanguageType(VoiceLanguageType type) {
        this.voiceLanguageType = type;
    }

    public VoiceLanguageType getVoiceLanguageType() {
        return voiceLanguageType;
    }

    /** Sets the guidance volume (0-100). */
    public void setSoundVolume(float volume) {
        this.soundVolume = Math.round(volume);
    }

    public void setUseHighwayMode(boolean use) {
        this.useHighwayMode = use;
    }

    public void setBlackboxOn(boolean on) {
        this.blackboxOn = on;
    }

    public void setRemainTimeType(RemainTimeType type) {
        this.remainTimeType = type;
    }

    public RemainTimeType getRemainTimeType() {
        return remainTimeType;
    }

    public void setLastGpsPosX(int x) {
        this.lastGpsPosX = x;
    }

    public void setLastGpsPosY(int y) {
        this.lastGpsPosY = y;
    }

    public void setBlackboxEnable(boolean enable) {
        this.blackboxEnable = enable;
    }

    public void setBlackboxFrameRate(int frameRate) {
        this.blackboxPreviewFrameRate = frameRate;
    }

    public void setMainMapScale(float scale) {
        this.mainmapScale = scale;
    }

    /** A fixed screen orientation for the guidance views; null follows the device. */
    public enum KNConfigurationScreenOrientation {
        KNConfigurationScreenOrientation_Portrait,
        KNConfigurationScreenOrientation_LandScape
    }

    public KNConfigurationScreenOrientation screenOrientation;

    /** Night colours between the start and end times (hour * 100 + minute). */
    public boolean useNightMode;
    public int nightModeStartTime = 1800;
    public int nightModeEndTime = 600;
    /** Guidance messages (info view notices) shown. */
    public boolean guidemessageEnable = true;
    /** The floating widget while the guidance runs in the background. */
    public boolean useWidget;
    /** Safe-driving guidance after a route guidance ends. */
    public boolean useSafetyGuideMode;

    /** The in-house app hosting the SDK (null: none). */
    public i.f.a.a.b.NaviTypes.InHouseSdkType inHouseSDKType;
}
