/*
 * Serializable push payload; only review_request_id may be absent, defaulting to null.
 */
package com.kakao.mdrt.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class PushDto(
    val call_id: Long,
    val review_request_id: Long? = null,
    val body: String,
    val event_code: String,
)
