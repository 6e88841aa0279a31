package com.kakao.vectormap;

/**
 * 지도의 중심 지점, 줌 레벨, 카메라의 기울임과 회전 정보를 가지는 클래스이다.
 *
 * <p>
 * 매번 객체를 직접 생성할 경우 다양한 카메라 속성을 지정하기 어려우므로 {@link CameraPosition.Builder} 를 이용한다. <br>
 * {@link CameraPosition.Builder} 는 {@link MapPoint} 와 줌 레벨, 카메라의 기울임과 회전 정보등을 지정하여 CameraPosition 객체를 손쉽게 생성할 수 있다.
 *
 * <p>
 * CameraPosition 객체는 단지 지도에 출력할 수 있는 카메라 위치를 지정할 뿐이다.
 *
 * @see CameraPosition.Builder
 */
public final class CameraPosition {

    /**
     * 지도의 중심 지점 MapPoint {@link MapPoint}
     */
    public final MapPoint mapPoint;

    /**
     * 지도의 줌 레벨
     */
    public final int zoomLevel;

    /**
     * 카메라가 지도를 내려다보는 각도를 의미하는 기울기 값
     */
    public final double tilt;

    /**
     * 지도의 회전 각도를 의미하는 값
     */
    public final double rotation;

    /**
     * x and y are taken as WTM coordinates.
     */
    CameraPosition(double x, double y, int zoomLevel, double tilt, double rotation) {
        this.mapPoint = MapPoint.newMapPointByWTMCoord(x, y);
        this.zoomLevel = zoomLevel;
        this.tilt = tilt;
        this.rotation = rotation;
    }

    CameraPosition(MapPoint mapPoint, int zoomLevel, double tilt, double rotation) {
        this.mapPoint = mapPoint;
        this.zoomLevel = zoomLevel;
        this.tilt = tilt;
        this.rotation = rotation;
    }

    /**
     * {@link CameraPosition} 의 생성을 돕는 페턴 클래스로
     * 지도의 중심 좌표와 줌 레벨, 카메라의 기울임 정보와 회전 정보를 이용하여 {@link CameraPosition} 객체를 생성하는 기능을 제공한다.
     */
    public static class Builder {
        MapPoint mapPoint;
        int zoomLevel;
        double tilt;
        double rotation;

        /**
         * Unset values are a null point, zoom -1, and NaN tilt and rotation.
         */
        public Builder() {
            this.mapPoint = null;
            this.zoomLevel = -1;
            this.tilt = Double.NaN;
            this.rotation = Double.NaN;
        }

        public Builder(MapPoint mapPoint) {
            this.mapPoint = mapPoint;
            this.zoomLevel = -1;
            this.tilt = Double.NaN;
            this.rotation = Double.NaN;
        }

        /**
         * No validation: unset markers such as a null point or -1 zoom pass straight into the
         * CameraPosition.
         */
        public CameraPosition build() {
            return new CameraPosition(this.mapPoint, this.zoomLevel, this.tilt, this.rotation);
        }

        /**
         * 지도의 중심 좌표를 지정한다.
         */
        public Builder setMapPoint(MapPoint mapPoint) {
            this.mapPoint = mapPoint;
            return this;
        }

        /**
         * Sets the center and zoom together. The single-argument overload leaves zoom as it was.
         */
        public Builder setMapPoint(MapPoint mapPoint, int zoomLevel) {
            this.mapPoint = mapPoint;
            this.zoomLevel = zoomLevel;
            return this;
        }

        /**
         * 회전 각도를 지정한다.
         */
        public Builder setRotationAngle(double rotationAngle) {
            this.rotation = rotationAngle;
            return this;
        }

        /**
         * 기울임 각도를 지정한다.
         */
        public Builder setTiltAngle(double tiltAngle) {
            this.tilt = tiltAngle;
            return this;
        }
    }
}
