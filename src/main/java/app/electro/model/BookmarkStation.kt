/*
 * Pairs a bookmarked station's id with its bookmark category.
 */
package app.electro.model

data class ElectroBookmarkStation(
    val stationId: Int,
    val category: BookmarkCategory,
)
