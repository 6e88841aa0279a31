/*
 * Serializable model with one boolean field, verified, which keeps its Kotlin name in JSON.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPrilaZaResponseDto(
    val verified: Boolean
)
