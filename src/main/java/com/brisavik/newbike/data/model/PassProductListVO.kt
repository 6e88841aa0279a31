/*
 * Pairs a list of pass products with optional banners; the banner list and each banner's
 * landing_url may be null.
 */
package com.brisavik.newbike.data.model

data class PassProductListVO(
    val data: List<PassProductVO>,
    val banners: List<PassBannerVO>?,
) {

    data class PassBannerVO(
        val id: String,
        val image_url: String,
        val landing_url: String?
    )
}
