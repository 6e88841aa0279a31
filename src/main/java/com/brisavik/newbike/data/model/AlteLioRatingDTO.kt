/*
 * Pairs an integer image id with a yes-or-no helpfulness flag.
 */
package com.brisavik.newbike.data.model

data class AlteLioRatingDTO(
    val parking_img_id: Int,
    val is_helpful : Boolean
)
