/*
 * Converts users between the remote DTO and the domain User in both directions. Loyalty and
 * membership go through their own mappers and stay null when absent. Going to the domain, the
 * country code string is parsed to an integer.
 */
@file:JvmName("UserDtoKt")

package com.kakao.t.library.user.data.model.remote

import user.model.User

internal fun UserDto.toUser(): User {
    // Any parse failure, such as "abc" or a number beyond the Int range, gives 82 instead of
    // failing the whole conversion.
    val countryCode = try {
        country_code.toInt()
    } catch (ignored: Throwable) {
        82
    }

    return User(
        id = id,
        name = name,
        email = email,
        country_code = countryCode,
        phone = phone,
        device_identity = device_identity,
        state = state,
        created_at = created_at,
        locale = locale,
        profile_image = profile_image,
        thumbnail_image = thumbnail_image,
        loyalty = loyalty?.toLoyalty(),
        profileBackgroundColor = profile_background_color,
        uid = uid,
        tUserName = tuser_name,
        membership = membership?.toMembership(),
    )
}

/**
 * An unparseable code that became 82 in toUser is written back as "82", so the original text is
 * not restored.
 */
internal fun User.toUserDto() = UserDto(
    id = id,
    name = name,
    email = email,
    country_code = country_code.toString(),
    phone = phone,
    device_identity = device_identity,
    state = state,
    created_at = created_at,
    locale = locale,
    profile_image = profile_image,
    thumbnail_image = thumbnail_image,
    loyalty = loyalty?.toLoyaltyDto(),
    profile_background_color = profileBackgroundColor,
    uid = uid,
    tuser_name = tUserName,
    membership = membership?.toMembershipDto(),
)
