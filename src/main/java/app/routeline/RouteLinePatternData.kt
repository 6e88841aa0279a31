package app.routeline

import com.kakao.vectormap.route.RouteLinePattern

/**
 * RouteLine의 패턴(점선, 은선, 양쪽 화살표 등)에 대한 데이터입니다.
 *
 * @property symbol 패턴이 적용되는 symbol (pattern마다 범위가 상이함) 범위 및 지정값은 [RouteLinePattern]의 symbol의 범위 참고
 * @property distance 패턴(symbol)이 표시될 간격
 * @property pinStart 시작위치 pin 표시 여부
 * @property pinEnd 종료위치 pin 표시 여부
 */
data class RouteLinePatternData(
    val pattern: Int,
    val distance: Float,
    val symbol: Int = 0,
    val pinStart: Boolean = false,
    val pinEnd: Boolean = false
) {
    /**
     * Pin flags are assigned after creation because from() takes only pattern, symbol and
     * distance. Each call returns a new pattern object.
     */
    internal fun buildPattern(): RouteLinePattern {
        val routeLinePattern = RouteLinePattern.from(pattern, symbol, distance)
        routeLinePattern.pinStart = pinStart
        routeLinePattern.pinEnd = pinEnd
        return routeLinePattern
    }
}
