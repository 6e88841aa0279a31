package com.kakao.t.contract.refund

import com.kakao.t.library.user.repository.model.Bank
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The point refund screen: the account the user fills in, the agreement check, and the taps that
 * open the agreement, request the refund and confirm its completion.
 */
interface PointRefundView {
    fun accountHolderChanged(): Observable<String>

    fun accountNumberChanged(): Observable<String>

    fun agreementChanged(): Observable<Boolean>

    fun selectBank(): Observable<Bank>

    fun showAgreement(): Observable<Unit>

    fun requestRefund(): Observable<Unit>

    fun confirm(): Completable
}
