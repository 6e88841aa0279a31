// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package xf;

/** Settings of the nearby-place search. */
public class AroundSetting {
    /** Categories of nearby places. */
    public enum AroundSettingType {
        KNCategoryPoiCode_None,
        KNCategoryPoiCode_OilSt,
        KNCategoryPoiCode_GasSt,
        KNCategoryPoiCode_PowSt,
        KNCategoryPoiCode_Food,
        KNCategoryPoiCode_Convenience,
        KNCategoryPoiCode_Parking
    }
}
