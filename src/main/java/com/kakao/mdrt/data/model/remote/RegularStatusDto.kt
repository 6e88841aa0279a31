/*
 * Holds availability plus an optional title and message.
 */
package com.kakao.mdrt.data.model.remote

data class RegularStatusDto(
    val isAvailable: Boolean,
    val title: String?,
    val message: String?,
)
