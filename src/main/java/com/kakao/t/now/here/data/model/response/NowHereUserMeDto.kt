/*
 * Combines a user's id, profile, preference and blocked-user list with creation and update
 * timestamps.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereUserMeDto(
    val blocked_users: List<NowHereUserDto>,
    val created_at: String,
    val preference: NowHerePreferenceDto,
    val profile: NowHereUserProfileDto,
    val restricted_status_type: String?,
    val restricted_until: String?,
    val user_id: String,
    val updated_at: String?,
)
