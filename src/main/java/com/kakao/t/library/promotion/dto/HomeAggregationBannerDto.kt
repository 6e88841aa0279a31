/*
 * Groups the home banner sections. The list fields default to empty, while new_open and
 * t_home_top_promo are nullable with no default.
 */
package com.kakao.t.library.promotion.dto

data class HomeAggregationBannerDto(
    val event_list: List<HomeEventBannerDto> = emptyList(),
    val new_open: HomeNewOpenBannerDto?,
    val inner_product_list: List<HomeProductionItemBannerDto> = emptyList(),
    val other_info_list: List<HomeEtcBannerDto> = emptyList(),
    val t_home_top_promo: HomeTopPromotionDto?,
)
