/*
 * Holds a keyword search response as plain data: an optional list of places, each carrying its own
 * optional list of guide locations.
 */
package api.response.poi

/**
 * The list defaults to null rather than empty, so a missing list and an empty result stay
 * distinguishable.
 */
data class VerticalSearchKeywordInfo(
    val poiList: List<PoiInfo>? = null
) {
    data class PoiInfo(
        val poiId: String,
        val name: String,
        val x: Int,
        val y: Int,
        val addr: String,
        val rnAddr: String = "",
        val tel: String? = null,
        val guideList: List<GuideLocation>?,
        val distance: Int
    ) {
        /**
         * Every field has a default, so a guide location can be built with none of its values
         * supplied.
         */
        data class GuideLocation(
            val name: String = "",
            val x: Int = 0,
            val y: Int = 0,
            val rpflag: String = ""
        )
    }
}
