/*
 * Wraps a KeypadInfoDto under a single password key for kotlinx serialization.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPinFormatDto(
    val password: KeypadInfoDto,
)
