// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; members as its implementation in the tree declares them.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.BadgeData;
import com.kakao.vectormap.MovableMarkerOption;
import com.kakao.vectormap.MovableMarkerPositionData;
import java.util.ArrayList;

public interface IMovableMarkerController {
    void addBadge(String layerId, String markerId, BadgeData badgeData);
    void addMarker(String layerId, MovableMarkerOption markerOption);
    void addMarkers(String layerId, ArrayList<MovableMarkerOption> markerOptions);
    void clear(String layerId);
    void clearAllBadge(String layerId, String markerId);
    Boolean hasBadge(String layerId, String markerId, String badgId);
    void removeBadge(String layerId, String markerId, String badgeId);
    void removeMarker(String layerId, String markerId);
    void setCurrentPositionMarker(String layerId, MovableMarkerOption option);
    void setVisible(String layerId, boolean visible);
    void updateMarker(String layerId, MovableMarkerOption markerOption);
    void updatePositions(String layerId, ArrayList<MovableMarkerPositionData> positionDataArr, int durationMs);
}
