/*
 * Enumerates the outcomes the dispatching flow can signal: moving to the call, driving, complete
 * or canceled scene (the last three carry a booking serial), a toast from a string resource,
 * popping the back stack, a failure, or a cancel success carrying pickup and drop-off places.
 */
package com.kakao.splyt.presentation.dispatching

import androidx.annotation.StringRes
import app.model.Place2

sealed class DispatchingAction {

    data object None : DispatchingAction()

    data object ToCallScene : DispatchingAction()

    data class ToDrivingScene(val bookingSrl: Long) : DispatchingAction()

    data class ToCompleteScene(val bookingSrl: Long) : DispatchingAction()

    data class ToCanceledScene(val bookingSrl: Long) : DispatchingAction()

    data class Toast(@StringRes val messageRes: Int) : DispatchingAction()

    data object PopBackStack : DispatchingAction()

    data class Fail(val throwable: Throwable) : DispatchingAction()

    data class CancelSuccess(val pickUpPlace: Place2, val dropOffPlace: Place2) : DispatchingAction()
}
