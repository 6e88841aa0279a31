/*
 * Fare calculation kinds, each paired with its lowercase string value.
 */
package com.kakao.wheel.domain.model.api

enum class WheelFareType(val value: String) {
    Meter("meter"),
    Custom("custom"),
    AI("ai"),
}
