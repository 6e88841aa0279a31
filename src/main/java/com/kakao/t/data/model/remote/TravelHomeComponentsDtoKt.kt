/*
 * Converts travel-home component DTOs (content items, banners and notices) into home-screen
 * models, filling defaults for missing values. Content badges are turned into labels through a
 * code-to-label map passed in by the caller.
 */
package com.kakao.t.data.model.remote

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.home.promo.ComponentProductItem
import app.home.promotion.LinkUrlType2
import app.home.promotion.PromotionEventBanner

/**
 * A missing price becomes -1 and missing colors become empty strings, and the D-Day value exists
 * only when valid_days_left is set.
 */
fun TravelHomeComponentsDto.ComponentDto.ContentDto.toComponentProductItem(badgeMap: Map<String, String>): ComponentProductItem = ComponentProductItem(
    background_color,
    image_url,
    title,
    title_color.orEmpty(),
    sub_title,
    sub_title_color,
    origin_price,
    origin_price_color,
    discount_rate?.toInt(),
    discount_rate_color,
    price ?: -1L,
    price_color.orEmpty(),
    generateBadgeList(badgeMap, badge1, badge2),
    valid_days_left?.let {
        ComponentProductItem.DDay(it.toInt(), valid_date_color.orEmpty(), valid_date_bg_color.orEmpty())
    },
    landing_link,
    landing_link_type
)

/**
 * Keeps badge codes that are non-null and present in the map, in argument order; for example,
 * badges ("A", null) with a map from A to Sale give [Sale].
 */
private fun generateBadgeList(map: Map<String, String>, vararg code: String?): ImmutableList<String> {
    return code.mapNotNull { if (it != null) map[it] else null }.toImmutableList()
}

fun TravelHomeComponentsDto.ComponentDto.BannerDto.toEventBanner(): EventBanner = EventBanner(
    id,
    order.toInt(),
    product_name,
    product_name_color,
    title_wide,
    title_wide,
    title_color,
    image_url_wide,
    image_url_wide,
    bg_color,
    sub_title,
    sub_title_color,
    img_link_url,
    img_link_url_type
)

fun TravelHomeComponentsDto.ComponentDto.NoticeDto.toNotice(): Notice = Notice(
    id,
    labels,
    title,
    created_on,
    fixed_top_order
)

/**
 * A blank title or image and an empty video URL become null, and img_link_url_type must equal a
 * LinkUrlType2 name exactly or the type is null.
 */
fun TravelHomeComponentsDto.ComponentDto.BannerDto.toPromotionEventBanner(): PromotionEventBanner = PromotionEventBanner(
    id,
    title_wide.ifBlank { null },
    title_color,
    image_url_wide.ifBlank { null },
    bg_color,
    sub_title,
    sub_title_color,
    img_link_url.orEmpty(),
    LinkUrlType2.entries.find { it.name==img_link_url_type },
    video_url.ifEmpty { null }
)
