package com.kakao.vectormap;

/**
 * {@link CircleOptions}는 지도에 그리고자 하는 원의 속성 정보를 가진 클래스이다. <br/>
 * <p>
 * {@link CircleOptions} 에 설정된 원의 속성을 가지고 {@link Circle} 객체가 생성된다.
 */
public final class CircleOptions {

    /**
     * Defaults are a null center and 0 for colors, radius and width. Only visible defaults to
     * true.
     */
    MapPoint centerPoint;
    int circleColor;
    int strokeColor;
    int radius;
    int strokeWidth;
    boolean visible;

    public CircleOptions() {
        this.visible = true;
    }


    public boolean isVisible() {
        return this.visible;
    }

    /**
     * 원의 중심 좌표를 {@link MapPoint} 로 표현하여 설정한다.<br><br>
     *
     * @param centerPoint {@link MapPoint}
     */
    public CircleOptions setCenterPosition(MapPoint centerPoint) {
        this.centerPoint = centerPoint;
        return this;
    }

    /**
     * 원을 구성하는 원의 기본 채움 색을 설정한다. (0xAARRGGBB 형태)
     *
     * @param color Alpha값을 포함하여 0xFFFF0000 형태로 표현한 color 정보
     */
    public CircleOptions setCircleColor(int color) {
        this.circleColor = color;
        return this;
    }

    /**
     * 원의 반지름을 설정한다.<br><br>
     *
     * @param radius 원의 반지름
     */
    public CircleOptions setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * 원을 구성하는 원의 외곽선 색을 설정한다. (0xAARRGGBB 형태)<br><br>
     *
     * @param color 지도에 외곽선을 그리고자 할 때 사용할 색(0xFFFF0000 형태로 표현)
     */
    public CircleOptions setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /**
     * 원을 구성하는 원의 외곽선 너비(px)를 설정한다.<br><br>
     *
     * @param width 원을 구성하는 원의 외곽선 Width
     */
    public CircleOptions setStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    /**
     * 지도에 원을 그릴 것인지 설정한다.
     *
     * @param visible <br>
     * {@code true}이면 원을 그린다. <br>
     * {@code false}이면 원을 그리지 않는다.
     */
    public void setVisibility(boolean visible) {
        // Returns void, so unlike the other setters it cannot be chained.
        this.visible = visible;
    }
}
