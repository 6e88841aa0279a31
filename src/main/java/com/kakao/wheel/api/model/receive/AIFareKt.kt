@file:JvmName("AIFareKt")

package com.kakao.wheel.api.model.receive

/**
 * 부산 이벤트 중이면 할인 전 요금을, 아니면 기존의 요금을 반환합니다.
 */
internal fun AIFare.getOriginAIFare(): Int {
    // The null check allows the smart cast; isBusanEvent already requires a positive value.
    return if (isBusanEvent() && beforeEventDiscountedFare != null) {
        beforeEventDiscountedFare
    } else {
        fare
    }
}

/**
 * 할인 전 요금이 있고 이벤트 코드에 BUSAN_MVP가 포함된 경우
 */
internal fun AIFare.isBusanEvent(): Boolean {
    // A null or non-positive original fare, or null codes, means no event.
    return (beforeEventDiscountedFare ?: -1) > 0 &&
            eventCode?.contains("BUSAN_MVP") == true
}
