/*
 * Raw group of banners for one screen and banner type.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class BannerCollectionsDto(
    val screen_code: String,
    val banner_type: String,
    val banners: List<BannersDto>
)
