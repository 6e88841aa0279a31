package com.kakao.vectormap;

import com.kakao.vectormap.internal.ICurrentLocationDelegate;

/**
 * Lets the CurrentLocationMarker of the viewport-generation KakaoMapDelegate reach its
 * CurrentLocationController. That engine names images by resource or path alone, so the image
 * names are not passed on.
 */
final class CurrentLocationBridge implements ICurrentLocationDelegate {
    private final com.kakao.vectormap.ICurrentLocationDelegate controller;

    CurrentLocationBridge(com.kakao.vectormap.ICurrentLocationDelegate controller) {
        this.controller = controller;
    }

    @Override
    public void show(String id, MapPoint point) {
        controller.show(id, point);
    }

    @Override
    public void hide(String id) {
        controller.hide(id);
    }

    @Override
    public void showDirection(String id, boolean show) {
        controller.showDirection(id, show);
    }

    @Override
    public void showWave(String id, boolean show) {
        controller.showWave(id, show);
    }

    @Override
    public void setMarkerImage(String id, String path, String imageName) {
        controller.setMarkerImage(id, path);
    }

    @Override
    public void setMarkerImage(String id, int imageRes, String imageName) {
        controller.setMarkerImage(id, imageRes);
    }

    @Override
    public void setDirectionImage(String id, String path, String imageName) {
        controller.setDirectionImage(id, path);
    }

    @Override
    public void setDirectionImage(String id, int imageRes, String imageName) {
        controller.setDirectionImage(id, imageRes);
    }

    @Override
    public void setWaveMaxCount(String id, int maxCount) {
        controller.setWaveMaxCount(id, maxCount);
    }

    @Override
    public void setBackgroundMode(String id, boolean on) {
        // The engine keeps tracking the same way in the background; there is no mode to switch.
    }

    @Override
    public void enableTrackingPosition(String id, boolean on) {
        controller.enableTrackingPosition(id, on);
    }

    @Override
    public void enableTrackingDirection(String id, boolean on) {
        controller.enableTrackingDirection(id, on);
    }

    @Override
    public void move(String id, MapPoint point, double rotate, boolean animate, int duration) {
        controller.move(id, point, rotate, animate, duration);
    }
}
