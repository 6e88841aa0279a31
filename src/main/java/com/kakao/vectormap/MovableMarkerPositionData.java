/*
 * Carries a marker id and a target position for MovableMarkerManager.updatePositions, caching the
 * point's WTM x and y when it has them.
 */
package com.kakao.vectormap;

public class MovableMarkerPositionData {
    private MapPoint position;
    private String id;
    private double xCoordWTM = 0.0;
    private double yCoordWTM = 0.0;

    public MovableMarkerPositionData() {
    }

    public String getId() {
        return this.id;
    }

    public MapPoint getPosition() {
        return this.position;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's MapPoint object itself, unlike MovableMarkerOption.setPosition, which
     * stores a copy.
     */
    public void setPosition(MapPoint mPoint) {
        this.position = mPoint;
        PlainCoordinate wtmCoord = this.position.getWTMCoord();
        if (wtmCoord != null) {
            this.xCoordWTM = wtmCoord.x;
            this.yCoordWTM = wtmCoord.y;
        }

    }
}
