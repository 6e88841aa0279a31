/*
 * Pairs a type with a value; toString returns the value alone.
 */
package com.kakao.wheel.api.model.receive

data class PoliceType(
        val type: String,
        val value: String
) {

    override fun toString() = value
}
