package app.routeline

import com.kakao.vectormap.CurveType

/**
 * Each constant wraps a map curve type, whose value is set on built segments.
 */
enum class CurveStyle(internal val type: CurveType) {
    /**
     * 직선으로 표시
     */
    NONE(CurveType.None),

    /**
     * 좌측으로 커브
     */
    LEFT(CurveType.LeftCurve),

    /**
     * 우측으로 커브
     */
    RIGHT(CurveType.RightCurve)
}
