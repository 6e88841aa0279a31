/*
 * Serializable model pairing keypad info, as password, with a boolean whose JSON field name is
 * easy_pay.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class VerifyPinDto(
    val password: KeypadInfoDto,
    @SerialName("easy_pay")
    val easyPay: Boolean
)
