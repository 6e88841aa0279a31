@file:JvmName("BannerDtoKt")

package com.kakao.splyt.data.model.remote

import app.booking.model.Banner

/**
 * The nullable link fields pass through unchanged.
 */
fun BannerDto.toBanner(): Banner = Banner(
    id = id,
    titleWide = title_wide,
    imageUrlWide = image_url_wide,
    imgLinkUrl = img_link_url,
    imgLinkUrlType = img_link_url_type
)
