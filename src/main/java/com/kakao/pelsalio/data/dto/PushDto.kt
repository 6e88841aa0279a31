/*
 * Carries three nullable strings, a landing URL, title and message, with data-class equality.
 */
package com.kakao.pelsalio.data.dto

data class PushDto(
    val landing_url: String?,
    val title: String?,
    val message: String?
)
