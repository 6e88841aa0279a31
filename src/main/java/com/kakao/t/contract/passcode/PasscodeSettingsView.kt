/*
 * Button streams of the passcode settings screen, plus calls to show an error and finish.
 */
package com.kakao.t.contract.passcode

import io.reactivex.Observable

interface PasscodeSettingsView {
    fun back(): Observable<Unit>
    fun change(): Observable<Unit>
    fun reset(): Observable<Unit>
    fun set(): Observable<Unit>
    fun showError()
    fun finish()
}
