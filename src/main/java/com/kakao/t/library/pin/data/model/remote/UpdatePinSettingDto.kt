/*
 * Serializable body with one Boolean setting, written under the key easy_pay.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePinSettingDto(
    @SerialName("easy_pay")
    val easyPay: Boolean
)
