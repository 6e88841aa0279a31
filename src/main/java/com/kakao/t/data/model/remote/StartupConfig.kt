/*
 * Gathers startup settings: event and biz banners and notices, update info, front popup, home
 * title, search, home and pin configuration, plus one splash and a splash list.
 */
package com.kakao.t.data.model.remote

import com.kakao.t.library.pluginimpls.data.model.remote.PinDto

/**
 * Most lists default to empty but stay nullable, while pins and splashes default to null; only
 * global_service_countries is non-nullable.
 */
data class StartupConfig(
    val event_banners: List<EventBanner>? = emptyList(),
    val notices: List<Notice>? = emptyList(),
    val last_notice_id: Long? = null,
    val update: String? = null,
    val front_popup: FrontPopupTypeDto? = null,
    val home_title: List<HomeTitle>? = emptyList(),
    val biz_event_banners: List<EventBanner>? = emptyList(),
    val biz_notices: List<Notice>? = emptyList(),
    val global_service_countries: List<String> = emptyList(),
    val integrated_search_config: BelveRoConfig? = null,
    val home_config: HomeConfig? = null,
    val pins: List<PinDto>? = null,
    val splash: Splash? = null,
    val splashes: List<Splash>? = null
)
