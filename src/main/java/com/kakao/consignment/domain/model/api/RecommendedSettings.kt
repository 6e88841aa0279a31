/*
 * Immutable pair of boolean flags, one for origin and one for destination.
 */
package com.kakao.consignment.domain.model.api

data class RecommendedSettings(val origin: Boolean, val destination: Boolean)
