/*
 * Four integer fare and duration fields with no pricing logic of their own.
 */
package com.kakao.bike.model.api

data class Fare(
        val base_fare: Int,
        val base_sec: Int,
        val increment_fare: Int,
        val increment_sec: Int
)
