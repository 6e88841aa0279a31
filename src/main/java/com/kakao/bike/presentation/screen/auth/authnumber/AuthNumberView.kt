package com.kakao.bike.presentation.screen.auth.authnumber

/**
 * What AuthNumberPresenter asks of the device-code entry screen.
 */
interface AuthNumberView {
    fun setAuthNumber(authNumber: CharSequence)

    fun setSubmitEnabled(isEnabled: Boolean)

    fun finishWithAuthNumber(authNumber: CharSequence)
}
