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
    public RemainTimeType remainTimeType = RemainTimeType.KNConfigurationRemainTimeType_RemainTime;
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
}
