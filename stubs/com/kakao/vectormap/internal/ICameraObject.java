// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; members as its implementation in the tree declares them.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.MapPoint;


public interface ICameraObject {
    MapPoint getMapPoint();
    MapPoint getMaxPoint();
    MapPoint getMinPoint();
    int getPadding();
    double getRotation();
    double getTilt();
    int getType();
    int getZoomLevel();
}
