/*
 * Holds two flags, one for origin and one for destination.
 */
package com.kakao.wheel.api.model.receive

data class RecommendedSettings(
        val origin: Boolean,
        val destination: Boolean
)
