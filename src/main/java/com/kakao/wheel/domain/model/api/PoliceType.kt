/*
 * Pairs a type code with a display value; toString returns the value.
 */
package com.kakao.wheel.domain.model.api

data class PoliceType(
    val type: String,
    val value: String
) {
    override fun toString() = value
}
