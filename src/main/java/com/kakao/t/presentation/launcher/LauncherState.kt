/*
 * Immutable Mavericks state holding two async results, payment providers and migration completion,
 * both Uninitialized until a request starts.
 */
package com.kakao.t.presentation.launcher

import payment4.PaymentProviders
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class LauncherState(
    val paymentProviders: Async<PaymentProviders> = Uninitialized,
    val onFinishMigrationTask: Async<Unit> = Uninitialized,
) : MavericksState
