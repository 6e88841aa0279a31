package com.kakao.t.contract.home

import io.reactivex.Completable

/**
 * The sign-up complete screen: [extra] completes when the user chooses to enter more information
 * (payment card, car) now; [later] completes when the user leaves that for later.
 */
interface SignCompleteView {
    fun extra(): Completable

    fun later(): Completable
}
