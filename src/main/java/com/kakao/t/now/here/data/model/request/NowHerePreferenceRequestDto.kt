/*
 * Holds an optional notification settings object and an optional region lookup level, both null by
 * default.
 */
package com.kakao.t.now.here.data.model.request

data class NowHerePreferenceRequestDto(
    val notification_settings: NowHereNotificationSettingsRequestDto? = null,
    val region_lookup_level: Int? = null
)
