/*
 * Outcome of a PIN verification: none yet, success, or failure carrying its error.
 */
package com.kakao.t.platformcore.presenter.pin.verify

sealed class VerifyAction {
    data object None : VerifyAction()

    data object Success : VerifyAction()

    data class Fail(val throwable: Throwable) : VerifyAction()
}
