// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package zf;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

import bg.GpsData;
import lib.navi.sdk.engine.model.MapMatchingStatus;
import lib.navi.sdk.engine.model.traffic.YugoData;
import navi.sdk.core.api.model.YugoPoi;

/** One update of the drive guidance: the position, the next turns, what lies ahead and what is left. */
public class GuideInfo {
    /** Map scale step for the position (0: nearest). */
    public enum MapScaleIdx {
        KNMapScaleIdx_0(0),
        KNMapScaleIdx_1(1),
        KNMapScaleIdx_2(2),
        KNMapScaleIdx_3(3),
        KNMapScaleIdx_4(4),
        KNMapScaleIdx_5(5),
        KNMapScaleIdx_6(6);

        private final int value;

        MapScaleIdx(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public GpsData gpsData;
    public GpsData matchedGpsData;
    public MapMatchingStatus.Status mapMatchingSt;
    public boolean isTunnel;
    public MapScaleIdx mapScaleIdx = MapScaleIdx.KNMapScaleIdx_1;
    public int routeIdx;

    public int curRgType;
    public int curRgDist;
    public int nextRgType;
    public int nextRgDist;
    public String rgName;
    public String firstRgName;
    public String secondRgName;

    public int remainTime_primary;
    public int remainDist_primary;
    public String startName;
    public String goalName;
    public String roadName;
    public int distFromS;

    public Bundle safetyRg;
    public int guganDist;
    public int guganTime;
    public int averageSpeed;
    public ArrayList<RouteInfo> safetyZones;

    public HipassInfo hipassInfo;
    public ArrayList<Bundle> hiwayRg;
    public Bundle multiRouteInfo;
    public Bitmap jcImg;
    public int jcCode;
    public ArrayList<Integer> laneInfo;
    public int laneInfoDist;

    public ArrayList<YugoPoi> yugoinfo;
    public YugoData yugoInfoRg;
}
