/*
 * Converts the banner DTO into the PromotionEventBanner model, preferring the wide-banner title
 * and image.
 */
@file:JvmName("PromotionEventBannerDtoKt")

package com.kakao.t.library.promotion.dto

import app.home.promotion.LinkUrlType2
import app.home.promotion.PromotionEventBanner

/**
 * Blank wide values fall back to the plain ones; a null link becomes empty; a null or unmatched
 * link type name throws IllegalStateException.
 */
fun PromotionEventBannerDto.toModel() =
    PromotionEventBanner(
        id = id,
        title = title_wide.let { if (it.isBlank()) null else it } ?: title,
        titleColor = title_color,
        imageUrl = image_url_wide?.let { if (it.isBlank()) null else it } ?: image_url,
        bgColor = bg_color,
        subTitle = sub_title,
        subTitleColor = sub_title_color,
        landingUrl = img_link_url ?: "",
        imgLinkUrlType = LinkUrlType2.entries.firstOrNull { it.name == img_link_url_type }
            ?: throw IllegalStateException("unsupported link type: $img_link_url_type"),
        videoUrl = video_url
    )
