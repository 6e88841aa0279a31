// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; members as its implementation in the tree declares them.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.MapPoint;

public interface ICurrentLocationDelegate {
    void show(String id, MapPoint point);
    void hide(String id);
    void showDirection(String id, boolean show);
    void showWave(String id, boolean show);
    void setMarkerImage(String id, String path, String imageName);
    void setMarkerImage(String id, int imageRes, String imageName);
    void setDirectionImage(String id, String path, String imageName);
    void setDirectionImage(String id, int imageRes, String imageName);
    void setWaveMaxCount(String id, int maxCount);
    void setBackgroundMode(String id, boolean on);
    void enableTrackingPosition(String id, boolean on);
    void enableTrackingDirection(String id, boolean on);
    void move(String id, MapPoint point, double rotate, boolean animate, int duration);
}
