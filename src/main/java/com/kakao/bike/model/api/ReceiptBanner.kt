/*
 * Holds a receipt banner whose landing link can have a region id filled into it.
 */
package com.kakao.bike.model.api

import app.ui.util.format

data class ReceiptBanner(
    val id: Long,
    val icon_image_url: String,
    val text_image_url: String,
    val color: String,
    val landing_url: String?
) {
    fun mappingLandingUrl(regionId: Long): ReceiptBanner {
        // Only a non-null link that contains {region_id}, in any letter case, is passed to format
        // with region_id mapped to regionId; a new banner keeps every other field.
        if (landing_url != null && landing_url.contains("{region_id}", ignoreCase = true)) {
            return ReceiptBanner(
                id = id,
                icon_image_url = icon_image_url,
                text_image_url = text_image_url,
                color = color,
                landing_url = landing_url.format(
                    "region_id" to regionId
                ).toString()
            )
        }
        // With a null link or no placeholder, the same instance comes back unchanged.
        return this
    }
}
