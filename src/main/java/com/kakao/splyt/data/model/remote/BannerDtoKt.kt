@file:JvmName("BannerDtoKt")

package com.kakao.splyt.data.model.remote

import domain.Banner

/**
 * Drops the _wide suffix; the nullable link fields pass through unchanged.
 */
fun BannerDto.toBanner(): Banner = Banner(
    id = id,
    title = title_wide,
    imageUrl = image_url_wide,
    imgLinkUrl = img_link_url,
    imgLinkUrlType = img_link_url_type
)
