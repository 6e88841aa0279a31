/*
 * Holds one saved place of a user: its id, category, name, coordinates, and creation and update
 * times.
 */
package com.kakao.t.library.favoriteplace.model.remote

import org.threeten.bp.ZonedDateTime

data class UserPlace(
    val  id: String,
    val  category: Category,
    val  name : String,
    val  lat: Double,
    val  lng: Double,
    val  created_at: ZonedDateTime,
    val  updated_at: ZonedDateTime
){
    data class Category(
        val code: String,
        val name: String
    )
}
