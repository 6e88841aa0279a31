/*
 * Converts user records between the remote DTO and the UserInfo model in both directions, copying
 * fields by position and converting the country code and the nested loyalty.
 */
@file:JvmName("UserDtoKt")

package com.kakao.t.library.user.data.model.remote

import model.UserInfo

/**
 * Arguments are positional, so reordering UserInfo's constructor parameters would silently
 * mismatch fields; a null loyalty stays null.
 */
fun UserDto.toUser(): UserInfo {
    return UserInfo(
        id,
        name,
        email,
        // Falls back to 82 when the country code is not a number
        country_code.toIntOrNull() ?: 82,
        phone,
        device_identity,
        state,
        created_at,
        locale,
        profile_image,
        thumbnail_image,
        loyalty?.toLoyalty(),
        profile_background_color, uid, tuser_name
    )
}

/**
 * A non-numeric code that toUser replaced with 82 comes back as "82", not as its original text.
 */
fun UserInfo.toUserDto(): UserDto {
    return UserDto(
        id,
        name,
        email,
        country_code.toString(),
        phone,
        device_identity,
        state,
        created_at,
        locale,
        profile_image,
        thumbnail_image,
        loyalty?.toLoyaltyDto(),
        profileBackgroundColor,
        uid,
        tUserName
    )
}
