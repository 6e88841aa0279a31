/*
 * Groups a nullable booking id with nullable status and cancellation models.
 */
package com.kakao.japantaxi.presentation.model

data class DispatchModel(
    val bookingId: Long?,
    val status: StatusModel?,
    val canceled: CanceledModel?
)
