package com.kakao.bike.presentation.screen.auth.authnumber

/**
 * Presenter of the device-code entry screen: a code is two Latin letters followed by four digits,
 * shown in six boxes; it can be submitted once all six are filled.
 */
class AuthNumberPresenter {

    private var view: AuthNumberView? = null

    fun onAttach(view: AuthNumberView) {
        this.view = view
        view.setSubmitEnabled(false)
    }

    fun onDetach() {
        view = null
    }

    fun onAuthNumberChanged(authNumber: CharSequence) {
        view?.setAuthNumber(authNumber)
        view?.setSubmitEnabled(isComplete(authNumber))
    }

    fun onSubmitClicked(authNumber: CharSequence) {
        if (isComplete(authNumber)) {
            view?.finishWithAuthNumber(authNumber)
        }
    }

    private fun isComplete(authNumber: CharSequence): Boolean =
        authNumber.toString().matches(CODE_PATTERN)

    companion object {
        private val CODE_PATTERN = Regex("[A-Za-z]{2}[0-9]{4}")
    }
}
