package app.poi2

/**
 * guideList has no default, so every caller must pass it, even as null.
 */
data class PoiResp(
    val poiId: String,
    val name: String,
    val x: Int,
    val y: Int,
    // 지번주소
    val addr: String,
    // 도로명주소
    val rnAddr: String = "",
    // 전화번호
    val tel: String? = null,
    // 장소 리스트
    val guideList: List<BasicLocation>?,
    // 장소 설명
    val desc: String? = null,
    // 거리
    val distance: Int
)
