/*
 * Mirrors a user record in the remote format, with nested loyalty and membership in their own
 * DTOs.
 */
package com.kakao.t.library.user.data.model.remote

import java.time.ZonedDateTime

/**
 * The country code stays a string here. Background color and membership default to null, so they
 * may be left out.
 */
data class UserDto(
    val id: String,
    val name: String?,
    val email: String?,
    val country_code: String,
    val phone: String,
    val device_identity: String,
    val state: String,
    val created_at: ZonedDateTime,
    val locale: String,
    val profile_image: String?,
    val thumbnail_image: String?,
    val loyalty: LoyaltyDto?,
    val profile_background_color: String? = null,
    val uid: String?,
    val tuser_name: String?,
    val membership: MembershipDto? = null,
)
