/*
 * Copies the remote availability response into ConvAvailable field by field, with no defaults and
 * no conversion.
 */
@file:JvmName("ConvAvailableMapperKt")

package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvAvailableDto

fun ConvAvailableDto.toConvAvailable(): ConvAvailable = ConvAvailable(
    isDeliveryAvailable = is_delivery_available,
    unavailableReasonCode = unavailable_reason_code,
    unavailableReasonText = unavailable_reason_text
)
