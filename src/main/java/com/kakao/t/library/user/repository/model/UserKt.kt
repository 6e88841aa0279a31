/*
 * Converts a remote user DTO to the domain User, mapping the PIN enum and copying the rest.
 */
@file:JvmName("UserKt")

package com.kakao.t.library.user.repository.model

import com.kakao.t.library.user.data.remote.model.UserDto

fun UserDto.convert(): User {
    // With no else branch, every DTO constant needs a case here.
    val pinState = when (pin_state) {
        UserDto.PinState.NOT_USE -> User.PinState.NOT_USE
        UserDto.PinState.USE -> User.PinState.USE
        UserDto.PinState.LOCKED -> User.PinState.LOCKED
    }
    // Arguments are positional, so their order must match User's fields.
    return User(
        id,
        name,
        email,
        country_code,
        phone,
        device_identity,
        state,
        created_at,
        locale,
        pinState,
        profile_image,
        thumbnail_image,
        uid
    )
}
