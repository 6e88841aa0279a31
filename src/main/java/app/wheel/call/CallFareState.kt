package app.wheel.call

import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall

/**
 * @property estimation 추정 요금 정보
 * @property call 콜 정보
 * @property recommendFare 추천 요금
 */
data class CallFareState(val call: WheelCall, val estimation: FareInfo?, val recommendFare: Int, val uuid: String?) {
    /**
     * Log text is labelled ShowRetryFragment instead of the class name, and prints all four
     * properties.
     */
    override fun toString(): String =
        "ShowRetryFragment(call=$call, estimation=$estimation, recommendFare=$recommendFare, uuid=$uuid)"
}
