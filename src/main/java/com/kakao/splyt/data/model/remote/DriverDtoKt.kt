/*
 * Maps a DriverDto field by field into the app's Driver2 model.
 */
package com.kakao.splyt.data.model.remote

import app.model.Driver2

fun DriverDto.toDriver(): Driver2 {
    return Driver2(
        firstName = first_name,
        profilePicture = profile_picture,
        model = model,
        isSupportChat = is_support_chat,
        make = make,
        matchSecret = match_secret,
        position = position?.toPosition(),
        carNumber = car_number
    )
}
