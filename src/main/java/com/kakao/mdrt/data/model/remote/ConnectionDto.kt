/*
 * Carries one event code, serialized under the snake_case property name as its field key.
 */
package com.kakao.mdrt.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionDto(
    val event_code: String
)
