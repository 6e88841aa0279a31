/*
 * Records who canceled, the status before and after, when, and why.
 */
package com.kakao.japantaxi.domain.model

import java.util.Date

data class Canceled(
    val canceledBy: CanceledBy,  // who canceled
    val preStatus: Status,
    val status: Status,
    val createdAt: Date,
    val reason: String     // 캔슬 사유
)
