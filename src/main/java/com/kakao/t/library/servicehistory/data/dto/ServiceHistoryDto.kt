/*
 * Holds one service history entry, with PlainText id and url, an optional expiry and a required
 * update time.
 */
package com.kakao.t.library.servicehistory.data.dto

import app.crypto.PlainText
import java.time.ZonedDateTime

internal class ServiceHistoryDto(
    val id: PlainText,
    val productCode: String,
    val message1: String,
    val message2: String,
    val expiredAt: ZonedDateTime? = null,
    val updatedAt: ZonedDateTime,
    val url: PlainText,
)
