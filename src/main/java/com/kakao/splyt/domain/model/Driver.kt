/*
 * Holds a driver's name, picture, car make, model and number, an optional chat flag and an
 * optional position, and is built from a DriverDto with snake_case fields.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.DriverDto
import java.io.Serializable

data class Driver(
    val firstName: String,
    val profilePicture: String?,
    val model: String,
    val isSupportChat: Boolean?,
    val make: String,
    val position: Position?,
    val carNumber: String,
) : Serializable

fun DriverDto.toDriver(): Driver {
    // Arguments are matched by position, so they must follow the constructor order; a null DTO
    // position stays null.
    return Driver(
        first_name,
        profile_picture,
        model,
        is_support_chat,
        make,
        position?.toPosition(),
        car_number,
    )
}
