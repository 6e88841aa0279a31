/*
 * Immutable driver record; picture, chat support and position are nullable, the other fields never
 * null.
 */
package com.kakao.splyt.dto

data class DriverDto (
        val first_name: String,
        val profile_picture: String?,
        val model: String,
        val is_support_chat: Boolean?,
        val make: String,
        val position: PositionDto?,
        val car_number: String
)
