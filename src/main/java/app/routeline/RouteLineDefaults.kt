package app.routeline

/**
 * RouteLine의 기본값을 제공합니다.
 */
object RouteLineDefaults {
    /**
     * 기본 Z-Order
     */
    const val ZOrder = 10000

    /**
     * 최소 줌 레벨
     */
    const val MinZoom = 0

    /**
     * 기본 곡률 스타일
     */
    val curveStyle = CurveStyle.NONE

}
