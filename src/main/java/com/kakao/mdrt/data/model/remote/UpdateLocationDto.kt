/*
 * Serializable payload pairing an event code and dispatch id with a nested bus location.
 */
package com.kakao.mdrt.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdateLocationDto(
    val event_code: String,
    val dispatch_id: Long,
    val location: BusLocationDto,
)
