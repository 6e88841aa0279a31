/*
 * Holds one saved place; its point is kept as PlainText, which the mappers convert to and from a
 * point.
 */
package com.kakao.splyt.data.model.local

import app.crypto.PlainText

data class PlaceEntity(
    val product: String,
    val selected_at: Long,
    val id: String,
    val title: String,
    val subtitle: String?,
    val point: PlainText,
    val country_code: String,
    val location_type: String,
    val place_type: String,
)
