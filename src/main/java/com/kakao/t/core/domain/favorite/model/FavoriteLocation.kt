package com.kakao.t.core.domain.favorite.model

/**
 * The preset favourite places (home, work) of the "my info" favourite places screen.
 */
sealed class FavoriteLocation {

    enum class PlaceCode {
        HOME, WORK
    }

    /** A place registered in a preset slot. */
    data class Registered(
        val id: Long,
        val categoryId: String,
        val name: String,
        val address: String?
    ) : FavoriteLocation()
}
