/*
 * Code and message of a gateway error, also marked for kotlinx.serialization.
 */
package com.kakao.t.library.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class GatewayErrorDto(
    val code: Int,
    val message: String
)
