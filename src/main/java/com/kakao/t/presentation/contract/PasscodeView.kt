/*
 * Defines what the passcode presenter needs from its screen: exit streams, a codeInput that yields
 * one code per subscription, and the result and finish calls.
 */
package com.kakao.t.presentation.contract

import io.reactivex.Observable
import io.reactivex.Single

interface PasscodeView {
    fun back(): Observable<Unit>
    fun codeInput(): Single<String>
    fun confirmLocked(): Observable<Unit>
    fun guideLocked(): Observable<Unit>
    fun setResult(resultCode: Int)
    fun finish()
}
