/*
 * Serializable response made of an Int read from family_id and a Boolean requested field.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUnlockPushResponseDto(
    @SerialName("family_id")
    val familyId: Int,
    val requested: Boolean
)
