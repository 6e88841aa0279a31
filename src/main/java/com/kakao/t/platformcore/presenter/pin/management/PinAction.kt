/*
 * Outcome for pin management: None when nothing is pending, Fail carrying the thrown error.
 */
package com.kakao.t.platformcore.presenter.pin.management

sealed class PinAction {
    data object None : PinAction()
    data class Fail(val throwable: Throwable) : PinAction()
}
