/*
 * Serializable message record whose fields are all nullable strings defaulting to null, so keys
 * missing from the input decode without error.
 */
package com.kakao.rentcar.common.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionMessageVO(
    val booking_id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null,
    val key: String? = null,
)
