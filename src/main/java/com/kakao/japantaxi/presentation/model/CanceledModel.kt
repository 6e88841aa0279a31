/*
 * Records a cancellation with its cause, the status before and after it, a creation time and
 * reason text.
 */
package com.kakao.japantaxi.presentation.model

import java.util.Date

data class CanceledModel(
    val canceledBy: CanceledByModel,
    val preStatus: StatusModel,
    val status: StatusModel,
    val createdAt: Date,
    val reason: String,
)
