/*
 * Serializable body that pairs a keypad PIN entry with its re-entry and a nullable identity key,
 * under snake_case JSON names.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePinDto(
    @SerialName("password")
    val password: KeypadInfoDto,
    @SerialName("re_enter_password")
    val reEnterPassword: KeypadInfoDto,
    @SerialName("identity_key")
    val identityKey: String?
)
