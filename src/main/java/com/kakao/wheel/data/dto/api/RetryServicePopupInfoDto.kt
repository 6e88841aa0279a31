/*
 * Holds a required active flag plus an optional service type, title, content and auto-match flag.
 */
package com.kakao.wheel.data.dto.api

data class RetryServicePopupInfoDto(
    val is_active: Boolean,
    val service_type: String?,
    val title: String?,
    val content: String?,
    val is_auto_matchable: Boolean?
)
