/*
 * Converts a bookmarked-station response into BookmarkElectroStation, reusing toElectroStation for
 * the embedded station.
 */
package app.charging.mapper

import app.electro2.BookmarkElectroStationResp
import app.electro5.BookmarkCategory
import app.electro5.BookmarkElectroStation

/**
 * A null category falls back to BookmarkCategory.DEFAULT. A string that, once uppercased, names no
 * constant makes valueOf throw.
 */
fun BookmarkElectroStationResp.toDomainModel(): BookmarkElectroStation {
    return BookmarkElectroStation(
        id = id,
        name = metaStation.name,
        station = metaStation.toElectroStation(),
        category = category?.uppercase()?.let { BookmarkCategory.valueOf(it) } ?: BookmarkCategory.DEFAULT
    )
}
