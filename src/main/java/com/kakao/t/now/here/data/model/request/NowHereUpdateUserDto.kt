/*
 * Combines optional lists of blocked user IDs to add and to remove with optional preferences, all
 * null by default.
 */
package com.kakao.t.now.here.data.model.request

data class NowHereUpdateUserDto(
    val add_blocked_user_ids: List<String>? = null,
    val preference: NowHerePreferenceRequestDto? = null,
    val remove_blocked_user_ids: List<String>? = null
)
