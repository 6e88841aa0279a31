/*
 * Returns beforeEventDiscountedFare when isBusanEvent() holds and that value is positive,
 * otherwise ai_fare.fare; a null ai_fare gives 0.
 */
package com.kakao.wheel.api.model.receive

val FareInfo.aiFare: Int
    get() =
        ai_fare?.let {
            val isBusanEvent = it.isBusanEvent()
            val beforeEventDiscountedFare = it.beforeEventDiscountedFare
            if (beforeEventDiscountedFare != null && beforeEventDiscountedFare > 0 && isBusanEvent) {
                beforeEventDiscountedFare
            } else {
                it.fare
            }
        } ?: 0
