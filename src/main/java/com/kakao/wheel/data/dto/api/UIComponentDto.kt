/*
 * Pairs an optional list of fare type strings with an optional tooltip text.
 */
package com.kakao.wheel.data.dto.api

data class UIComponentDto(
    val fare_type_list: List<String>?,
    val tooltip: String?
)
