/*
 * Pairs a base value with a fare, both plain Ints compared by value.
 */
package com.kakao.wheel.domain.model.api

data class Meter(
    val base: Int, val fare: Int
)
