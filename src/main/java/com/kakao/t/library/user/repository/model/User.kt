/*
 * Immutable user account model holding its own PIN state enum, separate from the remote DTO's.
 */
package com.kakao.t.library.user.repository.model

import org.threeten.bp.ZonedDateTime

data class User(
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
     * Filled one to one from UserDto constants by name in convert.
     */
    enum class PinState {
        NOT_USE,
        USE,
        LOCKED
    }

}
