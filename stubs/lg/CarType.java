// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package lg;

import java.util.ArrayList;

import bg.GpsData;
import navi.sdk.core.engine.guidance.SafetyAlert;
import navi.sdk.core.engine.guidance.SafetyInfo;
import zf.GuideInfo;

/** One update of the safety guidance: the position and the safety spots around it and ahead. */
public class CarType {
    public GpsData gpsData;
    public GuideInfo.MapScaleIdx mapScaleIdx = GuideInfo.MapScaleIdx.KNMapScaleIdx_1;
    public ArrayList<SafetyInfo> safeties = new ArrayList<>();
    public ArrayList<SafetyAlert> safetiesOnGuide = new ArrayList<>();
}
