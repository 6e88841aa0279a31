package com.kakao.t.contract.signup

import io.reactivex.Observable

/**
 * The sign-up card registration step: the later/register/submit buttons, and a signal each time
 * the screen becomes visible again.
 */
interface SignPaymentMethodView {
    fun later(): Observable<Unit>

    fun register(): Observable<Unit>

    fun submit(): Observable<Unit>

    fun visible(): Observable<Unit>
}
