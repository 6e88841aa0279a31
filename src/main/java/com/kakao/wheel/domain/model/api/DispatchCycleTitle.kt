/*
 * Holds three nullable string lists, one per numbered cycle.
 */
package com.kakao.wheel.domain.model.api

data class DispatchCycleTitle(
    val cycle1: List<String>?,
    val cycle2: List<String>?,
    val cycle3: List<String>?
)
