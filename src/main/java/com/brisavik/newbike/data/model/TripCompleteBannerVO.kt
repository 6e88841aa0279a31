/*
 * Wraps an optional banner that has a required image URL and landing URL and optional data holding
 * a pass id.
 */
package com.brisavik.newbike.data.model

data class TripCompleteBannerVO(val banner: TripCompleteBannerPropertiesVO?) {
    data class TripCompleteBannerPropertiesVO(val image_url: String, val landing_url: String, val data: BannerDataVO?) {
        data class BannerDataVO(val pass_id: String)
    }
}
