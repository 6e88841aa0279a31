/*
 * Carries one float rating point; no range is enforced here.
 */
package com.brisavik.newbike.data.model

data class RatingDTO(
    val point: Float
)
