/*
 * Holds a ZonedDateTime `at` and an Int `v` for an agreement record.
 */
package com.kakao.t.data.model.remote

import java.time.ZonedDateTime

data class AgreementRecordStateDto(
    val at: ZonedDateTime,
    val v: Int,
)
