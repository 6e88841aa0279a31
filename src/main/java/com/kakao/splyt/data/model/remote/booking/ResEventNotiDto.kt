/*
 * Carries a reservation event notice: reason code, optional delay minutes and creation text.
 */
package com.kakao.splyt.data.model.remote.booking

data class ResEventNotiDto(
    val reason_code: String,
    val delay_minutes: String?,
    val created_at: String?,
)
