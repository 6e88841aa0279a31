/*
 * Fare kinds, each paired with the string value it maps to.
 */
package com.kakao.consignment.domain.model.api

public enum class ConsignFareType(public val value: String) {
    Fixed("custom"),
    AI("AI"),
}
