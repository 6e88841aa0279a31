/*
 * Outcome of PIN confirmation: nothing yet, or success carrying the confirmed PIN joined into one
 * string.
 */
package com.kakao.t.platformcore.presenter.pin.family.setting

sealed class PinConfirmResult {
    data object NoResult : PinConfirmResult() {
        override fun toString(): String {
            return "None"
        }
    }

    data class Success(
        val pin: String
    ) : PinConfirmResult()
}
