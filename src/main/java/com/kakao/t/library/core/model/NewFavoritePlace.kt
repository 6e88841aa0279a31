/*
 * Bundles a location, name and address with nullable zoneNum and poiId.
 */
package com.kakao.t.library.core.model

data class NewFavoritePlace(
    val location: Location,
    val name: String,
    val address: String,
    val zoneNum: String?,
    val poiId: String?
)
