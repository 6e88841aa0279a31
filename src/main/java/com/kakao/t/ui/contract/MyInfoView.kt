package com.kakao.t.ui.contract

import io.reactivex.Observable

/**
 * The my-info screen: its buttons, and the request to show the business profile agreements.
 */
interface MyInfoView {
    fun back(): Observable<Unit>

    fun connectZenriRa(): Observable<Unit>

    fun requestZenriRaAgreement()

    fun signOut(): Observable<Unit>

    fun viewZenriRa(): Observable<Unit>
}
