/*
 * Outcomes of a PIN change: idle None, success, cancel, or failure carrying the throwable.
 */
package com.kakao.t.platformcore.presenter.pin.family.change

sealed class PinChangeAction {

    data object None : PinChangeAction()

    data object Success : PinChangeAction()

    data object Canceled : PinChangeAction()

    data class Fail(val throwable: Throwable) : PinChangeAction()
}
