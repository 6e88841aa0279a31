/*
 * Holds one banner; only the two link fields may be null.
 */
package com.kakao.splyt.data.model.remote

data class BannerDto(
    val id: Int,
    val title_wide: String,
    val image_url_wide: String,
    val img_link_url: String?,
    val img_link_url_type: String?
)
