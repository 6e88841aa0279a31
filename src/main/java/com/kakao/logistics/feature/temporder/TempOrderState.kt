/*
 * Holds the Mavericks state for the temporary-order screen. Each remote result is an Async that
 * starts as Uninitialized, so the screen can tell a value not yet requested from one that is
 * loading, succeeded or failed.
 */
package com.kakao.logistics.feature.temporder

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.domain.model.temporder.TempOrder

data class TempOrderState(
    val order: Async<TempOrder?> = Uninitialized,
    val canBizCall: Async<Boolean> = Uninitialized,
    val cancelOrderRequest: Async<TempOrder?> = Uninitialized,
    val showLoading: Boolean = false,
    val additionalOrderEnable: Async<Boolean> = Uninitialized,
    val cancelReasons: Async<CancelReasons?> = Uninitialized,
    val needToShowNewOrderTooltip: Async<Boolean> = Uninitialized
) : MavericksState
