package com.kakao.t.library.data.location.model

/**
 * A place the user keeps as a favourite (e.g. the home location a speaker uses).
 */
data class FavoriteLocation(
    val name: String,
    val address: String? = null
)
