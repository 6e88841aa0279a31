/*
 * Declares vehicle object control per gui id: update pushes an ArrayList of VehicleObject with an
 * int time value, show, hide and clear take only the gui id, tracking begins on one vehicle id and
 * ends without one, and thresholds, minimum levels and a per-vehicle LOD style tune the display.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.VehicleLodStyle;
import com.kakao.vectormap.VehicleObject;

import java.util.ArrayList;

public interface IVehicleObjectController {
    void update(String guiId, ArrayList<VehicleObject> vehiclesInfo, int now);

    void hide(String guiId);

    void show(String guiId);

    void beginTracking(String guiId, String vehicleId);

    void endTracking(String guiId);

    void clear(String guiId);

    void setTextMinLevel(String guiId, int level);

    void setIconMinLevel(String guiId, int level);

    void setJumpThreshold(String guiId, float threashold);

    void setPositionThreshold(String guiId, float threshold);

    void setVehicleLodStyle(String guiId, String vehicleId, VehicleLodStyle lodStyle);
}
