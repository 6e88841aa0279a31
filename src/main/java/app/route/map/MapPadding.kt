package app.route.map

/**
 * 지도에 패딩을 적용하기 위한 model
 *
 * @property left 왼쪽 패딩. null 이면 패딩 미적용
 *
 * @property top 위쪽 패딩. null 이면 패딩 미적용
 *
 * @property right 오른쪽 패딩. null 이면 패딩 미적용
 *
 * @property bottom 아래쪽 패딩. null 이면 패딩 미적용
 */
data class MapPadding(
    val left: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
    val bottom: Int? = null
)
