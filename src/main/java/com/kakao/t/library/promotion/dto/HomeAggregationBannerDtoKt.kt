/*
 * Converts the aggregated banner DTO into the HomeAggregationBanners model. Each list is mapped
 * element by element, and each single optional entry is mapped only when present, so null stays
 * null. The five results are passed positionally in the DTO's own field order.
 */
@file:JvmName("HomeAggregationBannerDtoKt")

package com.kakao.t.library.promotion.dto

import app.home.promotion.HomeAggregationBanners
import app.home.promotion.HomeEtcBanner
import app.home.promotion.HomeEventBanner
import app.home.promotion.HomeNewOpenBanner
import app.home.promotion.HomeProductionItemBanner
import app.home.promotion.HomeTopPromotion

fun HomeAggregationBannerDto.toModel(): HomeAggregationBanners {
    // The first four arguments are positional, so their order must match HomeEventBanner's
    // parameters; title and subTitle are named.
    val eventBanners = event_list.map { HomeEventBanner(it.id, it.image_url, it.url, it.bg_color, title = it.title, subTitle = it.sub_title) }
    val newOpenBanner = new_open?.let { HomeNewOpenBanner(it.id, it.title, it.landing_url) }
    // Null product titles and subtitles become empty strings, so the model never receives null
    // there.
    val innerProductBanners = inner_product_list.map { HomeProductionItemBanner(it.id, it.key_img_url, it.landing_url, it.title ?: "", it.sub_title ?: "") }
    // img_link_url is passed before image_url, the same order used for the top promotion below.
    val etcBanners = other_info_list.map { HomeEtcBanner(it.id, it.title, it.sub_title, it.img_link_url, it.image_url) }
    val topPromotion = t_home_top_promo?.let { HomeTopPromotion(it.id, it.title, it.sub_title, it.image_url, it.img_link_url) }

    return HomeAggregationBanners(eventBanners, newOpenBanner, innerProductBanners, etcBanners, topPromotion)
}
