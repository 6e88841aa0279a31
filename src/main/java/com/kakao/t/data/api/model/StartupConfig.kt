/*
 * Holds the startup configuration record: event banners, notices, front popup, home titles and
 * config, pins and splash, with biz variants of the banners and notices kept alongside.
 */
package com.kakao.t.data.api.model

import com.kakao.t.library.pluginimpls.data.model.remote.PinDto

/**
 * Omitted list arguments default to empty lists and other omitted fields to null, yet most lists
 * stay nullable; global_service_countries alone is non-null.
 */
data class StartupConfig(
    val event_banners: List<EventBanner>? = emptyList(),
    val notices: List<TopNotice>? = emptyList(),
    val last_notice_id: Long? = null,
    val update: String? = null,
    val front_popup: FrontPopup? = null,
    val home_title: List<HomeTitle>? = emptyList(),
    val biz_event_banners: List<EventBanner>? = emptyList(),
    val biz_notices: List<TopNotice>? = emptyList(),
    val global_service_countries: List<String> = emptyList(),
    val home_config: HomeConfig? = null,
    val pins: List<PinDto>? = null,
    val splash: Splash? = null,
)
