/*
 * Holds notification settings plus an integer region lookup level for a user.
 */
package com.kakao.t.now.here.data.model.response

data class NowHerePreferenceDto (
    val notification_settings: NowHereNotificationSettingsDto,
    val region_lookup_level: Int
)
