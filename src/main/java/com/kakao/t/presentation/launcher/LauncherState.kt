package com.kakao.t.presentation.launcher

import payment4.PaymentProviders
import state.AsyncValue
import state.NotStarted
import state.ViewState

/**
 * Both loads start as NotStarted until the state is updated.
 */
data class LauncherState(
    val paymentProviders: AsyncValue<PaymentProviders> = NotStarted,
    val onFinishMigrationTask: AsyncValue<Unit> = NotStarted,
) : ViewState
