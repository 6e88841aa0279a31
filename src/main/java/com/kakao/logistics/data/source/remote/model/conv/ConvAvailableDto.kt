/*
 * Holds a delivery availability flag with a reason code and reason text, both nullable.
 */
package com.kakao.logistics.data.source.remote.model.conv

data class ConvAvailableDto(
    val is_delivery_available: Boolean,
    val unavailable_reason_code: String?,
    val unavailable_reason_text: String?,
)
