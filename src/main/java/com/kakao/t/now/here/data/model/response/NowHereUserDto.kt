/*
 * Pairs a user id with a profile, and deregistered defaults to false when it is not passed.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereUserDto(
    val profile: NowHereUserProfileDto,
    val user_id: String,
    val deregistered: Boolean = false,
)
