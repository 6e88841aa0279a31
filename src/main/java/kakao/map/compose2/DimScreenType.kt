package kakao.map.compose2

/**
 * NONE hides the dim layer; the other values choose what it covers.
 */
enum class DimScreenType {
    NONE,
    OnlyMap, // 지도
    MapAndLabel, // 지도와 지도 위의 라벨들
    All // 전체
}
