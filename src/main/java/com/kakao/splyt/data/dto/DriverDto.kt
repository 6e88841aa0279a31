/*
 * Holds a driver's name and vehicle details, with an optional picture, chat support flag and
 * position.
 */
package com.kakao.splyt.data.dto

data class DriverDto(
    val first_name: String,
    val profile_picture: String?,
    val model: String,
    val is_support_chat: Boolean?,
    val make: String,
    val position: PositionDto?,
    val car_number: String
)
