package app.routeline

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle

/**
 * RouteLineSegment를 표현합니다.
 *
 * @property points RouteLineSegment의 좌표
 * @property curveStyle 선의 곡률 스타일입니다. 범위 및 지정값은 [CurveStyle] 참고
 * @property patternData 패턴(점선, 은선, 양쪽 화살표 등) 데이터입니다.
 * @property lineWidth stroke의 너비입니다.
 * @property lineColor stroke를 채우는 색깔 입니다.
 * @property strokeWidth 안쪽 stroke의 너비 입니다.
 * @property strokeColor 안쪽 stroke를 채우는 색깔 입니다.
 * @property minZoom stroke가 보이기 시작하는 최소 Zoom 레벨입니다.
 */
data class RouteLineSegmentData(
    val points: List<LatLng>,
    val curveStyle: CurveStyle = RouteLineDefaults.curveStyle,
    val patternData: RouteLinePatternData? = null,
    val lineWidth: Float = 1.0f,
    val lineColor: Color = Color.Transparent,
    val strokeWidth: Float = 0.0f,
    val strokeColor: Color = Color.Transparent,
    val minZoom: Int = RouteLineDefaults.MinZoom,
) {
    /**
     * An empty or single-point list throws. Two or more points are accepted.
     */
    init {
        if (points.size < 2) {
            throw IllegalArgumentException("routLineSegment's points size must be larger than 2!")
        }
    }

    // 두개의 위치정보만 가질경우 편의 생성자
    constructor(
        from: LatLng,
        to: LatLng,
        curveStyle: CurveStyle = RouteLineDefaults.curveStyle,
        patternData: RouteLinePatternData? = null,
        lineWidth: Float = 1.0f,
        lineColor: Color = Color.Transparent,
        strokeWidth: Float = 0.0f,
        strokeColor: Color = Color.Transparent,
        minZoom: Int = RouteLineDefaults.MinZoom,
    ) : this(
        points = listOf(from, to),
        curveStyle = curveStyle,
        patternData = patternData,
        lineWidth = lineWidth,
        lineColor = lineColor,
        strokeWidth = strokeWidth,
        strokeColor = strokeColor,
        minZoom = minZoom,
    )

    /**
     * Builds a new map segment on each call. Compose colors are converted to packed ARGB ints for
     * the style.
     */
    internal fun buildSegment(): RouteLineSegment {
        val style = RouteLineStyle.from(lineWidth, lineColor.toArgb(), strokeWidth, strokeColor.toArgb())
        // Without pattern data, no pattern is set on the style.
        patternData?.buildPattern()?.let(style::setPattern)
        // With the default of 0, the line is shown from the lowest zoom level.
        style.setZoomLevel(minZoom)
        return RouteLineSegment.from(points, style).apply {
            // The curve type is assigned after creation as the raw value of the wrapped CurveType.
            curveType = curveStyle.type.value
        }
    }

}
