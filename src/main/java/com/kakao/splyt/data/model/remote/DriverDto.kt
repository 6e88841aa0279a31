/*
 * Holds a driver's name, car and match details; picture, chat flag, secret and position may be
 * null.
 */
package com.kakao.splyt.data.model.remote

data class DriverDto (
    val first_name: String,
    val profile_picture: String?,
    val model: String,
    val is_support_chat: Boolean?,
    val make: String,
    val match_secret: String?,
    val position: PositionDto?,
    val car_number: String
)
