@file:JvmName("FareInfoKt")

package com.kakao.wheel.domain.model.api

// During the Busan event a positive pre-discount fare takes precedence over the AI fare.
fun FareInfo.getAiFare(): Int {
    // Returns 0 when aiFare is null; a zero or negative pre-discount fare falls back to fare.
    return this.aiFare?.let {
        val hasEvent = it.isBusanEvent()
        if (aiFare?.beforeEventDiscountedFare != null && aiFare.beforeEventDiscountedFare!! > 0 && hasEvent) {
            aiFare.beforeEventDiscountedFare!!
        } else {
            it.fare
        }
    } ?: 0
}
