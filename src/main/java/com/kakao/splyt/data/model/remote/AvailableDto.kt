/*
 * Holds one optional blocked_area string, which may be null.
 */
package com.kakao.splyt.data.model.remote

data class AvailableDto(
    val blocked_area: String?
)
