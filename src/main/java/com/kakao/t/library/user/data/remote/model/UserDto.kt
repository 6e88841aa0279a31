/*
 * Holds one user record, covering contact, device, account state, locale and PIN status; only
 * name, email, both images and uid may be null.
 */
package com.kakao.t.library.user.data.remote.model

import org.threeten.bp.ZonedDateTime

data class UserDto(
    val id: String,
    val name: String?,
    val email: String?,
    val country_code: Int,
    val phone: String,
    val device_identity: String,
    val state: String,
    val created_at: ZonedDateTime,
    val locale: String,
    val pin_state: PinState,
    val profile_image: String?,
    val thumbnail_image: String?,
    val uid: String?
) {
    /**
     * The PIN status can only be one of these three constants.
     */
    enum class PinState {
        NOT_USE,
        USE,
        LOCKED,
    }
}
