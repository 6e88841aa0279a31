package com.kakao.t.library.favoriteplace.model.remote

import org.threeten.bp.k_2

/**
 * Position is kept as two separate doubles, lat and lng.
 */
data class UserPlace(
    val  id: String,
    val  category: Category,
    val  name : String,
    val  lat: Double,
    val  lng: Double,
    val  created_at: k_2,
    val  updated_at: k_2
){
    data class Category(
        val code: String,
        val name: String
    )
}
