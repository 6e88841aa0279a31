/*
 * Declares how the current-location marker is drawn and moved in a named view. Marker and
 * direction images each come as two overloads, an int resource or a string URI. The move method
 * carries the position, an accuracy radius, a direction flag and an int tracking type.
 */
package com.kakao.vectormap;

interface ICurrentLocationDelegate {
    void setMarkerImage(String viewName, int res);

    void setMarkerImage(String viewName, String uri);

    void setDirectionImage(String viewName, int res);

    void setDirectionImage(String viewName, String uri);

    void setWaveMaxCount(String viewName, int maxCount);

    void show(String viewName, MapPoint mapPoint);

    void hide(String viewName);

    void move(String viewName, MapPoint mapPoint, double accuracyRadius, boolean isDirectionOn, int trackingType);

    void showDirection(String viewName, boolean visible);

    void showWave(String viewName, boolean wave);

    void enableTrackingPosition(String viewName, boolean enable);

    void enableTrackingDirection(String viewName, boolean enable);
}
