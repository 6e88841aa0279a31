package com.kakao.t.mvp.login

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * The login screen: the login button (emitting the provider name), a question dialog that
 * emits only on confirmation, the move to the sign-up agreements, and error messages.
 */
interface LoginView {
    fun ask(message: String, hasCancel: Boolean): Maybe<Unit>

    fun login(): Observable<String>

    fun moveToSignupAgreement(authProviderName: String)

    fun showErrorMessage(message: CharSequence?)
}
