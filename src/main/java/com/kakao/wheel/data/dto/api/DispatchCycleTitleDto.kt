/*
 * Holds three optional lists of strings, one per numbered cycle; any list may be null.
 */
package com.kakao.wheel.data.dto.api

data class DispatchCycleTitleDto(
    val cycle1: List<String>?,
    val cycle2: List<String>?,
    val cycle3: List<String>?
)
