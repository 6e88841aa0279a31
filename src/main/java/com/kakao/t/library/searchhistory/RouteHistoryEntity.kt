/*
 * Route entry in the form exchanged with RouteHistoryDao, using SearchEntity places and a
 * snake_case timestamp field.
 */
package com.kakao.t.library.searchhistory

data class RouteHistoryEntity(
    val product: String,
    val selected_at: Long,
    val origin: SearchEntity,
    val destination: SearchEntity,
)
