/*
 * A data class pairing a ZonedDateTime at with an Int v.
 */
package com.kakao.t.library.user.data.model.remote

import java.time.ZonedDateTime

data class AgreementInfo(
    val at: ZonedDateTime,
    val v: Int
)
