/*
 * Holds place data with integer x and y coordinates; every field except name, x and y defaults to
 * null.
 */
package app.vertical

data class VerticalPlaceInfo(
    val name: String,
    val x: Int,
    val y: Int,
    val addr: String? = null,
    val road_addr: String? = null,
    val tel: String? = null,
    val poiId: String? = null,
    val rpFlag: String? = null
)
