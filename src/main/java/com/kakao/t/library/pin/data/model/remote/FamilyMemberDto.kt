/*
 * Serializable family-member record mapping snake_case JSON keys to properties.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both states and the type stay raw strings, with no enum conversion at this layer.
 */
@Serializable
data class FamilyMemberDto(
    @SerialName("id")
    val id: Int,
    @SerialName("pin_state")
    val pinState: String,
    @SerialName("sleeping")
    val sleeping: Boolean,
    @SerialName("type")
    val type: String,
    @SerialName("user_id")
    val userId: Int,
    @SerialName("user_state")
    val userState: String
)
