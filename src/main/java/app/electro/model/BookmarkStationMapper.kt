/*
 * Turns a bookmarked-station response into ElectroBookmarkStation, taking the id from its
 * metaStation.
 */
package app.electro.model

import app.electro4.BookmarkElectroStationResp

fun BookmarkElectroStationResp.toDomain(): ElectroBookmarkStation {
    // Matching ignores case; null or unlisted text, such as "office", gives UNKNOWN.
    val category =
        when (this.category?.uppercase()) {
            "DEFAULT" -> BookmarkCategory.DEFAULT
            "HOME" -> BookmarkCategory.HOME
            "WORK" -> BookmarkCategory.WORK
            else -> BookmarkCategory.UNKNOWN
        }
    return ElectroBookmarkStation(
        this.metaStation.id,
        category,
    )
}
